/*
 * Shows a city list grouped under a current-location row, a "全" nationwide row and the letters A
 * to Z, with a side letter bar, a floating letter header and live location updates. init calls
 * refresh(), and the getAllCity request built in call supplies the region list that onRefreshData
 * keeps in a field. onRefreshData extends that list with the location and nationwide rows and
 * groups it through getData. It then starts location through BaseApplication when the system
 * location service is on. OnRefLocation and OnRefLocationError later rewrite the location row in
 * place, using the stored region list to look up the city id. onActivityResult re-fetches the list
 * or restarts location for the location request code, and onDestroy calls BaseApplication.stop.
 */
package com.app.choosecar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.api.ApiManager;
import com.app.api.ApiResult;
import com.app.api.achieve.address.ApiPublicAddressManager;
import com.app.api.achieve.address.bean.RegionModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.choosecar.R;
import com.app.choosecar.adapter.ConsultantChooseCityAdapter;
import com.app.choosecar.model.ChooseCityModel;
import com.app.choosecar.view.ConsultantCitySideLetterBar;
import com.app.common.BaseApplication;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.app.common.utils.CommonLocationUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class ConsultantChooseCityFragment extends BaseRecyclerFragment implements
        BaseApplication.OnRefLocationListener {
    /**
     * Same title setup as the brand screen, showing "选择城市"; the next action finishes the host
     * activity.
     */
    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new SimpleOnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.choosecar_consultant_titlebar_base;
            }

            @Override
            public int getTitleBarType() {
                return 5;
            }

            @Override
            public void initTitle() {
                setTitleText("选择城市");
            }

            @Override
            public void onTitleNext() {
                getActivity().finish();
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.choosecar_consultant_choose_city;
    }

    private ConsultantChooseCityAdapter mAdapter;

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Stored because the letter bar scrolls through it and the scroll listener reads the first
        // visible position from it.
        manager = new LinearLayoutManager(getActivity());
        return manager;
    }

    @Override
    protected BaseRecyclerAdapter getBaseAdapter(RecyclerView recyclerView) {
        // Held so the listeners and the location callbacks can read and patch the grouped city
        // data; it is built with the brand item layout.
        mAdapter = new ConsultantChooseCityAdapter(getActivity(),
                R.layout.choosecar_choose_item_car_brand, getActivity());
        return mAdapter;
    }

    private RecyclerView recycler;

    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Must be set before initView registers the scroll listener on it, or that call throws.
        recycler = recyclerView;
        adapter.setOnLoadMoreListener(null, recyclerView);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        refresh();
    }

    private TextView head;
    private ConsultantCitySideLetterBar side_letter_bar;
    private LinearLayoutManager manager;

    @Override
    protected void initView(View v) {
        super.initView(v);
        head = v.findViewById(R.id.head);
        side_letter_bar = (ConsultantCitySideLetterBar) v
                .findViewById(R.id.side_letter_bar);
        // The header TextView serves as the letter bar's overlay and as the floating group header
        // that the scroll listener rewrites.
        side_letter_bar.setOverlay(head);
        side_letter_bar
                .setOnLetterChangedListener(new ConsultantCitySideLetterBar.OnLetterChangedListener() {

                    @Override
                    public void onLetterChanged(String letter) {
                        // 该字母首次出现的位置
                        ArrayList<ChooseCityModel> list = (ArrayList) mAdapter
                                .getData();
                        // A group matches when its flag equals the letter or contains it. The
                        // containment test lets a letter that is part of the location group's flag
                        // "当前定位城市", such as "当", reach that group, while single-letter flags still
                        // match only themselves. getData returns only groups with a non-null flag,
                        // so contains is never called on null. Example: groups [当前定位城市, 全, A, B]
                        // and letter "B" give pos 3.
                        int pos = -1;
                        for (int i = 0; i < list.size(); i++) {
                            ChooseCityModel m = list.get(i);
                            if (letter.equals(m.getFlag()) || m.getFlag().contains(letter)) {
                                pos = i;
                                break;
                            }
                        }
                        if (pos != -1) {
                            manager.scrollToPositionWithOffset(pos, 0);
                        }
                    }
                });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ArrayList<ChooseCityModel> list = (ArrayList) mAdapter.getData();
                if (list.size() > 0) {
                    // Unlike the brand screen, this listener never toggles the header's
                    // visibility. Only its text follows the first visible group's flag, which is
                    // the long "当前定位城市" flag at the top.
                    String t = list.get(manager
                            .findFirstVisibleItemPosition()).getFlag();
                    head.setText(t);
                }
            }
        });

    }

    /**
     * Raw region list from the last fetch, including the two appended rows. OnRefLocation searches
     * it for the city id, and onActivityResult treats null as never loaded.
     */
    private ArrayList<RegionModel> list;

    @Override
    protected void onRefreshData(ApiResult apiResult) {
        list = (ArrayList<RegionModel>) apiResult.mBean;
        // Location row. Its pinyin starts with "当", which sends it to slot 0 in getData, and its
        // name and id come from mCity and mCityId, so it shows the placeholder text until a
        // location arrives.
        RegionModel cityModel01 = new RegionModel();
        cityModel01.setPinYin("当前定位城市");
        cityModel01.setName(mCity);
        cityModel01.setId(mCityId);

        RegionModel cityModel02 = new RegionModel();
        // Nationwide row, routed to slot 1 by its "全" pinyin.
        cityModel02.setPinYin("全");
        cityModel02.setName("全国");
        cityModel02.setId("");
        list.add(cityModel01);
        list.add(cityModel02);
        mAdapter.setNewData(getData(list));

        // The header is hidden when the adapter reports no items and shown otherwise.
        if (mAdapter.getItemCount() == 0) {
            head.setVisibility(View.INVISIBLE);
        } else {
            head.setVisibility(View.VISIBLE);
        }


        // Location starts only after the list is in place, so a location callback finds a row to
        // patch and a region list to search. With the service off, no request is made here.
        if (CommonLocationUtils.isOpenSystemLocationService(getActivity())) {
            BaseApplication.start(this);
        }

    }

    /**
     * Name and id shown in the location row. They start as a placeholder and are replaced by
     * OnRefLocation. If a location arrives before the list loads, only mCity changes, and the next
     * onRefreshData picks it up.
     */
    private String mCity = "正在定位......";
    private String mCityId = "";

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected ApiManager call(

            ApiDialogCallback apiDialogCallback) {
        // Supplies the all-cities request; onRefreshData expects its bean to be an ArrayList of
        // RegionModel.
        return ApiPublicAddressManager.init(getActivity(), apiDialogCallback)
                .getAllCity();
    }

    /**
     * Buckets regions into 28 slots by the upper-cased first character of their pinyin and keeps
     * the slots that received a region. The output runs location row, 全, then A to Z, with input
     * order kept inside each group.
     */
    public ArrayList<ChooseCityModel> getData(
            ArrayList<RegionModel> list) {
        ArrayList<ChooseCityModel> chooseList = new ArrayList<>();
        // 按拼音首字母分组：0 为当前定位城市，1 为“全”，2-27 为 A-Z
        ArrayList<ChooseCityModel> AZList = new ArrayList<>();
        for (int i = 0; i <= 27; i++) {
            ChooseCityModel model = new ChooseCityModel();
            AZList.add(model);
        }

        for (RegionModel mRegionModel : list) {
            String letter = "";
            // An empty pinyin leaves letter as a string that no branch matches, so that region is
            // dropped. Example: pinyin "beijing" gives "B" and slot 3; toUpperCase lets lower-case
            // pinyin match the capital-letter branches.
            if (mRegionModel.getPinYin().length() > 0) {
                letter = mRegionModel.getPinYin().substring(0, 1).toUpperCase();
            }
            // Upper-casing leaves "当" unchanged. This slot's flag is set to the full "当前定位城市"
            // instead of the single character, which is why the letter-bar search also tests
            // containment.
            if ("当".equals(letter)) {
                AZList.get(0).setFlag("当前定位城市");
                AZList.get(0).getTitles().add(mRegionModel);
                continue;
            }
            if ("全".equals(letter)) {
                AZList.get(1).setFlag(letter);
                AZList.get(1).getTitles().add(mRegionModel);
                continue;
            }
            if ("A".equals(letter)) {
                AZList.get(2).setFlag(letter);
                AZList.get(2).getTitles().add(mRegionModel);
                continue;
            }
            if ("B".equals(letter)) {
                AZList.get(3).setFlag(letter);
                AZList.get(3).getTitles().add(mRegionModel);
                continue;
            }
            if ("C".equals(letter)) {
                AZList.get(4).setFlag(letter);
                AZList.get(4).getTitles().add(mRegionModel);
                continue;
            }

            if ("D".equals(letter)) {
                AZList.get(5).setFlag(letter);
                AZList.get(5).getTitles().add(mRegionModel);
                continue;
            }
            if ("E".equals(letter)) {
                AZList.get(6).setFlag(letter);
                AZList.get(6).getTitles().add(mRegionModel);
                continue;
            }
            if ("F".equals(letter)) {
                AZList.get(7).setFlag(letter);
                AZList.get(7).getTitles().add(mRegionModel);
                continue;
            }
            if ("G".equals(letter)) {
                AZList.get(8).setFlag(letter);
                AZList.get(8).getTitles().add(mRegionModel);
                continue;
            }
            if ("H".equals(letter)) {
                AZList.get(9).setFlag(letter);
                AZList.get(9).getTitles().add(mRegionModel);
                continue;
            }
            if ("I".equals(letter)) {
                AZList.get(10).setFlag(letter);
                AZList.get(10).getTitles().add(mRegionModel);
                continue;
            }
            if ("J".equals(letter)) {
                AZList.get(11).setFlag(letter);
                AZList.get(11).getTitles().add(mRegionModel);
                continue;
            }
            if ("K".equals(letter)) {
                AZList.get(12).setFlag(letter);
                AZList.get(12).getTitles().add(mRegionModel);
                continue;
            }
            if ("L".equals(letter)) {
                AZList.get(13).setFlag(letter);
                AZList.get(13).getTitles().add(mRegionModel);
                continue;
            }
            if ("M".equals(letter)) {
                AZList.get(14).setFlag(letter);
                AZList.get(14).getTitles().add(mRegionModel);
                continue;
            }
            if ("N".equals(letter)) {
                AZList.get(15).setFlag(letter);
                AZList.get(15).getTitles().add(mRegionModel);
                continue;
            }
            if ("O".equals(letter)) {
                AZList.get(16).setFlag(letter);
                AZList.get(16).getTitles().add(mRegionModel);
                continue;
            }
            if ("P".equals(letter)) {
                AZList.get(17).setFlag(letter);
                AZList.get(17).getTitles().add(mRegionModel);
                continue;
            }
            if ("Q".equals(letter)) {
                AZList.get(18).setFlag(letter);
                AZList.get(18).getTitles().add(mRegionModel);
                continue;
            }
            if ("R".equals(letter)) {
                AZList.get(19).setFlag(letter);
                AZList.get(19).getTitles().add(mRegionModel);
                continue;
            }
            if ("S".equals(letter)) {
                AZList.get(20).setFlag(letter);
                AZList.get(20).getTitles().add(mRegionModel);
                continue;
            }
            if ("T".equals(letter)) {
                AZList.get(21).setFlag(letter);
                AZList.get(21).getTitles().add(mRegionModel);
                continue;
            }
            if ("U".equals(letter)) {
                AZList.get(22).setFlag(letter);
                AZList.get(22).getTitles().add(mRegionModel);
                continue;
            }
            if ("V".equals(letter)) {
                AZList.get(23).setFlag(letter);
                AZList.get(23).getTitles().add(mRegionModel);
                continue;
            }
            if ("W".equals(letter)) {
                AZList.get(24).setFlag(letter);
                AZList.get(24).getTitles().add(mRegionModel);
                continue;
            }
            if ("X".equals(letter)) {
                AZList.get(25).setFlag(letter);
                AZList.get(25).getTitles().add(mRegionModel);
                continue;
            }
            if ("Y".equals(letter)) {
                AZList.get(26).setFlag(letter);
                AZList.get(26).getTitles().add(mRegionModel);
                continue;
            }
            if ("Z".equals(letter)) {
                AZList.get(27).setFlag(letter);
                AZList.get(27).getTitles().add(mRegionModel);
            }
        }
        // Only slots whose flag was set survive. onRefreshData adds the location and nationwide
        // rows on every load, so those two groups come first when getData is called from there.
        for (ChooseCityModel mChooseModel01 : AZList) {
            if (mChooseModel01.getFlag() != null) {
                chooseList.add(mChooseModel01);
            }
        }
        return chooseList;
    }


    /**
     * Stores the new city name, then, once the region list exists, scans it for a region whose
     * name equals the city. The loop does not stop at a hit, so the last match supplies mCityId,
     * and with no match the previous id stays. It then rewrites the first row of the first group,
     * the location slot, and redraws the list. If the list has not loaded yet, only mCity is kept
     * for the next onRefreshData.
     */
    @Override
    public void OnRefLocation(String latitude, String longitude, String city) {
        mCity = city;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (mCity.equals(list.get(i).getName())) {
                    mCityId = list.get(i).getId();
                }
            }
            if (mAdapter != null && mAdapter.getData().size() > 0) {
                if (mAdapter.getData().get(0).getTitles() != null && mAdapter.getData().get(0).getTitles().size() > 0) {
                    mAdapter.getData().get(0).getTitles().get(0).setName(mCity);
                    mAdapter.getData().get(0).getTitles().get(0).setId(mCityId);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Marks the first row of the first group as "定位失败" and sets its id to an empty string. mCity
     * and mCityId are left as they are, so a later refresh rebuilds the row from them.
     */
    @Override
    public void OnRefLocationError(String error) {
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            if (mAdapter.getData().get(0).getTitles() != null && mAdapter.getData().get(0).getTitles().size() > 0) {
                mAdapter.getData().get(0).getTitles().get(0).setName("定位失败");
                mAdapter.getData().get(0).getTitles().get(0).setId("");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the BaseApplication.start(this) calls in onRefreshData and onActivityResult,
        // passing the same listener.
        super.onDestroy();
        BaseApplication.stop(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the location request code is handled, and resultCode and data are ignored. With no
        // region list yet, refresh() fetches it and onRefreshData then starts location. With the
        // list loaded, location restarts directly, but only if the system service is now on.
        if (requestCode == CommonLocationUtils.locationRequestCode) {
            if (list == null) {
                refresh();
            } else {
                if (CommonLocationUtils.isOpenSystemLocationService(getActivity())) {
                    BaseApplication.start(this);
                }
            }
        }
    }
}
