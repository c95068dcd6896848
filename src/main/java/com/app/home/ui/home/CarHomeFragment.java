/*
 * Shows four car pages (new car, lease-to-buy, rental, used car) in a ViewPager with matching tab
 * labels and a PageCursorView, and opens a chat web page for the tab in view. initView builds the
 * pages, tabs and listeners. init registers a local broadcast receiver and applies any target page
 * saved in TempPreferences. Both sources go through changePage, which acts only when level1 is 2,
 * selects page level2 - 1 and clears the saved values; it relies on the pager and titles set up in
 * initView. onDestroy unregisters the receiver.
 */
package com.app.home.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.app.home.ui.home.homeweb.CarRentalFragment;
import com.app.home.ui.home.homeweb.UsedCarFragment;

import java.util.ArrayList;

public class CarHomeFragment extends RootFragment {

	private TextView tab01, tab02, tab03, tab04;

	private LocalBroadcastManager mLocalBroadcastManager;

	private RelativeLayout homeTitleBtn;

	private ViewPager viewpager;
	/**
	 * These four instances are the pager's pages; their order in fragmentList gives the indices 0
	 * to 3 used by the tabs, titles and chat channel.
	 */
	private HomeFragment homeFragment1 = new HomeFragment();
	private FinancialFragment homeFragment2 = new FinancialFragment();
	private CarRentalFragment homeFragment3 = new CarRentalFragment();
	private UsedCarFragment homeFragment4 = new UsedCarFragment();
	private ArrayList<RootFragment> fragmentList;
	private PageCursorView cursor;
	private ArrayList<String> titles = new ArrayList<>();
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && CommonAction.ACTION_AD_FIRST_PAGE_CHANGE.equals(action)) {
				// 切换到广告指定的页面
				int level1 = intent.getIntExtra("level1", 0);
				// Missing extras read as 0, which changePage ignores.
				int level2 = intent.getIntExtra("level2", 0);
				changePage(level1, level2);
			}
		}
	};

	@Override
	protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
		return null;
	}

	@Override
	protected int getBodyView() {
		return R.layout.home_car_home_fragment;
	}

	/**
	 * The index here equals the pager position, so onPageSelected can highlight by position.
	 */
	private ArrayList<TextView> titleViews = new ArrayList<>();

	@Override
	protected void initView(View view) {
		homeTitleBtn = view.findViewById(R.id.home_title_btn);
		viewpager = view.findViewById(R.id.viewpager);
		fragmentList = new ArrayList<>();
		fragmentList.add(homeFragment1);
		fragmentList.add(homeFragment2);
		fragmentList.add(homeFragment3);
		fragmentList.add(homeFragment4);
		viewpager
				.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragmentList));

		viewpager.setCurrentItem(0);
		// A limit equal to the page count keeps every child page alive, so switching tabs does not
		// rebuild them.
		viewpager.setOffscreenPageLimit(fragmentList.size());

		cursor = view.findViewById(R.id.cursor);
		cursor.setCount(fragmentList.size());
		titles.add("新车");
		titles.add("以租代购");
		titles.add("租车");
		titles.add("二手车");

		tab01 = view.findViewById(R.id.tab01);
		tab02 = view.findViewById(R.id.tab02);
		tab03 = view.findViewById(R.id.tab03);
		tab04 = view.findViewById(R.id.tab04);
		titleViews.add(tab01);
		titleViews.add(tab02);
		titleViews.add(tab03);
		titleViews.add(tab04);
		cursor.setPosition(0, titles.get(0));
		homeTitleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int position = viewpager.getCurrentItem();
				// Positions 0 to 3 map to channel types 2 to 5; for example, the rental tab at
				// position 2 opens channel 4. The value 1 stays only for a position outside that
				// range.
				int channelType = 1;
				switch (position) {
				case 0:
					channelType = 2;
					break;
				case 1:
					channelType = 3;
					break;
				case 2:
					channelType = 4;
					break;
				case 3:
					channelType = 5;
					break;
				}
				String chatUrl = ApiConsumerHtmlManager.init(getActivity(), null).chat(channelType).getUrl();
				PageHelper.startWebAct(getActivity(), chatUrl, "", true);
			}
		});
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// All tabs get the unselected color first, then only the selected one turns white.
				for (TextView s : titleViews) {
					s.setTextColor(0xffe87174);
				}
				if (position < titleViews.size()) {
					titleViews.get(position).setTextColor(0xffffffff);
				}
				cursor.setPosition(position, titles.get(position));

			}
		});
		tab01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(0, true);
			}
		});
		tab02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(1, true);
			}
		});
		tab03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // Only the rental and used car tabs call onRefLoad on every tap, before switching,
			    // so those pages reload each time.
			    homeFragment3.onRefLoad();
				viewpager.setCurrentItem(2, true);
			}
		});
		view.findViewById(R.id.tab04).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                homeFragment4.onRefLoad();
				viewpager.setCurrentItem(3, true);
			}
		});
	}

	@Override
	protected void init(Bundle bundle) {
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intent = new IntentFilter();
		intent.addAction(CommonAction.ACTION_AD_FIRST_PAGE_CHANGE);
		// Registered here and unregistered in onDestroy.
		mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intent);
		// A page target saved for the next start of this fragment, with the same meaning as the
		// broadcast extras.
		int level1 = TempPreferences.getInstance(getContext()).readInteger("level1");
		int level2 = TempPreferences.getInstance(getContext()).readInteger("level2");
		changePage(level1, level2);
	}

	private void changePage(int level1, int level2) {
		if (level1 != 2)
			return;
		// level2 is 1-based: for example, level2 3 gives p 2 and selects the rental page. Values
		// past the page count select nothing but still clear the saved target.
		if (level2 > 0) {
			final int p = level2 - 1;
			if (p < titles.size()) {
				viewpager.setCurrentItem(p, true);
				// The posted runnable sets the same cursor position again once the UI message
				// queue reaches it, after this call returns.
				viewpager.postDelayed(new Runnable() {
					@Override
					public void run() {
						cursor.setPosition(p, titles.get(p));
					}
				}, 0);
				cursor.setPosition(p, titles.get(p));
			}
			// Clearing stops the saved target from being applied again the next time init runs.
			TempPreferences.getInstance(getContext()).writeInteger("level1", 0);
			TempPreferences.getInstance(getContext()).writeInteger("level2", 0);
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when init never ran, in which case nothing was registered.
		if (mLocalBroadcastManager != null) {
			mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
		}
	}
}
