package com.valnomex.router;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of a request: {"body": what the action returned}, with no body when no action ran.
 */
public class SRouterResponse {
    private JSONObject mResult = new JSONObject();

    SRouterResponse(Object body) {
        if (body != null) {
            try {
                mResult.put("body", body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public JSONObject getResult() {
        return mResult;
    }
}
