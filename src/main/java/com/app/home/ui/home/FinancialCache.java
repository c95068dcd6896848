/*
 * Stores and reads the financial page's ad and article JSON as strings in CommonPreferences under
 * fixed keys. The setters save json.toString(), so any object is accepted but null throws.
 */
package com.app.home.ui.home;

import android.content.Context;

import com.app.common.db.CommonPreferences;

public class FinancialCache {

    public static void setAdvCache(Context c,Object json){
        CommonPreferences.getInstance(c).writeString("financial_adv_cache",json.toString());
    }

    public static void setArticleCache(Context c,Object json){
        CommonPreferences.getInstance(c).writeString("financial_article_cache",json.toString());
    }

    public static String getAdvCache(Context c){
        return CommonPreferences.getInstance(c).readString("financial_adv_cache");
    }

    public static String getArticleCache(Context c){
        return CommonPreferences.getInstance(c).readString("financial_article_cache");
    }
}
