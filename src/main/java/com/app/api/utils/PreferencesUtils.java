/*
 * Keeps one process-wide wrapper over the private shared preferences file named "api", used to
 * store and read strings. The first getInstance call fixes the context used; later calls ignore
 * their argument.
 */
package com.app.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    private static PreferencesUtils mInstance;
    private SharedPreferences preferences;
    private static final String FILE_NAME = "api";


    private PreferencesUtils(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        if (mInstance == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // creating another instance.
            synchronized (PreferencesUtils.class) {
                if (mInstance == null) {
                    mInstance = new PreferencesUtils(context, FILE_NAME);
                }
            }
        }
        return mInstance;
    }

    public void writeString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored by the time this returns.
        editor.commit();
    }

    public String readString(String key) {
        // A missing key reads as an empty string.
        return preferences.getString(key, "");
    }

    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().commit();
    }

}
