/*
 * Holds one decoded API reply: a JSON envelope with code, success and msg, plus, when success is
 * true, a data value that Gson turns into an instance or a list of the class named by the request
 * tag. parse reads a live OkHttp response, and parseJson does the same work on a string;
 * ApiManager's mock path also uses parseJson. error and success preset the envelope for results
 * built without a server.
 */
package com.app.api;

import android.text.TextUtils;

import com.app.api.utils.JsonTools;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.convert.StringConvert;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiResult<T> {

    public String code;
    public boolean success;
    public String msg;
    public Paginator mPaginator;
    public T mBean;


    /**
     * 获取返回的 JSONStr
     */
    public String jsonString;


    /**
     * 解析返回数据
     *
     * @param response
     * @return
     */
    public ApiResult parse(Response response) throws Exception {

        String orgjson = StringConvert.create().convertSuccess( response );
        // The body has already been read into a string, so closing the response here loses
        // nothing.
        response.close();

        Object tag =  response.request().tag();
        // OkHttp reports the request itself as the tag when none was set; in that case no bean
        // class is known and only the envelope is parsed.
        if(tag instanceof Request){
            parseJson( orgjson,null );
        }else{
            String tagName = (String)response.request().tag();
            parseJson( orgjson,tagName );
        }

        return this;
    }

    /**
     *
     * @param orgjson
     * @param className
     * @return
     * @throws Exception
     */
    public ApiResult parseJson(String orgjson,String className) throws Exception {
        JSONObject j = new JSONObject( orgjson );
        //封装json数据，系统消息
        this.jsonString = orgjson;

        // All three keys are required, and a missing one throws JSONException before success is
        // checked.
        this.code = j.getString( "code" );
        this.success = j.getBoolean( "success" );
        this.msg = j.getString( "msg" );
        if (success) {
            String jsonStr = JsonTools.JsonString( j, "data" );
            if (!TextUtils.isEmpty( jsonStr ) && !TextUtils.isEmpty(className)) {
                Class<?> clazz = Class.forName( className );

                Object json = new JSONTokener( jsonStr ).nextValue();

                // A page such as {"dataList":[...],"paginator":{...}} fills mPaginator and a list.
                // Any other object becomes one bean, and scalar data leaves mBean null.
                if (json instanceof JSONObject) {
                    JSONObject data = (JSONObject) json;
                    if (data.has( "dataList" )) {
                        JSONArray js = data.getJSONArray( "dataList" );
                        //封装分页
                        this.mPaginator = (Paginator) gsonParse(data.getJSONObject( "paginator" ),Paginator.class);
                        //解析结果集
                        this.mBean = (T) gsonParseList( js, clazz );

                    } else {
                        //解析结果
                        this.mBean = (T) gsonParse(data,clazz);
                    }
                }

                else if (json instanceof JSONArray) {
                    JSONArray js = (JSONArray) json;
                    //解析结果集 基本数据结构
                    this.mBean = (T) gsonParseList( js, clazz );
                }
            }
        }
        return this;
    }

    private ArrayList<Object> gsonParseList(JSONArray js, Class<?> clazz) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < js.length(); i++) {
            // Each element must be a JSON object; a primitive element throws JSONException.
            list.add(gsonParse(js.getJSONObject(i),clazz));
        }
        return list;
    }

    private Object gsonParse(JSONObject j,Class<?> clazz){
        Gson gson = new GsonBuilder().create();
        return gson.fromJson( j.toString(), clazz );
    }

    public ApiResult error() {
        this.success = false;
        this.code = "-1";
        this.msg = "接口调用失败";
        return this;
    }

    public ApiResult success() {
        this.success = true;
        // msg keeps whatever value it had before.
        this.code = "0000";
        return this;
    }

}
