/*
 * Drives the choose-car screens under Robolectric through the SRouter action
 * "ChoosecarAction:choosecar". route sends a page name, and a request code for picker pages. The
 * test then starts the activity the host recorded and checks its texts, its result intent or the
 * activities it starts. AppRun.settle runs after each tap so queued work ends before the next
 * assertion. Location providers, the last fix and permissions are set on Robolectric's shadows
 * before a picker is built, so the picker starts with that state.
 */
package com.app.choosecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.AppRun;
import com.app.api.achieve.address.bean.RegionModel;
import com.app.api.achieve.car.bean.CarBrandModel;
import com.app.choosecar.ui.ChooseCarSeriesFragment;
import com.app.common.ui.act.PopActivity;
import com.valnomex.router.SRouter;
import com.valnomex.router.SRouterRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The choose-a-car pages as the router opens them (ChoosecarAction:choosecar), against the API
 * server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ChooseCarTest {
    /**
     * A plain Activity built anew for each test. It is the context handed to the router, so every
     * activity the router starts is recorded on this activity's shadow.
     */
    private Activity host;

    /**
     * Runs before each test, so each test gets its own host with an empty started-activity queue.
     */
    @Before
    public void setUp() {
        AppRun.device();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds one request for the choosecar action and returns the "body" of the router's result,
     * which the tests compare with "success!" or "fail!".
     */
    private Object route(String page, Integer requestCode) {
        SRouterRequest request = SRouterRequest.creat().action("ChoosecarAction:choosecar").data("page", page);
        // A null code leaves the "requestCode" key out. The router test shows that neither an
        // absent code nor 0 opens a picker.
        if (requestCode != null) {
            request.data("requestCode", requestCode);
        }
        return SRouter.getInstance().sendMessage(host, request).getResult().opt("body");
    }

    /** Clicks the first clickable ancestor of the TextView showing exactly text. */
    static void click(View root, String text) {
        // The assertion message is the searched text, so a failure names the label that was not on
        // screen.
        View v = AppRun.find(root, text);
        assertNotNull(text, v);
        // Rows usually take clicks on a container rather than on the label, so the walk climbs to
        // the nearest clickable parent. If none is clickable, the walk reaches the window root,
        // whose parent is not a View, and the cast throws.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets the work the click posted finish before the caller asserts on the result.
        AppRun.settle();
    }

    @Test
    public void brandListOpensSeriesPanel() {
        // Without a request code, choose_car opens the brand list as an ordinary page, which
        // AppRun.next then starts.
        assertEquals("success!", route("choose_car", null));
        Activity list = AppRun.next(host);
        // The texts come back newline-joined in view order, so the startsWith and contains checks
        // also pin the order of letter headers and brand names.
        String texts = AppRun.show(list, "choosecar-brands");
        assertTrue(texts, texts.startsWith("选车\nA\n"));
        assertTrue(texts, texts.contains("B\n宝马\n本田\nD\n大众\n"));
        // Tapping a brand shows the series panel in the same activity, with a maker line followed
        // by its series.
        click(list.getWindow().getDecorView(), "奥迪");
        texts = AppRun.show(list, "choosecar-series");
        assertTrue(texts, texts.contains("一汽-大众奥迪\n奥迪A4L\n"));
    }

    /** Opens a picker page for a result as the consultant list does, and checks the request. */
    private Activity picker(String page, int requestCode) {
        assertEquals("success!", route(page, requestCode));
        // The router must start the picker for a result from host, with the request code passed
        // through unchanged and PopActivity as the target.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(PopActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric only records the intent, so the picker is built from that same intent and
        // sees the extras the router put in it.
        Activity picker = Robolectric.buildActivity(PopActivity.class, started.intent).setup().get();
        AppRun.settle();
        return picker;
    }

    @Test
    public void brandPickerReturnsCarBrand() {
        // The brand picker finishes with RESULT_OK and returns the chosen CarBrandModel as the
        // serializable "carBrand" extra, id b02 for the tapped brand.
        Activity picker = picker("selectCarBrand", 9999);
        String texts = AppRun.show(picker, "choosecar-brand-picker");
        assertTrue(texts, texts.startsWith("品牌\n关闭\n全部品牌\n"));
        assertTrue(texts, texts.contains("A\n奥迪\nB\n宝马\n本田\nD\n大众\n"));
        click(picker.getWindow().getDecorView(), "宝马");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        CarBrandModel brand = (CarBrandModel) shadowOf(picker).getResultIntent().getSerializableExtra("carBrand");
        assertEquals("b02", brand.getId());
        assertEquals("宝马", brand.getName());
    }

    @Test
    public void cityPickerReturnsLocatedCity() {
        // The located city row sits above the 全 group and the letter groups. Tapping it returns a
        // RegionModel under the "city" extra and finishes the picker.
        Activity picker = picker("selectCity", 8888);
        String texts = AppRun.show(picker, "choosecar-city-picker");
        assertTrue(texts, texts.startsWith("选择城市\n关闭\n当前定位城市\n武汉市\n全\n全国\nB\n北京市\n"));
        click(picker.getWindow().getDecorView(), "武汉市");
        assertTrue(picker.isFinishing());
        RegionModel city = (RegionModel) shadowOf(picker).getResultIntent().getSerializableExtra("city");
        assertEquals("r420100", city.getId());
        assertEquals("武汉市", city.getName());
    }

    @Test
    public void routerOpensNothingWithoutRequestCodeAndRefusesUnknownPage() {
        assertEquals("success!", route("selectCity", 0));
        assertEquals("success!", route("selectCarBrand", null));
        // getNextStartedActivity removes what it returns, so null here means neither route started
        // any activity.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("fail!", route("choose", null));
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static void touch(View bar, int index, int count) {
        // Centre of slot index when the bar's height is cut into count equal slots. For example,
        // index 1 of 26 on a 520px bar gives 520 × 1.5 / 26 = 30.
        float y = bar.getHeight() * (index + 0.5f) / count;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a single tap on the letter bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        AppRun.settle();
    }

    @Test
    public void letterBarScrollsToItsGroupAndSecondBrandReusesThePanel() {
        route("choose_car", null);
        Activity list = AppRun.next(host);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        View bar = list.findViewById(R.id.side_letter_bar);
        // Slot 1 of 26 is B. The list scrolls so item 1 is first visible, and the floating head
        // shows B.
        touch(bar, 1, 26);
        assertEquals(1, lm.findFirstVisibleItemPosition());
        assertEquals("B", ((TextView) list.findViewById(R.id.head)).getText().toString());
        // Slot 2 is C, which has no brands, so the touch leaves the scroll position unchanged.
        touch(bar, 2, 26);
        assertEquals("no brand under C: the list stays", 1, lm.findFirstVisibleItemPosition());

        View root = list.getWindow().getDecorView();
        click(root, "宝马");
        // The panel's detail link starts a web page whose url carries the tapped brand's id, b02,
        // and needTitle=false.
        click(root, "品牌详情 >");
        Intent web = shadowOf(list).getNextStartedActivity();
        String url = web.getStringExtra("url");
        assertTrue(url, url.contains("/brand/brandInfo.html?") && url.endsWith("&brandId=b02&needTitle=false"));
        // Tapping the space outside the panel hides it. The settle lets the hide transaction run.
        list.findViewById(R.id.space_layout).performClick();
        AppRun.settle();
        // The panel is the first child fragment of the activity's first fragment. The same
        // instance is checked before and after the second brand tap.
        ChooseCarSeriesFragment panel = (ChooseCarSeriesFragment) ((android.support.v4.app.FragmentActivity) list)
                .getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        assertTrue(panel.isHidden());
        click(root, "本田");
        // The hidden panel is shown again for 本田 rather than replaced, and its list holds only
        // that brand's series.
        assertTrue(!panel.isHidden());
        String texts = AppRun.texts(panel.getView());
        assertTrue(texts, texts.contains("雅阁") && texts.contains("东风本田\n思域\n") && !texts.contains("宝马3系"));
    }

    private static Dialog dialog(String title) {
        // The dialog most recently shown under Robolectric. The title check tells the GPS dialog
        // and the permission dialog apart.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(title, ((TextView) d.findViewById(R.id.txt_title)).getText().toString());
        return d;
    }

    private static LocationManager locationManager() {
        // The application's LocationManager, whose shadow the tests use to set the providers and
        // the last fix before a picker is built.
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    @Test
    public void cityPickerWithoutFixShowsLocationFailedWhichCannotBePicked() {
        // With no last known GPS fix, the picker first shows the locating text in the current-city
        // row.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Activity picker = picker("selectCity", 8888);
        assertTrue(AppRun.texts(picker.getWindow().getDecorView()).contains("当前定位城市\n正在定位......\n"));
        // Runs main-looper work delayed by up to 31 seconds. After that the row reads 定位失败, and
        // tapping it does not finish the picker.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        AppRun.settle();
        click(picker.getWindow().getDecorView(), "定位失败");
        assertTrue(!picker.isFinishing());
    }

    @Test
    public void gpsOffDialogOpensSettingsAndLocationStartsOnReturn() {
        // With GPS off at start, the picker opens a dialog. Its positive button starts location
        // settings for a result with code 9999, and the row shows the locating text meanwhile.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity picker = picker("selectCity", 8888);
        Dialog d = dialog("需要开启GPS定位服务");
        AppRun.show(picker, "choosecar-city-gps-off");
        d.findViewById(R.id.btn_pos).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(9999, settings.requestCode);
        assertTrue(AppRun.texts(picker.getWindow().getDecorView()).contains("正在定位......"));
        // GPS is turned on before the settings result arrives. Any returned result, even
        // RESULT_CANCELED, then restarts locating, and the row shows the located city.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        AppRun.settle();
        assertTrue(AppRun.texts(picker.getWindow().getDecorView()).contains("当前定位城市\n武汉市\n"));
    }

    @Test
    public void gpsOffDialogCancelAndPermissionDialogCancel() {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity picker = picker("selectCity", 8888);
        // Declining GPS shows a toast but keeps the picker open.
        dialog("需要开启GPS定位服务").findViewById(R.id.btn_neg).performClick();
        assertEquals("未开启GPS定位，功能受限", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());

        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is now on but fine-location permission is denied, so the next picker asks for the
        // permission. Declining closes it after a toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        picker = picker("selectCity", 8888);
        dialog("需要开启定位权限").findViewById(R.id.btn_neg).performClick();
        assertEquals("未开启定位权限，功能受限", ShadowToast.getTextOfLatestToast());
        assertTrue("the picker closes without the permission", picker.isFinishing());
    }
}
