/*
 * Reads typed values from a JSONObject, using defaults instead of exceptions for absent data: a
 * null object, a missing key or a JSON null gives an empty string, zero, false or null. The
 * primitive readers convert through the value's string form, so the number 5 read with JsonString
 * gives "5" and the string "12" read with JsonInt gives 12. Text that cannot be parsed still
 * throws from the parse calls.
 */
package com.app.api.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取json某个key的值
public class JsonTools {

    public static String JsonString(JSONObject js, String key) throws JSONException {
        if (js == null) return "";
        if (!js.has(key)) return "";
        Object tmp = js.get(key);
        if (tmp == org.json.JSONObject.NULL) return "";
        return tmp.toString();
    }

    public static int JsonInt(JSONObject js, String key) throws JSONException {
        if (js == null) return 0;
        if (!js.has(key)) return 0;
        Object tmp = js.get(key);
        if (tmp == org.json.JSONObject.NULL) return 0;
        // A value such as 3.5 makes parseInt throw NumberFormatException, and so does a number
        // beyond the int range.
        return Integer.parseInt(tmp.toString());
    }


    public static double JsonDouble(JSONObject js, String key) throws JSONException {
        if (js == null) return 0;
        if (!js.has(key)) return 0;
        Object tmp = js.get(key);
        if (tmp == org.json.JSONObject.NULL) return 0;
        return Double.parseDouble(tmp.toString());
    }


    public static float JsonFloat(JSONObject js, String key) throws JSONException {
        if (js == null) return 0;
        if (!js.has(key)) return 0;
        Object tmp = js.get(key);
        if (tmp == org.json.JSONObject.NULL) return 0;
        return Float.parseFloat(tmp.toString());
    }


    public static boolean JsonBoolean(JSONObject js, String key) throws JSONException {
        if (js == null) return false;
        if (!js.has(key)) return false;
        Object tmp = js.get(key);
        if (tmp == org.json.JSONObject.NULL) return false;
        // Any text other than a case-insensitive "true" gives false, e.g. "yes" or 1.
        return Boolean.parseBoolean(tmp.toString());
    }


    public static JSONObject JsonObject(JSONObject js, String name) throws JSONException {
        if (js == null) return null;
        if (!js.has(name)) return null;

        // getJSONObject throws JSONException when the value is not an object; the returned object
        // is a copy built by reparsing the text, so changes to it do not reach js.
        JSONObject tmp = js.getJSONObject(name);
        if (tmp == org.json.JSONObject.NULL) return null;
        return new JSONObject(tmp.toString());
    }

    public static JSONArray JsonArray(JSONObject js, String name) throws JSONException {
        if (js == null) return null;
        if (!js.has(name)) return null;

        // getJSONArray throws JSONException when the value is not an array; the result is likewise
        // a reparsed copy.
        JSONArray tmp = js.getJSONArray(name);
        if (tmp == org.json.JSONObject.NULL) return null;
        return new JSONArray(tmp.toString());
    }
}
