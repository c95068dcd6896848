/*
 * Abstract action: subclasses take an Android Context and string-keyed parameters, returning any
 * Object.
 */
package com.valnomex.router;

import android.content.Context;

import java.util.HashMap;

public abstract class SAction {
    public abstract Object startAction(Context context, HashMap<String, Object> params);
}
