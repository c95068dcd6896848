/*
 * Trade-in price inquiry screen with a car header, a customer contact form, a car detail form and
 * two lists: consumer rows and market valuation rows. initView looks up the views and builds both
 * adapters over the same DemoBean list. init then requests demo data, appends it to that list,
 * refreshes both adapters, and makes a call button in each row open the phone dialer. Tapping the
 * car info area opens the purchase detail page. init uses the adapters that initView creates, so
 * initView has to run first.
 */
package com.app.car.ui.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.api.ApiResult;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.achieve.demo.DemoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.detail.adapter.ConsumerAdapter;
import com.app.car.ui.detail.adapter.MarketAdapter;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.RootFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExchangePriceFragment extends RootFragment implements View.OnClickListener {

    private ImageView carImage;                         //车图片
    private TextView carInfo;                           //车信息：车名称，报价等
    private TextView inquiryButton;                     //询价按钮

    private EditText consumerName;                      //姓名
    private EditText consumerPhone;                     //电话
    private TextView consumerCicty;                     //所在城市
    private TextView linkButton;                        //联系经销商

    private TextView carBrand;                          //品牌，车系，型号
    private EditText carLong;                           //里程/KM
    private TextView carCity;                           //车辆所在城市

    private TextView selectDefault;                     //默认（选择）
    private TextView selectMore;                        //最多（选择）
    private TextView selectNearly;                      //最近（选择）
    private RecyclerView consumerList;                  //消费列表
    private ConsumerAdapter consumerAdapter;

    private RecyclerView marketList;                    //市场估价列表
    private MarketAdapter marketAdapter;
    /**
     * Rows for both the consumer and the market list; starts empty and is filled only by the demo
     * request's success handler.
     */
    private List<DemoBean> demoBeanList = new ArrayList<>();

    @Override
    protected int getContentView() {
        // Defers to RootFragment unchanged; the layout specific to this page is given by
        // getBodyView.
        return super.getContentView();
    }

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.OnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public boolean onTitleBack() {
                // Back finishes the whole host activity rather than removing only this fragment.
                getActivity().finish();
                return true;
            }

            @Override
            public void onTitleNext() {

            }

            @Override
            public void initTitle() {
                setTitleText("置换询底价");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_detail_exchange_price_fragment;
    }

    @Override
    protected void initView(View view) {
        // Both adapters are built from the same list and the same item layout; init's success
        // handler adds to this list and then notifies both.
        consumerAdapter = new ConsumerAdapter(R.layout.car_detail_inquiry_price_recyler_item, demoBeanList);
        marketAdapter = new MarketAdapter(R.layout.car_detail_inquiry_price_recyler_item, demoBeanList);

        carImage = view.findViewById(R.id.car_detail_exchange_car_image_iv);
        carInfo = view.findViewById(R.id.car_detail_exchange_car_info_tv);
        inquiryButton = view.findViewById(R.id.car_detail_exchange_car_inquiry_tv);

        consumerName = view.findViewById(R.id.car_detail_exchange_consumer_name_et);
        consumerPhone = view.findViewById(R.id.car_detail_exchange_consumer_phone_et);
        consumerCicty = view.findViewById(R.id.car_detail_exchange_consumer_city_tv);
        linkButton = view.findViewById(R.id.car_detail_exchange_consumer_link_tv);

        carBrand = view.findViewById(R.id.car_detail_exchange_car_select_tv);
        carLong = view.findViewById(R.id.car_detail_exchange_car_long_et);
        carCity = view.findViewById(R.id.car_detail_exchange_car_city_tv);

        selectDefault = view.findViewById(R.id.car_detail_consumer_select_default_tv);
        selectMore = view.findViewById(R.id.car_detail_consumer_select_more_tv);
        selectNearly = view.findViewById(R.id.car_detail_consumer_select_nearly_tv);

        LinearLayoutManager consumerLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Auto-measure lets the LinearLayoutManager size the RecyclerView to its rows when its
        // height wraps content.
        consumerLinearLayoutManager.setAutoMeasureEnabled(true);
        consumerList = view.findViewById(R.id.car_detail_exchange_car_consumer_list);
        consumerList.setLayoutManager(consumerLinearLayoutManager);
        // getDimension returns pixels as a float and the cast truncates, e.g. 10.5 becomes 10; the
        // same dimension is read for both decoration arguments.
        int space = (int) getResources().getDimension(R.dimen.common_adapter_space);
        int topSpace = (int) getResources().getDimension(R.dimen.common_adapter_space);
        consumerList.addItemDecoration(new CustomItemDecoration(space, topSpace));
        // With nested scrolling off, this list does not hand its scroll to an enclosing
        // nested-scrolling parent.
        consumerList.setNestedScrollingEnabled(false);
        consumerList.setAdapter(consumerAdapter);

        LinearLayoutManager marketLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        marketLinearLayoutManager.setAutoMeasureEnabled(true);
        marketList = view.findViewById(R.id.car_detail_exchange_car_market_list);
        marketList.setLayoutManager(marketLinearLayoutManager);
        // The market list reuses the consumer list's spacing values and setup.
        marketList.addItemDecoration(new CustomItemDecoration(space, topSpace));
        marketList.setNestedScrollingEnabled(false);
        marketList.setAdapter(marketAdapter);

        // The three sort tabs and the car info area share this fragment's onClick, which tells
        // them apart by view id.
        selectDefault.setOnClickListener(this);
        selectMore.setOnClickListener(this);
        selectNearly.setOnClickListener(this);

        view.findViewById(R.id.car_detail_exchange_car_info_layout).setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //DEMO测试数据
        ApiDemoManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                // The cast is unchecked: mBean must hold a List of DemoBean; a non-list value
                // throws ClassCastException here, and a null list makes addAll throw.
                List<DemoBean> demoBeans = (List<DemoBean>) apiResult.mBean;
                // addAll appends, so a second successful response would add its rows after the
                // first set instead of replacing them.
                demoBeanList.addAll(demoBeans);
                // Both adapters are notified because both were built over this one list.
                consumerAdapter.notifyDataSetChanged();
                marketAdapter.notifyDataSetChanged();
            }

            @Override
            public void onApiError() {

            }
        }).demo().call();

        // Only taps on the row's call layout react, and other child ids fall through. The position
        // is not used, so every row dials the same fixed number.
        consumerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.car_detail_inquiry_call_layout) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:XX00"));
                    // NEW_TASK starts the dialer in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        marketAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.car_detail_inquiry_call_layout) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:XX00"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.car_detail_consumer_select_default_tv) {

        }

        if (v.getId() == R.id.car_detail_consumer_select_more_tv) {

        }

        if (v.getId() == R.id.car_detail_consumer_select_nearly_tv) {

        }

        if (v.getId() == R.id.car_detail_exchange_car_info_layout) {
            // Opens PurchaseDetailFragment by class name through PageHelper, with the current
            // activity as context; nothing about the car is passed along.
            PageHelper.startNextAct(getActivity(), PurchaseDetailFragment.class.getName());
        }
    }
}
