/*
 * Shows one car series: it reads the series id from the hosting activity's intent, then sends
 * three independent requests. They fill the header (image banner, name, price range, brand and
 * level), the list of models in the series, and a block of up to three recommended ads whose
 * prices come from a follow-up request. The shared models list is the centre of the page: row
 * clicks toggle a single selected model, collection callbacks set each model's collected flag, and
 * each such change ends in addItemView, which rebuilds the first count rows from scratch. When the
 * user is logged in, the model list is not drawn until the collection lookup returns, so rows
 * first appear with their collected state already set. Most buttons open web pages whose URLs are
 * built from the series id, the brand, or the selected model.
 */
package com.app.car.ui.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.app.api.ApiResult;
import com.app.api.achieve.car.ApiPublicCarManager;
import com.app.api.achieve.car.bean.CarModelModel;
import com.app.api.achieve.car.bean.CarModelSimplifiedModel;
import com.app.api.achieve.car.bean.CarSerialModel;
import com.app.api.achieve.cms.ApiPublicCmsManager;
import com.app.api.achieve.cms.bean.AdvertisementModel;
import com.app.api.achieve.cms.bean.AdvertisementPositionModel;
import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.achieve.consumer.bean.CustomerCollectionModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.ui.view.CircleImageView;
import com.app.common.ui.view.RatioImageView;
import com.app.common.utils.CommonAdvJumpUtils;
import com.app.common.utils.CommonShareUtils;
import com.app.common.utils.CommonUtils;
import com.app.common.utils.ToastManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * 车型详情
 */
public class CarSeriesDetailFragment extends RootFragment implements View.OnClickListener {

    private RelativeLayout bannerBg;
    private BGABanner banner;
    private TextView bannerNum;
    private TextView carName;
    private TextView carPrice;
    private TextView carDetail;
    private TextView carConfigure;
    private TextView carUsed;
    private TextView carConsumer;
    private LinearLayout carlist;
    private LinearLayout carlistAll;
    private TextView carlistAllName;
    private CircleImageView userPortrait;
    private TextView userName;
    private TextView userFind;
    private LinearLayout guess_lay;
    private LinearLayout guess1_lay;
    private RatioImageView guessPic1;
    private TextView guessTitle1;
    private TextView guessPrice1;
    private LinearLayout guess2_lay;
    private RatioImageView guessPic2;
    private TextView guessTitle2;
    private TextView guessPrice2;
    private LinearLayout guess3_lay;
    private RatioImageView guessPic3;
    private TextView guessTitle3;
    private TextView guessPrice3;
    private TextView optionStage;
    private TextView optionChange;
    private TextView optionRequire;
    private String SeriesId;//车系id
    /**
     * Filled from the series response and passed to the nearby-car page; both stay null until
     * getSeriesData succeeds or when the series has no brand.
     */
    private String brandId;
    private String brandName;
    /**
     * Number of model rows addItemView draws; it must never exceed models.size(). It is 3 or fewer
     * while collapsed and models.size() while expanded.
     */
    private int count = 0;
    /**
     * Whether the model list is expanded. It survives list and collection refreshes, so a refresh
     * keeps the user's choice.
     */
    private boolean isAll = false;
    /**
     * Shared by the row renderer, the option buttons and the collection callbacks. getModleData
     * replaces the whole list, and row and collection handlers mutate the selected and collected
     * flags of its elements in place.
     */
    private ArrayList<CarModelModel> models = new ArrayList<>();
    private View imgs_jump;
    private View line;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.OnFragmentTitleListener() {

            @Override
            public boolean onTitleBack() {
                return false;
            }

            @Override
            public void onTitleNext() {

            }

            @Override
            public void initTitle() {
                // The title starts empty; getSeriesData replaces it with the series name once the
                // series loads.
                setTitleText("");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_detail_series_fragment;
    }

    @Override
    protected void initView(View view) {
        bannerBg = view.findViewById(R.id.car_detail_series_banner_bg);
        banner = view.findViewById(R.id.car_detail_series_banner);
        bannerNum = view.findViewById(R.id.car_detail_series_number);
        imgs_jump = view.findViewById(R.id.imgs_jump);
        line = view.findViewById(R.id.line);
        CommonUtils.setScaleView(bannerBg, CommonUtils.getScreenWidth(getActivity()), 1.92f);
        carName = view.findViewById(R.id.car_detail_series_car_name);
        carPrice = view.findViewById(R.id.car_detail_series_car_price);
        carDetail = view.findViewById(R.id.car_detail_series_car_detail);
        carConfigure = view.findViewById(R.id.car_detail_series_car_configure);
        carUsed = view.findViewById(R.id.car_detail_series_car_used);
        carConsumer = view.findViewById(R.id.car_detail_series_car_consumer);
        carlist = view.findViewById(R.id.car_detail_series_carlist);
        carlistAll = view.findViewById(R.id.car_detail_series_carlist_all);
        carlistAllName = view.findViewById(R.id.car_detail_series_carlist_all_name);
        userPortrait = view.findViewById(R.id.car_detail_series_user_portrait);
        userName = view.findViewById(R.id.car_detail_series_user_name);
        userFind = view.findViewById(R.id.car_detail_series_user_find);
        guess_lay = view.findViewById(R.id.car_detail_series_guess_lay);
        guess1_lay = view.findViewById(R.id.car_detail_series_guess1_lay);
        guess2_lay = view.findViewById(R.id.car_detail_series_guess2_lay);
        guess3_lay = view.findViewById(R.id.car_detail_series_guess3_lay);
        guessPic1 = view.findViewById(R.id.car_detail_series_guess_pic1);
        guessTitle1 = view.findViewById(R.id.car_detail_series_guess_title1);
        guessPrice1 = view.findViewById(R.id.car_detail_series_guess_price1);
        guessPic2 = view.findViewById(R.id.car_detail_series_guess_pic2);
        guessTitle2 = view.findViewById(R.id.car_detail_series_guess_title2);
        guessPrice2 = view.findViewById(R.id.car_detail_series_guess_price2);
        guessPic3 = view.findViewById(R.id.car_detail_series_guess_pic3);
        guessTitle3 = view.findViewById(R.id.car_detail_series_guess_title3);
        guessPrice3 = view.findViewById(R.id.car_detail_series_guess_price3);
        optionStage = view.findViewById(R.id.car_detail_series_option_stage);
        optionChange = view.findViewById(R.id.car_detail_series_option_change);
        optionRequire = view.findViewById(R.id.car_detail_series_option_require);
        // Each banner item is an image URL string loaded with Glide. The same default picture
        // shows while loading and on failure, which also covers the empty-string URL that
        // getSeriesData puts in when the series has no image.
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(getActivity()).load(model)
                        .placeholder(R.mipmap.common_pic_default_big)
                        .error(R.mipmap.common_pic_default_big)
                        .dontAnimate()
                        .into(itemView);
            }
        });
        // These views share this fragment's onClick, which dispatches on the view id. The per-row
        // buttons built in addItemView get their own listeners instead.
        imgs_jump.setOnClickListener(this);
        carConfigure.setOnClickListener(this);
        carUsed.setOnClickListener(this);
        carConsumer.setOnClickListener(this);
        userFind.setOnClickListener(this);
        optionStage.setOnClickListener(this);
        optionChange.setOnClickListener(this);
        optionRequire.setOnClickListener(this);
        carlistAll.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The series id comes from the activity's intent extra "id", not from fragment arguments.
        // When it is missing, none of the three loads runs and the page keeps its empty layout.
        SeriesId = getActivity().getIntent().getStringExtra("id");
        if (null != SeriesId) {
            // The three requests are independent and their callbacks may arrive in any order; each
            // one touches only its own part of the page, plus the shared models list for the model
            // request.
            getSeriesData();
            getModleData();
            getAdvData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录状态,获取收藏数据
        if (ActionApi.isLogin(getActivity())) {
            // Refreshes the collected flags every time the page resumes. On the first resume the
            // models may not have loaded yet; collection_existed_list then does nothing because it
            // requires a non-empty models list.
            collection_existed_list(SeriesId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.car_detail_series_car_configure) {// 对比配置
            // Joins every model id with commas and no trailing comma, e.g. ids 11, 12, 13 give
            // "11,12,13"; with no models loaded the string is empty.
            StringBuilder modleids = new StringBuilder();
            for (int i = 0; i < models.size(); i++) {
                if (i == models.size() - 1) {
                    modleids.append(models.get(i).getId());
                } else {
                    modleids.append(models.get(i).getId() + ",");
                }
            }
            String url = ApiConsumerHtmlManager.init(getActivity(), null).contrast_info(modleids.toString()).getUrl();
            PageHelper.startWebAct(getActivity(), url, "",
                    true);
        } else if (id == R.id.car_detail_series_car_used) {// 二手车
            String url = ApiConsumerHtmlManager.init(getActivity(), null).usedCarList().getUrl();
            PageHelper.startWebAct(getActivity(), url, "",
                    true);
        } else if (id == R.id.car_detail_series_car_consumer) {// 附近购车
            String url = ApiConsumerHtmlManager.init(getActivity(), null).nearbyCar(brandId, brandName).getUrl();
            PageHelper.startWebAct(getActivity(), url, "",
                    true);
        } else if (id == R.id.car_detail_series_user_find) {// 寻找车顾问
            ActionApi.adiviserList(getActivity());
        } else if (id == R.id.car_detail_series_option_stage) {//分期购车
            // Finds the selected model; the loop keeps the last match, and the row click handler
            // keeps at most one model selected. With none selected a toast is shown and no page
            // opens.
            String modelId = null;
            for (CarModelModel model : models) {
                if (model.isSelected()) {
                    modelId = model.getId();
                }
            }
            if (modelId == null) {
                ToastManager.getInstance(getActivity()).showText("请选择车型");
            } else {
                String url = ApiConsumerHtmlManager.init(getActivity(), null).buying(modelId).getUrl();
                PageHelper.startWebAct(getActivity(), url, "",
                        true);
            }
        } else if (id == R.id.car_detail_series_option_change) {//置换车辆
            // Same selected-model lookup as the instalment branch, feeding the exchange page
            // instead.
            String modelId = null;
            for (CarModelModel model : models) {
                if (model.isSelected()) {
                    modelId = model.getId();
                }
            }
            if (modelId == null) {
                ToastManager.getInstance(getActivity()).showText("请选择车型");
            } else {
                String url = ApiConsumerHtmlManager.init(getActivity(), null).customer_exchange(modelId).getUrl();
                PageHelper.startWebAct(getActivity(), url, "",
                        true);
            }
        } else if (id == R.id.car_detail_series_option_require) {//我要询价
            // Same selected-model lookup again, feeding the enquiry page.
            String modelId = null;
            for (CarModelModel model : models) {
                if (model.isSelected()) {
                    modelId = model.getId();
                }
            }
            if (modelId == null) {
                ToastManager.getInstance(getActivity()).showText("请选择车型");
            } else {
                String url = ApiConsumerHtmlManager.init(getActivity(), null).customer_enquiry(modelId).getUrl();
                PageHelper.startWebAct(getActivity(), url, "",
                        true);
            }
        } else if (id == R.id.car_detail_series_carlist_all) {//查看全部
            // Collapsing sets count straight to 3. This stays in range because getModleData shows
            // this toggle only when there are more than three models.
            if (isAll) {
                count = 3;
                isAll = false;
                carlistAllName.setText("查看全部在售车型");
                carlistAllName.setSelected(false);
            } else {
                // Expanding draws every model, e.g. 7 models give 7 rows.
                count = models.size();
                isAll = true;
                carlistAllName.setText("收起全部在售车型");
                carlistAllName.setSelected(true);
            }
            // The rows are rebuilt from scratch with the new count; the label and its selected
            // state have already been switched to match.
            addItemView();
        } else if (id == R.id.imgs_jump) {
            // Opens the series image gallery page; the banner itself holds only the single cover
            // image.
            String url = ApiConsumerHtmlManager.init(getActivity(),null).car_images(SeriesId).getUrl();
            PageHelper.startWebAct(getActivity(), url, "", true);
        }
    }

    private void saveLog(CarSerialModel model) {
        if (model != null) {
            // Records that the series was viewed, sending its id and name. It passes a null
            // callback and does not use the result.
            ApiConsumerUserManager.init(getActivity(), null).cardetailLog(model.getId(), model.getName()).call();
        }
    }

    // 获取车系数据
    public void getSeriesData() {
        ApiPublicCarManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                // The response bean is cast to the series model; nothing on the page changes when
                // it is null.
                CarSerialModel model = (CarSerialModel) apiResult.mBean;
                if (model != null) {
                    if (model.getBrand() != null) {
                        brandId = model.getBrand().getId();
                        brandName = model.getBrand().getName();
                    }
                    List<String> itemData = new ArrayList<>();
                    // The banner always gets exactly one item, the cover image. The count label
                    // next to it shows the server's total image count, which can be larger.
                    itemData.add(model.getImageUrl() != null ? model.getImageUrl() : "");
                    banner.setData(itemData, null);
                    bannerNum.setText(model.getCarImageQuantity() + "张");
                    setTitleText(model.getName());
                    carName.setText(model.getName());
                    // For example a min of 10.5 and a max of 15.8 render as "10.5 - 15.8万".
                    carPrice.setText(model.getMinPrice() + " - " + model.getMaxPrice() + "万");
                    // Renders as "brand/level"; a missing part becomes an empty string, e.g. a
                    // series with no level shows "BrandName/".
                    carDetail.setText((model.getBrand() != null ? model.getBrand().getName() : "") + "/" + (model.getLevel() != null ? model.getLevel().getName() : ""));
                    // Logging happens only after a non-null series has been shown.
                    saveLog(model);
                }
            }

            @Override
            public void onApiError() {
            }
        }).get_by_id(SeriesId).call();
    }

    // 获取车系型号
    public void getModleData() {
        ApiPublicCarManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {

            @Override
            public void onApiSuccess(ApiResult apiResult) {
                // Replaces the list reference, so flags set on the previous objects are dropped.
                // Handlers and addItemView read the field at call time and see the new list.
                models = (ArrayList<CarModelModel>) apiResult.mBean;
                // The expand toggle appears only for more than three models, e.g. 5 models show 3
                // rows plus the toggle, while exactly 3 show all three and no toggle.
                if (models.size() > 3) {
                    carlistAll.setVisibility(View.VISIBLE);
                } else {
                    carlistAll.setVisibility(View.GONE);
                }
                // 登录状态,获取收藏数据
                if (ActionApi.isLogin(getActivity())) {
                    collection_existed_list(SeriesId);
                } else {
                    if (isAll) {
                        count = models.size();
                    } else {
                        // Caps the collapsed view at three rows: 2 models give 2, 7 give 3.
                        count = models.size() < 3 ? models.size() : 3;
                    }
                    // 更新页面
                    addItemView();
                }
            }

            @Override
            public void onApiError() {
            }
        }).car_model_list(SeriesId, true).call();
    }

    // 获取推荐广告
    public void getAdvData() {
        ApiPublicCmsManager.init(getActivity(),
                new ApiDialogCallback(getActivity(), false) {

                    @Override
                    public void onApiSuccess(ApiResult apiResult) {
                        // The response lists ad positions for the page id passed to
                        // list_by_page_id below.
                        ArrayList<AdvertisementPositionModel> datas = (ArrayList<AdvertisementPositionModel>) apiResult.mBean;
                        if (datas != null && datas.size() > 0) {
                            AdvertisementPositionModel likeDatas = null;
                            for (AdvertisementPositionModel data : datas) {
                                // Picks the position for the recommended-car block by its readable
                                // id; if several positions share that id, the last one wins.
                                if ("app-car-serial-detail-guess-car"
                                        .equals(data.getReadableId())) {
                                    likeDatas = data;
                                }
                            }
                            // The block and the price request run only when that position exists
                            // and has at least one ad.
                            if (likeDatas != null && likeDatas.getAdvertisements() != null && likeDatas.getAdvertisements().size() > 0) {
                                // Images and titles are shown at once; prices are filled in later
                                // by getLikePirce.
                                setLikeDatas(likeDatas.getAdvertisements());
                                // IdentityHashMap compares keys by reference, so each new
                                // String("ids") is a separate key even though all have the same
                                // text. The map can therefore hold one "ids" entry per ad, e.g.
                                // three ads give three entries. A string literal is interned, so
                                // it would collapse them into a single entry.
                                IdentityHashMap<String, String> ids = new IdentityHashMap<>();
                                for (AdvertisementModel adv : likeDatas.getAdvertisements()) {
                                    ids.put(new String("ids"), adv.getEntityId());
                                }
                                getLikePirce(ids, likeDatas.getAdvertisements());
                            }
                        }
                    }

                    @Override
                    public void onApiError() {
                    }
                }).list_by_page_id("app-car-serial-detail").call();
    }

    /**
     * 获取猜你喜欢的价格
     *
     * @param models
     */
    private void getLikePirce(IdentityHashMap<String, String> map,
                              final ArrayList<AdvertisementModel> models) {
        ApiPublicCarManager.init(getActivity(),
                new ApiDialogCallback(getActivity(), false) {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onApiSuccess(ApiResult apiResult) {
                        // Within this callback, models is the ad list parameter, not the car model
                        // field. Ad slot i, for i from 0 to 2, gets the officialPriceAmount of the
                        // price whose id equals that ad's entity id, and ads past the third are
                        // ignored.
                        ArrayList<CarModelSimplifiedModel> prices = (ArrayList<CarModelSimplifiedModel>) apiResult.mBean;
                        // Example: ads with entity ids A, B, C and prices returned for [C, A] set
                        // slot 1 from A and slot 3 from C, while slot 2 keeps its text. If several
                        // prices match the same ad, the last one is written.
                        for (int i = 0; i < models.size(); i++) {
                            if (i == 0) {
                                for (int j = 0; j < prices.size(); j++) {
                                    if (models.get(0).getEntityId()
                                            .equals(prices.get(j).getId())) {
                                        guessPrice1.setText(prices.get(j).getOfficialPriceAmount());
                                    }
                                }
                            }
                            if (i == 1) {
                                for (int j = 0; j < prices.size(); j++) {
                                    if (models.get(1).getEntityId()
                                            .equals(prices.get(j).getId())) {
                                        guessPrice2.setText(prices.get(j).getOfficialPriceAmount());
                                    }
                                }
                            }
                            if (i == 2) {
                                for (int j = 0; j < prices.size(); j++) {
                                    if (models.get(2).getEntityId()
                                            .equals(prices.get(j).getId())) {
                                        guessPrice3.setText(prices.get(j).getOfficialPriceAmount());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onApiError() {
                    }
                }).getSimplifiedByIds(map).call();
    }

    // 添加收藏
    private void collection_add_car(String serialId, String modleId) {
        ApiConsumerUserManager.init(getActivity(),
                new ApiDialogCallback(getActivity(), true) {

                    @Override
                    public void onApiSuccess(ApiResult apiResult) {
                        // After a successful add, the collected list is fetched again instead of
                        // flipping one flag locally, so the rows are redrawn from the server's
                        // state.
                        ToastManager.getInstance(getActivity()).showText("添加收藏成功");
                        collection_existed_list(SeriesId);
                    }

                    @Override
                    public void onApiError() {
                    }
                }).collection_add_car(serialId, modleId).call();
    }

    // 删除收藏
    private void collection_delete_car(String modleId) {
        ApiConsumerUserManager.init(getActivity(),
                new ApiDialogCallback(getActivity(), true) {

                    @Override
                    public void onApiSuccess(ApiResult apiResult) {
                        ToastManager.getInstance(getActivity()).showText("取消收藏成功");
                        // 清空所有收藏状态
                        for (CarModelModel model : models) {
                            model.setCollection(false);
                        }
                        collection_existed_list(SeriesId);
                    }

                    @Override
                    public void onApiError() {

                    }
                }).collection_delete_car(modleId).call();
    }

    // 收藏数据
    private void collection_existed_list(String serialId) {
        ApiConsumerUserManager.init(getActivity(),
                new ApiDialogCallback(getActivity(), true) {

                    @Override
                    public void onApiSuccess(
                            ApiResult apiResult) {
                        ArrayList<CustomerCollectionModel> collectionModels = (ArrayList<CustomerCollectionModel>) apiResult.mBean;
                        // Nothing happens until the model list has loaded and the response has a
                        // list. This covers the onResume call that can arrive before getModleData
                        // returns; in that case no rows are rebuilt here.
                        if (models != null && models.size() > 0 && collectionModels != null) {
                            // Clears every flag, then marks each model whose id appears in the
                            // user's collections.
                            for (CarModelModel model : models) {
                                model.setCollection(false);
                            }
                            // A model is marked if any collection entry carries its id; duplicate
                            // entries just set the flag to true again.
                            for (int i = 0; i < collectionModels.size(); i++) {
                                for (int j = 0; j < models.size(); j++) {
                                    if (collectionModels.get(i).getCarModelId()
                                            .equals(models.get(j).getId())) {
                                        models.get(j).setCollection(true);
                                    }
                                }
                            }
                            // Uses the same count rule as getModleData, so the expanded or
                            // collapsed state is kept across collection refreshes.
                            if (isAll) {
                                count = models.size();
                            } else {
                                count = models.size() < 3 ? models.size() : 3;
                            }
                            // 更新页面
                            addItemView();
                        }
                    }

                    @Override
                    public void onApiError() {

                    }
                }).collection_existed_list(serialId).call();
    }

    // 加载车型
    private void addItemView() {
        // Each call throws away every row and its listeners and builds the first count rows again.
        // Selection, expand and collection changes all redraw this way, and models.get(i) depends
        // on count not exceeding models.size().
        carlist.removeAllViews();

        // The divider shows only when at least one row is drawn.
        if (count != 0) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        for (int i = 0; i < count; i++) {
            View view = CommonUtils.getLayoutView(getActivity(), R.layout.car_detail_series_container_item);
            ImageView img = view.findViewById(R.id.car_detail_container_check);
            TextView name = view.findViewById(R.id.car_detail_container_info_tv);
            TextView price = view.findViewById(R.id.car_detail_container_price);
            TextView compare = view.findViewById(R.id.car_detail_container_compare);
            TextView collect = view.findViewById(R.id.car_detail_container_collect);
            TextView share = view.findViewById(R.id.car_detail_container_share);
            TextView guide = view.findViewById(R.id.car_detail_container_guide);
            // Each row and its buttons carry their model as the view tag, so the listeners read
            // the clicked row's model from the view instead of capturing the loop index.
            view.setTag(models.get(i));
            compare.setTag(models.get(i));
            collect.setTag(models.get(i));
            share.setTag(models.get(i));
            name.setText(models.get(i).getName());
            // For example a minimum price of 12.98 shows "12.98万起", and the guide label prefixes
            // the official price amount.
            price.setText(models.get(i).getOfficialMinPriceAmount() + "万起");
            guide.setText("指导价：" + models.get(i).getOfficialPriceAmount());
            // Row state comes entirely from the model flags, which is why handlers change the
            // flags and then call addItemView rather than updating the views directly.
            img.setSelected(models.get(i).isSelected());
            collect.setSelected(models.get(i).isCollection());
            // 选择车型
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Single-select toggle: clicking the selected row deselects it, and clicking
                    // any other row clears every flag and then selects that row. This keeps at
                    // most one model selected, which is what the three option buttons depend on.
                    CarModelModel model = (CarModelModel) v.getTag();
                    if (model.isSelected()) {
                        model.setSelected(false);
                    } else {
                        for (CarModelModel model1 : models) {
                            model1.setSelected(false);
                        }
                        model.setSelected(true);
                    }
                    // 更新页面
                    addItemView();
                }
            });
            // 对比
            compare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CarModelModel model = (CarModelModel) v.getTag();
                    // Opens the comparison page for this one model with its id, name and the
                    // string form of its official price.
                    String url = ApiConsumerHtmlManager.init(getActivity(), null).contrast_list(model.getId(), model.getName(), String.valueOf(model.getOfficialPriceAmount())).getUrl();
                    PageHelper.startWebAct(getActivity(), url, "", true);
                }
            });
            // 收藏
            collect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Acts only when checkLogin returns true. A collected model is removed by its
                    // model id; otherwise it is added under the current series id. Either request
                    // refreshes the collected flags when it succeeds.
                    if(ActionApi.checkLogin(getActivity())) {
                        CarModelModel model = (CarModelModel) v.getTag();
                        if (model.isCollection()) {
                            collection_delete_car(model.getId());
                        } else {
                            collection_add_car(SeriesId, model.getId());
                        }
                    }
                }
            });
            // 分享
            share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CarModelModel model = (CarModelModel) v.getTag();
                    // Shares the model, using its name as both of the first two text arguments.
                    CommonShareUtils.showShare(getActivity(),
                            model.getName(),
                            model.getName(),
                            "", "");
                }
            });
            // 添加入页面
            carlist.addView(view);
        }
    }

    /**
     * Shows one to three recommendation slots depending on the ad count, and ignores ads past the
     * third. The whole block is hidden first, so a null or empty list leaves it GONE.
     */
    private void setLikeDatas(ArrayList<AdvertisementModel> models) {
        guess_lay.setVisibility(View.GONE);
        if (models != null && models.size() == 1) {
            guess_lay.setVisibility(View.VISIBLE);
            guess1_lay.setVisibility(View.VISIBLE);
            // Unused slots are INVISIBLE rather than GONE, so they keep their space and the
            // visible slots stay in their usual positions.
            guess2_lay.setVisibility(View.INVISIBLE);
            guess3_lay.setVisibility(View.INVISIBLE);
            final AdvertisementModel model1 = models.get(0);
            // A missing image URL is loaded as an empty string and shows the error drawable; the
            // price text is not set here.
            Glide.with(getActivity()).load(model1.getImageUrl() != null ? model1.getImageUrl() : "").error(
                    R.mipmap.common_pic_default_avatar_circle).into(guessPic1);
            guessTitle1.setText(model1.getTitle() != null ? model1.getTitle() : "");
            // The listener captures the final ad object, so a click jumps using the ad shown in
            // this slot.
            guess1_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonAdvJumpUtils.advJump(CarSeriesDetailFragment.this, model1);
                }
            });
        } else if (models != null && models.size() == 2) {
            guess_lay.setVisibility(View.VISIBLE);
            guess1_lay.setVisibility(View.VISIBLE);
            guess2_lay.setVisibility(View.VISIBLE);
            guess3_lay.setVisibility(View.INVISIBLE);
            final AdvertisementModel model1 = models.get(0);
            Glide.with(getActivity()).load(model1.getImageUrl() != null ? model1.getImageUrl() : "").error(
                    R.mipmap.common_pic_default_avatar_circle).into(guessPic1);
            guessTitle1.setText(model1.getTitle() != null ? model1.getTitle() : "");
            guess1_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonAdvJumpUtils.advJump(CarSeriesDetailFragment.this, model1);
                }
            });
            final AdvertisementModel model2 = models.get(1);
            Glide.with(getActivity()).load(model2.getImageUrl() != null ? model2.getImageUrl() : "").error(
                    R.mipmap.common_pic_default_avatar_circle).into(guessPic2);
            guessTitle2.setText(model2.getTitle() != null ? model2.getTitle() : "");
            guess2_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonAdvJumpUtils.advJump(CarSeriesDetailFragment.this, model2);
                }
            });
        } else if (models != null && models.size() >= 3) {
            guess_lay.setVisibility(View.VISIBLE);
            guess1_lay.setVisibility(View.VISIBLE);
            guess2_lay.setVisibility(View.VISIBLE);
            guess3_lay.setVisibility(View.VISIBLE);
            final AdvertisementModel model1 = models.get(0);
            Glide.with(getActivity()).load(model1.getImageUrl() != null ? model1.getImageUrl() : "").error(
                    R.mipmap.common_pic_default_avatar_circle).into(guessPic1);
            guessTitle1.setText(model1.getTitle() != null ? model1.getTitle() : "");
            guess1_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonAdvJumpUtils.advJump(CarSeriesDetailFragment.this, model1);
                }
            });
            final AdvertisementModel model2 = models.get(1);
            Glide.with(getActivity()).load(model2.getImageUrl() != null ? model2.getImageUrl() : "").error(
                    R.mipmap.common_pic_default_avatar_circle).into(guessPic2);
            guessTitle2.setText(model2.getTitle() != null ? model2.getTitle() : "");
            guess2_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonAdvJumpUtils.advJump(CarSeriesDetailFragment.this, model2);
                }
            });
            // The third slot follows the same pattern: the image falls back to the error drawable,
            // a missing title becomes empty, and a click jumps with the captured ad.
            final AdvertisementModel model3 = models.get(2);
            Glide.with(getActivity()).load(model3.getImageUrl() != null ? model3.getImageUrl() : "").error(
                    R.mipmap.common_pic_default_avatar_circle).into(guessPic3);
            guessTitle3.setText(model3.getTitle() != null ? model3.getTitle() : "");
            guess3_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonAdvJumpUtils.advJump(CarSeriesDetailFragment.this, model3);
                }
            });
        }
    }

}
