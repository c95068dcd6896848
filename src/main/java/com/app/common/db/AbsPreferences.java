/*
 * Base for the preference stores: typed read and write helpers over one SharedPreferences
 * instance, which each subclass must assign in its constructor before any helper is called. Every
 * write opens its own editor and commits synchronously, so the value is on disk when the method
 * returns.
 */
package com.app.common.db;

import android.content.SharedPreferences;

public class AbsPreferences {

    protected SharedPreferences preferences;

    public void writeString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void writeBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void writeInteger(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void writeLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void writeFloat(String key, float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Missing keys read as an empty string, false or zero, so an absent value can't be told apart
     * from a stored default.
     */
    public String readString(String key) {
        return preferences.getString(key, "");
    }

    public Boolean readBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int readInteger(String key) {
        return preferences.getInt(key, 0);
    }

    public long readLong(String key) {
        return preferences.getLong(key, 0);
    }

    public float readFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    /**
     * Removes every key in this file, not only those written through these helpers.
     */
    public void clear(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().commit();
    }
}
