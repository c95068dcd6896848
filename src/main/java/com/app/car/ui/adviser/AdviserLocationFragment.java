/*
 * Lists purchase consultants near the user's position, with city, car-brand and sort filters. On
 * start it shows a waiting dialog and asks for a location fix. The fix stores the coordinates and
 * loads page 0, and call() builds each page request from the coordinates, the filters and a page
 * size of 20. City and brand are picked in other screens whose results come back through
 * onActivityResult, and the sort is picked in a popup; each change reloads the list. Tapping a row
 * opens AdviserDetailFragment with that consultant's id.
 */
package com.app.car.ui.adviser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.api.ApiManager;
import com.app.api.achieve.address.bean.RegionModel;
import com.app.api.achieve.car.bean.CarBrandModel;
import com.app.api.achieve.consumer.ApiConsumerAdiviserManager;
import com.app.api.achieve.consumer.bean.ConsultantModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.adviser.adapter.AdviserAdapter;
import com.app.common.BaseApplication;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.app.common.utils.CommonLocationUtils;
import com.app.common.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

/**
 * 购车顾问列表
 */
public class AdviserLocationFragment extends BaseRecyclerFragment {

    /**
     * City and brand ids come back from the picker screens and stay null until the user chooses
     * one.
     */
    private String cityId;
    private String carBrandId;
    /**
     * These are the coordinates from the last location fix. While either is empty, refresh() asks
     * for a location instead of loading.
     */
    private String currentLat;
    private String currentLng;
    /**
     * Null pairs with the distance choice, and "thumbsUpCount" with the thumbs-up choice.
     */
    private String sort;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("购车顾问");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    private BaseApplication.OnRefLocationListener mLocationListener = new BaseApplication.OnRefLocationListener() {
        @Override
        public void OnRefLocation(String latitude, String longitude, String address) {
            // A fix closes the waiting dialog, stores the coordinates and loads the first page,
            // page 0.
            CommonUtils.closeWaiting();
            currentLat = latitude;
            currentLng = longitude;

            getData(0);
        }

        @Override
        public void OnRefLocationError(String info) {
            // Every error closes the waiting dialog, so a pull can ask again; the missing-permission
            // error also opens settings.
            CommonUtils.closeWaiting();
            if ("缺少定位权限".equals(info)) {
                CommonLocationUtils.startSetting(getActivity());
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        // The waiting dialog stays up until the listener reports a fix or an error, or until the
        // fragment stops.
        CommonUtils.showWaiting(getActivity());
        BaseApplication.start(mLocationListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        CommonUtils.closeWaiting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same listener instance that init() and refresh() hand to start() is handed to
        // stop().
        BaseApplication.stop(mLocationListener);
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_adiviser_list_fragment;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // The header binds the filter tabs found in this body view.
        mHeaderView = new HeaderView(v);
    }

    @Override
    public void refresh() {
        // Without both coordinates, a location is asked for again, and the list loads from the
        // listener once a fix arrives. Otherwise the base class reloads with the current filters.
        if (TextUtils.isEmpty(currentLng) || TextUtils.isEmpty(currentLat)) {
            BaseApplication.start(mLocationListener);
        } else {
            super.refresh();
        }

    }

    @Override
    protected void initBaseAdpter(RecyclerView mRecyclerView, BaseQuickAdapter baseQuickAdapter) {
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.common_page_bg_color));
        int top = 1;
        int spaceSize = (int) getResources().getDimension(R.dimen.dp4);
        mRecyclerView.addItemDecoration(new AdviserAdapter.SpaceItemDecoration(top, spaceSize));

        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list. Only the consultant id is passed
                // on, under the "id" key that AdviserDetailFragment reads from its intent.
                ConsultantModel mAdiviser = (ConsultantModel) adapter.getData().get(position);

                HashMap<String, Object> maps = new HashMap<>();
                maps.put("id", mAdiviser.get_id());

                PageHelper.startNextAct(AdviserLocationFragment.this,
                        AdviserDetailFragment.class.getName(), maps);
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private AdviserAdapter mAdapter;

    @Override
    protected BaseQuickAdapter getBaseAdapter(RecyclerView mRecyclerView) {
        // The adapter is kept in a field as well as returned, and it also receives this fragment.
        mAdapter = new AdviserAdapter(R.layout.car_adiviser_location_recycler_item, this);
        return mAdapter;
    }

    @Override
    protected ApiManager call(ApiDialogCallback apiDialogCallback) {
        // Longitude goes before latitude in this call. Null filters and a null sort are passed as
        // they are, and each page asks for 20 items.
        return ApiConsumerAdiviserManager.init(getActivity(), apiDialogCallback).adiviserList(currentLng, currentLat, cityId, carBrandId, sort, getPage(), 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8888 is the request code the city tab passes to ActionApi.selectCity. The "city" extra
        // is read as a RegionModel; its id becomes the filter and its name the tab label before
        // the list reloads.
        if (resultCode == Activity.RESULT_OK && requestCode == 8888) {
            cityId = ((RegionModel) data.getSerializableExtra("city")).getId();
            mHeaderView.city.setText(((RegionModel) data.getSerializableExtra("city")).getName());
            refresh();
        }
        // 9999 pairs with the brand tab in the same way, reading a CarBrandModel from the
        // "carBrand" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 9999) {
            carBrandId = ((CarBrandModel) data.getSerializableExtra("carBrand")).getId();
            mHeaderView.carBrand.setText(((CarBrandModel) data.getSerializableExtra("carBrand")).getName());
            refresh();
        }
    }

    private HeaderView mHeaderView;

    /**
     * Binds the three filter tabs and owns the sort popup. The city and brand tabs start picker
     * screens whose results arrive in onActivityResult.
     */
    private class HeaderView {
        public TextView city;
        public TextView carBrand;
        private View tab_city, tab_brand, tab_sort;
        private PopupWindow popupWindowSort;

        public HeaderView(View v) {
            tab_city = v.findViewById(R.id.tab_city);
            tab_brand = v.findViewById(R.id.tab_brand);
            tab_sort = v.findViewById(R.id.tab_sort);
            city = v.findViewById(R.id.city);
            carBrand = v.findViewById(R.id.carBrand);
            tab_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionApi.selectCity(getActivity(), 8888);
                }
            });
            tab_brand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionApi.selectCarBrand(getActivity(), 9999);
                }
            });
            tab_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChooseSort(tab_sort);
                }
            });
        }

        private void showChooseSort(View view) {
            // The popup is built on first use and then reused, so its content and radio state
            // carry over between openings.
            if (popupWindowSort == null) {
                initViewChooseSort();
            }
            popupWindowSort.showAsDropDown(view);
        }

        private void initViewChooseSort() {
            // The popup fills the screen, so the bg_click backdrop covers everything outside the
            // menu and a tap on it closes the menu.
            popupWindowSort = new PopupWindow(getActivity());
            popupWindowSort.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowSort.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            View contentView = CommonUtils.getLayoutView(getActivity(), R.layout.car_choose_sort);
            contentView.findViewById(R.id.bg_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeChooseSort();
                }
            });
            ((RadioGroup) contentView.findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int radio) {
                    // Either choice sets sort, closes the popup and reloads. RadioGroup reports
                    // only changes, so tapping the choice already checked does nothing.
                    if (R.id.distance == radio) {
                        sort = null;
                        closeChooseSort();
                        refresh();
                    } else if (R.id.thumbsup == radio) {
                        sort = "thumbsUpCount";
                        closeChooseSort();
                        refresh();
                    }
                }
            });
            // The radio that matches the current sort is checked when the popup is first built.
            if (sort == null) {
                ((RadioButton) contentView.findViewById(R.id.distance)).setChecked(true);
            } else {
                ((RadioButton) contentView.findViewById(R.id.thumbsup)).setChecked(true);
            }
            popupWindowSort.setContentView(contentView);
            // 设置允许在外点击消失
            popupWindowSort.setBackgroundDrawable(new ColorDrawable(0));
            popupWindowSort.setOutsideTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            popupWindowSort.setFocusable(true);
            popupWindowSort.setAnimationStyle(R.style.car_choose_animation);
        }

        private void closeChooseSort() {
            // Dismisses only a popup that exists and is showing, so this may be called at any
            // time.
            if (popupWindowSort != null && popupWindowSort.isShowing()) {
                popupWindowSort.dismiss();
            }
        }
    }
}
