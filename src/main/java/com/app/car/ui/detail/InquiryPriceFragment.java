/*
 * Price inquiry screen with a car header, a customer contact form, three sort tabs and two lists:
 * consumer rows and market valuation rows. initView finds the views, builds both adapters over one
 * shared DemoBean list and records the tabs in textViewList. init requests demo data, appends it
 * to that list, refreshes both adapters and makes each row's call button open the phone dialer.
 * Clicking a tab highlights it through changeTextViewColor, and clicking the car info area opens
 * the purchase detail page. init and onClick depend on fields that initView sets, so initView must
 * run first.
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

public class InquiryPriceFragment extends RootFragment implements View.OnClickListener {

    private ImageView carImage;                         //车图片
    private TextView carInfo;                           //车信息：车名称，报价等
    private TextView inquiryButton;                     //询价按钮

    private EditText consumerName;                      //姓名
    private EditText consumerPhone;                     //电话
    private TextView consumerCicty;                     //所在城市
    private TextView linkButton;                        //联系经销商

    private TextView selectDefault;                     //默认（选择）
    private TextView selectMore;                        //最多（选择）
    private TextView selectNearly;                      //最近（选择）
    private RecyclerView consumerList;                  //消费列表
    private ConsumerAdapter consumerAdapter;

    private RecyclerView marketList;                    //市场估价列表
    private MarketAdapter marketAdapter;
    /**
     * Rows for both lists, filled only by the demo request's success handler.
     */
    private List<DemoBean> demoBeanList = new ArrayList<>();

    /**
     * The three sort tabs in the order initView adds them; changeTextViewColor recolours exactly
     * these.
     */
    private List<TextView> textViewList = new ArrayList<>();


    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.OnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public boolean onTitleBack() {
                // Finishes the host activity instead of removing only this fragment.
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
        // The ids looked up below use the exchange prefix, so this layout must contain views with
        // those ids; a missing tab or list id leaves a null field that fails on its first listener
        // or adapter call.
        return R.layout.car_detail_inquiry_price_fragment;
    }

    @Override
    protected void initView(View view) {

        // Both adapters are created over the same list and item layout, so one success handler can
        // fill both.
        consumerAdapter = new ConsumerAdapter(R.layout.car_detail_inquiry_price_recyler_item, demoBeanList);
        marketAdapter = new MarketAdapter(R.layout.car_detail_inquiry_price_recyler_item, demoBeanList);

        carImage = view.findViewById(R.id.car_detail_exchange_car_image_iv);
        carInfo = view.findViewById(R.id.car_detail_exchange_car_info_tv);
        inquiryButton = view.findViewById(R.id.car_detail_exchange_car_inquiry_tv);

        consumerName = view.findViewById(R.id.car_detail_exchange_consumer_name_et);
        consumerPhone = view.findViewById(R.id.car_detail_exchange_consumer_phone_et);
        consumerCicty = view.findViewById(R.id.car_detail_exchange_consumer_city_tv);
        linkButton = view.findViewById(R.id.car_detail_exchange_consumer_link_tv);

        consumerList = view.findViewById(R.id.car_detail_exchange_car_consumer_list);
        selectDefault = view.findViewById(R.id.car_detail_consumer_select_default_tv);
        selectMore = view.findViewById(R.id.car_detail_consumer_select_more_tv);
        selectNearly = view.findViewById(R.id.car_detail_consumer_select_nearly_tv);

        LinearLayoutManager consumerLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Auto-measure sizes the list to its rows when its height wraps content; nested scrolling
        // is turned off below so the list does not pass scrolls to a nested-scrolling parent.
        consumerLinearLayoutManager.setAutoMeasureEnabled(true);
        consumerList = view.findViewById(R.id.car_detail_exchange_car_consumer_list);
        consumerList.setLayoutManager(consumerLinearLayoutManager);
        // The float pixel dimension is truncated by the cast, e.g. 12.75 becomes 12, and the same
        // value fills both decoration arguments.
        int space = (int) getResources().getDimension(R.dimen.common_adapter_space);
        int topSpace = (int) getResources().getDimension(R.dimen.common_adapter_space);
        consumerList.addItemDecoration(new CustomItemDecoration(space, topSpace));
        consumerList.setNestedScrollingEnabled(false);
        consumerList.setAdapter(consumerAdapter);

        LinearLayoutManager marketLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        marketLinearLayoutManager.setAutoMeasureEnabled(true);
        marketList = view.findViewById(R.id.car_detail_exchange_car_market_list);
        marketList.setLayoutManager(marketLinearLayoutManager);
        marketList.addItemDecoration(new CustomItemDecoration(space, topSpace));
        marketList.setNestedScrollingEnabled(false);
        marketList.setAdapter(marketAdapter);

        // The order here is default, more, nearly; changeTextViewColor walks the tabs in this
        // order, but its result does not depend on it.
        textViewList.add(selectDefault);
        textViewList.add(selectMore);
        textViewList.add(selectNearly);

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
                // mBean is cast without a check: a non-list value throws ClassCastException, and a
                // null list makes addAll throw.
                List<DemoBean> demoBeans = (List<DemoBean>) apiResult.mBean;
                // Appends rather than replaces, then tells both adapters to redraw, since both
                // show this list.
                demoBeanList.addAll(demoBeans);
                consumerAdapter.notifyDataSetChanged();
                marketAdapter.notifyDataSetChanged();
            }

            @Override
            public void onApiError() {

            }
        }).demo().call();

        consumerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's call layout reacts. The position is ignored, so every row dials
                // the same fixed number through ACTION_DIAL, which opens the dialer without
                // placing the call.
                if (view.getId() == R.id.car_detail_inquiry_call_layout) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:XX00"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // Same dial handling as the consumer list.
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

        // The three tab branches do the same thing; the ids are distinct, so at most one branch
        // runs per click.
        if (v.getId() == R.id.car_detail_consumer_select_default_tv) {
            changeTextViewColor(v);
        }

        if (v.getId() == R.id.car_detail_consumer_select_more_tv) {
            changeTextViewColor(v);
        }

        if (v.getId() == R.id.car_detail_consumer_select_nearly_tv) {
            changeTextViewColor(v);
        }

        if (v.getId() == R.id.car_detail_exchange_car_info_layout) {
            // Opens PurchaseDetailFragment by class name via PageHelper; no car data is passed.
            PageHelper.startNextAct(getActivity(), PurchaseDetailFragment.class.getName());

        }
    }

    /**
     * Highlights the clicked tab and greys the others by comparing view ids. Example: tapping
     * selectMore turns it common_red_color while selectDefault and selectNearly become
     * common_txt_gray_color. A view that is not one of the tabs matches nothing, so all three turn
     * gray.
     */
    private void changeTextViewColor(View v) {
        for (TextView textView : textViewList) {
            if (textView.getId() == v.getId()) {
                textView.setTextColor(getActivity().getResources().getColor(R.color.common_red_color));
            } else {
                textView.setTextColor(getActivity().getResources().getColor(R.color.common_txt_gray_color));
            }
        }
    }
}
