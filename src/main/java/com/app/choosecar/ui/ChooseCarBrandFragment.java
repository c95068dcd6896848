/*
 * Shows car brands grouped under their first letter A to Z, with a side letter bar for jumping
 * between letters and a header that follows the scroll. The manager and adapter kept by
 * getLayoutManager and getBaseAdapter are shared by the letter bar, the scroll listener and
 * onRefreshData. init calls refresh, call supplies the brand-list request, and onRefreshData
 * passes the returned brands through getData into the adapter. Tapping a brand opens one reused
 * series fragment inside fm_content, and that fragment is hidden again when it reports a close.
 */
package com.app.choosecar.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.api.ApiManager;
import com.app.api.ApiResult;
import com.app.api.achieve.car.ApiPublicCarManager;
import com.app.api.achieve.car.bean.CarBrandModel;
import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.choosecar.R;
import com.app.choosecar.adapter.ChooseCarBrandAdapter;
import com.app.choosecar.model.ChooseCarBrandModel;
import com.app.choosecar.view.SideLetterBar;
import com.app.common.ui.PageHelper;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * @描述 选车首页
 */
public class ChooseCarBrandFragment extends BaseRecyclerFragment {
    /**
     * Kept so the letter bar can scroll by position and the scroll listener can read the first
     * visible row.
     */
    private LinearLayoutManager manager;
    private RecyclerView recycler;
    /**
     * Header text showing the current group's letter; it is also given to the side letter bar as
     * its overlay, and it is hidden when there are no groups.
     */
    private TextView head;
    private ChooseCarBrandAdapter mAdapter;
    private SideLetterBar side_letter_bar;
    private ImageView yellowPoint;
    /**
     * One series fragment is created on the first brand tap and reused for every later tap, with
     * its arguments replaced each time.
     */
    private ChooseCarSeriesFragment chooseCarSeriesFragment;
    private FragmentManager mFragmentManager;

    /**
     * Title bar of type 1 with the choosecar title layout; its next action opens a web page at the
     * URL built by userMssage.
     */
    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.choosecar_titlebar_base;
            }

            @Override
            public int getTitleBarType() {
                return 1;
            }

            @Override
            public void initTitle() {
                setTitleText("选车");
            }

            @Override
            public void onTitleNext() {
                String url = ApiConsumerHtmlManager.init(getActivity(),null).userMssage().getUrl();
                PageHelper.startWebAct(getActivity(), url, "", true);
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.choosecar_choose_car_brand;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        manager = new LinearLayoutManager(getActivity());
        return manager;
    }

    @Override
    protected BaseRecyclerAdapter getBaseAdapter(RecyclerView recyclerView) {
        // Brand taps inside the adapter reach the jump listener set below.
        mAdapter = new ChooseCarBrandAdapter(getActivity(), R.layout.choosecar_choose_item_car_brand, getActivity());
        mAdapter.setJumpListener(new ChooseCarBrandAdapter.JumpListener() {
            @Override
            public void jump(CarBrandModel mCarBrandModel) {
                // The child manager is used so the series fragment lives inside this fragment's
                // fm_content container.
                if (mFragmentManager == null) {
                    mFragmentManager = getChildFragmentManager();
                }
                if (chooseCarSeriesFragment == null) {
                    chooseCarSeriesFragment = new ChooseCarSeriesFragment();
                }
                // The series fragment reads id to request its series and logo to show the brand
                // image, both from these arguments.
                Bundle bundle = new Bundle();
                bundle.putString("id", mCarBrandModel.getId());
                bundle.putString("logo", mCarBrandModel.getLogo());
                chooseCarSeriesFragment.setArguments(bundle);
                // Close only hides the fragment and keeps it added, so the next brand tap takes
                // the show-and-refresh branch instead of adding it again.
                chooseCarSeriesFragment.setOnCloseListener(new ChooseCarSeriesFragment.OnCloseListener() {
                    @Override
                    public void OnClose() {
                        if (chooseCarSeriesFragment != null) {
                            if (mFragmentManager == null) {
                                mFragmentManager = getChildFragmentManager();
                            }
                            FragmentTransaction transaction = mFragmentManager.beginTransaction();
                            transaction.hide(chooseCarSeriesFragment);
                            transaction.commit();
                        }
                    }
                });
                // The first tap adds the fragment; later taps show the hidden one and call
                // mandatoryRefresh so it drops the previous brand's list and loads the new id.
                // Example: tap brand 12, close, then tap brand 40, and the second tap shows the
                // same instance and reloads it with id 40.
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.common_pop_act_enter_toleft, R.anim.common_pop_act_keep);
                if (chooseCarSeriesFragment.isAdded()) {
                    transaction.show(chooseCarSeriesFragment);
                    chooseCarSeriesFragment.mandatoryRefresh();
                } else {
                    transaction.add(R.id.fm_content, chooseCarSeriesFragment);
                }
                transaction.commit();
            }
        });
        return mAdapter;
    }

    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Stored here because initView adds its scroll listener to this view, so initBaseAdpter
        // must run before initView.
        recycler = recyclerView;
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnLoadMoreListener(null, recyclerView);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Starts the brand-list load built in call.
        refresh();
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        yellowPoint = v.findViewById(R.id.yellowPoint);
        // The yellow point starts hidden, and nothing in this fragment shows it again.
        yellowPoint.setVisibility(View.INVISIBLE);
        head = v.findViewById(R.id.head);
        side_letter_bar = v.findViewById(R.id.side_letter_bar);
        side_letter_bar.setOverlay(head);
        side_letter_bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Linear search for the first group whose flag equals the chosen letter. Example:
                // with groups A, B and D, letter D gives pos 2, which is scrolled to the top with
                // no offset; letter C finds nothing, pos stays -1 and the list does not move.
                ArrayList<ChooseCarBrandModel> list = (ArrayList<ChooseCarBrandModel>) mAdapter.getData();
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
                // Each row is a whole letter group, so the first visible row's flag is the letter
                // shown in the header.
                ArrayList<ChooseCarBrandModel> list = (ArrayList<ChooseCarBrandModel>) mAdapter.getData();
                if (list.size() > 0) {
                    String t = list.get(manager.findFirstVisibleItemPosition()).getFlag();
                    head.setText(t);
                }
            }
        });
    }

    @Override
    protected View getEmptyView() {
        // No empty view is supplied; an empty result instead hides the header in onRefreshData.
        return null;
    }

    @Override
    protected void onRefreshData(ApiResult apiResult) {
        // mBean is cast to a list of brands, and the grouped rows replace the adapter's data; the
        // header is shown only when at least one group exists.
        ArrayList<CarBrandModel> list = (ArrayList<CarBrandModel>) apiResult.mBean;
        mAdapter.setNewData(getData(list));
        if (mAdapter.getItemCount() == 0) {
            head.setVisibility(View.INVISIBLE);
        } else {
            head.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ApiManager call(ApiDialogCallback apiDialogCallback) {
        // Request for the brand list, using the dialog callback passed in.
        return ApiPublicCarManager.init(getActivity(), apiDialogCallback).brandList();
    }

    /**
     * Groups brands into one row per first letter, in A to Z order. Twenty-six buckets are made,
     * each brand goes into the bucket for its letter, and the final pass keeps buckets with a
     * non-null flag, which every bucket given a brand has. A first letter that is not a single
     * uppercase A to Z, including lowercase or null, matches no branch, so that brand is dropped.
     * Example: letters B, A, B, 7 give [A with 1 brand, B with 2 brands].
     */
    public ArrayList<ChooseCarBrandModel> getData(ArrayList<CarBrandModel> list) {
        ArrayList<ChooseCarBrandModel> chooseList = new ArrayList<>();
        ArrayList<ChooseCarBrandModel> AZList = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            AZList.add(new ChooseCarBrandModel());
        }
        // Each branch sets the bucket's flag to the letter and appends the brand, so brands within
        // a group keep their input order.
        for (CarBrandModel mCarBrandModel : list) {
            String letter = mCarBrandModel.getFirstLetter();
            if ("A".equals(letter)) {
                AZList.get(0).setFlag(letter);
                AZList.get(0).getTitles().add(mCarBrandModel);
            } else if ("B".equals(letter)) {
                AZList.get(1).setFlag(letter);
                AZList.get(1).getTitles().add(mCarBrandModel);
            } else if ("C".equals(letter)) {
                AZList.get(2).setFlag(letter);
                AZList.get(2).getTitles().add(mCarBrandModel);
            } else if ("D".equals(letter)) {
                AZList.get(3).setFlag(letter);
                AZList.get(3).getTitles().add(mCarBrandModel);
            } else if ("E".equals(letter)) {
                AZList.get(4).setFlag(letter);
                AZList.get(4).getTitles().add(mCarBrandModel);
            } else if ("F".equals(letter)) {
                AZList.get(5).setFlag(letter);
                AZList.get(5).getTitles().add(mCarBrandModel);
            } else if ("G".equals(letter)) {
                AZList.get(6).setFlag(letter);
                AZList.get(6).getTitles().add(mCarBrandModel);
            } else if ("H".equals(letter)) {
                AZList.get(7).setFlag(letter);
                AZList.get(7).getTitles().add(mCarBrandModel);
            } else if ("I".equals(letter)) {
                AZList.get(8).setFlag(letter);
                AZList.get(8).getTitles().add(mCarBrandModel);
            } else if ("J".equals(letter)) {
                AZList.get(9).setFlag(letter);
                AZList.get(9).getTitles().add(mCarBrandModel);
            } else if ("K".equals(letter)) {
                AZList.get(10).setFlag(letter);
                AZList.get(10).getTitles().add(mCarBrandModel);
            } else if ("L".equals(letter)) {
                AZList.get(11).setFlag(letter);
                AZList.get(11).getTitles().add(mCarBrandModel);
            } else if ("M".equals(letter)) {
                AZList.get(12).setFlag(letter);
                AZList.get(12).getTitles().add(mCarBrandModel);
            } else if ("N".equals(letter)) {
                AZList.get(13).setFlag(letter);
                AZList.get(13).getTitles().add(mCarBrandModel);
            } else if ("O".equals(letter)) {
                AZList.get(14).setFlag(letter);
                AZList.get(14).getTitles().add(mCarBrandModel);
            } else if ("P".equals(letter)) {
                AZList.get(15).setFlag(letter);
                AZList.get(15).getTitles().add(mCarBrandModel);
            } else if ("Q".equals(letter)) {
                AZList.get(16).setFlag(letter);
                AZList.get(16).getTitles().add(mCarBrandModel);
            } else if ("R".equals(letter)) {
                AZList.get(17).setFlag(letter);
                AZList.get(17).getTitles().add(mCarBrandModel);
            } else if ("S".equals(letter)) {
                AZList.get(18).setFlag(letter);
                AZList.get(18).getTitles().add(mCarBrandModel);
            } else if ("T".equals(letter)) {
                AZList.get(19).setFlag(letter);
                AZList.get(19).getTitles().add(mCarBrandModel);
            } else if ("U".equals(letter)) {
                AZList.get(20).setFlag(letter);
                AZList.get(20).getTitles().add(mCarBrandModel);
            } else if ("V".equals(letter)) {
                AZList.get(21).setFlag(letter);
                AZList.get(21).getTitles().add(mCarBrandModel);
            } else if ("W".equals(letter)) {
                AZList.get(22).setFlag(letter);
                AZList.get(22).getTitles().add(mCarBrandModel);
            } else if ("X".equals(letter)) {
                AZList.get(23).setFlag(letter);
                AZList.get(23).getTitles().add(mCarBrandModel);
            } else if ("Y".equals(letter)) {
                AZList.get(24).setFlag(letter);
                AZList.get(24).getTitles().add(mCarBrandModel);
            } else if ("Z".equals(letter)) {
                AZList.get(25).setFlag(letter);
                AZList.get(25).getTitles().add(mCarBrandModel);
            }
        }
        // Walks the buckets in index order, so the result stays alphabetical whatever order the
        // brands arrived in.
        for (ChooseCarBrandModel mChooseModel01 : AZList) {
            if (mChooseModel01.getFlag() != null) {
                chooseList.add(mChooseModel01);
            }
        }
        return chooseList;
    }
}
