/*
 * Loads a three-level province, city and area list from the app asset address.json into static
 * lists that every instance shares, using one background thread. init posts MSG_LOAD_DATA to
 * mHandler, which starts the worker only once. The worker reads the asset with getJson, turns each
 * JSON object into a ProvincelistBean with parseData, builds the city and area lists, and then
 * posts MSG_LOAD_SUCCESS. The handler answers that message by setting
 * BaseApplication.isAddressLoaded, and readers should wait for that flag before using the lists.
 */
package com.app.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import com.app.common.BaseApplication;
import com.app.common.ui.bean.ProvincelistBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

public class AddressGetDataUtil {

    private Context mContext;

    public AddressGetDataUtil(Context context) {
        mContext = context;
    }

    public AddressGetDataUtil init() {
        // BaseApplication.isAddressLoaded turns true only after a successful parse. Until then each call
        // schedules a load; afterwards init does nothing.
        if (!BaseApplication.isAddressLoaded) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
        return this;
    }
    /**
     * options1Items is replaced by the parsed list, while the other two lists are appended to in
     * the same order. Entry i of options2Items holds the cities of province i, and entry i of
     * options3Items holds one area list per city of province i.
     */
    public static ArrayList<ProvincelistBean> options1Items = new ArrayList<>();
    public static ArrayList<ArrayList<ProvincelistBean.CitylistBean>> options2Items = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<ProvincelistBean.CitylistBean.AreaLIstBean>>> options3Items = new ArrayList<>();

    /**
     * The getters hand out the static lists themselves, so all instances and AddressManager see
     * the same data.
     */
    public ArrayList<ProvincelistBean> getOptions1Items() {
        return options1Items;
    }

    public ArrayList<ArrayList<ProvincelistBean.CitylistBean>> getOptions2Items() {
        return options2Items;
    }

    public ArrayList<ArrayList<ArrayList<ProvincelistBean.CitylistBean.AreaLIstBean>>> getOptions3Items() {
        return options3Items;
    }

    /**
     * These are the message codes that init, the worker and parseData post to mHandler.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Once assigned, thread is never cleared, so only one worker is ever started per process.
     */
    private static Thread thread;


    /**
     * Handler() binds to the Looper of the thread that builds the instance, so handleMessage runs
     * there and not on the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The field is static, so instances that init before the first load ends
                    // share the one worker and the lists are filled once.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    BaseApplication.isAddressLoaded = true;
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread and writes the static lists, so readers should wait for isAddressLoaded.
     */
    private void initJsonData() {//解析数据
        String JsonData = getJson("address.json");
        // If parsing fails, parseData returns a short or empty list, and the loops below then
        // cover only what was parsed.
        ArrayList<ProvincelistBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<ProvincelistBean.CitylistBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<ProvincelistBean.CitylistBean.AreaLIstBean>> Province_AreaList = new ArrayList<>();

            for (int c = 0; c < jsonBean.get(i).getCitylist().size(); c++) {//遍历该省份的所有城市
                ProvincelistBean.CitylistBean cityBean = jsonBean.get(i).getCitylist().get(c);
                CityList.add(cityBean);//添加城市
                ArrayList<ProvincelistBean.CitylistBean.AreaLIstBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCitylist().get(c).getAreaLIst() == null || jsonBean.get(i).getCitylist().get(c).getAreaLIst().size() == 0) {
                    // A city with a null or empty area list gets one blank AreaLIstBean. For
                    // example, city c of province i with no areas still yields options3Items[i][c]
                    // of size 1.
                    City_AreaList.add(new ProvincelistBean.CitylistBean.AreaLIstBean());
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCitylist().get(c).getAreaLIst().size(); d++) {
                        //该城市对应地区所有数据
                        ProvincelistBean.CitylistBean.AreaLIstBean areaBean = jsonBean.get(i).getCitylist().get(c).getAreaLIst().get(d);
                        City_AreaList.add(areaBean);
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        // This is posted from the worker thread, and the flag itself is set later on the handler's
        // thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is serialised back to a string and mapped by Gson. On any exception,
     * including a null element, the stack trace is printed, MSG_LOAD_FAILED is posted and the
     * entries parsed so far are returned.
     */
    public ArrayList<ProvincelistBean> parseData(String result) {
        ArrayList<ProvincelistBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvincelistBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvincelistBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Lines are joined without line breaks, which JSON parsing tolerates. An IOException leaves
     * only the text read before it.
     */
    public String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = mContext.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
