/*
 * Builds GET requests against the car host for brands, serials, models, model details, images and
 * versions, one endpoint per method. Each builder method replaces the inherited mBaseRequest with
 * a new defaultGet request. It tags that request with the name of the bean class matching the
 * endpoint, attaches query parameters, and returns this so that a call can be chained on the same
 * manager. Because the field is overwritten, an instance holds only the request from its most
 * recent builder call. The context and callback given at construction are passed unchanged to
 * ApiManager.
 */
package com.app.api.achieve.car;

import android.content.Context;

import com.app.api.ApiManager;
import com.app.api.achieve.MultiHost;
import com.app.api.achieve.car.bean.CarBrandModel;
import com.app.api.achieve.car.bean.CarImageModel;
import com.app.api.achieve.car.bean.CarModelDetailModel;
import com.app.api.achieve.car.bean.CarModelModel;
import com.app.api.achieve.car.bean.CarModelSimplifiedModel;
import com.app.api.achieve.car.bean.CarSerialModel;
import com.app.api.achieve.car.bean.CarVersionModel;
import com.lzy.okgo.callback.AbsCallback;

import java.util.Map;

public class ApiPublicCarManager extends ApiManager {

    /**
     * Static factory equivalent to the constructor, so a builder call can follow creation
     * directly, e.g. init(c, cb).brandList().
     */
    public static ApiPublicCarManager init(Context c, AbsCallback callback) {
        return new ApiPublicCarManager(c, callback);
    }

    public ApiPublicCarManager(Context c, AbsCallback callback) {
        super(c, callback);
    }

    @Override
    protected String getHost() {
        return MultiHost.HOST_CAR;
    }


    //根据车型ID获取简化型汽车车型列表
    public ApiPublicCarManager getSimplifiedByIds(Map<String, String> params) {
        // Every entry of the caller's map is attached as a query parameter and nothing here checks
        // the keys or values, so which ids are sent and how they are formatted is up to the
        // caller.
        mBaseRequest = defaultGet("/car/model/get_simplified_by_ids.json")
                .tag(CarModelSimplifiedModel.class.getName())
                .params(params, false);
        return this;
    }

    //根据车系ID获取车系
    public ApiPublicCarManager get_by_id(String id) {
        // Shares the CarSerialModel tag with serialList, so the tag alone does not tell a
        // single-serial lookup from a list page.
        mBaseRequest = defaultGet("/car/serial/get_by_id.json")
                .tag(CarSerialModel.class.getName())
                .params("id", id);
        return this;
    }

    //汽车型号列表
    public ApiPublicCarManager car_model_list(String serial_id, boolean on_sale) {
        // Same endpoint and tag as modelList, but no keyword parameter is sent.
        mBaseRequest = defaultGet("/car/model/list.json")
                .tag(CarModelModel.class.getName())
                .params("serial_id", serial_id)
                .params("on_sale", on_sale);
        return this;
    }

    //获取车品牌列表
    public ApiPublicCarManager brandList() {
        mBaseRequest = defaultGet("/car/brand/list.json")
                .tag(CarBrandModel.class.getName());
        return this;
    }

    //获取车系列表
    public ApiPublicCarManager serialList(String id, int page, int limit) {
        // The id argument is sent under brand_id, not id, and page and limit pass through
        // unchanged, e.g. page 2 with limit 20 sends page=2 and limit=20.
        mBaseRequest = defaultGet("/car/serial/list.json")
                .params("brand_id", id)
                .params("page", page)
                .params("limit", limit)
                .tag(CarSerialModel.class.getName());
        return this;
    }

    //汽车型号列表
    public ApiPublicCarManager modelList(String id,boolean on_sale,String keyword) {
        // Here id is sent as serial_id, the same key car_model_list uses, and this is one of three
        // builders sharing the CarModelModel tag along with car_model_list and carModelModel.
        mBaseRequest = defaultGet("/car/model/list.json")
                .params("serial_id", id)
                .params("on_sale", on_sale)
                .params("keyword", keyword)
                .tag(CarModelModel.class.getName());
        return this;
    }

    //获取汽车型号详细信息
    public ApiPublicCarManager carModelDetailModel(String id) {
        // The id goes out under model_id, whereas carModelModel sends its id under id on a
        // different path.
        mBaseRequest = defaultGet("/car/model/detail/get_by_model_id.json")
                .tag(CarModelDetailModel.class.getName())
                .params("model_id", id);
        return this;
    }

    //获取汽车型号信息
    public ApiPublicCarManager carModelModel(String id) {
        mBaseRequest = defaultGet("/car/model/get_by_id.json")
                .tag(CarModelModel.class.getName())
                .params("id", id);
        return this;
    }

    //获取车辆图片
    public ApiPublicCarManager carModelDetailModelPic(String id) {
        // The single string is sent as the model_ids parameter exactly as given.
        mBaseRequest = defaultGet("/car/model/image/get_by_model_ids.json")
                .tag(CarImageModel.class.getName())
                .params("model_ids", id);
        return this;
    }

    //获取汽车版型列表
    public ApiPublicCarManager versionList() {
        // Like brandList, this builder attaches no parameters.
        mBaseRequest = defaultGet("/car/version/list.json")
                .tag(CarVersionModel.class.getName());
        return this;
    }


}
