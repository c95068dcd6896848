/*
 * Robolectric tests for the single-consultant page, reached from the first row of the consultant
 * list or through the router. They check the profile text, a dial intent for the consultant's
 * number, and that a call made from the page shows one more consultation when the page is
 * reopened. Chat opens the login popup while logged out and the chat web page after CarRun.login.
 * A success answer with null data, served by a local server, leaves no call target.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.app.AppRun;
import com.app.api.achieve.MultiHost;
import com.app.common.sactionname.ActionApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 汽车导购: one consultant's page, from a row of the list or through the router. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AdviserDetailFragmentTest {

    @Test
    public void rowOpensTheConsultantWhoseCallsAreCounted() {
        Activity list = AdviserLocationFragmentTest.open();
        CarRun.row(list, 0).performClick();
        Activity a = AppRun.next(list);
        String t = AppRun.show(a, "car-adviser-detail");
        assertTrue(t, t.contains("汽车导购\n张伟\n杭州西湖汽车城\n512\n服务客户\n"));
        assertTrue(t, t.contains("\n咨询次数\n8分钟\n平均响应\n门店地址\n杭州市西湖区文三路259号\n服务宣言\n买车找老张，省心又省钱"));
        // The count is read before the call, so the reopened page can be compared with it plus
        // one.
        int calls = Integer.parseInt(((TextView) a.findViewById(R.id.item02_tx01)).getText().toString());
        a.findViewById(R.id.btn01).performClick();
        // settle lets the work started by the dial click finish before the page is opened again.
        AppRun.settle();
        Intent dial = CarRun.started(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13910000003", dial.getDataString());

        // Reopening the same consultant through the router reads the count anew from the server.
        ActionApi.adiviserDetail(a, "k03");
        TextView again = AppRun.next(a).findViewById(R.id.item02_tx01);
        assertEquals(String.valueOf(calls + 1), again.getText().toString());
    }

    @Test
    public void chatNeedsALogin() {
        Activity first = CarRun.first();
        ActionApi.adiviserDetail(first, "k01");
        Activity a = AppRun.next(first);
        a.findViewById(R.id.btn02).performClick();
        assertTrue(CarRun.started(a).getStringExtra("fragment").endsWith("LoginAccountFragment"));
        // Once logged in, the same button opens the chat web page with the consultant's id in its
        // query.
        CarRun.login(a);
        a.findViewById(R.id.btn02).performClick();
        Uri chat = Uri.parse(CarRun.url(CarRun.started(a)));
        assertTrue(chat.toString(), chat.getPath().endsWith("/enquiry/wechat.html"));
        assertEquals("k01", chat.getQueryParameter("consultantId"));
    }

    /** A success without a consultant leaves the page empty, with nothing to call. */
    @Test
    public void noConsultantInTheAnswerLeavesNothingToCall() throws Exception {
        // Device setup is done here because this test opens the page directly.
        AppRun.device();
        com.sun.net.httpserver.HttpServer s = CarRun.answering("{\"code\":\"0000\",\"success\":true,\"msg\":\"\",\"data\":null}");
        // The consumer host is pointed at the local server before the page opens, so the detail
        // request gets the null data.
        MultiHost.HOST_CONSUMER = "http://127.0.0.1:" + s.getAddress().getPort() + "/customer";
        Activity a = AppRun.openFragment("com.app.car.ui.adviser.AdviserDetailFragment", "id=k01");
        s.stop(0);
        // isShown is false if the button or any ancestor is not visible; the click is still made
        // to prove that no dial intent follows.
        assertFalse(a.findViewById(R.id.btn01).isShown());
        a.findViewById(R.id.btn01).performClick();
        assertNull(CarRun.started(a));
    }
}
