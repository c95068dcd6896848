package com.valnomex.router;

import android.content.Context;

import java.util.HashMap;

/**
 * Module router: actions register under a name, and a request names the action and carries its
 * data. sendMessage runs the action at once and wraps what it returns as the "body" of the result.
 */
public class SRouter {
    private static SRouter instance;
    private HashMap<String, SAction> mActions = new HashMap<>();

    public static synchronized SRouter getInstance() {
        if (instance == null) {
            instance = new SRouter();
        }
        return instance;
    }

    /**
     * A null action is kept as registered; a request to it gets a result without a body.
     */
    public void registerAction(String name, SAction action) {
        mActions.put(name, action);
    }

    public SRouterResponse sendMessage(Context context, SRouterRequest request) {
        SAction action = mActions.get(request.getAction());
        if (action == null) {
            return new SRouterResponse(null);
        }
        try {
            return new SRouterResponse(action.startAction(context, request.getData()));
        } catch (Exception e) {
            e.printStackTrace();
            return new SRouterResponse(null);
        }
    }
}
