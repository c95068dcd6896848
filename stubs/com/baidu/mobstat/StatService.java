// Plain stand-in for Baidu statistics (com.baidu.mobstat.StatService): nothing is collected or sent.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void start(Context context) {
    }
}
