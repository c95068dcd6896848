/*
 * Drives MainActivity's bottom tabs under Robolectric. Tab 0 is MainFragment, tab 1 is
 * CarHomeFragment's pager and tab 2 is CarLifeGroupFragment's pager. Tests tap views, let
 * AppRun.settle run queued work, then check shown texts, pager positions, tab text colours and the
 * URLs web views loaded, read through HomeRun. MainCache stores the ad and article responses the
 * first page shows when the server cannot be reached. The cache test seeds it, points
 * MultiHost.HOST_CMS at an unreachable address, then restores the host before refreshing.
 */
package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.AppRun;
import com.app.api.achieve.MultiHost;
import com.app.home.ui.home.CarHomeFragment;
import com.app.home.ui.life.CarLifeGroupFragment;
import com.app.home.ui.main.MainCache;
import com.app.home.ui.main.MainFragment;
import com.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HomeTabsTest {

    /** Tab 0 shows the dc_newsFir ticker and the app-main-home positions; ticker, search and chat open web pages. */
    @Test
    public void firstPageShowsServerDataAndOpensPages() {
        MainActivity main = HomeRun.main();
        View page = HomeRun.fragment(main, MainFragment.class).getView();
        String texts = AppRun.show(main, "home-tab0");
        for (String s : new String[]{"头条", "新车", "以租代购", "车生活", "最新新车", "分期热卖"}) {
            assertTrue(s, texts.contains(s));
        }
        // Each ad section of the first page is visible once the server data has loaded.
        for (int id : new int[]{R.id.bannerAds, R.id.beltAds, R.id.img_lay01, R.id.img_lay02, R.id.img_lay03, R.id.img_lay04, R.id.img_lay05}) {
            assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
        }
        ViewFlipper flipper = page.findViewById(R.id.flipper);
        assertEquals(3, flipper.getChildCount());
        assertEquals("五月车市：多款新车集中上市", ((TextView) flipper.getChildAt(0)).getText().toString());
        // The fifth small layout holds one child.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.small_lay05)).getChildCount());

        flipper.getChildAt(0).performClick();
        HomeRun.has(HomeRun.web(main), "/store/EncyclopediasInfo.html?", "articleId=art-0001");
        EditText input = page.findViewById(R.id.home_input);
        // The keyword in the URL encodes no spaces, so the input is trimmed before it is encoded.
        input.setText(" 宝马 ");
        // The search IME action on the field starts the search page, as the keyboard's search key
        // would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeRun.has(HomeRun.web(main), "/selectResult.html?", "keyword=%E5%AE%9D%E9%A9%AC");
        page.findViewById(R.id.home_title_btn).performClick();
        HomeRun.has(HomeRun.web(main), "/store/chat.html?", "type=1");
    }

    /**
     * A start without the server shows the cached ads and articles and stops the
     * spinner; pull to refresh brings the server's data and caches it; a host change empties both
     * caches and hides the sections.
     */
    @Test
    public void firstPageCacheRefreshAndHostChange() throws Exception {
        AppRun.device();
        // The shared success envelope. Each cached string below appends its data array and closes
        // the object with "}".
        String ok = "{\"code\":\"0000\",\"success\":true,\"msg\":\"成功\",\"data\":";
        MainCache.setArticleCache(RuntimeEnvironment.getApplication(), ok + "[{\"title\":\"缓存里的头条\",\"readableId\":\"c1\"}]}");
        MainCache.setAdvCache(RuntimeEnvironment.getApplication(), ok + "[{\"readableId\":\"app-main-home-button\",\"advertisements\":"
                + "[{\"title\":\"缓存按钮\",\"type\":\"h5\",\"url\":\"/a.html\"}]}]}");
        String cms = MultiHost.HOST_CMS;
        // With the CMS host unreachable, the start falls back to the seeded caches. It shows the
        // 系统繁忙 toast and stops the spinner.
        MultiHost.HOST_CMS = "http://127.0.0.1:1/cms";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        String texts = AppRun.show(main, "home-tab0-cache");
        assertTrue(texts.contains("缓存里的头条") && texts.contains("缓存按钮"));
        assertEquals("系统繁忙，请稍后重试", ShadowToast.getTextOfLatestToast());
        SwipeRefreshLayout pull = main.findViewById(R.id.pullRefreshLayout);
        assertFalse(pull.isRefreshing());

        MultiHost.HOST_CMS = cms;
        // The refresh listener is read from SwipeRefreshLayout's private mListener field. Calling
        // onRefresh on it runs the same refresh a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Refreshing is on while the request runs and off once the settle delivers the reply.
        assertTrue(pull.isRefreshing());
        AppRun.settle();
        assertFalse(pull.isRefreshing());
        texts = AppRun.texts(main.getWindow().getDecorView());
        assertFalse(texts.contains("缓存按钮"));
        assertTrue(texts.contains("团购活动"));
        // The successful refresh replaces both caches with the server's responses, so the seeded
        // button is gone from screen.
        assertTrue(MainCache.getAdvCache(main).contains("app-main-home-carousel"));
        assertTrue(MainCache.getArticleCache(main).contains("五月车市"));

        // The host-change broadcast empties both caches and hides every section that showed server
        // data.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("change_multi_host_ACTION"));
        AppRun.settle();
        assertEquals("", MainCache.getAdvCache(main));
        assertEquals("", MainCache.getArticleCache(main));
        View page = HomeRun.fragment(main, MainFragment.class).getView();
        for (int id : new int[]{R.id.flipperBody, R.id.bannerTypes, R.id.beltAds, R.id.newestCarBody, R.id.img_lay01, R.id.img_lay05}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
    }

    /** Tab 1 pages 新车/以租代购/租车/二手车 with tabs, cursor and the chat by page; an ad "2&2" moves to page 2. */
    @Test
    public void carHomeTabPagesAndAdJump() {
        MainActivity main = HomeRun.main();
        HomeRun.tab(main, 1);
        View tabs = HomeRun.fragment(main, CarHomeFragment.class).getView();
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // Four pages: new car, lease-buy, rental and used car.
        assertEquals(4, pager.getAdapter().getCount());
        AppRun.show(main, "home-tab1");

        tabs.findViewById(R.id.tab02).performClick();
        AppRun.settle();
        assertEquals(1, pager.getCurrentItem());
        // The selected tab's text is white, and unselected tabs use the other colour.
        assertEquals(0xffffffff, ((TextView) tabs.findViewById(R.id.tab02)).getCurrentTextColor());
        assertEquals(0xffe87174, ((TextView) tabs.findViewById(R.id.tab01)).getCurrentTextColor());
        AppRun.show(main, "home-tab1-lease");
        AppRun.settle();
        AppRun.show(main, "home-tab1-lease");
        // The chat button follows the current page: type=3 while page 1 is shown.
        tabs.findViewById(R.id.home_title_btn).performClick();
        HomeRun.has(HomeRun.web(main), "/store/chat.html?", "type=3");

        tabs.findViewById(R.id.tab03).performClick();
        AppRun.settle();
        assertEquals(2, pager.getCurrentItem());
        // Page 2's web view loads an address on another host, and page 3 loads the used-car page
        // with needTitle=true.
        HomeRun.has(HomeRun.pageUrl(pager, 2), "http://b.service-one.example/?");
        tabs.findViewById(R.id.tab04).performClick();
        AppRun.settle();
        HomeRun.has(HomeRun.pageUrl(pager, 3), "/usedCar/index.html?", "needTitle=true");

        tabs.findViewById(R.id.tab01).performClick();
        AppRun.settle();
        View newCar = ((com.app.home.adapter.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        ViewGroup buttons = (ViewGroup) ((cn.bingoogolapple.bgabanner.BGABanner) newCar.findViewById(R.id.bannerTypes)).getItemView(0);
        assertEquals("以租代购专区", ((TextView) buttons.findViewById(R.id.menu03)).getText().toString());
        // The 以租代购专区 button on page 0 moves the pager to page 1, the page tab02 selects.
        buttons.findViewById(R.id.pic03).performClick();
        AppRun.settle();
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Tab 2 loads its four web pages; tabs and chat by page; tapping the tab again goes back
     * to page 0 and reloads all; an ad "3&2" on tab 0 opens tab 2 at page 2.
     */
    @Test
    public void carLifeTabPagesIndexAndAdJump() {
        MainActivity main = HomeRun.main();
        // Tapping this tab-0 ad switches to tab 2 with its pager already on page 1.
        HomeRun.fragment(main, MainFragment.class).getView().findViewById(R.id.big_image02).performClick();
        AppRun.settle();
        View group = HomeRun.fragment(main, CarLifeGroupFragment.class).getView();
        ViewPager pager = group.findViewById(R.id.viewpagergroup);
        assertTrue(group.isShown());
        assertEquals(1, pager.getCurrentItem());
        AppRun.show(main, "home-tab2");

        String[] urls = {"/car_service/car_service_index.html?", "http://c.service-one.example/?",
                "http://www.rides-two.example:81?", "/carArticles/car_goods_index.html?"};
        // Each web view is pointed at about:blank, so the URLs checked after the second tab tap
        // prove the pages were loaded again.
        android.webkit.WebView[] views = new android.webkit.WebView[4];
        for (int i = 0; i < 4; i++) {
            HomeRun.has(HomeRun.pageUrl(pager, i), urls[i]);
            views[i] = HomeRun.webView(((com.app.home.adapter.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView());
            views[i].loadUrl("about:blank");
        }
        group.findViewById(R.id.tab04).performClick();
        AppRun.settle();
        assertEquals(3, pager.getCurrentItem());
        group.findViewById(R.id.home_title_btn).performClick();
        // On page 3 the chat button opens chat type=9.
        HomeRun.has(HomeRun.web(main), "/store/chat.html?", "type=9");

        // Tapping the already-shown bottom tab resets the pager to page 0 and reloads all four
        // pages.
        main.findViewById(com.app.main.R.id.tab03_lay).performClick();
        AppRun.settle();
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < 4; i++) {
            HomeRun.has(HomeRun.pageUrl(pager, i), urls[i]);
        }
    }

    /** Tabs 1 and 2 with their views built again (detach, attach): the pages sit in the new pagers. */
    @Test
    public void tabPagesFollowTheTabsNewView() {
        MainActivity main = HomeRun.main();
        HomeRun.tab(main, 1);
        // Visiting both tabs creates both fragments before they are detached and reattached.
        HomeRun.tab(main, 2);
        assertTrue(pagesFollowTheNewView(main, HomeRun.fragment(main, CarHomeFragment.class), R.id.viewpager));
        assertTrue(pagesFollowTheNewView(main, HomeRun.fragment(main, CarLifeGroupFragment.class), R.id.viewpagergroup));
    }

    private static boolean pagesFollowTheNewView(MainActivity main, android.support.v4.app.Fragment tab, int pagerId) {
        // commitNow runs each transaction at once, so attach rebuilds the tab's view with a new
        // pager before the check.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        AppRun.settle();
        ViewPager pager = tab.getView().findViewById(pagerId);
        // Page 0's view must sit in the new pager, not in the pager dropped with the old view.
        return ((com.app.home.adapter.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().getParent() == pager;
    }
}
