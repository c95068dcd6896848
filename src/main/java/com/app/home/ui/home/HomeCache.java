/*
 * Follows the same pattern as FinancialCache for the home page's ad, article and readbuy JSON,
 * saved as strings in CommonPreferences. The keys differ from FinancialCache's, so the two pages'
 * caches do not overwrite each other.
 */
package com.app.home.ui.home;

import android.content.Context;

import com.app.common.db.CommonPreferences;

public class HomeCache {

    public static void setAdvCache(Context c,Object json){
        CommonPreferences.getInstance(c).writeString("home_adv_cache",json.toString());
    }

    public static void setArticleCache(Context c,Object json){
        CommonPreferences.getInstance(c).writeString("home_article_cache",json.toString());
    }

    /**
     * Like the other setters, this calls json.toString(), so a null argument throws.
     */
    public static void setReadBuyCache(Context c,Object json){
        CommonPreferences.getInstance(c).writeString("home_readbuy_cache",json.toString());
    }

    public static String getAdvCache(Context c){
        return CommonPreferences.getInstance(c).readString("home_adv_cache");
    }

    public static String getArticleCache(Context c){
        return CommonPreferences.getInstance(c).readString("home_article_cache");
    }

    public static String getReadBuyCache(Context c){
        return CommonPreferences.getInstance(c).readString("home_readbuy_cache");
    }
}
