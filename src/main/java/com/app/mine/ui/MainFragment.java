/*
 * Builds the account landing screen: a header with avatar and name, and eleven entries that go to
 * web pages or native pages. Each entry and the header route through onClick or their own listener
 * into login or loginH5. Both of those open a page only when ActionApi.checkLogin passes. Every
 * onResume refreshes the header. When logged in, the customer's details are fetched, saved to
 * AccountPreferences and then shown. When logged out, the default avatar and a sign-in label are
 * shown instead.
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
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.RootFragment;
import com.app.mine.R;
import com.app.mine.ui.personal.PersonalFragment;
import com.app.mine.ui.set.SetFragment;
import com.bumptech.glide.Glide;

public class MainFragment extends RootFragment implements View.OnClickListener {

    /**
     * Bound in initView and written later by onResume and by the info callback.
     */
    private ImageView photo;
    private TextView name;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return null;
    }

    @Override
    protected int getBodyView() {
        return R.layout.mine_main_fragment;
    }

    @Override
    protected void initView(View self) {
        photo = self.findViewById(R.id.photo);
        name = self.findViewById(R.id.name);
        // These eleven entries share this fragment's onClick. The header below has its own
        // listener.
        self.findViewById(R.id.vbtn01).setOnClickListener(this);
        self.findViewById(R.id.vbtn02).setOnClickListener(this);
        self.findViewById(R.id.vbtn03).setOnClickListener(this);
        self.findViewById(R.id.vbtn04).setOnClickListener(this);
        self.findViewById(R.id.order01).setOnClickListener(this);
        self.findViewById(R.id.order02).setOnClickListener(this);
        self.findViewById(R.id.order03).setOnClickListener(this);
        self.findViewById(R.id.order04).setOnClickListener(this);
        self.findViewById(R.id.vbtn010).setOnClickListener(this);
        self.findViewById(R.id.vbtn011).setOnClickListener(this);
        self.findViewById(R.id.vbtn012).setOnClickListener(this);

        // The header opens the native PersonalFragment page, behind the same login gate as the
        // other entries.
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
        // Each branch makes a fresh ApiConsumerHtmlManager with a null callback only to read one
        // URL, then hands that URL to loginH5. A click from any other id does nothing.
        int id = v.getId();
        if (id == R.id.vbtn01) {
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlAttentionCar().getUrl();
            loginH5(url);
        } else if (id == R.id.vbtn02) {
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlAttentionShop().getUrl();
            loginH5(url);
        } else if (id == R.id.vbtn03) {
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlGroup().getUrl();
            loginH5(url);
        } else if (id == R.id.vbtn04) {
            // The settings entry opens the native SetFragment page rather than a web page.
            login(SetFragment.class.getName());
        } else if (id == R.id.order01) {
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlOrderUrlAll().getUrl();
            loginH5(url);
        } else if (id == R.id.order02) {
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlOrderUrlWait().getUrl();
            loginH5(url);
        } else if (id == R.id.order03) {
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlOrderUrlPay().getUrl();
            loginH5(url);
        } else if (id == R.id.order04) {
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlOrderUrlOver().getUrl();
            loginH5(url);
        } else if (id == R.id.vbtn010) {
            String url = ApiConsumerHtmlManager.init(getActivity(), null).priceAppointmentList().getUrl();
            loginH5(url);
        } else if (id == R.id.vbtn011) {
            String url = ApiConsumerHtmlManager.init(getActivity(), null).usedOrder().getUrl();
            loginH5(url);
        } else if (id == R.id.vbtn012) {
            String url = ApiConsumerHtmlManager.init(getActivity(), null).usedCarList().getUrl();
            loginH5(url);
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
        // This runs on every resume, so the header picks up login or profile changes made on other
        // pages.
        if (ActionApi.isLogin(getActivity())) {
            if (getActivity() != null) {
                info();
            }
        } else {
            if (getActivity() != null && photo != null) {
                Glide.with(getActivity()).load(R.mipmap.common_pic_default_avatar_circle).error(R.mipmap.common_pic_default_avatar_circle).into(photo);
            }
            // Unlike photo, name has no null check, so this branch expects initView to have bound
            // it already.
            name.setText("账号登录");
        }
    }

    /**
     * Requests the customer info through ApiConsumerUserManager. The callback is built with false
     * as its second argument. The result bean is cast to CustomerModel. It is saved to
     * AccountPreferences before the activity check, so the save happens even when the views are no
     * longer updated.
     */
    protected void info() {
        ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                CustomerModel customerModel = (CustomerModel) apiResult.mBean;
                AccountPreferences.getInstance(MainFragment.this.getActivity()).save(customerModel);
                if (MainFragment.this.getActivity() != null) {//头像、昵称
                    // Skipped once the page has left its activity. With no details or no face, an
                    // empty string is loaded and the default avatar set as the error image stands in.
                    Glide.with(MainFragment.this.getActivity())
                            .load(customerModel.getCustomerDetails() != null ? (customerModel.getCustomerDetails().getFace() != null ? customerModel.getCustomerDetails().getFace() : "") : "").error(R.mipmap.common_pic_default_avatar_circle)
                            .into(photo);
                    // Name falls back from nick to mobile. Details with a null nick and a mobile
                    // set show the mobile number. No details at all shows an empty string.
                    name.setText(customerModel.getCustomerDetails() != null ? (customerModel.getCustomerDetails().getNick() != null ? customerModel.getCustomerDetails().getNick() : customerModel.getCustomerDetails().getMobile()) : "");
                }
            }

            // Failures are ignored, so the header keeps whatever it showed before.
            @Override
            public void onApiError() {
            }
        }).info().call();
    }
}
