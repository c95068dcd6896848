/*
 * Singleton preference store over the "system" file that keeps a device identifier, caching it in
 * a static field after the first lookup.
 */
package com.app.common.db;

import android.content.Context;
import android.text.TextUtils;

import com.app.common.utils.CommonUtils;

public class SystemPreferences extends AbsPreferences{

    private static SystemPreferences mInstance;
    private final static String FILE_NAME = "system";

    private SystemPreferences(Context context, String fileName) {
        preferences = context.getSharedPreferences(
                fileName,
                Context.MODE_PRIVATE);
    }

    public static SystemPreferences getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SystemPreferences.class) {
                if (mInstance == null)
                    mInstance = new SystemPreferences(context, FILE_NAME);
            }
        }
        return mInstance;
    }

    public static final String KEY_DEVICEID = "deviceid";
    private static String deviceId;

    /**
     * Reads the stored id once. If it is empty, it takes an id from CommonUtils and persists it,
     * so later launches reuse the same value. The context argument is used only when no id is
     * stored yet.
     */
    public String getDeviceId(Context context){

        if(deviceId == null){
            String storedId = readString(KEY_DEVICEID);
            if(TextUtils.isEmpty(storedId)){
                storedId = CommonUtils.getDeviceId(context);
                writeString(KEY_DEVICEID,storedId);
            }
            deviceId = storedId;
        }
        return deviceId;
    }
}
