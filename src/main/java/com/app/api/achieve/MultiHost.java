/*
 * Holds the base URLs of several backend services as static fields, filled together for one of
 * three environments. initMultiHost assigns every field for the given HostType. userSettingHost
 * re-applies the environment name stored under "host_type" in preferences, and changeHost stores a
 * new name and then re-applies it. Until initMultiHost runs, every HOST_ field is null.
 */
package com.app.api.achieve;

import android.content.Context;
import android.text.TextUtils;

import com.app.api.utils.PreferencesUtils;

public class MultiHost {
    public static final String CHANGE_MULTI_HOST_ACTION = "change_multi_host_ACTION";

    /**
     * The last environment passed to initMultiHost; it is null before the first call.
     */
    public static HostType mcHostType;
    public static String HOST_HTML;
    public static String HOST_SSO;

    public static String HOST_CONSUMER;//消费者
    public static String HOST_CONSUMER_PIC;

    public static String HOST_CAR;//车

    public static String HOST_CMS;

    public static String HOST_COMMON;//公共

    public static String HOST_FIND_CAR;//找车

    public static String HOST_CHOOSE_SHOP;

    public static void initMultiHost(HostType type) {
        mcHostType = type;
        // Each case sets all nine URLs, so switching environments replaces every value; default is
        // not reached for any valid HostType.
        switch (type) {
            case TEST:
                HOST_HTML = "https://test.service.example/";
                HOST_SSO = "https://test.service.example/sso/";
                HOST_CONSUMER = "https://test.service.example/customer";
                HOST_CONSUMER_PIC = "https://test.service.example/image/";

                HOST_CAR = "https://test.service.example/car";

                HOST_CMS = "https://test.service.example/cms";

                HOST_COMMON = "https://test.service.example/common";

                HOST_FIND_CAR = "https://test.service.example/search/";

                HOST_CHOOSE_SHOP = "https://test.service.example/merchant";

                break;
            case PRE:
                HOST_HTML = "https://mpre.service.example";
                HOST_SSO = "https://ssopre.service.example";
                HOST_CONSUMER = "https://apipre.service.example/customer";
                HOST_CONSUMER_PIC = "https://apipre.service.example/image/";

                HOST_CAR = "https://apipre.service.example/car";

                HOST_CMS = "https://apipre.service.example/cms";

                HOST_COMMON = "https://apipre.service.example/common";

                HOST_FIND_CAR = "https://searchpre.service.example/search";

                HOST_CHOOSE_SHOP = "https://apipre.service.example/merchant";
                break;
            case PUBLISH:
                HOST_HTML = "https://m.service.example";
                HOST_SSO = "https://sso.service.example";

                HOST_CONSUMER = "https://api.service.example/customer";
                HOST_CONSUMER_PIC = "https://api.service.example/image/";

                HOST_CAR = "https://api.service.example/car";

                HOST_CMS = "https://api.service.example/cms";

                HOST_COMMON = "https://api.service.example/common";

                HOST_FIND_CAR = "https://search.service.example/search/search";

                HOST_CHOOSE_SHOP = "https://api.service.example/merchant";
                break;
            default:
                break;
        }
    }

    /**
     * 标识
     */
    public static enum HostType {
        /**
         * The constant names are the strings persisted under "host_type".
         */
        TEST, PRE, PUBLISH,
    }

    /**
     * 根据用户设置重置
     */
    public static void userSettingHost(Context c) {
        String host_type = PreferencesUtils.getInstance(c).readString("host_type");
        // An empty or missing value keeps the current environment.
        if (!TextUtils.isEmpty(host_type)) {
            try {
                // valueOf is case-sensitive, so "pre" fails; the exception is caught and the
                // current URLs stay as they were.
                MultiHost.initMultiHost(HostType.valueOf(host_type));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置环境
     */
    public static void changeHost(Context c, HostType t) {
        // A null context or a null type makes the call do nothing.
        if (c != null && t != null) {
            // An enum's toString without an override equals its name, so the stored value
            // round-trips through valueOf in userSettingHost.
            PreferencesUtils.getInstance(c).writeString("host_type", t.toString());
            MultiHost.userSettingHost(c);
        }
    }
}
