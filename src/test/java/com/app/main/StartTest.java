/*
 * Checks the app's start-up path under Robolectric. It covers the test host choice and request
 * signing, FirstActivity's jump straight to the main tabs, the camera permission dialog and its
 * loop through app settings, and the router action that opens MainActivity. Each test prepares the
 * device in setUp, then builds activities with Robolectric and reads results from shadows. These
 * are started intents, requested permissions, the latest dialog and router reply bodies.
 */
package com.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.app.AppRun;
import com.app.api.achieve.MultiHost;
import com.app.api.achieve.car.ApiPublicCarManager;
import com.app.api.achieve.sso.SsoBean;
import com.app.common.db.AccountPreferences;
import com.app.common.db.CommonPreferences;
import com.valnomex.router.SRouter;
import com.valnomex.router.SRouterRequest;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Start-up, launch screen and the main router action. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Prepares the app environment that every test here relies on before any activity or
        // request is built.
        AppRun.device();
    }

    @Test
    public void applicationUsesTestHostsAndSignsRequestsOnceLoggedIn() {
        // The host type is a static field, so the application must already have picked the test
        // hosts before any test runs.
        assertEquals(MultiHost.HostType.TEST, MultiHost.mcHostType);
        // Builds the brand list request without a context or callback only to read its URL. Before
        // login it carries the common device, sequence and channel parameters but no signature.
        String plain = ApiPublicCarManager.init(null, null).brandList().getUrl();
        assertTrue(plain, plain.contains("device_id=") && plain.contains("seq_num=") && plain.contains("channel=ncar_android"));
        assertFalse(plain.contains("signature="));

        SsoBean sso = new SsoBean();
        sso.setTgt("tgt1");
        sso.setToken("tok1");
        // Once an account with TGT, token and session key is saved, the same request is expected
        // to carry token, tgt and a signature.
        sso.setSession_key("0123456789abcdef01234567");
        AccountPreferences.getInstance(RuntimeEnvironment.getApplication()).save(sso);
        String signed = ApiPublicCarManager.init(null, null).brandList().getUrl();
        assertTrue(signed, signed.contains("token=tok1") && signed.contains("tgt=tgt1") && signed.contains("signature="));
    }

    @Test
    public void secondLaunchGoesStraightToTheMainTabs() {
        // Setting this flag to true makes FirstActivity go to MainActivity and finish, instead of
        // taking the first-launch path.
        CommonPreferences.getInstance(RuntimeEnvironment.getApplication()).writeBoolean("isFirst1220", true);
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        AppRun.settle();
        assertTrue(first.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    /** A missing permission is asked for first; once refused, the dialog shows, also on each return from settings. */
    @Test
    public void refusedPermissionShowsTheDialogAndCancelClosesTheApp() {
        // Denying the camera permission makes FirstActivity request it on start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        ActivityController<FirstActivity> start = Robolectric.buildActivity(FirstActivity.class).setup();
        FirstActivity first = start.get();
        AppRun.settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.CAMERA"), Arrays.asList(asked.requestedPermissions));
        // Drains the system request screen intent, so the next getNextStartedActivity call reads
        // the settings intent started by the dialog.
        shadowOf(first).getNextStartedActivity(); // the system's request screen
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Three rounds: the dialog about the camera is shown each time. In the first two rounds
        // its ensure button opens app details settings and the lifecycle then replays a return
        // from settings. The third round checks that the dialog shows again after the second
        // return.
        for (int i = 0; i < 3; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView title = dialog.findViewById(R.id.title);
            assertTrue(title.getText().toString(), title.getText().toString().contains("相机"));
            if (i < 2) {
                dialog.findViewById(R.id.btn_ensure).performClick();
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(first).getNextStartedActivity().getAction());
                start.pause().stop().restart().start().resume();
            }
        }
        // The same request object means returning from settings asked for no new permission; the
        // dialog was only shown again.
        assertSame(asked, shadowOf(first).getLastRequestedPermission());
        // Cancel is expected to finish FirstActivity without starting any other activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(first.isFinishing());
        assertEquals(null, shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void mainActionOpensTheMainTabsAndRefusesOtherPages() {
        // A plain Activity is enough as the sender; the router only needs a context to start
        // MainActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The reply body is "success!" only for page "main", and that call also starts
        // MainActivity; any other page gets "fail!" and starts nothing checked here.
        Object body = SRouter.getInstance().sendMessage(from, SRouterRequest.creat().action("MainAction:main").data("page", "main"))
                .getResult().opt("body");
        assertEquals("success!", body);
        assertEquals(MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertEquals("fail!", SRouter.getInstance().sendMessage(from, SRouterRequest.creat().action("MainAction:main").data("page", "x"))
                .getResult().opt("body"));
    }
}
