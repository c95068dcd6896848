package com.app.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.AppRun;
import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.achieve.sso.ApiSsoManager;
import com.app.api.achieve.sso.SsoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.common.db.AccountPreferences;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

/** Test helper for the car pages: a caller for the router, rows laid out, login as the login page does it. */
class CarRun {

    /** The device, and an activity to send the router's requests from. */
    static Activity first() {
        AppRun.device();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next activity the given one started, without starting it. */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String url(Intent web) {
        return "com.app.common.ui.fragment.WebViewFragment".equals(web.getStringExtra("fragment")) ? web.getStringExtra("url") : null;
    }

    /** Row i of the list, laid out. */
    static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(com.app.common.R.id.recyclerView);
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 360, 560);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Logs the seed account in with the app's own managers, saving what the login page saves. */
    static void login(final Activity a) {
        ApiSsoManager.init(a, new ApiDialogCallback<SsoBean>(a, false) {
            @Override
            public void onApiSuccess(ApiResult<SsoBean> r) {
                AccountPreferences.getInstance(a).save(r.mBean);
            }

            @Override
            public void onApiError() {
            }
        }).login("13800138000", "abc12345").call();
        AppRun.settle();
        ApiConsumerUserManager.init(a, new ApiDialogCallback<CustomerModel>(a, false) {
            @Override
            public void onApiSuccess(ApiResult<CustomerModel> r) {
                AccountPreferences.getInstance(a).save(r.mBean);
            }

            @Override
            public void onApiError() {
            }
        }).info().call();
        AppRun.settle();
    }

    /** A server on loopback that answers every request with body; the caller stops it. */
    static HttpServer answering(final String body) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        return s;
    }
}
