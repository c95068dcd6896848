// Plain stand-in for the Bugly upgrade and hotfix service (com.tencent.bugly.beta.Beta): there is no upgrade
// server here, so a check finds nothing.
package com.tencent.bugly.beta;

public class Beta {

    public static boolean enableHotfix;

    public static void checkUpgrade() {
    }
}
