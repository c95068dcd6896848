/*
 * Installs itself as the process-wide uncaught-exception handler. It first saves the handler that
 * was in place, then logs each crash and passes it on to that saved handler.
 */
package com.app.common.utils;

import android.content.Context;
import android.util.Log;

/**
 * Release builds: logs an uncaught exception, then hands it to the system's handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The previous handler must be read before this instance replaces it; otherwise it could
        // not be passed on.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught", ex);
        // When no handler existed before init, the exception is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
