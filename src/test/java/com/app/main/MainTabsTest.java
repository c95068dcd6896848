/*
 * Checks MainActivity's four-tab screen, the local broadcasts it reacts to, and its double
 * back-press exit. Each test builds a fresh activity in setUp. shown() finds the visible tab
 * fragment by the tag names in the uibase_tab_item_click array, and tabs() gives the tab host's
 * children in the same order. The broadcast tests send through LocalBroadcastManager and let the
 * looper settle. They then read AccountPreferences, the latest toast or the application's next
 * started activity.
 */
package com.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.app.AppRun;
import com.app.api.ApiResult;
import com.app.api.achieve.sso.ApiSsoManager;
import com.app.api.achieve.sso.SsoBean;
import com.app.common.db.AccountPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The four-tab main screen, its local broadcasts and the double back to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Rebuilt before every test, so no tab selection or account state carries over between tests.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Device setup runs before the activity is built, so MainActivity starts against the
        // prepared test environment.
        AppRun.device();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
    }

    /** The tab fragment showing: MainActivity tags each tab's fragment with its class name. */
    private String shown() {
        // Returns the first tag whose fragment exists and is not hidden, or null if none is. It
        // depends on one tab fragment being visible at a time.
        for (String tag : main.getResources().getStringArray(R.array.uibase_tab_item_click)) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null && !f.isHidden()) {
                return tag;
            }
        }
        return null;
    }

    private ViewGroup tabs() {
        return main.findViewById(R.id.fm_tabhost_id);
    }

    @Test
    public void eachTabShowsItsFragment() {
        String[] expected = main.getResources().getStringArray(R.array.uibase_tab_item_click);
        assertEquals("com.app.home.ui.main.MainFragment", shown());
        // Clicks the tabs from last to first and checks, at each index, both the visible
        // fragment's tag and that the same child is selected.
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs().getChildAt(i).performClick();
            AppRun.settle();
            assertEquals(expected[i], shown());
            assertTrue(tabs().getChildAt(i).isSelected());
        }
    }

    @Test
    public void adBroadcastSelectsTheTabOfItsFirstLevel() {
        // level1 2 is expected to select tab child 1, the one showing CarHomeFragment, so level1
        // does not equal the tab index.
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent("com.app.common.action.ad.firstpage.change").putExtra("level1", 2));
        AppRun.settle();
        assertTrue(tabs().getChildAt(1).isSelected());
        assertEquals("com.app.home.ui.home.CarHomeFragment", shown());
    }

    @Test
    public void invalidTokenIsRefreshedFromTheTgt() {
        // AppRun.call waits for the login callback, and the SSO bean saved below holds both a TGT
        // and a token.
        ApiResult r = AppRun.call(cb -> ApiSsoManager.init(main, cb).login("13800138000", "abc12345"));
        SsoBean sso = (SsoBean) r.mBean;
        AccountPreferences.getInstance(main).save(sso);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("TOKEN_INVALID"));
        // Several settles give the refresh chain started by the broadcast room to finish its
        // requests and save the result.
        for (int i = 0; i < 5; i++) {
            AppRun.settle();
        }
        SsoBean saved = AccountPreferences.getInstance(main).getSsoBean();
        // The refresh keeps the saved TGT and replaces the token, so both checks are needed to
        // tell a refresh from a new login.
        assertEquals(sso.getTgt(), saved.getTgt());
        assertNotEquals(sso.getToken(), saved.getToken());
    }

    @Test
    public void hostChangeClearsTheAccountAndOpensLogin() {
        // Only a token is set; this is enough for an account to be saved, which the host change
        // must clear.
        SsoBean sso = new SsoBean();
        sso.setToken("t");
        AccountPreferences.getInstance(main).save(sso);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("change_multi_host_ACTION"));
        AppRun.settle();
        assertNull(AccountPreferences.getInstance(main).getSsoBean());
        assertEquals("身份验证过期，需要重新登录", ShadowToast.getTextOfLatestToast());
        // The login page is started from the application context, so the intent is read from the
        // application's shadow rather than the activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.app.auth.ui.LoginAccountFragment", login.getStringExtra("fragment"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // The same KeyEvent is sent twice with no clock change between them. The first press only
        // shows the exit hint toast, and the second, inside the window, finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
