/*
 * Hosts four web pages in a ViewPager, with four tab labels and a PageCursorView that are kept in
 * step with the current page. The title button opens a chat web page whose code depends on the
 * page being shown. A page jump can come from the level1 and level2 values stored in
 * TempPreferences, read once in init, or from a local broadcast carrying the same two values. A
 * second broadcast returns to the first page and reloads all four pages. changePage and the
 * receiver use viewpager, cursor and titles, so they rely on initView having set them.
 */
package com.app.home.ui.life;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.base.fragment.BaseFragment;
import com.app.common.db.TempPreferences;
import com.app.common.ui.PageHelper;
import com.app.common.ui.action.CommonAction;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.ui.view.PageCursorView;
import com.app.home.R;
import com.app.home.adapter.FragmentPagerAdapter;
import com.app.home.ui.life.lifeweb.CarLifeInsuranceFragment;
import com.app.home.ui.life.lifeweb.CarLifeMaintenanceFragment;
import com.app.home.ui.life.lifeweb.CarLifeNetworkCarFragment;
import com.app.home.ui.life.lifeweb.CarLifeSuppliesFragment;

import java.util.ArrayList;

/**
 * 车生活Fragment分组
 */
public class CarLifeGroupFragment extends RootFragment {
    
    /**
     * Created once with this fragment and kept as fields so tab clicks and the receiver can call
     * onRefLoad on them; their order fixes page indices 0 to 3.
     */
    private CarLifeMaintenanceFragment homeFragment1 = new CarLifeMaintenanceFragment();
    private CarLifeInsuranceFragment homeFragment2 = new CarLifeInsuranceFragment();
    private CarLifeNetworkCarFragment homeFragment3 = new CarLifeNetworkCarFragment();
    private CarLifeSuppliesFragment homeFragment4 = new CarLifeSuppliesFragment();
    
    private ArrayList<RootFragment> fragmentList;
    private PageCursorView cursor;
    private ViewPager viewpager;
    private RelativeLayout homeTitleBtn;
    /**
     * Cursor labels indexed by page position; onPageSelected and changePage index into it without
     * their own bounds check against the page count, so it needs one entry per page.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private TextView tab01;
    private TextView tab02;
    private TextView tab03;
    private TextView tab04;
    /**
     * Tab labels in page order, filled only after the page change listener is attached.
     */
    private ArrayList<TextView> titleViews = new ArrayList<>();

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return null;
    }

    @Override
    protected int getBodyView() {
        return R.layout.home_car_life_group_fragment;
    }

    @Override
    protected void initView(View view) {
        homeTitleBtn = view.findViewById(R.id.home_title_btn);
        viewpager = view.findViewById(R.id.viewpagergroup);

        
        fragmentList = new ArrayList<>();

        fragmentList.add(homeFragment1);
        fragmentList.add(homeFragment2);
        fragmentList.add(homeFragment3);
        fragmentList.add(homeFragment4);
        // Pages are managed by this fragment's child manager, so they live and go with it.
        viewpager.setAdapter(new FragmentPagerAdapter(
                getChildFragmentManager(), fragmentList));
        viewpager.setCurrentItem(0);
        // A limit equal to the page count keeps all four pages created while swiping, so their
        // loaded content is not torn down.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        cursor = view.findViewById(R.id.cursor);
        cursor.setCount(fragmentList.size());
        titles.add("保养快修");
        titles.add("保险");
        titles.add("网约车");
        titles.add("用品商城");
        // The titles list must already be filled here, since index 0 is read.
        cursor.setPosition(0,  titles.get(0));


        homeTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps page position to chat code, 0 to 6, 1 to 7, 2 to 8 and 3 to 9; a position
                // outside 0 to 3 leaves code at 1. For example, on the third page position is 2
                // and chat(8) is opened.
                int code = 1;
                int position = viewpager.getCurrentItem();
                switch (position) {
                    case 0:
                        code = 6;
                        break;
                    case 1:
                        code = 7;
                        break;
                    case 2:
                        code = 8;
                        break;
                    case 3:
                        code = 9;
                        break;
                }
                String url = ApiConsumerHtmlManager.init(getActivity(),null).chat(code).getUrl();
                PageHelper.startWebAct(getActivity(), url, "", true);
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            @Override
            public void onPageSelected(int position) {
                // Every tab gets the unselected colour rgb(232,113,116) first, then only the
                // selected one is turned white; the size check skips colouring if titleViews is
                // shorter than the position.
                for (TextView view:titleViews) {
                    view.setTextColor(Color.rgb(232,113,116));
                }
                if (position<titleViews.size()) {
                    titleViews.get(position).setTextColor(Color.rgb(255,255,255));
                }

                // titles.get has no bounds check, so a page without a label would throw here.
                cursor.setPosition(position,  titles.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Until these lines run, titleViews is empty and onPageSelected colours no tab.
        tab01 = view.findViewById(R.id.tab01);
        tab02 = view.findViewById(R.id.tab02);
        tab03 = view.findViewById(R.id.tab03);
        tab04 = view.findViewById(R.id.tab04);
        titleViews.add(tab01);
        titleViews.add(tab02);
        titleViews.add(tab03);
        titleViews.add(tab04);

        // Tab 1 switches page and then reloads, while tabs 2 to 4 reload first and then switch;
        // each reloads the fragment for the page it selects.
        tab01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0, true);
                homeFragment1.onRefLoad();
            }
        });

        tab02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFragment2.onRefLoad();
                viewpager.setCurrentItem(1, true);
            }
        });

        tab03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFragment3.onRefLoad();
                viewpager.setCurrentItem(2, true);
            }
        });

        tab04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFragment4.onRefLoad();
                viewpager.setCurrentItem(3, true);
            }
        });

    }

    @Override
    protected void init(Bundle paramBundle) {
        // Both actions share one receiver; onDestroy unregisters it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        if (mLocalBroadcastManager != null) {
            IntentFilter intentFilter = new IntentFilter(CommonAction.ACTION_WEBVIEW_TO_INDEX);
            intentFilter.addAction(CommonAction.ACTION_AD_FIRST_PAGE_CHANGE);
            mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        }
        // A pending jump request left in TempPreferences; changePage clears it when it acts on it.
        int level1 = TempPreferences.getInstance(getContext()).readInteger("level1");
        int level2 = TempPreferences.getInstance(getContext()).readInteger("level2");
        changePage(level1,level2);


    }
    
    /**
     * Acts only when level1 is 3 and level2 is positive, treating level2 as a 1-based page number.
     * For example, level1 3 and level2 2 give p 1, the insurance page. Any other level1 leaves the
     * stored values untouched.
     */
    private void  changePage(int level1, int level2){

        if (level1 == 3 && level2>0){

            final int p = level2 - 1;
            // A level2 past the page count, such as 5 giving p 4, skips the page change but still
            // clears the stored values below.
            if (p < titles.size()) {
                viewpager.setCurrentItem(p, true);
                // The zero-delay post repeats the cursor update on a later pass of the UI thread's
                // message queue, after the current call and the page change it started have
                // returned.
                viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cursor.setPosition(p,  titles.get(p));
                    }
                },0);
                cursor.setPosition(p, titles.get(p));
            }
            // Resetting both to 0 stops the same jump from being applied again the next time init
            // reads them.
            TempPreferences.getInstance(getContext()).writeInteger("level1", 0);
            TempPreferences.getInstance(getContext()).writeInteger("level2", 0);
        }
    }

    /**
     * Set in init; the null check in onDestroy covers the case where it was never obtained.
     */
    protected LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (null != action) {
                if (CommonAction.ACTION_AD_FIRST_PAGE_CHANGE.equals(action)) {
                    // Missing extras default to 0, which makes changePage do nothing.
                    int level1 = intent.getIntExtra("level1", 0);
                    int level2 = intent.getIntExtra("level2", 0);
                    changePage(level1,level2);
                } else if (CommonAction.ACTION_WEBVIEW_TO_INDEX.equals(action)) {
                    // Returns without acting when the fragment is detached or its views and labels
                    // are not ready; otherwise it shows the first page and reloads all four pages.
                    if (getActivity() == null || cursor == null || null == titles || titles.size() < 1 ) {
                        return;
                    }
                    viewpager.setCurrentItem(0, true);
                    homeFragment1.onRefLoad();
                    homeFragment2.onRefLoad();
                    homeFragment3.onRefLoad();
                    homeFragment4.onRefLoad();

                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration made in init.
        super.onDestroy();
        if (null != mLocalBroadcastManager) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }
}
