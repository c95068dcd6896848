// Plain stand-in for MobSDK (com.mob.MobSDK), the base of ShareSDK: nothing to set up here.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
