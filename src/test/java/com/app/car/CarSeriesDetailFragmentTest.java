/*
 * Opens the series detail through ActionApi and checks what it shows for a known series, for an
 * unknown one, and for one whose car host cannot be reached. The model rows and option buttons are
 * driven by clicks. Each launch is read back as the intent CarRun.started returns, and web pages
 * are unpacked through CarRun.url. Collecting is tried first logged out, then after CarRun.login,
 * with the user's history count fetched before and after the screen opens.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppRun;
import com.app.api.ApiResult;
import com.app.api.achieve.MultiHost;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.achieve.consumer.bean.QuantitativeStatisticsModel;
import com.app.common.sactionname.ActionApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** 车系详情: a series with its models, opened through the router. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CarSeriesDetailFragmentTest {

    /**
     * Asks the router helper to open the series, then returns the activity that call started from
     * the caller.
     */
    private static Activity open(Activity from, String id) {
        ActionApi.seriesDetail(from, id);
        return AppRun.next(from);
    }

    /**
     * Finds view id inside the i-th row of the series car list. getChildAt gives null past the
     * shown rows, so an i that is too high throws NullPointerException.
     */
    private static View model(Activity a, int i, int id) {
        return ((LinearLayout) a.findViewById(R.id.car_detail_series_carlist)).getChildAt(i).findViewById(id);
    }

    @Test
    public void showsTheSeriesItsModelsAndGuessesAndOpensTheirPages() {
        Activity a = open(CarRun.first(), "s01");
        String t = AppRun.show(a, "car-series");
        assertTrue(t, t.contains("奥迪A4L\n128张\n奥迪A4L\n30.58 - 41.28万\n奥迪/中型车\n对比配置\n二手车\n附近购车\n在售车型\n"
                + "2019款 40 TFSI 进取型\n26.8万起\n指导价：30.58万\n对比\n收藏\n分享\n"));
        assertTrue(t, t.contains("查看全部在售车型\n专属购车顾问\n寻找车顾问\n猜你喜欢\n"
                + "奥迪Q5L 2018款 40 TFSI 荣享进取型\n38.78万\n迈腾 2019款 330TSI DSG 领先型\n22.49万\n"));
        LinearLayout models = a.findViewById(R.id.car_detail_series_carlist);
        // Three rows show at first; the show-all toggle adds the fourth and switches its own
        // label.
        assertEquals(3, models.getChildCount());
        a.findViewById(R.id.car_detail_series_carlist_all).performClick();
        assertEquals(4, models.getChildCount());
        assertEquals("收起全部在售车型", ((TextView) a.findViewById(R.id.car_detail_series_carlist_all_name)).getText().toString());

        // With no model chosen, the option button only toasts and starts nothing. After row 1 is
        // picked and its check is selected, the same button opens the instalment page for that
        // model, m0102.
        a.findViewById(R.id.car_detail_series_option_stage).performClick();
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        assertNull(CarRun.started(a));
        models.getChildAt(1).performClick();
        assertTrue(model(a, 1, R.id.car_detail_container_check).isSelected());
        a.findViewById(R.id.car_detail_series_option_stage).performClick();
        Uri buying = Uri.parse(CarRun.url(CarRun.started(a)));
        assertTrue(buying.getPath().endsWith("/installment/buying.html"));
        assertEquals("m0102", buying.getQueryParameter("carModelId"));
        // The configuration page gets every model id shown, comma-joined in row order, not just
        // the selected one.
        a.findViewById(R.id.car_detail_series_car_configure).performClick();
        assertEquals("m0101,m0102,m0103,m0105", Uri.parse(CarRun.url(CarRun.started(a))).getQueryParameter("model_ids"));
        a.findViewById(R.id.car_detail_series_car_used).performClick();
        assertTrue(Uri.parse(CarRun.url(CarRun.started(a))).getPath().endsWith("/usedCar/usedCarList.html"));

        model(a, 0, R.id.car_detail_container_share).performClick();
        // Sharing goes through a chooser, so the send intent sits inside the started intent as
        // EXTRA_INTENT, with the model name as its text.
        Intent send = CarRun.started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("2019款 40 TFSI 进取型", send.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.car_detail_series_user_find).performClick();
        assertEquals("com.app.car.ui.adviser.AdviserLocationFragment", CarRun.started(a).getStringExtra("fragment"));
    }

    /** Collecting needs a login; logged in, the visit is logged and each model is collected and uncollected. */
    @Test
    public void collectsPerModelOnceLoggedInAndLogsTheVisit() {
        Activity first = CarRun.first();
        Activity a = open(first, "s12");
        // Logged out, collecting sends the user to the login page.
        model(a, 0, R.id.car_detail_container_collect).performClick();
        assertTrue(CarRun.started(a).getStringExtra("fragment").endsWith("LoginAccountFragment"));

        // Login runs on first so that its saved account applies to the screen opened next. Opening
        // that screen must add exactly one to the history count.
        CarRun.login(first);
        int seen = history(first);
        a = open(first, "s12");
        assertEquals(seen + 1, history(first));
        // Each click is a server round trip, so settle runs before the toast and the selected
        // state are read; the second click undoes the first.
        model(a, 0, R.id.car_detail_container_collect).performClick();
        AppRun.settle();
        assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(model(a, 0, R.id.car_detail_container_collect).isSelected());
        model(a, 0, R.id.car_detail_container_collect).performClick();
        AppRun.settle();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(model(a, 0, R.id.car_detail_container_collect).isSelected());
    }

    /**
     * Calls the consumer statistics API through AppRun.call and narrows the history count to int.
     */
    private static int history(final Activity a) {
        ApiResult r = AppRun.call(cb -> ApiConsumerUserManager.init(a, cb).quantitativeStatistics());
        return (int) ((QuantitativeStatisticsModel) r.mBean).getHistoryCount();
    }

    @Test
    public void unknownSeriesShowsTheServersMessageAndNoModels() {
        Activity a = open(CarRun.first(), "s99");
        assertEquals("车系不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.car_detail_series_carlist)).getChildCount());
    }

    /** With the car service out of reach, the option buttons still ask for a model. */
    @Test
    public void optionsAskForAModelWhenTheModelsDidNotLoad() {
        Activity first = CarRun.first();
        // Pointing the car host at loopback port 1 leaves the series request unanswered. No model
        // can then be chosen, and the option button falls back to its toast.
        MultiHost.HOST_CAR = "http://127.0.0.1:1/car";
        Activity a = open(first, "s01");
        a.findViewById(R.id.car_detail_series_option_stage).performClick();
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
    }
}
