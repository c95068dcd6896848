/*
 * Lazily creates a single shared instance that reuses one Toast slot. Each new message cancels the
 * one still showing.
 */
package com.app.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One shared Toast, so a new message replaces the one showing.
 */
public class ToastManager {
    private static ToastManager instance;
    private Toast mToast;
    private Context mContext;

    private ToastManager(Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance.
     */
    public static synchronized ToastManager getInstance(Context context) {
        if (instance == null) {
            instance = new ToastManager(context);
        }
        return instance;
    }

    public void showText(String text) {
        if (mToast != null) {
            // Cancelling the previous toast makes the new text replace it at once instead of
            // queueing.
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
