/*
 * Drives the app under Robolectric to check two ways of leaving the home screen. The first is the
 * web page that PageHelper.startWebAct opens, with its title bar and its back and close buttons.
 * The second is CommonAdvJumpUtils.advJump, which turns an AdvertisementModel into a started web
 * page, a recorded car route, a fragment page, a toast or a tab switch. Each test starts
 * MainActivity through HomeRun. It then reads the outcome from Robolectric shadows: the next
 * started intent, the WebView's last loaded URL and call counts, the latest toast, or the routes
 * that HomeRun.carRoutes has recorded.
 */
package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.app.AppRun;
import com.app.api.achieve.MultiHost;
import com.app.api.achieve.cms.bean.AdvertisementModel;
import com.app.common.db.TempPreferences;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.WebViewFragment;
import com.app.common.utils.CommonAdvJumpUtils;
import com.app.home.ui.home.CarHomeFragment;
import com.app.home.ui.home.FinancialFragment;
import com.app.home.ui.home.HomeFragment;
import com.app.home.ui.main.MainFragment;
import com.app.main.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * Native graphics and a fixed 360x640 dp mdpi configuration give the views that the tests click
 * and render a fixed screen size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WebAndAdJumpTest {

    /**
     * startWebAct opens WebViewFragment, which loads the extra "url" with its title bar;
     * back goes back in the page's history before it closes, 关闭 closes, needtitle=false hides the bar.
     */
    @Test
    public void webPage() {
        MainActivity main = HomeRun.main();
        // Clicking the home title button is expected to start the web activity; AppRun.next then
        // hands back the activity that was started from main.
        HomeRun.fragment(main, MainFragment.class).getView().findViewById(R.id.home_title_btn).performClick();
        Activity web = AppRun.next(main);
        // The cast is needed because HomeRun.fragment takes a support FragmentActivity; the
        // non-null check proves the page is hosted by WebViewFragment.
        assertTrue(HomeRun.fragment((android.support.v4.app.FragmentActivity) web, WebViewFragment.class) != null);
        AppRun.show(web, "home-web");
        WebView view = HomeRun.webView(web.getWindow().getDecorView());
        // The loaded URL is checked for the API base, the chat page path and its type=1 query
        // part.
        HomeRun.has(shadowOf(view).getLastLoadedUrl(), AppRun.apiBase(), "/store/chat.html?", "type=1");
        assertEquals(View.VISIBLE, web.findViewById(com.app.common.R.id.title_bar).getVisibility());
        // Once the shadow WebView reports page history, title_back is expected to call goBack once
        // and leave the activity open, which the next asserts check; only title_close finishes it.
        shadowOf(view).setCanGoBack(true);
        web.findViewById(com.app.common.R.id.title_back).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(com.app.common.R.id.title_close).performClick();
        assertTrue(web.isFinishing());

        // Passing false as the last argument asks for no title bar, so the bar is expected to be
        // GONE while the URL is loaded unchanged.
        PageHelper.startWebAct(main, "http://m.example.com/p.html", "说明", false);
        web = AppRun.next(main);
        assertEquals("http://m.example.com/p.html", shadowOf(HomeRun.webView(web.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(com.app.common.R.id.title_bar).getVisibility());
    }

    /**
     * Builds the model by round-tripping a map through Gson, so fields are filled by their JSON
     * names; Gson drops null map values by default, so a null argument leaves that field at its
     * default.
     */
    private static AdvertisementModel ad(String type, String url, String entityId, String entityParam) {
        HashMap<String, String> m = new HashMap<>();
        m.put("type", type);
        m.put("url", url);
        m.put("entityId", entityId);
        m.put("entityParam", entityParam);
        return new Gson().fromJson(new Gson().toJson(m), AdvertisementModel.class);
    }

    /**
     * Each call consumes one intent from the shadow's queue, so every assertion reads the intent
     * started by the jump just before it.
     */
    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Compares the page and id entries of the i-th recorded route; passing null for id expects
     * that entry to be absent or null.
     */
    private static void route(int i, String page, String id) {
        assertEquals(page, HomeRun.carRoutes.get(i).get("page"));
        assertEquals(id, HomeRun.carRoutes.get(i).get("id"));
    }

    /** CommonAdvJumpUtils.advJump sends each ad type to its web page, router page or tab. */
    @Test
    public void adJumps() {
        MainActivity main = HomeRun.main();
        // Route capture starts before any jump, so carRoutes holds only the routes of this test,
        // in the order they were sent.
        HomeRun.recordCarRoutes();
        MainFragment host = HomeRun.fragment(main, MainFragment.class);

        // A relative h5 URL gets MultiHost.HOST_HTML in front and needTitle=false appended. An
        // absolute one keeps its host but still gets a query appended, and an exh5 URL is passed
        // through unchanged.
        CommonAdvJumpUtils.advJump(host, ad("h5", "/sale/sale_list.html", null, null));
        HomeRun.has(started(main).getStringExtra("url"), MultiHost.HOST_HTML, "/sale/sale_list.html?", "needTitle=false");
        CommonAdvJumpUtils.advJump(host, ad("h5", "http://m.example.com/a.html", null, null));
        assertTrue(started(main).getStringExtra("url").startsWith("http://m.example.com/a.html?"));
        CommonAdvJumpUtils.advJump(host, ad("exh5", "http://m.example.com/b.html?x=1", null, null));
        assertEquals("http://m.example.com/b.html?x=1", started(main).getStringExtra("url"));
        // For these types the entityId goes into the page's query, for example car_brand with b02
        // gives brandId=b02.
        CommonAdvJumpUtils.advJump(host, ad("car_brand", null, "b02", null));
        HomeRun.has(started(main).getStringExtra("url"), "/brand/selectBrand.html?", "brandId=b02");
        CommonAdvJumpUtils.advJump(host, ad("product_financial_lease", null, "rent-002", null));
        HomeRun.has(started(main).getStringExtra("url"), "/rent/rent_info.html?", "id=rent-002");

        CommonAdvJumpUtils.advJump(host, ad("car_serial", null, "s03", null));
        CommonAdvJumpUtils.advJump(host, ad("car_model", null, "m0601", null));
        CommonAdvJumpUtils.advJump(host, ad("car_model", null, "m9999", null));
        // Settling runs any pending work from the car_model jumps before the app_redirection jumps
        // add their routes, so the order asserted below holds.
        AppRun.settle();
        CommonAdvJumpUtils.advJump(host, ad("app_redirection", null, "consultant_list", null));
        CommonAdvJumpUtils.advJump(host, ad("app_redirection", null, "consultant_detail", "k03"));
        CommonAdvJumpUtils.advJump(host, ad("app_redirection", null, "car_series_detail", "s02"));
        CommonAdvJumpUtils.advJump(host, ad("app_redirection", null, "activities_group", null));
        CommonAdvJumpUtils.advJump(host, ad("app_redirection", null, null, null));
        // Eight jumps give six routes: car_model m9999 and app_redirection with no entityId record
        // nothing. car_model m0601 is recorded as series s06, and the page names are compared
        // exactly as the app sends them.
        assertEquals(6, HomeRun.carRoutes.size());
        route(0, "car_series_detail", "s03");
        route(1, "car_series_detail", "s06");
        route(2, "car_adiviser", null);
        route(3, "car_adiviser_detail", "k03");
        route(4, "car_series_detail", "s02");
        route(5, "activities_group", null);

        // Some redirections start a fragment page rather than a route: leasebuyhome opens
        // FinancialFragment with a title, and new_car_home opens HomeFragment.
        CommonAdvJumpUtils.advJump(host, ad("app_redirection", null, "leasebuyhome", null));
        Intent lease = started(main);
        assertEquals(FinancialFragment.class.getName(), lease.getStringExtra("fragment"));
        assertTrue(lease.getBooleanExtra("needtitle", false));
        CommonAdvJumpUtils.advJump(host, ad("app_redirection", null, "new_car_home", null));
        assertEquals(HomeFragment.class.getName(), started(main).getStringExtra("fragment"));

        // The video type is not handled by a page here; it only shows the unsupported-feature
        // toast.
        CommonAdvJumpUtils.advJump(host, ad("video", "http://m.example.com/v.mp4", null, null));
        assertEquals("本版本不支持此功能，请升级至最新版本", ShadowToast.getTextOfLatestToast());

        // An app_firstlevel jump with "2&3" is expected, after settling, to show CarHomeFragment
        // with its pager on item 2, and both TempPreferences level values read back 0 once the
        // switch has been handled.
        CommonAdvJumpUtils.advJump(host, ad("app_firstlevel", null, "2&3", null));
        AppRun.settle();
        ViewPager pager = HomeRun.fragment(main, CarHomeFragment.class).getView().findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pager.isShown());
        assertEquals(0, TempPreferences.getInstance(main).readInteger("level1"));
        assertEquals(0, TempPreferences.getInstance(main).readInteger("level2"));
    }
}
