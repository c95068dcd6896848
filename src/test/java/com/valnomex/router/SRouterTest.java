/*
 * Checks that SRouter passes a request's data to the action registered under its name and puts
 * that action's answer under "body" of the result, and that an action registered as null gives a
 * result with no "body".
 */
package com.valnomex.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.util.HashMap;

import org.junit.Test;

public class SRouterTest {

    @Test
    public void actionGetsTheRequestDataAndItsAnswerIsTheBody() throws Exception {
        SRouter.getInstance().registerAction("T:t", new SAction() {
            @Override
            public Object startAction(Context context, HashMap<String, Object> params) {
                // The boxed Integer stored by data("requestCode", 7) is unboxed here, so this
                // action answers true.
                return (int) params.get("requestCode") == 7;
            }
        });
        SRouter.getInstance().registerAction("Null:null", null);
        assertEquals(true, SRouter.getInstance().sendMessage(null,
                SRouterRequest.creat().action("T:t").data("requestCode", 7)).getResult().getBoolean("body"));
        assertFalse(SRouter.getInstance().sendMessage(null,
                SRouterRequest.creat().action("Null:null")).getResult().has("body"));
    }
}
