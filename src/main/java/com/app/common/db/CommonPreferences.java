/*
 * Singleton preference store over the "common" file that adds no keys of its own and relies on the
 * typed helpers it inherits.
 */
package com.app.common.db;

import android.content.Context;

public class CommonPreferences extends AbsPreferences {

    private static CommonPreferences mInstance;
    private final static String FILE_NAME = "common";

    private CommonPreferences(Context context, String fileName) {
        preferences = context.getSharedPreferences(
                fileName,
                Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's Context opens the file; later calls return that same instance.
     */
    public static CommonPreferences getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CommonPreferences.class) {
                if (mInstance == null)
                    mInstance = new CommonPreferences(context, FILE_NAME);
            }
        }
        return mInstance;
    }

}
