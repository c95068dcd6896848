/*
 * Singleton preference store over the "temp" file that has no keys of its own and relies on the
 * inherited typed helpers.
 */
package com.app.common.db;

import android.content.Context;

public class TempPreferences extends AbsPreferences {

    private static TempPreferences mInstance;
    private final static String FILE_NAME = "temp";

    private TempPreferences(Context context, String fileName) {
        preferences = context.getSharedPreferences(
                fileName,
                Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's Context opens the file; every later call returns that instance.
     */
    public static TempPreferences getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TempPreferences.class) {
                if (mInstance == null)
                    mInstance = new TempPreferences(context, FILE_NAME);
            }
        }
        return mInstance;
    }
}
