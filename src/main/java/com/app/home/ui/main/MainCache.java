/*
 * Saves and reads two strings in CommonPreferences under fixed keys, one for main screen advert
 * data and one for article data. Each setter stores obj.toString(), so a null obj throws a
 * NullPointerException. Each getter returns the string read back for its key.
 */
package com.app.home.ui.main;

import android.content.Context;

import com.app.common.db.CommonPreferences;

public class MainCache {


    public static void setAdvCache(Context context, Object obj) {

        // Only the text from toString is kept, so callers get a string back rather than the
        // original object.
        CommonPreferences.getInstance(context).writeString("main_adv_cache", obj.toString());
    }
    public static void setArticleCache(Context context, Object obj) {

        CommonPreferences.getInstance(context).writeString("main_article_cache", obj.toString());
    }

    public static String getAdvCache(Context context) {

        return CommonPreferences.getInstance(context).readString("main_adv_cache");
    }
    public static String getArticleCache(Context context) {

        return CommonPreferences.getInstance(context).readString("main_article_cache");
    }

}
