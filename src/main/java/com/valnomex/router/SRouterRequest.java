package com.valnomex.router;

import java.util.HashMap;

/**
 * The action name and the data handed to SAction.startAction; values keep their types.
 */
public class SRouterRequest {
    private String mAction;
    private HashMap<String, Object> mData = new HashMap<>();

    public static SRouterRequest creat() {
        return new SRouterRequest();
    }

    public SRouterRequest action(String action) {
        mAction = action;
        return this;
    }

    public SRouterRequest data(String key, Object value) {
        mData.put(key, value);
        return this;
    }

    public String getAction() {
        return mAction;
    }

    public HashMap<String, Object> getData() {
        return mData;
    }
}
