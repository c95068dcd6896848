package com.app.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.AppRun;
import com.app.home.adapter.FragmentPagerAdapter;
import com.app.main.MainActivity;
import com.valnomex.router.SAction;
import com.valnomex.router.SRouter;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The home area's test helper: the main tabs, their fragments, the web page a tap opens, and the car routes sent. */
final class HomeRun {
    static final List<HashMap<String, Object>> carRoutes = new ArrayList<>();

    /** The main tabs as the start reaches them, tab 0 loaded from the API server replacement. */
    static MainActivity main() {
        AppRun.device();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        return main;
    }

    /** Taps bottom tab i. */
    static void tab(Activity main, int i) {
        ((ViewGroup) main.findViewById(com.app.main.R.id.fm_tabhost_id)).getChildAt(i).performClick();
        AppRun.settle();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static WebView webView(View v) {
        return v.findViewById(com.app.common.R.id.webview);
    }

    /** The URL loaded by the web view of pager page i. */
    static String pageUrl(ViewPager pager, int i) {
        return shadowOf(webView(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView())).getLastLoadedUrl();
    }

    /** Starts the page that `from` opened and returns the URL its web view loaded. */
    static String web(Activity from) {
        Activity page = AppRun.next(from);
        assertNotNull("no page opened", page);
        return shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** Asserts that url holds each part (the common params sit between path and query parts). */
    static void has(String url, String... parts) {
        for (String part : parts) {
            assertTrue(url, url != null && url.contains(part));
        }
    }

    /** Records what is sent to the car module's router action (another area's screens). */
    static void recordCarRoutes() {
        carRoutes.clear();
        SRouter.getInstance().registerAction("CarAction:car", new SAction() {
            @Override
            public Object startAction(Context context, HashMap<String, Object> params) {
                carRoutes.add(params);
                return "success!";
            }
        });
    }
}
