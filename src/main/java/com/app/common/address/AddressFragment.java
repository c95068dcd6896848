/*
 * Provides a five-level cascading region picker (province, city, county, town, village), with one
 * ListView page per level in a ViewPager and one tab per page. The province list loads at init.
 * Tapping an item at level N marks it checked and clears all deeper picks. It then rebuilds the
 * shared titles and listViews lists to N+2 entries, ending in a placeholder tab, and selects and
 * scrolls to that tab. Last, it fetches the children of the chosen id into the next level's
 * adapter. Tapping a village passes the full path to the static OnAddressListener and finishes the
 * host activity.
 */
package com.app.common.address;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.api.ApiResult;
import com.app.api.achieve.address.ApiPublicAddressManager;
import com.app.api.achieve.address.bean.RegionModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.common.R;
import com.app.common.address.adapter.AddressAdapter;
import com.app.common.address.adapter.MyPagerAdapter;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AddressFragment extends RootFragment {

    /**
     * Pages currently in the pager, in level order; entry i always pairs with titles entry i.
     */
    private ArrayList<ListView> listViews = new ArrayList<>();

    private ProgressBar mProgressBar;
    private ViewPager mPager;
    private TabLayout mTabLayout;
    private MyPagerAdapter mMyPagerAdapter;

    /**
     * Tab labels: the chosen names so far, plus a trailing placeholder until a village is picked.
     */
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Each list is null until its API response arrives and is replaced on each new fetch for that
     * level.
     */
    private ArrayList<RegionModel> provinceList;
    private ArrayList<RegionModel> cityList;
    private ArrayList<RegionModel> countyList;
    private ArrayList<RegionModel> townList;
    private ArrayList<RegionModel> villageList;

    /**
     * The current path. Picking at one level resets every deeper field to null, so a path never
     * mixes old and new branches.
     */
    private RegionModel province;
    private RegionModel city;
    private RegionModel county;
    private RegionModel town;
    private RegionModel village;

    private ListView mAddressProvinceList;
    private ListView mAddressCityList;
    private ListView mAddressCountyList;
    private ListView mAddressTownList;
    private ListView mAddressVillageList;

    private AddressAdapter mAddressProvinceAdapter;
    private AddressAdapter mAddressCityAdapter;
    private AddressAdapter mAddressCountyAdapter;
    private AddressAdapter mAddressTownAdapter;
    private AddressAdapter mAddressVillageAdapter;

    /**
     * Example: tapping row 3 sets province to provinceList[3], gives titles [its name,
     * placeholder] and pages [province, city], selects tab 1, then fetches that province's
     * children.
     */
    private AdapterView.OnItemClickListener provinceClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            city = null;
            county = null;
            town = null;
            village = null;
            mProgressBar.setVisibility(View.VISIBLE);
            // The city adapter is emptied before the request, so cities of a previously chosen
            // province are not shown while loading.
            mAddressCityAdapter.clean();
            province = provinceList.get(position);
            // Clearing every row before checking one keeps exactly one checked row per level.
            for (RegionModel regionModel : provinceList) {
                regionModel.setCheck(false);
            }
            provinceList.get(position).setCheck(true);
            mAddressProvinceAdapter.notifyDataSetChanged();

            titles.clear();
            titles.add(province.getName());
            titles.add("请选择");
            listViews.clear();
            listViews.add(mAddressProvinceList);
            listViews.add(mAddressCityList);
            mMyPagerAdapter.setListViewList(listViews);
            mMyPagerAdapter.setTitles(titles);

            // reflex and the scroll are both posted, so they run after the TabLayout has rebuilt
            // its tabs for the new titles.
            reflex(mTabLayout);
            recomputeTlOffset1(1);

            getAddressChildrenCity(provinceList.get(position).getId());
        }
    };
    /**
     * Requires province to be set; this holds because cityList is only filled after a province
     * tap.
     */
    private AdapterView.OnItemClickListener cityClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            county = null;
            town = null;
            village = null;
            mProgressBar.setVisibility(View.VISIBLE);
            mAddressCountyAdapter.clean();
            city = cityList.get(position);
            for (RegionModel regionModel : cityList) {
                regionModel.setCheck(false);
            }
            cityList.get(position).setCheck(true);
            mAddressCityAdapter.notifyDataSetChanged();

            titles.clear();
            titles.add(province.getName());
            titles.add(city.getName());
            titles.add("请选择");

            listViews.clear();
            listViews.add(mAddressProvinceList);
            listViews.add(mAddressCityList);
            listViews.add(mAddressCountyList);
            mMyPagerAdapter.setListViewList(listViews);
            mMyPagerAdapter.setTitles(titles);

            reflex(mTabLayout);
            recomputeTlOffset1(2);

            getAddressChildrenCounty(cityList.get(position).getId());
        }
    };
    /**
     * Same flow one level down: it keeps province and city, resets town and village, and opens the
     * town page.
     */
    private AdapterView.OnItemClickListener countyClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            town = null;
            village = null;
            mProgressBar.setVisibility(View.VISIBLE);
            mAddressTownAdapter.clean();
            county = countyList.get(position);
            for (RegionModel regionModel : countyList) {
                regionModel.setCheck(false);
            }
            countyList.get(position).setCheck(true);
            mAddressCountyAdapter.notifyDataSetChanged();

            titles.clear();
            titles.add(province.getName());
            titles.add(city.getName());
            titles.add(county.getName());
            titles.add("请选择");

            listViews.clear();
            listViews.add(mAddressProvinceList);
            listViews.add(mAddressCityList);
            listViews.add(mAddressCountyList);
            listViews.add(mAddressTownList);
            mMyPagerAdapter.setListViewList(listViews);
            mMyPagerAdapter.setTitles(titles);

            reflex(mTabLayout);
            recomputeTlOffset1(3);

            getAddressChildrenTown(countyList.get(position).getId());
        }
    };
    /**
     * Same flow at the fifth level: it adds the village page and fetches the villages under the
     * chosen town.
     */
    private AdapterView.OnItemClickListener townClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            village = null;
            mProgressBar.setVisibility(View.VISIBLE);
            mAddressVillageAdapter.clean();
            town = townList.get(position);
            for (RegionModel regionModel : townList) {
                regionModel.setCheck(false);
            }
            townList.get(position).setCheck(true);
            mAddressTownAdapter.notifyDataSetChanged();

            titles.clear();
            titles.add(province.getName());
            titles.add(city.getName());
            titles.add(county.getName());
            titles.add(town.getName());
            titles.add("请选择");

            listViews.clear();
            listViews.add(mAddressProvinceList);
            listViews.add(mAddressCityList);
            listViews.add(mAddressCountyList);
            listViews.add(mAddressTownList);
            listViews.add(mAddressVillageList);
            mMyPagerAdapter.setListViewList(listViews);
            mMyPagerAdapter.setTitles(titles);

            reflex(mTabLayout);
            recomputeTlOffset1(4);

            getAddressChildrenVillage(townList.get(position).getId());
        }
    };
    /**
     * The last level. No fetch follows, the pages stay as they are, and the titles hold five names
     * with no placeholder.
     */
    private AdapterView.OnItemClickListener villageClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            village = villageList.get(position);
            for (RegionModel regionModel : villageList) {
                regionModel.setCheck(false);
            }
            villageList.get(position).setCheck(true);
            mAddressVillageAdapter.notifyDataSetChanged();
            titles.clear();
            titles.add(province.getName());
            titles.add(city.getName());
            titles.add(county.getName());
            titles.add(town.getName());
            titles.add(village.getName());

            mMyPagerAdapter.setTitles(titles);
            reflex(mTabLayout);

            // All five fields are non-null here, since each was dereferenced by getName() just
            // above.
            if (mAddressListener != null) {
                mAddressListener.address(province, city, county, town, village);
            }
            // The activity is finished whether or not a listener was set.
            getActivity().finish();
        }
    };

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return null;
    }

    @Override
    protected int getBodyView() {
        return R.layout.common_address_viewpager;
    }

    /**
     * The five ListViews are built in code rather than in the layout, and the pager starts with
     * only the province page.
     */
    @Override
    protected void initView(View v) {
        // A fully transparent background, so the host activity shows through.
        v.setBackgroundColor(Color.TRANSPARENT);

        mProgressBar = v.findViewById(R.id.progressBar);
        mPager = v.findViewById(R.id.viewpager);
        mTabLayout = v.findViewById(R.id.tablay);
        // Cancel just closes the host activity without calling the listener.
        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // This button also only finishes the activity; only a village tap delivers a result.
        v.findViewById(R.id.btnCom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mAddressProvinceList = new ListView(getActivity());
        mAddressProvinceList.setDividerHeight(0);

        mAddressCityList = new ListView(getActivity());
        mAddressCityList.setDividerHeight(0);

        mAddressCountyList = new ListView(getActivity());
        mAddressCountyList.setDividerHeight(0);

        mAddressTownList = new ListView(getActivity());
        mAddressTownList.setDividerHeight(0);

        mAddressVillageList = new ListView(getActivity());
        mAddressVillageList.setDividerHeight(0);

        mAddressProvinceAdapter = new AddressAdapter(getActivity());
        mAddressCityAdapter = new AddressAdapter(getActivity());
        mAddressCountyAdapter = new AddressAdapter(getActivity());
        mAddressTownAdapter = new AddressAdapter(getActivity());
        mAddressVillageAdapter = new AddressAdapter(getActivity());

        mAddressProvinceList.setAdapter(mAddressProvinceAdapter);
        mAddressCityList.setAdapter(mAddressCityAdapter);
        mAddressCountyList.setAdapter(mAddressCountyAdapter);
        mAddressTownList.setAdapter(mAddressTownAdapter);
        mAddressVillageList.setAdapter(mAddressVillageAdapter);

        mAddressProvinceList.setOnItemClickListener(provinceClick);
        mAddressCityList.setOnItemClickListener(cityClick);
        mAddressCountyList.setOnItemClickListener(countyClick);
        mAddressTownList.setOnItemClickListener(townClick);
        mAddressVillageList.setOnItemClickListener(villageClick);

        titles.add("请选择");
        listViews.add(mAddressProvinceList);
        mMyPagerAdapter = new MyPagerAdapter(listViews, titles);
        mPager.setAdapter(mMyPagerAdapter);
        // Scrollable mode lets up to five tabs of varying length fit beyond the screen width.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // With autoRefresh set to true, the TabLayout rebuilds its tabs whenever the pager adapter
        // reports a data change.
        mTabLayout.setupWithViewPager(mPager, true);
        // A limit of 5 keeps all five level pages alive, so their lists and checked rows survive
        // swiping between tabs.
        mPager.setOffscreenPageLimit(5);
        reflex(mTabLayout);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getProvince();
    }

    /**
     * The tab indicator takes the width of each tab view, so each tab view is sized to its text
     * and spaced with margins instead of padding. The private TabView field mTextView is read by
     * reflection; if that field is missing, the exception is printed and the tabs keep their
     * default sizing.
     */
    public void reflex(final TabLayout tabLayout) {

        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = CommonUtils.dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Width is 0 before the text view is laid out. measure(0, 0) uses
                        // UNSPECIFIED specs, so it gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // Example: 56 px of text with dp10 = 30 px at density 3 makes a tab 56 px
                        // wide that takes 116 px in the strip.
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callers pass the index of the new placeholder tab, which is always the last entry of titles.
     */
    private void recomputeTlOffset1(int index) {

        if (mTabLayout.getTabAt(index) != null)
            mTabLayout.getTabAt(index).select();

        // The offset from getTablayoutOffsetWidth is in dp and is turned into pixels by the
        // display density.
        final int width = (int) (getTablayoutOffsetWidth(index) * getActivity().getResources().getDisplayMetrics().density);
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mTabLayout.smoothScrollTo(width, 0);
            }
        });
    }

    /**
     * Estimates the scroll offset by taking 14 dp per character of every title before index, plus
     * 12 dp per tab. Example: index 2 with two 3-character titles gives 6*14 + 2*12 = 108 dp, or
     * 324 px at density 3. index must not exceed titles.size() - 1, which the callers ensure.
     */
    private int getTablayoutOffsetWidth(int index) {
        String s = "";
        for (int i = 0; i < index; i++) {
            s += titles.get(i);
        }
        return s.length() * 14 + index * 12;
    }

    /**
     * Success and error both hide the progress bar; on error the list stays empty. mBean is cast
     * unchecked to a RegionModel list.
     */
    void getProvince() {
        ApiPublicAddressManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                mProgressBar.setVisibility(View.GONE);
                // provinceClick reads provinceList.get(position), so it relies on the adapter
                // showing rows in this list's order.
                provinceList = (ArrayList<RegionModel>) apiResult.mBean;
                mAddressProvinceAdapter.setData(provinceList);
            }

            @Override
            public void onApiError() {
                mProgressBar.setVisibility(View.GONE);
            }
        }).getProvinces().call();
    }

    /**
     * All four lower levels use the same getChildrenAddress call; only the list and adapter that
     * receive the result differ.
     */
    void getAddressChildrenCity(String parent_id) {
        ApiPublicAddressManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                mProgressBar.setVisibility(View.GONE);
                cityList = (ArrayList<RegionModel>) apiResult.mBean;
                mAddressCityAdapter.setData(cityList);
            }

            @Override
            public void onApiError() {
                mProgressBar.setVisibility(View.GONE);
            }
        }).getChildrenAddress(parent_id).call();
    }

    /**
     * Fills the county page for the chosen city.
     */
    void getAddressChildrenCounty(String parent_id) {
        ApiPublicAddressManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                mProgressBar.setVisibility(View.GONE);
                countyList = (ArrayList<RegionModel>) apiResult.mBean;
                mAddressCountyAdapter.setData(countyList);
            }

            @Override
            public void onApiError() {
                mProgressBar.setVisibility(View.GONE);
            }
        }).getChildrenAddress(parent_id).call();
    }

    /**
     * Fills the town page for the chosen county.
     */
    void getAddressChildrenTown(String parent_id) {
        ApiPublicAddressManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                mProgressBar.setVisibility(View.GONE);
                townList = (ArrayList<RegionModel>) apiResult.mBean;
                mAddressTownAdapter.setData(townList);
            }

            @Override
            public void onApiError() {
                mProgressBar.setVisibility(View.GONE);
            }
        }).getChildrenAddress(parent_id).call();
    }

    /**
     * Fills the village page for the chosen town.
     */
    void getAddressChildrenVillage(String parent_id) {
        ApiPublicAddressManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                mProgressBar.setVisibility(View.GONE);
                villageList = (ArrayList<RegionModel>) apiResult.mBean;
                mAddressVillageAdapter.setData(villageList);
            }

            @Override
            public void onApiError() {
                mProgressBar.setVisibility(View.GONE);
            }
        }).getChildrenAddress(parent_id).call();
    }

    /**
     * Static, so it must be set before the picker opens, and it outlives the fragment; each call
     * to the setter replaces the previous listener.
     */
    private static OnAddressListener mAddressListener;

    public static void setOnAddressListener(OnAddressListener addressListener) {
        mAddressListener = addressListener;
    }

    public interface OnAddressListener {
        /**
         * Called only from villageClick, with the complete path from the widest region to the
         * narrowest.
         */
        void address(RegionModel province, RegionModel city, RegionModel county, RegionModel town, RegionModel village);
    }
}
