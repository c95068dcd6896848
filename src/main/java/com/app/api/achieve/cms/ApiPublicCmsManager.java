/*
 * Builds GET requests for article lists and advertisement data. Each builder creates a request
 * with defaultGet, adds query parameters and a tag, stores it in the inherited mBaseRequest and
 * returns this for chaining. Nothing here sends the request, and calling a second builder on the
 * same instance overwrites the first.
 */
package com.app.api.achieve.cms;

import android.content.Context;

import com.app.api.ApiManager;
import com.app.api.achieve.MultiHost;
import com.app.api.achieve.cms.bean.AdvertisementModel;
import com.app.api.achieve.cms.bean.AdvertisementPositionModel;
import com.app.api.achieve.cms.bean.ArticleModel;
import com.lzy.okgo.callback.AbsCallback;

/**
 * 公共API类
 */
public class ApiPublicCmsManager extends ApiManager {

    /**
     * Returns a fresh instance on each call, exactly as the constructor does.
     */
    public static ApiPublicCmsManager init(Context context, AbsCallback callback) {
        return new ApiPublicCmsManager(context, callback);
    }

    public ApiPublicCmsManager(Context context, AbsCallback callback) {
        super(context, callback);
    }

    @Override
    protected String getHost() {
        return MultiHost.HOST_CMS;
    }

    //文章列表(Article List)
    public ApiPublicCmsManager list(String article_type_readableId, int page, int limit) {
        // The type id goes straight into the path, so a value of news yields
        // /article/news/listByReadableId.json; page and limit go as query parameters.
        mBaseRequest = defaultGet("/article/" + article_type_readableId + "/listByReadableId.json")
                .params("page", page)
                .params("limit", limit)
                .tag(ArticleModel.class.getName());
        return this;
    }

    //列表(List)
    public ApiPublicCmsManager list(int page, int limit) {
        // Same as the overload above, except that the board path is fixed and no type id is taken.
        mBaseRequest = defaultGet("/article/buycarencyclopedia/listByBoard.json")
                .params("page", page)
                .params("limit", limit)
                .tag(ArticleModel.class.getName());
        return this;
    }

    //按广告位读取广告(Read Ads by Position)
    public ApiPublicCmsManager adv_list(String advp_id) {
        // The tag names the expected model class, so both article methods share one tag and each
        // advert method has its own.
        mBaseRequest = defaultGet("/adv/list.json")
                .params("advp_id", advp_id)
                .tag(AdvertisementModel.class.getName());
        return this;
    }


    //按页面读取广告位(Read Ad Positions by Page)
    public ApiPublicCmsManager list_by_page_id(String page_id) {
        mBaseRequest = defaultGet("/adv/list_by_page_id.json")
                .params("page_id", page_id)
                .tag(AdvertisementPositionModel.class.getName());
        return this;
    }
}
