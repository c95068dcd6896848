/*
 * Robolectric tests for the group-buy list that the router opens from CarRun's first activity.
 * They check the rendered text under the brand ads, the web URLs each row click starts, the state
 * of an ended activity, rows after refresh and recycling, and the countdown. The countdown must be
 * measured from when the list was read, move with elapsed looper time and stop once the page is
 * removed. One test serves its own ad answer from a local HTTP server to check the brand slots.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.app.AppRun;
import com.app.api.achieve.MultiHost;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.fragment.BaseRecyclerFragment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** 团购活动: the group-buy list opened through the router. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ActivityGroupFragmentTest {

    /**
     * Used by every test except the ads one, which repeats these steps so it can point the CMS
     * host at its own server first.
     */
    private static Activity open() {
        Activity first = CarRun.first();
        ActionApi.activityGroup(first);
        return AppRun.next(first);
    }

    @Test
    public void listsActivitiesUnderTheAdsAndEnrolsInRunningOnes() {
        Activity a = open();
        String t = AppRun.show(a, "car-group");
        // The text runs from the page title through the brand names to the first countdown, so the
        // ads and the brand row sit above the list rows.
        assertTrue(t, t.contains("团购活动\n热门品牌\n奥迪\n大众\n日产\n宝马\n沃尔沃\n距报名结束仅剩"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.banner).getVisibility());

        View row = CarRun.row(a, 1);
        TextView btn = row.findViewById(R.id.btn);
        assertEquals("立即报名", btn.getText().toString());
        btn.performClick();
        // Each click starts a web page; the URL is read from the started intent and checked by
        // path and query.
        Uri enrol = Uri.parse(CarRun.url(CarRun.started(a)));
        assertTrue(enrol.getPath(), enrol.getPath().endsWith("/group/group_enroll.html"));
        assertEquals("gp01", enrol.getQueryParameter("groupPurchaseId"));
        row.findViewById(R.id.pic).performClick();
        assertTrue(CarRun.url(CarRun.started(a)).endsWith("/group/group_detail.html?groupPurchaseId=gp01"));
        a.findViewById(R.id.lay01).performClick();
        assertTrue(CarRun.url(CarRun.started(a)).contains("/brand/selectBrand.html"));

        // Row 4 is an activity whose enrolment has ended, so its countdown and button are
        // relabelled and the button is disabled.
        View ended = CarRun.row(a, 4);
        assertEquals("活动已结束", ((TextView) ended.findViewById(R.id.time)).getText().toString());
        assertEquals("已结束", ((TextView) ended.findViewById(R.id.btn)).getText().toString());
        assertFalse(ended.findViewById(R.id.btn).isEnabled());

        // Pull to refresh rebinds the rows Glide loads into; scrolling down and up recycles them.
        ((BaseRecyclerFragment) CarPages.page(a)).refresh();
        AppRun.settle();
        // Row 10 starts off screen, so reaching it scrolls; its picture must still open its own
        // id, and row 1 must open gp01 after scrolling back.
        CarRun.row(a, 10).findViewById(R.id.pic).performClick();
        assertTrue(CarRun.url(CarRun.started(a)).endsWith("groupPurchaseId=gp10"));
        CarRun.row(a, 1).findViewById(R.id.pic).performClick();
        assertTrue(CarRun.url(CarRun.started(a)).endsWith("groupPurchaseId=gp01"));
    }

    /** The time left counts from when the list was read, also on a device that has been up for long. */
    @Test
    public void countdownStartsFromTheTimeTheListWasRead() {
        // The device clock is moved 30 days on before the page opens, so a countdown not counted
        // from the read time would be far out.
        ShadowSystemClock.advanceBy(Duration.ofDays(30));
        Activity a = open();
        // The activity's end time, taken as epoch seconds in the Shanghai zone.
        long end = LocalDateTime.of(2030, 12, 31, 23, 59, 59).atZone(ZoneId.of("Asia/Shanghai")).toEpochSecond();
        TextView time = CarRun.row(a, 1).findViewById(R.id.time);
        long shown = seconds(time);
        // The shown count must equal end minus now, within ten seconds.
        assertEquals(end - System.currentTimeMillis() / 1000, shown, 10);
        // After 61 seconds of main-looper time the count must drop by 61, within one, so each tick
        // follows elapsed time.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(shown - 61, seconds(time), 1);
    }

    private static long seconds(TextView time) {
        // find() lets other text surround the countdown; a text without all four fields fails the
        // assertion.
        Matcher m = Pattern.compile("(\\d+) 天 (\\d+) 时 (\\d+) 分 (\\d+) 秒").matcher(time.getText());
        assertTrue(time.getText().toString(), m.find());
        // Example: 1 天 2 时 3 分 4 秒 gives 86400 + 7200 + 180 + 4 = 93784 seconds.
        return Long.parseLong(m.group(1)) * 86400 + Long.parseLong(m.group(2)) * 3600
                + Long.parseLong(m.group(3)) * 60 + Long.parseLong(m.group(4));
    }

    /** Six brand ads: the five slots show the first five. */
    @Test
    public void sixBrandAdsFillTheFiveSlots() throws Exception {
        StringBuilder ads = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // Six ad objects titled 品牌1 to 品牌6, comma-separated with no leading comma.
            ads.append(i > 1 ? "," : "").append("{\"title\":\"品牌").append(i).append("\"}");
        }
        // The local server answers with this body; the CMS host is set before the page opens and
        // the server is stopped after the page has loaded.
        com.sun.net.httpserver.HttpServer s = CarRun.answering("{\"code\":\"0000\",\"success\":true,\"msg\":\"\",\"data\":"
                + "[{\"readableId\":\"app-group-purchase-brand\",\"advertisements\":[" + ads + "]}]}");
        Activity first = CarRun.first();
        MultiHost.HOST_CMS = "http://127.0.0.1:" + s.getAddress().getPort() + "/cms";
        ActionApi.activityGroup(first);
        Activity a = AppRun.next(first);
        s.stop(0);
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).contains("热门品牌\n品牌1\n品牌2\n品牌3\n品牌4\n品牌5\n"));
    }

    /** Once the page is closed, its countdown is no longer ticked every second. */
    @Test
    public void closedPageStopsTicking() {
        Activity a = open();
        TextView time = CarRun.row(a, 1).findViewById(R.id.time);
        String shown = time.getText().toString();
        ((FragmentActivity) a).getSupportFragmentManager().beginTransaction().remove(CarPages.page(a)).commitNow();
        // Three seconds would change a running countdown's seconds field, so unchanged text shows
        // that the ticking stopped.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(shown, time.getText().toString());
    }
}
