/*
 * Shows car brands grouped under a "全" heading and the letters A to Z, with a side letter bar for
 * jumping to a group and a header that names the group at the top of the list. init calls
 * refresh(), and the brandList request built in call supplies the list that onRefreshData extends
 * with an all-brands entry and passes through getData for grouping before setting it on the
 * adapter. getLayoutManager, getBaseAdapter and initBaseAdpter keep the layout manager, adapter
 * and RecyclerView in fields. The letter-bar and scroll listeners registered in initView read all
 * three, so those fields must be set before the listeners run.
 */
package com.app.choosecar.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.api.ApiManager;
import com.app.api.ApiResult;
import com.app.api.achieve.car.ApiPublicCarManager;
import com.app.api.achieve.car.bean.CarBrandModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.choosecar.R;
import com.app.choosecar.adapter.ConsultantChooseCarBrandAdapter;
import com.app.choosecar.model.ChooseCarBrandModel;
import com.app.choosecar.view.ConsultantSideLetterBar;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 顾问端品牌列表
 */
public class ConsultantChooseCarBrandFragment extends BaseRecyclerFragment {
    /**
     * The title bar uses the consultant layout and shows "品牌"; its next action finishes the whole
     * host activity.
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
                setTitleText("品牌");
            }

            @Override
            public void onTitleNext() {
                getActivity().finish();
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.choosecar_consultant_choose;
    }

    private ConsultantChooseCarBrandAdapter mAdapter;

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Kept in a field because the letter bar scrolls through it and the scroll listener reads
        // the first visible position from it.
        manager = new LinearLayoutManager(getActivity());
        return manager;
    }

    @Override
    protected BaseRecyclerAdapter getBaseAdapter(RecyclerView recyclerView) {
        // Stored so both listeners in initView can read the grouped list back through getData().
        mAdapter = new ConsultantChooseCarBrandAdapter(getActivity(),
                R.layout.choosecar_choose_item_car_brand, getActivity());
        return mAdapter;
    }

    private RecyclerView recycler;

    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Captured here because initView adds the scroll listener to this RecyclerView; if it is
        // still null when initView reaches that line, the call throws.
        recycler = recyclerView;
        // A null listener is passed, so no load-more callback is supplied; onRefreshData sets the
        // brand list in a single step.
        adapter.setOnLoadMoreListener(null, recyclerView);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        refresh();
    }

    private TextView head;
    private ConsultantSideLetterBar side_letter_bar;
    private LinearLayoutManager manager;

    @Override
    protected void initView(View v) {
        super.initView(v);
        head = v.findViewById(R.id.head);
        side_letter_bar = (ConsultantSideLetterBar) v
                .findViewById(R.id.side_letter_bar);
        // The header TextView is handed to the letter bar through setOverlay and is also rewritten
        // by the scroll listener below, so both write to the same view.
        side_letter_bar.setOverlay(head);
        side_letter_bar
                .setOnLetterChangedListener(new ConsultantSideLetterBar.OnLetterChangedListener() {

                    @Override
                    public void onLetterChanged(String letter) {
                        // 该字母首次出现的位置
                        ArrayList<ChooseCarBrandModel> list = (ArrayList) mAdapter
                                .getData();
                        // Linear search for the first group whose flag equals the letter; getData
                        // yields at most one group per flag, so this is that letter's group.
                        // Example: groups [全, A, C] and letter "C" give pos 2, which is scrolled
                        // to the top with zero offset; letter "B" finds nothing and the list stays
                        // where it is.
                        int pos = -1;
                        for (int i = 0; i < list.size(); i++) {
                            ChooseCarBrandModel m = list.get(i);
                            if (letter.equals(m.getFlag())) {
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
                ArrayList<ChooseCarBrandModel> list = (ArrayList) mAdapter.getData();
                if (list.size() > 0) {
                    // Position 0 is the first group in getData order. That is the 全 group whenever
                    // it exists, and onRefreshData adds an entry to it on every load. So the
                    // header is hidden while that group leads and shown once a lettered group
                    // reaches the top.
                    if (manager.findFirstVisibleItemPosition() == 0) {
                        head.setVisibility(View.INVISIBLE);
                    } else {
                        head.setVisibility(View.VISIBLE);
                    }
                    // The header text follows the flag of the first visible group, for example "B"
                    // once the B group scrolls to the top.
                    String t = list.get(manager
                            .findFirstVisibleItemPosition()).getFlag();
                    head.setText(t);
                }
            }
        });
    }


    @Override
    protected void onRefreshData(ApiResult apiResult) {
        // Cast to a mutable ArrayList because an entry is appended to it before grouping.
        ArrayList<CarBrandModel> list = (ArrayList<CarBrandModel>) apiResult.mBean;
        // Synthetic all-brands row. Its first letter "全" routes it to slot 0 in getData, so it
        // heads the list even though it is appended last.
        CarBrandModel carBrandModel = new CarBrandModel();
        carBrandModel.setFirstLetter("全");
        carBrandModel.setName("全部品牌");
        carBrandModel.setId("");
        list.add(carBrandModel);
        mAdapter.setNewData(getData(list));
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected ApiManager call(
            ApiDialogCallback apiDialogCallback) {
        // Supplies the brand-list request; onRefreshData expects its bean to be an ArrayList of
        // CarBrandModel.
        return ApiPublicCarManager.init(getActivity(),
                apiDialogCallback)
                .brandList();
    }

    private ChooseCarSeriesFragment chooseCarSeriesFragment;
    private FragmentManager mFragmentManager;

    /**
     * Buckets brands by their first-letter string into a fixed 27-slot list, then drops the slots
     * that no brand reached. The result runs 全 and then A to Z whatever the input order, and input
     * order is kept inside each group.
     */
    public ArrayList<ChooseCarBrandModel> getData(
            ArrayList<CarBrandModel> list) {
        ArrayList<ChooseCarBrandModel> chooseList = new ArrayList<>();
        // 按首字母分组：0 为“全”，1-26 为 A-Z
        ArrayList<ChooseCarBrandModel> AZList = new ArrayList<>();
        // Slots start with a null flag. A flag is set only when a brand lands in the slot, and the
        // filter below uses this to tell used slots from empty ones.
        for (int i = 0; i <= 26; i++) {
            ChooseCarBrandModel model = new ChooseCarBrandModel();
            AZList.add(model);
        }

        // Each brand goes to at most one slot, by exact, case-sensitive match on its first letter.
        // A lowercase letter, any other string or a null value matches no branch, and that brand
        // is dropped. Example: first letters A, B, A, 全 put two brands in slot 1, one in slot 2
        // and one in slot 0.
        for (CarBrandModel mCarBrandModel : list) {
            String letter = mCarBrandModel.getFirstLetter();
            if ("全".equals(letter)) {
                AZList.get(0).setFlag(letter);
                AZList.get(0).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("A".equals(letter)) {
                AZList.get(1).setFlag(letter);
                AZList.get(1).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("B".equals(letter)) {
                AZList.get(2).setFlag(letter);
                AZList.get(2).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("C".equals(letter)) {
                AZList.get(3).setFlag(letter);
                AZList.get(3).getTitles().add(mCarBrandModel);
                continue;
            }

            if ("D".equals(letter)) {
                AZList.get(4).setFlag(letter);
                AZList.get(4).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("E".equals(letter)) {
                AZList.get(5).setFlag(letter);
                AZList.get(5).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("F".equals(letter)) {
                AZList.get(6).setFlag(letter);
                AZList.get(6).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("G".equals(letter)) {
                AZList.get(7).setFlag(letter);
                AZList.get(7).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("H".equals(letter)) {
                AZList.get(8).setFlag(letter);
                AZList.get(8).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("I".equals(letter)) {
                AZList.get(9).setFlag(letter);
                AZList.get(9).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("J".equals(letter)) {
                AZList.get(10).setFlag(letter);
                AZList.get(10).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("K".equals(letter)) {
                AZList.get(11).setFlag(letter);
                AZList.get(11).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("L".equals(letter)) {
                AZList.get(12).setFlag(letter);
                AZList.get(12).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("M".equals(letter)) {
                AZList.get(13).setFlag(letter);
                AZList.get(13).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("N".equals(letter)) {
                AZList.get(14).setFlag(letter);
                AZList.get(14).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("O".equals(letter)) {
                AZList.get(15).setFlag(letter);
                AZList.get(15).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("P".equals(letter)) {
                AZList.get(16).setFlag(letter);
                AZList.get(16).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("Q".equals(letter)) {
                AZList.get(17).setFlag(letter);
                AZList.get(17).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("R".equals(letter)) {
                AZList.get(18).setFlag(letter);
                AZList.get(18).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("S".equals(letter)) {
                AZList.get(19).setFlag(letter);
                AZList.get(19).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("T".equals(letter)) {
                AZList.get(20).setFlag(letter);
                AZList.get(20).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("U".equals(letter)) {
                AZList.get(21).setFlag(letter);
                AZList.get(21).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("V".equals(letter)) {
                AZList.get(22).setFlag(letter);
                AZList.get(22).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("W".equals(letter)) {
                AZList.get(23).setFlag(letter);
                AZList.get(23).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("X".equals(letter)) {
                AZList.get(24).setFlag(letter);
                AZList.get(24).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("Y".equals(letter)) {
                AZList.get(25).setFlag(letter);
                AZList.get(25).getTitles().add(mCarBrandModel);
                continue;
            }
            if ("Z".equals(letter)) {
                AZList.get(26).setFlag(letter);
                AZList.get(26).getTitles().add(mCarBrandModel);
            }
        }
        // Keeps only the slots whose flag was set, in slot order. The example above returns groups
        // [全, A, B], and an input whose letters all miss returns an empty list.
        for (ChooseCarBrandModel mChooseModel01 : AZList) {
            if (mChooseModel01.getFlag() != null) {
                chooseList.add(mChooseModel01);
            }
        }
        return chooseList;
    }


}
