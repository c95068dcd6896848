/*
 * Builds an account screen with an avatar and name header, three counters, and twenty-one entries
 * for orders, reservations and common tools. Most entries fetch a URL from ApiConsumerHtmlManager
 * and open it through loginH5. Settings and the header open native pages through login. Entries
 * that are not available show a toast instead. Each onResume either fires two requests, one for
 * the profile and one for the counters, or resets the header and counters to their logged-out
 * values.
 */
package com.app.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.achieve.consumer.bean.QuantitativeStatisticsModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.ToastManager;
import com.app.mine.R;
import com.app.mine.ui.personal.PersonalFragment;
import com.app.mine.ui.set.SetFragment;
import com.bumptech.glide.Glide;

public class MainNewFragment extends RootFragment implements View.OnClickListener {

    private ImageView photo;
    private TextView name;
    /**
     * num01 to num03 show the goods, shop and history counts from quantitativeStatistics. They are
     * reset to "0" when logged out.
     */
    private TextView num01;
    private TextView num02;
    private TextView num03;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return null;
    }

    @Override
    protected int getBodyView() {
        return R.layout.mine_main_new_fragment;
    }

    @Override
    protected void initView(View self) {
        photo = self.findViewById(R.id.photo);
        name = self.findViewById(R.id.name);
        num01 = self.findViewById(R.id.num01);
        num02 = self.findViewById(R.id.num02);
        num03 = self.findViewById(R.id.num03);
        // All twenty-one entries share this fragment's onClick: three vbtn, six order, five
        // reservation and seven usually ids.
        self.findViewById(R.id.vbtn01).setOnClickListener(this);
        self.findViewById(R.id.vbtn02).setOnClickListener(this);
        self.findViewById(R.id.vbtn03).setOnClickListener(this);
        self.findViewById(R.id.order01).setOnClickListener(this);
        self.findViewById(R.id.order02).setOnClickListener(this);
        self.findViewById(R.id.order03).setOnClickListener(this);
        self.findViewById(R.id.order04).setOnClickListener(this);
        self.findViewById(R.id.order05).setOnClickListener(this);
        self.findViewById(R.id.order06).setOnClickListener(this);
        self.findViewById(R.id.reservation01).setOnClickListener(this);
        self.findViewById(R.id.reservation02).setOnClickListener(this);
        self.findViewById(R.id.reservation03).setOnClickListener(this);
        self.findViewById(R.id.reservation04).setOnClickListener(this);
        self.findViewById(R.id.reservation05).setOnClickListener(this);
        self.findViewById(R.id.usually00).setOnClickListener(this);
        self.findViewById(R.id.usually01).setOnClickListener(this);
        self.findViewById(R.id.usually02).setOnClickListener(this);
        self.findViewById(R.id.usually03).setOnClickListener(this);
        self.findViewById(R.id.usually04).setOnClickListener(this);
        self.findViewById(R.id.usually05).setOnClickListener(this);
        self.findViewById(R.id.usually06).setOnClickListener(this);

        // The header opens the native PersonalFragment page, behind the login gate.
        self.findViewById(R.id.information).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(PersonalFragment.class.getName());
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // The branches are matched by view id. A click from any id not listed here does nothing.
        int id = v.getId();
        if (id == R.id.vbtn01) {//关注的车
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlAttentionCar().getUrl();
            loginH5(url);
        } else if (id == R.id.vbtn02) {//关注的店
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlAttentionShop().getUrl();
            loginH5(url);
        } else if (id == R.id.vbtn03) {//购车记录
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlRecording().getUrl();
            // This uses the same login gate as loginH5, but passes false instead of true as the
            // last flag of startWebAct.
            if (ActionApi.checkLogin(getActivity())) {
                PageHelper.startWebAct(getActivity(), url, "", false);
            }
        } else if (id == R.id.order01) {//全部订单
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlOrderUrlAll().getUrl();
            loginH5(url);
        } else if (id == R.id.order02) {//二手车订单
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlOrderUrlSecond().getUrl();
            loginH5(url);
        } else if (id == R.id.order03) {//服务订单
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlOrderUrlService().getUrl();
            loginH5(url);
        } else if (id == R.id.order04) {//商品订单
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlOrderUrlSupplies().getUrl();
            loginH5(url);
        } else if (id == R.id.order05) {
            // Entries that are not available only show a toast, with no login check and no
            // navigation.
            ToastManager.getInstance(getActivity()).showText("暂未开通，敬请期待");
        } else if (id == R.id.order06) {//4S买车
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlOrderUrl4SBuyCar().getUrl();
            loginH5(url);
        } else if (id == R.id.reservation01) {
            ToastManager.getInstance(getActivity()).showText("暂未开通，敬请期待");
        } else if (id == R.id.reservation02) {//保养
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlReservationUrlMaintenance().getUrl();
            loginH5(url);
        } else if (id == R.id.reservation03) {
            ToastManager.getInstance(getActivity()).showText("暂未开通，敬请期待");
        } else if (id == R.id.reservation04) {
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlReservationUrlSecond().getUrl();
            loginH5(url);
        } else if (id == R.id.reservation05) {//团购
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlReservationUrlGroup().getUrl();
            loginH5(url);
        } else if (id == R.id.usually00) {
            // This entry opens the used-car list page, behind the login gate.
            String url = ApiConsumerHtmlManager.init(getActivity(), null).usedCarList().getUrl();
            loginH5(url);
        } else if (id == R.id.usually01) {
            ToastManager.getInstance(getActivity()).showText("暂未开通，敬请期待");
        } else if (id == R.id.usually02) {
            ToastManager.getInstance(getActivity()).showText("暂未开通，敬请期待");
        } else if (id == R.id.usually03) {//地址管理
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlReservationUrlAddress().getUrl();
            loginH5(url);
        } else if (id == R.id.usually04) {
            ToastManager.getInstance(getActivity()).showText("暂未开通，敬请期待");
        } else if (id == R.id.usually05) {//发票信息
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlReservationUrlInvoice().getUrl();
            loginH5(url);
        } else if (id == R.id.usually06) {//系统设置
            // The system settings entry opens the native SetFragment page rather than a web page.
            login(SetFragment.class.getName());
        }
    }

    /**
     * The page class is passed by name, and the page starts only when checkLogin returns true.
     */
    void login(String cls) {
        if (ActionApi.checkLogin(getActivity())) {
            PageHelper.startNextAct(getActivity(), cls);
        }
    }

    /**
     * Web pages open with an empty title string and true as the last flag of startWebAct.
     */
    void loginH5(String url) {
        if (ActionApi.checkLogin(getActivity())) {
            PageHelper.startWebAct(getActivity(), url, "", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two requests are independent. The header and the counters are each filled by their
        // own callback in whatever order the replies arrive.
        if (ActionApi.isLogin(getActivity())) {
            if (getActivity() != null) {
                info();
                quantitativeStatistics();
            }
        } else {
            if (getActivity() != null && photo != null) {
                Glide.with(getActivity()).load(R.mipmap.common_pic_default_avatar_circle).error(R.mipmap.common_pic_default_avatar_circle).into(photo);
            }
            // name and the counters have no null checks, so this branch expects initView to have
            // bound them.
            name.setText("账号登录");
            num01.setText("0");
            num02.setText("0");
            num03.setText("0");
        }
    }

    /**
     * Requests the customer info and casts the result bean to CustomerModel. It saves the model to
     * AccountPreferences before checking the activity, so the save happens even when the views are
     * not updated.
     */
    protected void info() {
        ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                CustomerModel customerModel = (CustomerModel) apiResult.mBean;
                AccountPreferences.getInstance(MainNewFragment.this.getActivity()).save(customerModel);
                if (MainNewFragment.this.getActivity() != null) {//头像、昵称
                    // Skipped once the page has left its activity. With no details or no face, an
                    // empty string is loaded and the default avatar set as the error image stands in.
                    Glide.with(MainNewFragment.this.getActivity())
                            .load(customerModel.getCustomerDetails() != null ? (customerModel.getCustomerDetails().getFace() != null ? customerModel.getCustomerDetails().getFace() : "") : "").error(R.mipmap.common_pic_default_avatar_circle)
                            .into(photo);
                    // Name falls back from nick to mobile. Details with a null nick and a mobile
                    // set show the mobile number. No details at all shows an empty string.
                    name.setText(customerModel.getCustomerDetails() != null ? (customerModel.getCustomerDetails().getNick() != null ? customerModel.getCustomerDetails().getNick() : customerModel.getCustomerDetails().getMobile()) : "");
                }
            }

            // Failures are ignored, so the header keeps its previous content.
            @Override
            public void onApiError() {
            }
        }).info().call();
    }

    /**
     * Fetches the counts through ApiConsumerUserManager's quantitativeStatistics call. The result
     * bean is cast to QuantitativeStatisticsModel.
     */
    protected void quantitativeStatistics() {
        ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                QuantitativeStatisticsModel quantitativeStatisticsModel = (QuantitativeStatisticsModel) apiResult.mBean;
                // Concatenating with "" hands setText a String; a bare int would be taken as a
                // string resource id. A goods count of 3, for example, shows as "3".
                num01.setText("" + quantitativeStatisticsModel.getGoodsCount());
                num02.setText("" + quantitativeStatisticsModel.getShopCount());
                num03.setText("" + quantitativeStatisticsModel.getHistoryCount());
            }

            // Failures are ignored, so the counters keep their earlier text, such as the "0" set
            // while logged out.
            @Override
            public void onApiError() {
            }
        }).quantitativeStatistics().call();
    }
}
