/*
 * Turns an advertisement's type and entity fields into navigation: a web page, a car series
 * detail, an adviser or activity screen, a first-level tab change broadcast, or a toast for
 * unsupported types. advJump compares adv.getType() against fixed strings, and each branch reads
 * getUrl, getEntityId or getEntityParam. A null URL or entity id is usually replaced by an empty
 * string before it is passed on. A null fragment or adv returns at once.
 */
package com.app.common.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.app.api.ApiResult;
import com.app.api.achieve.car.ApiPublicCarManager;
import com.app.api.achieve.car.bean.CarModelSimplifiedModel;
import com.app.api.achieve.cms.bean.AdvertisementModel;
import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.api.achieve.consumer.ApiConsumerTwoHtmlManager;
import com.app.api.expand.ApiDialogCallback;
import com.app.common.db.TempPreferences;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.PageHelper;
import com.app.common.ui.action.CommonAction;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public class CommonAdvJumpUtils {

    public static void advJump(Fragment fragment, AdvertisementModel adv) {
        if (adv == null || fragment == null) {
            return;
        }
        // URLs beginning with "http" are resolved through ApiConsumerTwoHtmlManager and all others
        // through ApiConsumerHtmlManager. Either result opens in the web activity, and a null URL
        // does nothing.
        if ("h5".equals(adv.getType())) {
            if (adv.getUrl() != null) {
                if (adv.getUrl().startsWith("http")) {
                    String html = ApiConsumerTwoHtmlManager.init(fragment.getActivity(), null).getHtmlUrl(adv.getUrl() != null ? adv.getUrl() : "").getUrl();
                    PageHelper.startWebAct(fragment.getActivity(), html, "", true);
                } else {
                    String html = ApiConsumerHtmlManager.init(fragment.getActivity(), null).getHtmlUrl(adv.getUrl() != null ? adv.getUrl() : "").getUrl();
                    PageHelper.startWebAct(fragment.getActivity(), html, "", true);
                }
            }
        } else if ("exh5".equals(adv.getType())) {
            // For "exh5", the URL opens as given, with no manager rewriting it.
            if (adv.getUrl() != null) {
                PageHelper.startWebAct(fragment.getActivity(), adv.getUrl(), "", true);
            }
        } else if ("car_brand".equals(adv.getType())) {
            // For "car_brand", the entity id is the input to getHtmlUrlHotBrand, and the URL it
            // builds opens in the web activity.
            String url = ApiConsumerHtmlManager.init(fragment.getActivity(), null).getHtmlUrlHotBrand(adv.getEntityId() != null ? adv.getEntityId() : "").getUrl();
            PageHelper.startWebAct(fragment.getActivity(), url, "", true);
        } else if ("car_serial".equals(adv.getType())) {
            ActionApi.seriesDetail(fragment.getActivity(), adv.getEntityId() != null ? adv.getEntityId() : "");
        } else if ("car_model".equals(adv.getType())) {
            // IdentityHashMap compares keys by reference, and new String makes a key object
            // separate from the "ids" literal.
            IdentityHashMap<String, String> params = new IdentityHashMap<>();
            params.put(new String("ids"), adv.getEntityId());
            // The API result is cast to a model list. Only the first model's serial id is used to
            // open the series detail, an empty or null list does nothing, and errors are ignored.
            ApiPublicCarManager.init(fragment.getActivity(), new ApiDialogCallback(fragment.getActivity(), true) {
                @Override
                public void onApiSuccess(ApiResult apiResult) {
                    ArrayList<CarModelSimplifiedModel> list = (ArrayList<CarModelSimplifiedModel>) apiResult.mBean;
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    ActionApi.seriesDetail(mContext, list.get(0).getCarSerialId() != null ? list.get(0).getCarSerialId() : "");
                }

                @Override
                public void onApiError() {

                }
            }).getSimplifiedByIds(params)
                    .call();
        } else if ("app_redirection".equals(adv.getType())) {
            // A missing entity id, like ids not listed here, does nothing.
            switch (adv.getEntityId() != null ? adv.getEntityId() : "") {
                case "consultant_list":
                    ActionApi.adiviserList(fragment.getActivity());
                    break;
                case "consultant_detail":
                    ActionApi.adiviserDetail(fragment.getActivity(), adv.getEntityParam() != null ? adv.getEntityParam() : "");
                    break;
                case "car_series_detail":
                    ActionApi.seriesDetail(fragment.getActivity(), adv.getEntityParam() != null ? adv.getEntityParam() : "");
                    break;
                case "activities_group":
                    ActionApi.activityGroup(fragment.getActivity());
                    break;
                case "leasebuyhome"://租买首页
                    ActionApi.leaseBuyHome(fragment.getActivity());
                    break;
                case "new_car_home"://新车首页
                    ActionApi.newCarPage(fragment.getActivity());
                    break;
            }
        } else if ("app_firstlevel".equals(adv.getType())) {
            // For "app_firstlevel", the entity id has the form "level1&level2", and the second
            // part may be left out. For example, "2&1" stores and broadcasts level1=2 and
            // level2=1, while "3" sets only level1. A non-numeric part throws
            // NumberFormatException, which is caught, so nothing is broadcast. If only the second
            // part is bad, level1 has already been written to TempPreferences.
            try {
                String id = adv.getEntityId();
                if (id == null) {
                    return;
                }
                Intent intent = new Intent(CommonAction.ACTION_AD_FIRST_PAGE_CHANGE);
                String[] levels = id.split("&");
                int level1 = Integer.parseInt(levels[0]);
                intent.putExtra("level1", level1);
                TempPreferences.getInstance(fragment.getContext()).writeInteger("level1", level1);
                if (levels.length > 1) {
                    int level2 = Integer.parseInt(levels[1]);
                    intent.putExtra("level2", level2);
                    TempPreferences.getInstance(fragment.getContext()).writeInteger("level2", level2);
                }
                LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(intent);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else if ("product_financial_lease".equals(adv.getType())) {
            String html = ApiConsumerHtmlManager.init(fragment.getActivity(), null).getFinancialInfo(adv.getEntityId() != null ? adv.getEntityId() : "").getUrl();
            PageHelper.startWebAct(fragment.getActivity(), html, "", true);
        } else {
            ToastManager.getInstance(fragment.getActivity()).showText("本版本不支持此功能，请升级至最新版本");
        }
    }
}
