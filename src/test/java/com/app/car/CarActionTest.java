/*
 * Sends router requests for the car action from a plain activity with different page values, then
 * checks the reply body, the toast and which screen, if any, was started.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.valnomex.router.SRouter;
import com.valnomex.router.SRouterRequest;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The car module's router entry. */
@RunWith(RobolectricTestRunner.class)
public class CarActionTest {

    /**
     * Builds a request for action CarAction:car with the page in its data and returns the result's
     * body string; org.json's getString throws JSONException when that key is absent.
     */
    private static String send(Activity from, String page) throws JSONException {
        return SRouter.getInstance().sendMessage(from, SRouterRequest.creat().action("CarAction:car").data("page", page))
                .getResult().getString("body");
    }

    @Test
    public void mainOpensNothingAndAnUnknownPageFails() throws JSONException {
        Activity first = CarRun.first();
        assertEquals("success!", send(first, "main"));
        // started pops the next started intent, so null here means the main page replied success
        // without opening anything.
        assertNull(CarRun.started(first));
        assertEquals("fail!", send(first, "car_foo"));
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertNull(CarRun.started(first));
    }

    @Test
    public void contrastAndShopPagesOpenTheirScreens() throws JSONException {
        Activity first = CarRun.first();
        assertEquals("success!", send(first, "car_contrast"));
        assertEquals("com.app.car.ui.contrast.ContrastFragment", CarRun.started(first).getStringExtra("fragment"));
        assertEquals("success!", send(first, "car_shop"));
        assertEquals("com.app.car.ui.shop.ShopFragment", CarRun.started(first).getStringExtra("fragment"));
    }
}
