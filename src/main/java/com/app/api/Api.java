/*
 * Keeps the global base URL that ApiManager uses: a default given at startup, replaced by the
 * "host" value saved in preferences whenever that value is non-empty.
 */
package com.app.api;

import android.content.Context;

import com.app.api.utils.PreferencesUtils;

public class Api {

    public static String DEFAULT_HOST;
    public static String HOST;

    /**
     * 初始化一个默认的HOST地址
     * @param host
     */
    public final static void initHost(Context c,String host) {
        DEFAULT_HOST=host;
        _initHost(c);
    }

    /**
     *
     * 修改HOST  host 地址
     * @param host
     */
    public final static void changeHost(Context c,String host){
        PreferencesUtils.getInstance(c).writeString("host",host);
        _initHost(c);
    }

    private final static void _initHost(Context c){

        HOST = PreferencesUtils.getInstance(c).readString("host");
        // A null or empty stored value falls back to DEFAULT_HOST, so initHost must run before
        // HOST is usable.
        if(HOST==null||HOST.length()==0){
            HOST=DEFAULT_HOST;
        }

    }
}
