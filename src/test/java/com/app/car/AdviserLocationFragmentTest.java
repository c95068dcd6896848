/*
 * Robolectric tests for the consultant list built around the user's position. The router opens it
 * from CarRun's first activity, and names reads the adapter's data to check the order. The tests
 * cover the default distance order and dialling, the city and brand pickers asked through the
 * router and their results fed back as activity results, the thumbs-up sort popup, and likes and
 * chat that require a login. They also check what happens when GPS is off, when the location
 * permissions are denied, and when no location comes before the timeout.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.AppRun;
import com.app.api.achieve.address.bean.RegionModel;
import com.app.api.achieve.car.bean.CarBrandModel;
import com.app.api.achieve.consumer.bean.ConsultantModel;
import com.app.common.sactionname.ActionApi;
import com.google.gson.Gson;
import com.valnomex.router.SAction;
import com.valnomex.router.SRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 购车顾问: the consultant list near the user's position. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AdviserLocationFragmentTest {

    /**
     * Package-private so the detail page test can start from the same list.
     */
    static Activity open() {
        Activity first = CarRun.first();
        ActionApi.adiviserList(first);
        return AppRun.next(first);
    }

    /**
     * Reads the adapter's data objects rather than the views, so rows off screen count too.
     */
    static List<String> names(Activity a) {
        RecyclerView rv = a.findViewById(com.app.common.R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (Object o : CarPages.data(rv)) {
            out.add(((ConsultantModel) o).getConsultantName());
        }
        return out;
    }

    @Test
    public void listsConsultantsByDistanceAndCallsOne() {
        Activity a = open();
        String t = AppRun.show(a, "car-adviser");
        assertTrue(t, t.contains("购车顾问\n城市 ▾\n品牌 ▾\n排序 ▾\n张伟\n已服务512名客户\n杭州市西湖区文三路259号\n赞 \n"));
        assertTrue(t, t.contains("\n561.9km\n打电话\n微信咨询\n陈静\n"));
        // The default order is by distance, nearest first, with each row showing its distance in
        // kilometres.
        assertEquals("[张伟, 陈静, 周婷, 刘洋, 赵敏, 黄凯, 王磊, 李娜]", names(a).toString());
        CarRun.row(a, 0).findViewById(R.id.btn01).performClick();
        Intent dial = CarRun.started(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13910000003", dial.getDataString());
    }

    /** The city and brand tabs ask the choosecar pickers through the router; their answers filter the list. */
    @Test
    public void cityAndBrandPicksFilterTheList() {
        Activity a = open();
        final List<HashMap<String, Object>> asked = new ArrayList<>();
        // Registered under the picker's action name, so each tab click records its data here
        // instead of opening a picker, and is answered with a success string.
        SRouter.getInstance().registerAction("ChoosecarAction:choosecar", new SAction() {
            @Override
            public Object startAction(Context context, HashMap<String, Object> data) {
                asked.add(data);
                return "success!";
            }
        });
        a.findViewById(R.id.tab_city).performClick();
        a.findViewById(R.id.tab_brand).performClick();
        // The request codes tell the results apart: 8888 for the city picker, 9999 for the brand
        // picker.
        assertEquals("selectCity", asked.get(0).get("page"));
        assertEquals(8888, asked.get(0).get("requestCode"));
        assertEquals("selectCarBrand", asked.get(1).get("page"));
        assertEquals(9999, asked.get(1).get("requestCode"));

        Gson gson = new Gson();
        // Feeds the city result straight to the fragment as the picker would; the extra is a
        // RegionModel parsed from JSON.
        CarPages.page(a).onActivityResult(8888, Activity.RESULT_OK, new Intent().putExtra("city",
                gson.fromJson("{\"id\":\"r330100\",\"name\":\"杭州市\"}", RegionModel.class)));
        AppRun.settle();
        assertEquals("杭州市", ((TextView) a.findViewById(R.id.city)).getText().toString());
        assertEquals("[张伟, 陈静]", names(a).toString());
        // Filters combine: the brand narrows the two city matches to one.
        CarPages.page(a).onActivityResult(9999, Activity.RESULT_OK, new Intent().putExtra("carBrand",
                gson.fromJson("{\"id\":\"b04\",\"name\":\"大众\"}", CarBrandModel.class)));
        AppRun.settle();
        assertEquals("大众", ((TextView) a.findViewById(R.id.carBrand)).getText().toString());
        assertEquals("[张伟]", names(a).toString());
    }

    @Test
    public void sortPopupOrdersByThumbsUp() {
        Activity a = open();
        a.findViewById(R.id.tab_sort).performClick();
        AppRun.settle();
        // The sort popup is taken as the application's latest popup window.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sort.isShowing());
        sort.getContentView().findViewById(R.id.thumbsup).performClick();
        AppRun.settle();
        assertFalse(sort.isShowing());
        // After picking thumbs-up, the popup closes and the list is reordered by likes, so the
        // second row by distance comes last.
        assertEquals("[张伟, 黄凯, 李娜, 赵敏, 王磊, 周婷, 刘洋, 陈静]", names(a).toString());
    }

    /** Without GPS the router is not asked; without the permission the page asks for it and closes. */
    @Test
    public void locationOffOrNotAllowedKeepsTheListClosed() {
        Activity first = CarRun.first();
        LocationManager lm = (LocationManager) first.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the router call starts nothing and shows a dialog asking to turn on GPS.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActionApi.adiviserList(first);
        assertNull(CarRun.started(first));
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需要开启GPS定位服务"));

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With both location permissions denied, opening the page shows the permission dialog; its
        // negative button shows a toast and finishes the page.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        Activity a = AppRun.openFragment("com.app.car.ui.adviser.AdviserLocationFragment");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(dialog).contains("需要开启定位权限"));
        dialog.findViewById(com.app.common.R.id.btn_neg).performClick();
        assertEquals("未开启定位权限，功能受限", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** Like and chat need a login: logged out the login page opens, logged in the like counts once. */
    @Test
    public void likeAndChatNeedALogin() {
        Activity a = open();
        View row = CarRun.row(a, 0);
        TextView score = row.findViewById(R.id.score);
        // The like count is kept as text, so the expected count is the parsed number plus one.
        String likes = score.getText().toString();
        // Logged out, the like opens the login popup and leaves the count as it was.
        row.findViewById(R.id.score_lay).performClick();
        AppRun.settle();
        assertTrue(CarRun.started(a).getStringExtra("fragment").endsWith("LoginAccountFragment"));
        assertEquals(likes, score.getText().toString());

        CarRun.login(a);
        row.findViewById(R.id.score_lay).performClick();
        AppRun.settle();
        assertEquals(String.valueOf(Integer.parseInt(likes) + 1), score.getText().toString());
        ((RecyclerView) a.findViewById(com.app.common.R.id.recyclerView)).getAdapter().notifyItemChanged(0);
        row = CarRun.row(a, 0);
        assertEquals(String.valueOf(Integer.parseInt(likes) + 1), ((TextView) row.findViewById(R.id.score)).getText().toString());
        row.findViewById(R.id.btn02).performClick();
        Uri chat = Uri.parse(CarRun.url(CarRun.started(a)));
        assertTrue(chat.toString(), chat.getPath().endsWith("/enquiry/wechat.html"));
        // The chat URL carries the row's consultant id.
        assertEquals("k03", chat.getQueryParameter("consultantId"));
    }

    /** A location that times out closes the waiting dialog, so the user can pull to try again. */
    @Test
    public void locationTimeoutClosesTheWaitingDialog() {
        AppRun.device();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With no last known GPS location, the page keeps waiting behind its dialog.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        AppRun.openFragment("com.app.car.ui.adviser.AdviserLocationFragment");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Idling 31 seconds of main-looper time is expected to pass the location timeout, which
        // dismisses the dialog.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
