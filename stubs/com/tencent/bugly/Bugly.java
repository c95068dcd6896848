// Plain stand-in for the Bugly crash-report service (com.tencent.bugly.Bugly): nothing is reported.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
