/*
 * Builds the home screen as a RecyclerView fragment whose visible content lives almost entirely in
 * one list header. The header holds a banner carousel, a paged button grid, a belt ad, new-car,
 * instalment, brand and guess ad blocks, a scrolling headline flipper, a must-read article list
 * and price or level shortcut buttons. On start, cached JSON for ads, headlines and articles is
 * parsed and shown first. HeaderView.refresh then sends three CMS requests, and their raw
 * responses overwrite the cache and re-render their sections. A local broadcast about switching
 * the server host empties the caches and the header, and scrolling the list fades in a red title
 * bar background.
 */
package com.app.home.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.app.api.ApiManager;
import com.app.api.ApiResult;
import com.app.api.achieve.MultiHost;
import com.app.api.achieve.cms.ApiPublicCmsManager;
import com.app.api.achieve.cms.bean.AdvertisementModel;
import com.app.api.achieve.cms.bean.AdvertisementPositionModel;
import com.app.api.achieve.cms.bean.ArticleModel;
import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.PageHelper;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.ui.fragment.BaseRecyclerExtend2Fragment;
import com.app.common.ui.view.RatioImageView;
import com.app.common.utils.CommonAdvJumpUtils;
import com.app.common.utils.CommonUtils;
import com.app.home.R;
import com.app.home.adapter.HomeAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

//首页
public class HomeFragment extends BaseRecyclerExtend2Fragment {
    /**
     * Created in getBaseAdapter. initBaseAdpter reads this field rather than its adapter
     * parameter, so it depends on getBaseAdapter having already run.
     */
    private HomeAdapter mAdapter;

    /**
     * Owns every header widget and all network loading for the screen. It is created in
     * initBaseAdpter. onResume and the broadcast receiver check it for null, but init and refresh
     * dereference it directly, so they need that callback to have run first.
     */
    private HeaderView mHeaderView;

    /**
     * Search box. Pressing the keyboard's search action opens a web page built from the trimmed
     * text.
     */
    private EditText homeInput;
    /**
     * Title bar whose background alpha follows the accumulated scroll distance. init also uses it
     * as the handler for the delayed first refresh.
     */
    private RelativeLayout homeTitleBar;
    /**
     * Its click target is rebound to the chat page URL on every onResume.
     */
    private RelativeLayout homeTitleBtn;

    /**
     * Obtained and registered in initView and unregistered in onDestroy. The null check there
     * covers a destroy that happens before initView ran.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Listens only for MultiHost.CHANGE_MULTI_HOST_ACTION, the single action in the filter
     * registered in initView. Any other action that arrives is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Does nothing once the fragment is detached, because the cache helpers take the
            // activity as their context.
            if (getActivity() != null) {
                if (action != null) {
                    // 切换服务器地址配置
                    if (MultiHost.CHANGE_MULTI_HOST_ACTION.equals(action)) {
                        //清除缓存的数据
                        HomeCache.setAdvCache(getActivity(), "");
                        HomeCache.setArticleCache(getActivity(), "");
                        HomeCache.setReadBuyCache(getActivity(), "");
                        // The header may not exist yet if the broadcast arrives before
                        // initBaseAdpter. When it does exist, the three clear calls hide the
                        // headline flipper, all seven ad sections and the must-read list. The
                        // header then stays blank until the next refresh fills it from the new
                        // host.
                        if (mHeaderView != null) {
                            mHeaderView.clearArticleData();
                            mHeaderView.clearAllView();
                            mHeaderView.clearReadBuyData();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        // Supplies the title layout, sets the fixed title text, and picks the bar type from the
        // launching intent.
        return new BaseFragment.SimpleOnFragmentTitleListener() {

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("新车");
            }

            @Override
            public int getTitleBarType() {
                // Starts as false when there is no activity or no launching intent. A true
                // "needtitle" boolean extra returns type 3, and anything else returns type 0.
                boolean needtitle = Boolean.FALSE;
                if (getActivity() != null && getActivity().getIntent() != null) {
                    needtitle = getActivity().getIntent().getBooleanExtra("needtitle", Boolean.FALSE);
                }
                return needtitle ? 3 : 0;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.home_main_body;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseRecyclerAdapter getBaseAdapter(RecyclerView recyclerView) {
        mAdapter = new HomeAdapter(getActivity(), R.layout.home_main_item);
        return mAdapter;
    }

    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter adapter) {

        // The listener keeps its own running total of vertical scroll. The fade therefore depends
        // on the sum of every dy received since it was attached, not on a queried scroll offset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int distance = 0;
            int maxDistance = 255;
            int alpha = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                distance += dy;
                // maxDistance is 255, so alpha ends up roughly equal to the distance in pixels.
                // For example, 100 px gives 100/255 ≈ 0.39, and 255 × 0.39 gives 100.
                float percent = distance * 1.0f / maxDistance;
                alpha = (int) (255 * percent);
                // Any value from 200 upward, including distances past 255, snaps to fully opaque.
                // For example, 210 px becomes 255, so the bar never shows alpha values between 200
                // and 254.
                if (alpha >= 200) {
                    alpha = 255;
                }
                // At exactly zero, for example back at the starting position, the background is
                // removed instead of being painted as a transparent colour.
                if (alpha == 0) {
                    homeTitleBar.setBackground(null);
                } else {
                    homeTitleBar.setBackgroundColor(Color.argb(alpha, 193, 30, 35));
                }
            }
        });

        // Inflated against the RecyclerView's parent only to get layout params, without attaching
        // it, because addHeaderView inserts it into the adapter. HeaderView then looks up all its
        // widgets in this same view.
        View v = CommonUtils.getLayoutView(getActivity(), R.layout.home_main_view_head, (ViewGroup) recyclerView.getParent(), false);
        mAdapter.addHeaderView(v);
        mHeaderView = new HeaderView(v);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mAdapter.setOnLoadMoreListener(null, recyclerView);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);

        // The receiver is registered here, once per view creation, and removed only in onDestroy.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intent = new IntentFilter(MultiHost.CHANGE_MULTI_HOST_ACTION);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intent);

        homeInput = v.findViewById(R.id.home_input);
        homeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the IME search action triggers navigation. The keyword goes in as
                // selectResult's fourth argument, and the price and level arguments are null.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String url = ApiConsumerHtmlManager.init(getActivity(), null)
                            .selectResult(null, null, null, textView.getText().toString().trim())
                            .getUrl();
                    PageHelper.startWebAct(getActivity(), url, "", true);
                    // Both branches return false, so the editor action is reported as not
                    // consumed.
                    return false;
                }
                return false;
            }
        });
        homeTitleBar = v.findViewById(R.id.home_title_bar);
        homeTitleBtn = v.findViewById(R.id.home_title_btn);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //展示缓存
        boolean isHaveCache = initCacheData();

        if (isHaveCache) {
            // When a cache was found, the first refresh is posted to run 50 ms later through the
            // title bar's handler. Otherwise it runs at once. Both paths pass false, so no
            // pull-to-refresh spinner is shown.
            homeTitleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHeaderView.refresh(false);
                }
            }, 50);
        } else {
            mHeaderView.refresh(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHeaderView != null) {
            if (homeTitleBtn != null) {
                // Rebinds the title button to the chat page on every resume, so the URL is rebuilt
                // from the current API configuration each time.
                mHeaderView.setOnclickToWeb(homeTitleBtn, ApiConsumerHtmlManager.init(getActivity(), null)
                        .chat(2)
                        .getUrl());
            }
        }
    }

    /**
     * Each of the three caches is handled on its own. A non-empty string is parsed with the same
     * model class name used for the network result, and the matching section is rendered. A parse
     * failure is only printed, and the remaining caches are still tried.
     */
    private boolean initCacheData() {
        String advCacheJson = HomeCache.getAdvCache(getActivity());
        if (!TextUtils.isEmpty(advCacheJson)) {
            try {
                ApiResult api = new ApiResult()
                        .parseJson(advCacheJson, AdvertisementPositionModel.class.getName());
                mHeaderView.setAdvData(api);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String articleCacheJson = HomeCache.getArticleCache(getActivity());
        if (!TextUtils.isEmpty(articleCacheJson)) {
            try {
                ApiResult api = new ApiResult()
                        .parseJson(articleCacheJson, ArticleModel.class.getName());
                mHeaderView.setArticleData(api);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String readbuyCacheJson = HomeCache.getReadBuyCache(getActivity());
        if (!TextUtils.isEmpty(readbuyCacheJson)) {
            try {
                ApiResult api = new ApiResult()
                        .parseJson(readbuyCacheJson, ArticleModel.class.getName());
                mHeaderView.setReadBuyData(api);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The result depends only on the ad cache. It is true whenever that lookup returned a
        // non-null string, and init uses it to decide whether the first refresh is delayed.
        return advCacheJson != null;
    }

    @Override
    public void refresh() {
        // Passing true turns on the pull-to-refresh spinner. Of the requests HeaderView.refresh
        // sends, only the ad request turns it off again.
        mHeaderView.refresh(true);
    }

    @Override
    protected ApiManager call(ApiDialogCallback apiDialogCallback) {
        // No request manager is supplied for the list itself. All loading on this screen is done
        // by HeaderView.refresh.
        return null;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }


    /**
     * Wraps the inflated list header. Each content area has a clear/set pair. Every set method
     * first calls its clear method, then returns early on a null or empty list, leaving that area
     * hidden. Views are hidden with GONE, except the carousel, which uses INVISIBLE.
     */
    private class HeaderView {
        //轮播广告
        private BGABanner bannerAds;
        //类型
        private BGABanner bannerTypes;
        //文章滚动条
        private ViewFlipper flipper;
        /**
         * Outer container of the flipper. It is hidden whenever there are no headlines, so the
         * whole strip disappears.
         */
        private LinearLayout flipperBody;
        //带状广告
        private RatioImageView beltAds;
        //新车标题
        private TextView newestCarMore;
        private RelativeLayout newestCarTitle;
        private LinearLayout newestCarBody;
        private RatioImageView newestCar01;
        private RatioImageView newestCar02;
        private RatioImageView newestCar03;
        private RatioImageView newestCar04;
        /**
         * Second row of the new-car block, holding slots 3 and 4. It is shown only when there are
         * at least three ads.
         */
        private LinearLayout newestCarThreeAndFour;
        private RelativeLayout newestCarThreeAndFourLine;

        //期惠新车
        private TextView stageHotCarMore;
        private RelativeLayout stageHotCarTitle;
        private LinearLayout stageHotCarBody;
        private RatioImageView stageHotPic01;
        private RatioImageView stageHotPic02;
        private RatioImageView stageHotPic03;
        private RatioImageView stageHotPic04;
        /**
         * Separator paired with stageHotTwoToFour. Both are shown only when the instalment
         * position has at least two ads.
         */
        private TextView stageHotTwoToFourLine;
        private LinearLayout stageHotTwoToFour;

        //购车必读
        private TextView readyBuyMore;
        private RelativeLayout readyBuyTitle;
        private LinearLayout readyBuyBody;
        private LinearLayout readyBuyContent;

        //热门品牌
        private TextView hotCarBrandMore;
        private RelativeLayout hotCarBrandTitle;
        private LinearLayout hotCarBrandBody;
        /**
         * Row holding brands six onward. It is shown only when there are six or more brand ads.
         */
        private LinearLayout brandSixAndMore;
        private RatioImageView brand01;
        private RatioImageView brand02;
        private RatioImageView brand03;
        private RatioImageView brand04;
        private RatioImageView brand05;
        private RatioImageView brand06;
        private RatioImageView brand07;
        private RatioImageView brand08;
        private RatioImageView brand09;
        private RatioImageView brand10;
        private TextView brandName01;
        private TextView brandName02;
        private TextView brandName03;
        private TextView brandName04;
        private TextView brandName05;
        private TextView brandName06;
        private TextView brandName07;
        private TextView brandName08;
        private TextView brandName09;
        private TextView brandName10;

        //帮你选车
        private TextView chooseCarPay01;
        private TextView chooseCarPay02;
        private TextView chooseCarPay03;
        private TextView chooseCarPay04;
        private TextView chooseFirstPay01;
        private TextView chooseFirstPay02;
        private TextView chooseFirstPay03;
        private TextView chooseFirstPay04;
        private TextView chooseLever01;
        private TextView chooseLever02;
        private TextView chooseLever03;
        private TextView chooseLever04;
        private TextView moreChooseCar;

        private RelativeLayout guessTitle;
        private LinearLayout guessBody;

        /**
         * Looks up every widget in the header view and wires the adapters and click handlers that
         * do not depend on loaded data. The twelve shortcut buttons are bound here once and never
         * rebound.
         */
        public HeaderView(View v) {

            bannerAds = v.findViewById(R.id.bannerAds);
            //宽高比为 1.68倍
            CommonUtils.setScaleView(bannerAds, CommonUtils.getScreenWidth(getActivity()), 1.68f);
            // The carousel width is set to the screen width with a 1.68 ratio just above. Each
            // page is an ImageView loaded from the model's image URL.
            bannerAds.setAdapter(new BGABanner.Adapter<ImageView, AdvertisementModel>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, AdvertisementModel model, int position) {
                    setImage(model.getImageUrl(), itemView);
                }
            });
            // Tapping a carousel page hands the whole advertisement model to CommonAdvJumpUtils,
            // which decides where to go.
            bannerAds.setDelegate(new BGABanner.Delegate<ImageView, AdvertisementModel>() {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, AdvertisementModel model, int position) {
                    CommonAdvJumpUtils.advJump(HomeFragment.this, model);
                }
            });

            bannerTypes = v.findViewById(R.id.bannerTypes);
            flipper = v.findViewById(R.id.flipper);
            flipperBody = v.findViewById(R.id.flipperBody);

            beltAds = v.findViewById(R.id.beltAds);

            newestCarMore = v.findViewById(R.id.newestCarMore);
            newestCarTitle = v.findViewById(R.id.newestCarTitle);
            newestCarBody = v.findViewById(R.id.newestCarBody);
            newestCar01 = v.findViewById(R.id.newestCar01);
            newestCar02 = v.findViewById(R.id.newestCar02);
            newestCar03 = v.findViewById(R.id.newestCar03);
            newestCar04 = v.findViewById(R.id.newestCar04);
            newestCarThreeAndFour = v.findViewById(R.id.newestCarThreeAndFour);
            newestCarThreeAndFourLine = v.findViewById(R.id.newestCarThreeAndFourLine);

            stageHotCarMore = v.findViewById(R.id.stageHotCarMore);
            stageHotCarTitle = v.findViewById(R.id.stageHotCarTitle);
            stageHotCarBody = v.findViewById(R.id.stageHotCarBody);
            stageHotPic01 = v.findViewById(R.id.stageHotPic01);
            stageHotPic02 = v.findViewById(R.id.stageHotPic02);
            stageHotPic03 = v.findViewById(R.id.stageHotPic03);
            stageHotPic04 = v.findViewById(R.id.stageHotPic04);
            stageHotTwoToFourLine = v.findViewById(R.id.stageHotTwoToFourLine);
            stageHotTwoToFour = v.findViewById(R.id.stageHotTwoToFour);

            readyBuyMore = v.findViewById(R.id.readyBuyMore);
            readyBuyTitle = v.findViewById(R.id.readyBuyTitle);
            readyBuyBody = v.findViewById(R.id.readyBuyBody);
            readyBuyContent = v.findViewById(R.id.readyBuyContent);

            hotCarBrandMore = v.findViewById(R.id.hotCarBrandMore);
            hotCarBrandTitle = v.findViewById(R.id.hotCarBrandTitle);
            hotCarBrandBody = v.findViewById(R.id.hotCarBrandBody);
            brandSixAndMore = v.findViewById(R.id.brandSixAndMore);
            brand01 = v.findViewById(R.id.brand01);
            brand02 = v.findViewById(R.id.brand02);
            brand03 = v.findViewById(R.id.brand03);
            brand04 = v.findViewById(R.id.brand04);
            brand05 = v.findViewById(R.id.brand05);
            brand06 = v.findViewById(R.id.brand06);
            brand07 = v.findViewById(R.id.brand07);
            brand08 = v.findViewById(R.id.brand08);
            brand09 = v.findViewById(R.id.brand09);
            brand10 = v.findViewById(R.id.brand10);
            brandName01 = v.findViewById(R.id.brandName01);
            brandName02 = v.findViewById(R.id.brandName02);
            brandName03 = v.findViewById(R.id.brandName03);
            brandName04 = v.findViewById(R.id.brandName04);
            brandName05 = v.findViewById(R.id.brandName05);
            brandName06 = v.findViewById(R.id.brandName06);
            brandName07 = v.findViewById(R.id.brandName07);
            brandName08 = v.findViewById(R.id.brandName08);
            brandName09 = v.findViewById(R.id.brandName09);
            brandName10 = v.findViewById(R.id.brandName10);

            chooseCarPay01 = v.findViewById(R.id.chooseCarPay01);
            chooseCarPay02 = v.findViewById(R.id.chooseCarPay02);
            chooseCarPay03 = v.findViewById(R.id.chooseCarPay03);
            chooseCarPay04 = v.findViewById(R.id.chooseCarPay04);
            chooseFirstPay01 = v.findViewById(R.id.chooseFirstPay01);
            chooseFirstPay02 = v.findViewById(R.id.chooseFirstPay02);
            chooseFirstPay03 = v.findViewById(R.id.chooseFirstPay03);
            chooseFirstPay04 = v.findViewById(R.id.chooseFirstPay04);
            chooseLever01 = v.findViewById(R.id.chooseLever01);
            chooseLever02 = v.findViewById(R.id.chooseLever02);
            chooseLever03 = v.findViewById(R.id.chooseLever03);
            chooseLever04 = v.findViewById(R.id.chooseLever04);

            // Each shortcut is tagged with its group constant and an index from 0 to 3. The shared
            // click handler in setOnclickChooseCar uses that pair to choose the search arguments.
            setOnclickChooseCar(chooseCarPay01, CHOOSE_CAR_TYPE_ONE, 0);
            setOnclickChooseCar(chooseCarPay02, CHOOSE_CAR_TYPE_ONE, 1);
            setOnclickChooseCar(chooseCarPay03, CHOOSE_CAR_TYPE_ONE, 2);
            setOnclickChooseCar(chooseCarPay04, CHOOSE_CAR_TYPE_ONE, 3);

            setOnclickChooseCar(chooseFirstPay01, CHOOSE_CAR_TYPE_TWO, 0);
            setOnclickChooseCar(chooseFirstPay02, CHOOSE_CAR_TYPE_TWO, 1);
            setOnclickChooseCar(chooseFirstPay03, CHOOSE_CAR_TYPE_TWO, 2);
            setOnclickChooseCar(chooseFirstPay04, CHOOSE_CAR_TYPE_TWO, 3);

            setOnclickChooseCar(chooseLever01, CHOOSE_CAR_TYPE_THREE, 0);
            setOnclickChooseCar(chooseLever02, CHOOSE_CAR_TYPE_THREE, 1);
            setOnclickChooseCar(chooseLever03, CHOOSE_CAR_TYPE_THREE, 2);
            setOnclickChooseCar(chooseLever04, CHOOSE_CAR_TYPE_THREE, 3);

            moreChooseCar = v.findViewById(R.id.moreChooseCar);

            guessTitle = v.findViewById(R.id.guessTitle);
            guessBody = v.findViewById(R.id.guessBody);

        }

        /**
         * Rebinds the "more" links, then sends three independent requests: headlines via
         * list("dc_newsSec", 1, 20), must-read articles via list(1, 10), and all home ad positions
         * via list_by_page_id("app-home"). Responses can arrive in any order. Each one touches
         * only its own cache entry and section.
         */
        public void refresh(boolean isShowCircle) {
            getPullRefresh().setRefreshing(isShowCircle);

            // The links are rebuilt on every refresh, so they follow the current host
            // configuration after a host switch.
            setOnclickToWeb(newestCarMore, ApiConsumerHtmlManager.init(getActivity(), null)
                    .getHtmlUrlHotBrand(null)
                    .getUrl());
            setOnclickToWeb(stageHotCarMore, ApiConsumerHtmlManager.init(getActivity(), null)
                    .stages()
                    .getUrl());

            setOnclickToWeb(readyBuyMore, ApiConsumerHtmlManager.init(getActivity(), null)
                    .encyclopedias()
                    .getUrl());

            setOnclickToWeb(hotCarBrandMore, ApiConsumerHtmlManager.init(getActivity(), null)
                    .getHtmlUrlHotBrand(null)
                    .getUrl());

            setOnclickToWeb(moreChooseCar, ApiConsumerHtmlManager.init(getActivity(), null)
                    .selectCar()
                    .getUrl());

            //1.刷新文章滚动条的数据
            ApiPublicCmsManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
                @Override
                public void onApiSuccess(ApiResult apiResult) {
                    // The raw response string is cached before the activity check. A result that
                    // arrives after the fragment detaches is still saved for the next start. The
                    // same JSON is parsed by initCacheData with ArticleModel.
                    HomeCache.setArticleCache(getActivity(), apiResult.jsonString);

                    if (getActivity() != null) {
                        setArticleData(apiResult);
                    }
                }

                @Override
                public void onApiError() {

                }
            }).list("dc_newsSec", 1, 20).call();

            //刷新购车必读
            ApiPublicCmsManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
                @Override
                public void onApiSuccess(ApiResult apiResult) {
                    HomeCache.setReadBuyCache(getActivity(), apiResult.jsonString);

                    if (getActivity() != null) {
                        setReadBuyData(apiResult);
                    }
                }

                @Override
                public void onApiError() {

                }
            }).list(1, 10).call();

            //2.刷新广告数据
            ApiPublicCmsManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
                @Override
                @SuppressWarnings("unchecked")
                public void onApiSuccess(ApiResult apiResult) {
                    // Only the ad request stops the spinner, on both success and error. The
                    // headline and must-read results never change it.
                    getPullRefresh().setRefreshing(false);
                    HomeCache.setAdvCache(getActivity(), apiResult.jsonString);

                    if (getActivity() != null) {
                        setAdvData(apiResult);
                    }
                }

                @Override
                public void onApiError() {
                    // On failure the cache is left untouched, so the previously cached ads stay on
                    // screen and are loaded again on the next start.
                    getPullRefresh().setRefreshing(false);
                }
            }).list_by_page_id("app-home").call();


        }

        /**
         * Hides the strip and empties the flipper. Without removeAllViews, a later setArticleData
         * would add the new titles after the old ones.
         */
        private void clearArticleData() {
            flipperBody.setVisibility(View.GONE);
            if (flipper != null) {
                flipper.stopFlipping();
                flipper.removeAllViews();
            }
        }

        private void setArticleData(ApiResult api) {
            clearArticleData();

            // The parsed bean is expected to be a list of ArticleModel, matching the class name
            // given to parseJson. A null or empty list leaves the strip hidden.
            ArrayList<ArticleModel> list = (ArrayList<ArticleModel>) api.mBean;

            if (list == null || list.size() == 0) {
                return;
            }
            flipperBody.setVisibility(View.VISIBLE);

            // Each headline becomes one flipper page. Tapping its title opens the article page
            // addressed by that item's readable id.
            for (int i = 0; i < list.size(); i++) {
                String titleValue = list.get(i).getTitle();

                View v = CommonUtils.getLayoutView(getActivity(), R.layout.home_viewflipper_item);
                TextView title = v.findViewById(R.id.title);
                title.setText(titleValue);
                setOnclickToWeb(title, ApiConsumerHtmlManager.init(getActivity(), null)
                        .getHtmlUrlarticle(list.get(i).getReadableId())
                        .getUrl());

                flipper.addView(v);
            }

            // Flipping starts only after every page is added. clearArticleData stops it again
            // before any reload.
            flipper.startFlipping();
        }

        /**
         * Hides the must-read title and body and removes the previous rows, so a reload replaces
         * them instead of appending.
         */
        private void clearReadBuyData(){
            readyBuyTitle.setVisibility(View.GONE);
            readyBuyBody.setVisibility(View.GONE);
            if(readyBuyContent != null){
                readyBuyContent.removeAllViews();
            }
        }

        /**
         * Builds one inflated row per article, in list order, under readyBuyContent. Each row
         * shows the title and the creation date text.
         */
        private void setReadBuyData(ApiResult api){
            clearReadBuyData();

            ArrayList<ArticleModel> list = (ArrayList<ArticleModel>) api.mBean;

            if(list == null || list.size() == 0){
                return;
            }
            readyBuyTitle.setVisibility(View.VISIBLE);
            readyBuyBody.setVisibility(View.VISIBLE);

            for(int i=0;i<list.size();i++){
                String titleValue = list.get(i).getTitle();
                String timeValue = list.get(i).getCreationDate();
                // The attachment id is handed to setImage unchanged, so Glide receives it as the
                // image address.
                String urlValue = list.get(i).getAttachmentId();
                View v = CommonUtils.getLayoutView(getActivity(),R.layout.home_ready_buy_item);
                TextView title = v.findViewById(R.id.title);
                TextView time = v.findViewById(R.id.time);
                ImageView pic = v.findViewById(R.id.pic);
                LinearLayout readyBuy = v.findViewById(R.id.readyBuy);
                // The whole row, not just the title, opens the article page for the item's
                // readable id.
                setOnclickToWeb(readyBuy, ApiConsumerHtmlManager.init(getActivity(), null)
                        .getHtmlUrlarticle(list.get(i).getReadableId())
                        .getUrl());

                title.setText(titleValue);
                time.setText(timeValue);
                setImage(urlValue,pic);

                readyBuyContent.addView(v);

            }

        }

        @SuppressWarnings("unchecked")
        private void setAdvData(ApiResult api) {
            clearAllView();

            ArrayList<AdvertisementPositionModel> advList = (ArrayList<AdvertisementPositionModel>) api.mBean;

            if (advList == null || advList.size() == 0) return;

            // Routes each position by its readable id. Unknown ids are ignored. A repeated id is
            // cleared again and rebuilt, so the last occurrence wins.
            for (AdvertisementPositionModel ads : advList) {
                // Positions without a readable id cannot be routed and are skipped.
                if (ads.getReadableId() == null) continue;
                if ("app-home-carousel".equals(ads.getReadableId())) {
                    //广告轮播
                    setHomeCarouselAds(ads);
                } else if ("app-home-button".equals(ads.getReadableId())) {
                    //主页按钮
                    setHomeBtnAds(ads);
                } else if ("app-home-belt".equals(ads.getReadableId())) {
                    //带状广告
                    setHomeBeltAds(ads);
                } else if ("app-home-newest-car-serial".equals(ads.getReadableId())) {
                    //最新新车
                    setNewestCarAds(ads);
                } else if ("app-home-stage-hot-car-serial".equals(ads.getReadableId())) {
                    //分期热卖
                    setStageHotCarAds(ads);
                } else if ("app-home-hot-car-brand".equals(ads.getReadableId())) {
                    //热门品牌
                    setHomeHotCarAds(ads);
                } else if ("app-home-guess-car".equals(ads.getReadableId())) {
                    //猜你喜欢
                    setGuessAds(ads);
                }
            }

        }

        private void clearHomeCarouselAds() {
            // INVISIBLE rather than GONE, so the carousel keeps its ratio-based height in the
            // layout while empty.
            bannerAds.setVisibility(View.INVISIBLE);
            if(bannerAds == null){

            }
        }

        /**
         * Shows the carousel only when the position has at least one advertisement, and passes the
         * whole list to the banner.
         */
        private void setHomeCarouselAds(AdvertisementPositionModel ads) {
            clearHomeCarouselAds();

            if (ads.getAdvertisements() == null || ads.getAdvertisements().size() == 0) {
                return;
            }

            bannerAds.setVisibility(View.VISIBLE);
            bannerAds.setData(ads.getAdvertisements(), null);
        }

        private void clearHomeBtnAds() {
            bannerTypes.setVisibility(View.GONE);
            if(bannerTypes != null){
                // The cast picks the setData overload that takes a list of page views, which
                // empties the button pages.
                bannerTypes.setData((ArrayList<View>) null);
            }
        }

        private void setHomeBtnAds(AdvertisementPositionModel ads) {
            clearHomeBtnAds();

            if (ads.getAdvertisements() == null || ads.getAdvertisements().size() == 0) {
                return;
            }

            bannerTypes.setVisibility(View.VISIBLE);

            // The page count is the item count divided by five, rounded up. For example, 12
            // buttons give 12 % 5 = 2, so 12 / 5 + 1 = 3 pages, while 10 buttons give exactly 2.
            int btnSize = ads.getAdvertisements().size();
            int pageSize;
            if (btnSize == 0) {
                pageSize = 0;
            } else if (btnSize % 5 == 0) {
                pageSize = btnSize / 5;
            } else {
                pageSize = btnSize / 5 + 1;
            }
            ArrayList<View> listViews = new ArrayList<>();

            for (int i = 0; i < pageSize; i++) {
                View mView = CommonUtils.getLayoutView(getActivity(), R.layout.home_types);

                ImageView pic01 = mView.findViewById(R.id.pic01);
                ImageView pic02 = mView.findViewById(R.id.pic02);
                ImageView pic03 = mView.findViewById(R.id.pic03);
                ImageView pic04 = mView.findViewById(R.id.pic04);
                ImageView pic05 = mView.findViewById(R.id.pic05);

                TextView menu01 = mView.findViewById(R.id.menu01);
                TextView menu02 = mView.findViewById(R.id.menu02);
                TextView menu03 = mView.findViewById(R.id.menu03);
                TextView menu04 = mView.findViewById(R.id.menu04);
                TextView menu05 = mView.findViewById(R.id.menu05);

                int size = ads.getAdvertisements().size();

                // Page i covers indices i×5 to i×5+4. On the third page of 12 buttons, only
                // indices 10 and 11 are filled. setTypesData skips 12 to 14, so those slots keep
                // their inflated defaults.
                setTypesData(size, i * 5 + 0, ads, menu01, pic01);
                setTypesData(size, i * 5 + 1, ads, menu02, pic02);
                setTypesData(size, i * 5 + 2, ads, menu03, pic03);
                setTypesData(size, i * 5 + 3, ads, menu04, pic04);
                setTypesData(size, i * 5 + 4, ads, menu05, pic05);

                listViews.add(mView);
            }
            // The banner receives one inflated five-slot view per page, built in page order.
            bannerTypes.setData(listViews);
        }

        private void clearHomeBeltAds() {
            // Hides the belt and clears its bitmap, so a failed or absent reload does not show the
            // previous image.
            beltAds.setVisibility(View.GONE);
            resetImage(beltAds);
        }

        private void setHomeBeltAds(AdvertisementPositionModel ads) {
            clearHomeBeltAds();

            if (ads.getAdvertisements() == null || ads.getAdvertisements().size() == 0) {
                return;
            }

            beltAds.setVisibility(View.VISIBLE);
            // Only the first advertisement of this position is used. setImage recognises beltAds
            // and gives it the belt placeholder.
            setTypesData(ads.getAdvertisements().size(), 0, ads, beltAds);
        }

        private void clearNewestCarAds() {
            newestCarTitle.setVisibility(View.GONE);
            newestCarBody.setVisibility(View.GONE);

            // Only the bitmaps are cleared. Text and click listeners from earlier bindings are not
            // touched here.
            resetImage(newestCar01,newestCar02,newestCar03,newestCar04);
        }

        private void setNewestCarAds(AdvertisementPositionModel ads) {
            clearNewestCarAds();

            if (ads.getAdvertisements() == null || ads.getAdvertisements().size() == 0) {
                return;
            }

            newestCarTitle.setVisibility(View.VISIBLE);
            newestCarBody.setVisibility(View.VISIBLE);

            // The second row depends on the count. With 2 ads, slots 0 and 1 are filled and the
            // row with slots 3 and 4 is hidden. With 3 ads, the row shows and slot 4 keeps the
            // bitmap cleared by clearNewestCarAds.
            if(ads.getAdvertisements().size() < 3){
                newestCarThreeAndFourLine.setVisibility(View.GONE);
                newestCarThreeAndFour.setVisibility(View.GONE);
            }else{
                newestCarThreeAndFourLine.setVisibility(View.VISIBLE);
                newestCarThreeAndFour.setVisibility(View.VISIBLE);
            }

            // Ads past index 3 are ignored. setTypesData skips any index at or beyond the list
            // size.
            setTypesData(ads.getAdvertisements().size(),0,ads,newestCar01);
            setTypesData(ads.getAdvertisements().size(),1,ads,newestCar02);
            setTypesData(ads.getAdvertisements().size(),2,ads,newestCar03);
            setTypesData(ads.getAdvertisements().size(),3,ads,newestCar04);
        }

        private void clearStageHotCarAds() {
            stageHotCarTitle.setVisibility(View.GONE);
            stageHotCarBody.setVisibility(View.GONE);
            resetImage(stageHotPic01,stageHotPic02,stageHotPic03,stageHotPic04);
        }

        private void setStageHotCarAds(AdvertisementPositionModel ads) {
            clearStageHotCarAds();

            if (ads.getAdvertisements() == null || ads.getAdvertisements().size() == 0) {
                return;
            }
            stageHotCarTitle.setVisibility(View.VISIBLE);
            stageHotCarBody.setVisibility(View.VISIBLE);

            // With a single ad, only the first picture is shown and the rest of the block, with
            // its separator, is hidden.
            if(ads.getAdvertisements().size() < 2){
                stageHotTwoToFour.setVisibility(View.GONE);
                stageHotTwoToFourLine.setVisibility(View.GONE);
            }else{
                stageHotTwoToFour.setVisibility(View.VISIBLE);
                stageHotTwoToFourLine.setVisibility(View.VISIBLE);
            }

            setTypesData(ads.getAdvertisements().size(),0,ads,stageHotPic01);
            setTypesData(ads.getAdvertisements().size(),1,ads,stageHotPic02);
            setTypesData(ads.getAdvertisements().size(),2,ads,stageHotPic03);
            setTypesData(ads.getAdvertisements().size(),3,ads,stageHotPic04);
        }

        private void clearHomeHotCarAds() {
            hotCarBrandTitle.setVisibility(View.GONE);
            hotCarBrandBody.setVisibility(View.GONE);
            resetImage(brand01,brand02,brand03,brand04,brand05,brand06,brand07,brand08,brand09,brand10);
            resetText(brandName01,brandName02,brandName03,brandName04,brandName05,brandName06,brandName07,brandName08,brandName09,brandName10);
        }

        private void setHomeHotCarAds(AdvertisementPositionModel ads) {
            clearHomeHotCarAds();

            if (ads.getAdvertisements() == null || ads.getAdvertisements().size() == 0) {
                return;
            }
            hotCarBrandTitle.setVisibility(View.VISIBLE);
            hotCarBrandBody.setVisibility(View.VISIBLE);

            // Up to ten brands are shown. With 5 ads, the second row is hidden and slots 0 to 4
            // are filled. Ads beyond the tenth are ignored.
            if(ads.getAdvertisements().size() < 6){
                brandSixAndMore.setVisibility(View.GONE);
            }else{
                brandSixAndMore.setVisibility(View.VISIBLE);
            }

            setTypesData(ads.getAdvertisements().size(),0,ads,brandName01,brand01);
            setTypesData(ads.getAdvertisements().size(),1,ads,brandName02,brand02);
            setTypesData(ads.getAdvertisements().size(),2,ads,brandName03,brand03);
            setTypesData(ads.getAdvertisements().size(),3,ads,brandName04,brand04);
            setTypesData(ads.getAdvertisements().size(),4,ads,brandName05,brand05);
            setTypesData(ads.getAdvertisements().size(),5,ads,brandName06,brand06);
            setTypesData(ads.getAdvertisements().size(),6,ads,brandName07,brand07);
            setTypesData(ads.getAdvertisements().size(),7,ads,brandName08,brand08);
            setTypesData(ads.getAdvertisements().size(),8,ads,brandName09,brand09);
            setTypesData(ads.getAdvertisements().size(),9,ads,brandName10,brand10);
        }

        private void clearGuessAds() {
            guessTitle.setVisibility(View.GONE);
            guessBody.setVisibility(View.GONE);
            if(guessBody != null){
                guessBody.removeAllViews();
            }
        }

        private void setGuessAds(AdvertisementPositionModel ads) {
            clearGuessAds();

            if (ads.getAdvertisements() == null || ads.getAdvertisements().size() == 0) {
                return;
            }

            guessTitle.setVisibility(View.VISIBLE);
            guessBody.setVisibility(View.VISIBLE);

            // two cars per row
            for(int i = 0; i < ads.getAdvertisements().size(); i = i + 2){

                // One row is inflated per pair of ads. For example, 5 ads give rows (0,1), (2,3)
                // and (4) at i = 0, 2 and 4.
                View v = CommonUtils.getLayoutView(getActivity(),R.layout.home_guess_item);

                RatioImageView guessCar01 = v.findViewById(R.id.guessCar01);
                RatioImageView guessCar02 = v.findViewById(R.id.guessCar02);

                String imageUrlValue01 = ads.getAdvertisements().get(i).getImageUrl();

                setOnclickWebAdv(guessCar01,ads.getAdvertisements().get(i));
                setImage(imageUrlValue01,guessCar01);

                // With an odd count, the last row's second slot is left as inflated, with no image
                // and no click handler.
                if(ads.getAdvertisements().size() > i + 1){
                    String imageUrlValue02 = ads.getAdvertisements().get(i+1).getImageUrl();
                    setOnclickWebAdv(guessCar02,ads.getAdvertisements().get(i+1));
                    setImage(imageUrlValue02,guessCar02);
                }

                guessBody.addView(v);

            }

        }


        /**
         * Stores the group and index on the view under two tag keys. The single listener reads
         * them back on each click instead of capturing them.
         */
        private void setOnclickChooseCar(View view,String type,int postion){
            view.setTag(R.id.type1,type);
            view.setTag(R.id.type2,postion);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is read with toString and the index is unboxed from the Integer
                    // tag set above.
                    String type = v.getTag(R.id.type1).toString();
                    int pos = (int) v.getTag(R.id.type2);

                    if(CHOOSE_CAR_TYPE_ONE.equals(type)){
                        String minPrice = null;
                        String maxPrice = null;
                        // The index selects a price band given as min/max strings. Index 0 has
                        // only a max of "5", 1 is "5" to "10", 2 is "10" to "20", and 3 has only a
                        // min of "20". Null leaves that side open.
                        switch (pos){
                            case 0:
                                minPrice = null;
                                maxPrice = "5";
                                break;
                            case 1:
                                minPrice = "5";
                                maxPrice = "10";
                                break;
                            case 2:
                                minPrice = "10";
                                maxPrice = "20";
                                break;
                            case 3:
                                minPrice = "20";
                                maxPrice = null;
                                break;
                        }
                        String url = ApiConsumerHtmlManager.init(getActivity(),null)
                                .selectResult(minPrice,maxPrice,null,null)
                                .getUrl();
                        PageHelper.startWebAct(getActivity(),url,"",true);
                    }else if(CHOOSE_CAR_TYPE_TWO.equals(type)){

                    }else if(CHOOSE_CAR_TYPE_THREE.equals(type)){
                        String level = "";
                        // Each index maps to a fixed level identifier, passed as selectResult's
                        // third argument with the price and keyword left null. Any other index
                        // would send an empty level.
                        switch (pos){
                            case 0:
                                level = "59e8011d0770c626e8323646";
                                break;
                            case 1:
                                level = "59e8011d0770c626e8323649";
                                break;
                            case 2:
                                level = "59e8011d0770c626e832364e";
                                break;
                            case 3:
                                level = "59e8011d0770c626e8323641";
                                break;
                        }
                        String url = ApiConsumerHtmlManager.init(getActivity(),null)
                                .selectResult(null,null,level,null)
                                .getUrl();
                        PageHelper.startWebAct(getActivity(),url,"",true);
                    }

                }
            });
        }

        /**
         * Image-only slot. An index at or past size does nothing, which lets callers bind a fixed
         * number of slots whatever the ad count.
         */
        private void setTypesData(int size, int postion, AdvertisementPositionModel ads, ImageView pic) {
            if (size > postion) {
                setImage(ads.getAdvertisements().get(postion).getImageUrl(), pic);
                setOnclickWebAdv(pic, ads.getAdvertisements().get(postion));
            }
        }

        /**
         * Same bounds check, plus the ad's name goes into the label. The click handler is attached
         * to the picture, not to the label.
         */
        private void setTypesData(int size, int postion, AdvertisementPositionModel ads, TextView menu, ImageView pic) {
            if (size > postion) {
                setImage(ads.getAdvertisements().get(postion).getImageUrl(), pic);
                menu.setText(ads.getAdvertisements().get(postion).getName());
                setOnclickWebAdv(pic, ads.getAdvertisements().get(postion));
            }
        }

        /**
         * A null model leaves the view's tag and listener unchanged. Otherwise the model is stored
         * under the type1 tag and read back on click, then passed to CommonAdvJumpUtils.advJump.
         */
        private void setOnclickWebAdv(View view, AdvertisementModel mAdvertisementModel) {
            if (mAdvertisementModel != null) {
                view.setTag(R.id.type1, mAdvertisementModel);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdvertisementModel mAdvertisementModel = (AdvertisementModel) v.getTag(R.id.type1);
                        CommonAdvJumpUtils.advJump(HomeFragment.this, mAdvertisementModel);
                    }
                });
            }
        }

        /**
         * A null or empty URL is stored as "", so the toString in the click handler always has a
         * value to work on. Calling this again replaces the tag, which is how refresh and onResume
         * rebind links.
         */
        private void setOnclickToWeb(View view, String url) {
            String s = TextUtils.isEmpty(url) ? "" : url;
            view.setTag(R.id.type1, s);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = v.getTag(R.id.type1).toString();
                    PageHelper.startWebAct(getActivity(), url, "", true);
                }
            });
        }

        /**
         * Uses the separate type3 tag key. A click opens the page only when ActionApi.checkLogin
         * returns true for the activity.
         */
        private void setOnclickToLoginWeb(View view, String url) {
            String s = TextUtils.isEmpty(url) ? "" : url;
            view.setTag(R.id.type3, s);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionApi.checkLogin(getActivity())) {
                        String url = v.getTag(R.id.type3).toString();
                        PageHelper.startWebAct(getActivity(), url, "", true);
                    }
                }
            });
        }

        /**
         * Chooses the placeholder and error image by identity: the belt view gets the belt default
         * and every other view gets the large default. dontAnimate turns off Glide's transition.
         */
        private void setImage(String url, ImageView imageView) {
            if (beltAds == imageView) {
                Glide.with(getActivity()).load(url)
                        .placeholder(R.mipmap.common_pic_default_belt)
                        .error(R.mipmap.common_pic_default_belt)
                        .dontAnimate()
                        .into(imageView);
            } else {
                Glide.with(getActivity()).load(url)
                        .placeholder(R.mipmap.common_pic_default_big)
                        .error(R.mipmap.common_pic_default_big)
                        .dontAnimate()
                        .into(imageView);
            }
        }

        /**
         * Sets each non-null view's bitmap to null. Null entries are skipped, so a missing layout
         * view does not stop the loop.
         */
        private void resetImage(ImageView... imageArray) {
            for (ImageView imageView : imageArray) {
                if (imageView != null) {
                    imageView.setImageBitmap(null);
                }
            }
        }

        /**
         * Empties each non-null label. Like resetImage, it skips nulls and keeps going.
         */
        private void resetText(TextView... textArray) {
            for (TextView textView : textArray) {
                if (textView != null) {
                    textView.setText("");
                }
            }
        }

        /**
         * Covers the seven ad sections only. The headline flipper and must-read list have their
         * own clear methods, which the host-switch receiver calls separately.
         */
        private void clearAllView() {
            clearHomeCarouselAds();
            clearHomeBtnAds();
            clearHomeBeltAds();
            clearNewestCarAds();
            clearStageHotCarAds();
            clearHomeHotCarAds();
            clearGuessAds();
        }

        /**
         * Group keys stored as view tags by setOnclickChooseCar and compared by equals in its
         * click handler.
         */
        private static final String CHOOSE_CAR_TYPE_ONE = "CHOOSE_CAR_TYPE_ONE";
        private static final String CHOOSE_CAR_TYPE_TWO = "CHOOSE_CAR_TYPE_TWO";
        private static final String CHOOSE_CAR_TYPE_THREE = "CHOOSE_CAR_TYPE_THREE";

    }

}
