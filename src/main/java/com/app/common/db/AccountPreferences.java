/*
 * Singleton store over the "account" preferences file that keeps an SsoBean and a CustomerModel as
 * Gson JSON strings, with a static in-memory cache for each. A getter parses the stored JSON once
 * and then reuses the cached object. Each save clears that cache and rewrites the JSON, so the
 * next get parses the new value. clear empties the file and both caches together.
 */
package com.app.common.db;

import android.content.Context;

import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.achieve.sso.SsoBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AccountPreferences extends AbsPreferences{

    private static AccountPreferences mInstance;
    private final static String FILE_NAME = "account";

    private AccountPreferences(Context context, String fileName) {
        preferences = context.getSharedPreferences(
                fileName,
                Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's Context opens the file; later calls return the same instance,
     * whatever Context they pass.
     */
    public static AccountPreferences getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AccountPreferences.class) {
                if (mInstance == null)
                    mInstance = new AccountPreferences(context, FILE_NAME);
            }
        }
        return mInstance;
    }

    public static final String KEY_SESSION_KEY = "session_key";
    private static final String KEY_DATA = "data";
    private static final String KEY_FELLOW = "fellow";
    private static final String KEY_TIME = "time";

    private static SsoBean bean;

    public SsoBean getSsoBean(){
        if(bean == null){
            String dataBean = readString(KEY_DATA);
            if(dataBean != null){
                Gson gson = new GsonBuilder().create();
                bean = gson.fromJson(dataBean,SsoBean.class);
            }
        }
        return bean;
    }

    public void save(SsoBean bean){
        // Dropping the cache makes the next getSsoBean re-read the JSON that is written just
        // below.
        this.bean = null;
        writeString(KEY_DATA,new GsonBuilder().create().toJson(bean));
    }
    private static CustomerModel customerModel;
    public CustomerModel getCustomerModel(){
        if(customerModel == null){
            String dataBean = readString(KEY_FELLOW);
            if(dataBean != null){
                Gson gson = new GsonBuilder().create();
                customerModel = gson.fromJson(dataBean,CustomerModel.class);
            }
        }
        return customerModel;
    }

    public void save(CustomerModel bean){
        customerModel = null;
        writeString(KEY_FELLOW,new GsonBuilder().create().toJson(bean));
        // Records the save time in milliseconds, which getTokenWriteTime reads back; a result of
        // zero means no customer has been saved in this file.
        writeLong(KEY_TIME,System.currentTimeMillis());
    }

    public long getTokenWriteTime(){
        return readLong(KEY_TIME);
    }

    @Override
    public void clear() {
        super.clear();
        bean = null;
        customerModel = null;
    }
}
