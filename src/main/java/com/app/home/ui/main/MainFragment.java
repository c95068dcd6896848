/*
 * Builds a home screen whose list header is filled from CMS advertisement positions and an article
 * list, and whose title bar fades in as the list scrolls. On start, init draws the last cached
 * JSON for both data sets into the HeaderView, then HeaderView.refresh fetches both from the
 * network, writes each raw response back to MainCache and redraws the header. Advertisement
 * positions are routed by readable id to one clear/set pair per header section, and each set
 * method clears its section before filling it. A local broadcast for a host change wipes both
 * caches and empties the header. mHeaderView is created in initBaseAdpter and used unguarded by
 * init and refresh, so it must exist before them.
 */
package com.app.home.ui.main;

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
import com.app.common.ui.PageHelper;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.ui.fragment.BaseRecyclerExtend2Fragment;
import com.app.common.ui.view.RatioImageView;
import com.app.common.ui.view.RoundAndRatioImageView;
import com.app.common.utils.CommonAdvJumpUtils;
import com.app.common.utils.CommonUtils;
import com.app.home.R;
import com.app.home.adapter.HomeAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * Supplies the layout, adapter and hooks to BaseRecyclerExtend2Fragment; the pull-to-refresh
 * control it exposes through getPullRefresh is driven by HeaderView.refresh, not by a list
 * request.
 */
public class MainFragment extends BaseRecyclerExtend2Fragment {

    /**
     * Kept so onDestroy can unregister the same receiver; it stays null until initView has run,
     * which is why onDestroy checks it.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private EditText homeInput;
    private RelativeLayout homeTitleBar;
    private RelativeLayout homeTitleBtn;
    /**
     * Reacts only to MultiHost.CHANGE_MULTI_HOST_ACTION: writes empty strings to both caches so
     * the next initCacheData skips them, then clears the header. The img_lay01 to img_lay05
     * containers are hidden here explicitly because clearAllView hides only their inner large
     * images and floors, not the containers.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // getActivity() is null once the fragment is detached, and MainCache needs it as a
            // context, so a late broadcast is ignored.
            if (getActivity() != null && action != null) {
                if (MultiHost.CHANGE_MULTI_HOST_ACTION.equals(action)) {
                    MainCache.setAdvCache(getActivity(), "");
                    MainCache.setArticleCache(getActivity(), "");
                    // mHeaderView does not exist yet if the broadcast arrives before
                    // initBaseAdpter has run.
                    if (mHeaderView != null) {
                        mHeaderView.clearArticleData();
                        mHeaderView.clearAllView();
                        mHeaderView.img_lay01.setVisibility(View.GONE);
                        mHeaderView.img_lay02.setVisibility(View.GONE);
                        mHeaderView.img_lay03.setVisibility(View.GONE);
                        mHeaderView.img_lay04.setVisibility(View.GONE);
                        mHeaderView.img_lay05.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {

            // Passes title bar type 0 to the base fragment.
            @Override
            public int getTitleBarType() {
                //设置标题栏类型
                return 0;
            }

        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.home_main_body_main;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseRecyclerAdapter getBaseAdapter(RecyclerView recyclerView) {
        // Stored in mAdapter as well as returned, so initBaseAdpter can attach the header view and
        // listeners to the same adapter.
        mAdapter = new HomeAdapter(getActivity(), R.layout.home_main_item_main);
        return mAdapter;
    }

    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Turns the accumulated vertical scroll offset into the alpha of the title bar's
        // background.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of every dy reported since the listener was attached; these three
            // values persist across calls because they live in the listener object.
            int distance = 0;
            int maxDistance = 255;
            int alpha = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                distance += dy;

                // Because maxDistance is 255, alpha ends up roughly equal to the distance in
                // pixels: at distance 100, percent is about 0.392 and alpha is 100; from 200
                // upward it snaps to fully opaque 255, so 300 also gives 255.
                float percent = (distance * 1.0f) / maxDistance;
                alpha = (int) (255 * percent);
                if (alpha >= 200) {
                    alpha = 255;
                }
                // At exactly zero the background is removed rather than set to a fully transparent
                // color; any other alpha uses the same fixed RGB values.
                if (alpha == 0) {
                    homeTitleBar.setBackground(null);
                } else {
                    homeTitleBar.setBackgroundColor(Color.argb(alpha, 193, 30, 35));
                }

            }
        });

        // The header layout is inflated against the RecyclerView's parent with false as the last
        // argument, then handed to the adapter as its header.
        View v = CommonUtils.getLayoutView(getActivity(), R.layout.home_main_view_head_main, (ViewGroup) recyclerView.getParent(), false);
        mAdapter.addHeaderView(v);
        // Wraps the header so every section view is looked up once and reused; this must happen
        // before init, which calls mHeaderView.refresh without a null check.
        mHeaderView = new HeaderView(v);

        // Taps on list rows are accepted but do nothing.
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
        // Registered here and unregistered in onDestroy; the filter lets only the host-change
        // action reach mBroadcastReceiver.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intent = new IntentFilter(MultiHost.CHANGE_MULTI_HOST_ACTION);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intent);

        homeInput = v.findViewById(R.id.home_input);
        // On the keyboard's search action, builds a search page URL from the trimmed query text
        // and opens it as a web page; every other editor action is ignored.
        homeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String url = ApiConsumerHtmlManager
                            .init(getActivity(), null)
                            .selectResult(null, null, null,
                                    textView.getText().toString().trim())
                            .getUrl();
                    PageHelper.startWebAct(getActivity(), url, "", true);
                }
                // Returning false reports the action as not consumed, so the editor's default
                // handling still runs after the page is opened.
                return false;
            }
        });
        // Kept as fields: homeTitleBar for the scroll fade, homeTitleBtn as the click target bound
        // in onResume.
        homeTitleBar = v.findViewById(R.id.home_title_bar);
        homeTitleBtn = v.findViewById(R.id.home_title_btn);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Cached data is drawn first so the header shows the last content at once; refresh then
        // replaces it when the network responses arrive.
        initCacheData();
        mHeaderView.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initView created the manager.
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void initCacheData() {
        // Each cache holds the raw jsonString of the last successful response and is parsed again
        // with the same model class the live request uses; an empty string, as the host-change
        // receiver writes, skips that section.
        String advCacheJson = MainCache.getAdvCache(getActivity());
        if (!TextUtils.isEmpty(advCacheJson)) {
            try {
                ApiResult api = new ApiResult().parseJson(advCacheJson, AdvertisementPositionModel.class.getName());
                mHeaderView.setAdvData(api);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String articleCacheJson = MainCache.getArticleCache(getActivity());
        if (!TextUtils.isEmpty(articleCacheJson)) {
            try {
                ApiResult api = new ApiResult().parseJson(articleCacheJson, ArticleModel.class.getName());
                mHeaderView.setArticleData(api);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refresh() {
        mHeaderView.refresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the title button on every resume, so the chat URL is rebuilt from
        // ApiConsumerHtmlManager each time the screen returns to the foreground.
        if (mHeaderView != null && homeTitleBtn != null) {
            mHeaderView.setOnclickToWeb(homeTitleBtn, ApiConsumerHtmlManager
                    .init(getActivity(), null).chat(1).getUrl());
        }
    }

    /**
     * Holds every view of the list header and the methods that fill it. Each section has a clear
     * method that hides it and drops its images or child views, and a set method that clears first
     * and shows the section only when its position has at least one advertisement, so a reload
     * leaves nothing from the previous response behind.
     */
    private class HeaderView {
        private BGABanner bannerAds;

        /**
         * Pages of five menu buttons, handed to the banner as ready-made views through setData
         * rather than through an adapter like bannerAds.
         */
        private BGABanner bannerTypes;

        /**
         * Rotating article titles; flipperBody is the container around it, shown only when at
         * least one article arrived.
         */
        private ViewFlipper flipper;
        private LinearLayout flipperBody;

        private RatioImageView beltAds;

        private TextView newestCarMore;
        private RelativeLayout newestCarTitle;
        private LinearLayout newestCarBody;
        private RatioImageView newestCar01;
        private RatioImageView newestCar02;
        private RatioImageView newestCar03;
        private RatioImageView newestCar04;
        private LinearLayout newestCarThreeAndFour;
        private RelativeLayout newestCarThreeAndFourLine;

        private TextView stageHotCarMore;
        private RelativeLayout stageHotCarTitle;
        private LinearLayout stageHotCarBody;
        private RatioImageView stageHotPic01;
        private RatioImageView stageHotPic02;
        private RatioImageView stageHotPic03;
        private RatioImageView stageHotPic04;
        private TextView stageHotTwoToFourLine;
        private LinearLayout stageHotTwoToFour;

        /**
         * Floor containers, one per floor; each wraps the matching big_image and small_lay and is
         * shown by setAdvData when either child is visible.
         */
        private LinearLayout img_lay01;
        private LinearLayout img_lay02;
        private LinearLayout img_lay03;
        private LinearLayout img_lay04;
        private LinearLayout img_lay05;

        /**
         * Single large images for the five floors, each filled from the first advertisement of its
         * position.
         */
        private RoundAndRatioImageView big_image01;
        private RoundAndRatioImageView big_image02;
        private RoundAndRatioImageView big_image03;
        private RoundAndRatioImageView big_image04;
        private RoundAndRatioImageView big_image05;

        /**
         * Hold rows of two images added at run time by addOneTypeView or addTwoTypeView; emptied
         * with removeAllViews before each refill.
         */
        private LinearLayout small_lay01;
        private LinearLayout small_lay02;
        private LinearLayout small_lay03;
        private LinearLayout small_lay04;
        private LinearLayout small_lay05;


        public HeaderView(View v) {
            bannerAds = v.findViewById(R.id.bannerAds);
            // The carousel is sized from the screen width and a 1.68 factor before any data
            // arrives, so its height does not depend on image loading.
            CommonUtils.setScaleView(bannerAds, CommonUtils.getScreenWidth(getActivity()), 1.68f);
            // Each carousel page is an ImageView loaded from its model's image URL through
            // setImage.
            bannerAds.setAdapter(new BGABanner.Adapter<ImageView, AdvertisementModel>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, AdvertisementModel model, int position) {
                    setImage(model.getImageUrl(), itemView);
                }
            });
            bannerAds.setDelegate(new BGABanner.Delegate<ImageView, AdvertisementModel>() {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, AdvertisementModel model, int position) {
                    // Carousel taps go through CommonAdvJumpUtils with the tapped model, the same
                    // route the other advertisement views take via setOnclickWebAdv.
                    CommonAdvJumpUtils.advJump(MainFragment.this, model);
                }
            });

            bannerTypes = v.findViewById(R.id.bannerTypes);

            flipper = v.findViewById(R.id.flipper);
            flipperBody = v.findViewById(R.id.flipperBody);

            beltAds = v.findViewById(R.id.beltAds);

            //最新汽车
            newestCarMore = v.findViewById(R.id.newestCarMore);
            newestCarTitle = v.findViewById(R.id.newestCarTitle);
            newestCarBody = v.findViewById(R.id.newestCarBody);
            newestCar01 = v.findViewById(R.id.newestCar01);
            newestCar02 = v.findViewById(R.id.newestCar02);
            newestCar03 = v.findViewById(R.id.newestCar03);
            newestCar04 = v.findViewById(R.id.newestCar04);
            newestCarThreeAndFour = v.findViewById(R.id.newestCarThreeAndFour);
            newestCarThreeAndFourLine = v.findViewById(R.id.newestCarThreeAndFourLine);

            //当期最热汽车
            stageHotCarMore = v.findViewById(R.id.stageHotCarMore);
            stageHotCarTitle = v.findViewById(R.id.stageHotCarTitle);
            stageHotCarBody = v.findViewById(R.id.stageHotCarBody);
            stageHotPic01 = v.findViewById(R.id.stageHotPic01);
            stageHotPic02 = v.findViewById(R.id.stageHotPic02);
            stageHotPic03 = v.findViewById(R.id.stageHotPic03);
            stageHotPic04 = v.findViewById(R.id.stageHotPic04);
            stageHotTwoToFourLine = v.findViewById(R.id.stageHotTwoToFourLine);
            stageHotTwoToFour = v.findViewById(R.id.stageHotTwoToFour);

            img_lay01 = v.findViewById(R.id.img_lay01);
            img_lay02 = v.findViewById(R.id.img_lay02);
            img_lay03 = v.findViewById(R.id.img_lay03);
            img_lay04 = v.findViewById(R.id.img_lay04);
            img_lay05 = v.findViewById(R.id.img_lay05);

            big_image01 = v.findViewById(R.id.big_image01);
            big_image02 = v.findViewById(R.id.big_image02);
            big_image03 = v.findViewById(R.id.big_image03);
            big_image04 = v.findViewById(R.id.big_image04);
            big_image05 = v.findViewById(R.id.big_image05);

            small_lay01 = v.findViewById(R.id.small_lay01);
            small_lay02 = v.findViewById(R.id.small_lay02);
            small_lay03 = v.findViewById(R.id.small_lay03);
            small_lay04 = v.findViewById(R.id.small_lay04);
            small_lay05 = v.findViewById(R.id.small_lay05);

        }

        public void refresh() {
            // Turns the spinner on; only the advertisement callback turns it off, on success or
            // error, so the article request never affects it.
            getPullRefresh().setRefreshing(true);

            // The two "more" links point to fixed page URLs and are rebound on each refresh.
            setOnclickToWeb(newestCarMore, ApiConsumerHtmlManager.init(getActivity(), null).sale_list().getUrl());

            setOnclickToWeb(stageHotCarMore, ApiConsumerHtmlManager.init(getActivity(), null).getFinancialtwo().getUrl());

            ApiPublicCmsManager
                    .init(getActivity(), new ApiDialogCallback(getActivity(), false) {
                        @Override
                        public void onApiSuccess(ApiResult apiResult) {
                            // The raw response is cached before the activity check, so it is saved
                            // even if the fragment has detached and will be drawn by the next
                            // initCacheData.
                            MainCache.setArticleCache(getActivity(), apiResult.jsonString);

                            if (getActivity() != null) {
                                setArticleData(apiResult);
                            }
                        }

                        @Override
                        public void onApiError() {

                        }

                    }).list("dc_newsFir", 1, 20).call();
            ApiPublicCmsManager
                    .init(getActivity(), new ApiDialogCallback(getActivity(), false) {
                        @Override
                        public void onApiSuccess(ApiResult apiResult) {
                            // The spinner is stopped before the activity check, so it stops even
                            // when drawing is skipped.
                            getPullRefresh().setRefreshing(false);

                            // Same cache-then-draw order as the article callback.
                            MainCache.setAdvCache(getActivity(), apiResult.jsonString);

                            if (getActivity() != null) {
                                setAdvData(apiResult);
                            }

                        }

                        @Override
                        public void onApiError() {
                            getPullRefresh().setRefreshing(false);
                        }
                    }).list_by_page_id("app-main-home").call();
        }

        private void clearArticleData() {
            // flipperBody is hidden before the flipper check; removing all views keeps old titles
            // from stacking up when data is set again.
            flipperBody.setVisibility(View.GONE);
            if (flipper != null) {
                flipper.stopFlipping();
                flipper.removeAllViews();
            }
        }

        private void setArticleData(ApiResult api) {
            clearArticleData();
            // The bean is cast to a list of ArticleModel; a null or empty list leaves the flipper
            // cleared and its container hidden.
            ArrayList<ArticleModel> list = (ArrayList<ArticleModel>) api.mBean;
            if (list != null && list.size() != 0) {
                flipperBody.setVisibility(View.VISIBLE);
                // Each article becomes one flipper page whose title opens that article's web page,
                // built from its readable id.
                for (int i = 0; i < list.size(); i++) {
                    String titleValue = list.get(i).getTitle();

                    View v = CommonUtils.getLayoutView(getActivity(), R.layout.home_viewflipper_item_main);
                    TextView title = v.findViewById(R.id.title);
                    title.setText(titleValue);

                    setOnclickToWeb(title, ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlarticle(list.get(i).getReadableId()).getUrl());

                    flipper.addView(v);
                }
                // Flipping starts only after every page is added, and only when there is at least
                // one.
                flipper.startFlipping();
            }
        }

        private void setAdvData(ApiResult api) {
            // Every section is cleared first, so a position missing from this response ends up
            // hidden instead of keeping old data.
            clearAllView();
            ArrayList<AdvertisementPositionModel> advList = (ArrayList<AdvertisementPositionModel>) api.mBean;
            if (advList != null && advList.size() != 0) {
                for (AdvertisementPositionModel ads : advList) {
                    // Positions with a null readable id, or an id not listed in this chain, are
                    // skipped.
                    if (ads.getReadableId() != null) {
                        if ("app-main-home-carousel".equals(ads.getReadableId())) {
                            setHomeCarouselAds(ads);
                        } else if ("app-main-home-button".equals(ads.getReadableId())) {
                            setHomeBtnAds(ads);
                        } else if ("app-main-home-belt".equals(ads.getReadableId())) {
                            setHomeBeltAds(ads);
                        } else if ("app-main-home-newest-car-serial".equals(ads.getReadableId())) {
                            setNewestCarAds(ads);
                        } else if ("app-main-home-stage-hot-car-serial".equals(ads.getReadableId())) {
                            setStageHotCarAds(ads);
                        } else if ("app-main-home-maintain-large".equals(ads.getReadableId())) {
                            setMaintainLarge(ads);
                        } else if ("app-main-home-maintain-floor".equals(ads.getReadableId())) {
                            setMaintainFloor(ads);
                        } else if ("app-main-home-insurance-large".equals(ads.getReadableId())) {
                            setInsuranceLarge(ads);
                        } else if ("app-main-home-insurance-floor".equals(ads.getReadableId())) {
                            setInsuranceFloor(ads);
                        } else if ("app-main-home-articles-large".equals(ads.getReadableId())) {
                            setArticlesLarge(ads);
                        } else if ("app-main-home-articles-floor".equals(ads.getReadableId())) {
                            setArticlesFloor(ads);
                        } else if ("app-main-home-rent-large".equals(ads.getReadableId())) {
                            setRentLarge(ads);
                        } else if ("app-main-home-rent-floor".equals(ads.getReadableId())) {
                            setRentFloor(ads);
                        } else if ("app-main-home-4s-large".equals(ads.getReadableId())) {
                            set4sLarge(ads);
                        } else if ("app-main-home-4s-floor".equals(ads.getReadableId())) {
                            set4sFloor(ads);
                        }
                    }
                }

                // Each floor container is shown when its large image or its small floor is
                // visible. With a null or empty list the containers are hidden below instead.
                if (big_image01.getVisibility() == View.VISIBLE || small_lay01.getVisibility() == View.VISIBLE) {
                    img_lay01.setVisibility(View.VISIBLE);
                } else {
                    img_lay01.setVisibility(View.GONE);
                }
                if (big_image02.getVisibility() == View.VISIBLE || small_lay02.getVisibility() == View.VISIBLE) {
                    img_lay02.setVisibility(View.VISIBLE);
                } else {
                    img_lay02.setVisibility(View.GONE);
                }
                if (big_image03.getVisibility() == View.VISIBLE || small_lay03.getVisibility() == View.VISIBLE) {
                    img_lay03.setVisibility(View.VISIBLE);
                } else {
                    img_lay03.setVisibility(View.GONE);
                }
                if (big_image04.getVisibility() == View.VISIBLE || small_lay04.getVisibility() == View.VISIBLE) {
                    img_lay04.setVisibility(View.VISIBLE);
                } else {
                    img_lay04.setVisibility(View.GONE);
                }
                if (big_image05.getVisibility() == View.VISIBLE || small_lay05.getVisibility() == View.VISIBLE) {
                    img_lay05.setVisibility(View.VISIBLE);
                } else {
                    img_lay05.setVisibility(View.GONE);
                }
            } else {
                // A null or empty list hides all five floor containers, matching the cleared state
                // left by clearAllView.
                img_lay01.setVisibility(View.GONE);
                img_lay02.setVisibility(View.GONE);
                img_lay03.setVisibility(View.GONE);
                img_lay04.setVisibility(View.GONE);
                img_lay05.setVisibility(View.GONE);
            }
        }


        private void clearHomeCarouselAds() {
            // INVISIBLE keeps the carousel's layout space, unlike the GONE used for the other
            // sections, so the header height does not change when carousel data appears.
            bannerAds.setVisibility(View.INVISIBLE);
            if (bannerAds == null) {
            }
        }

        /**
         * The carousel becomes visible only when its position has advertisements; otherwise it
         * stays INVISIBLE from the clear step.
         */
        private void setHomeCarouselAds(AdvertisementPositionModel ads) {
            clearHomeCarouselAds();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                bannerAds.setVisibility(View.VISIBLE);
                bannerAds.setData(ads.getAdvertisements(), null);
            }
        }

        private void clearHomeBtnAds() {
            bannerTypes.setVisibility(View.GONE);
            if (bannerTypes != null) {
                // Casting null to ArrayList<View> selects the view-list overload of setData, the
                // same one setHomeBtnAds fills.
                bannerTypes.setData((ArrayList<View>) null);
            }
        }

        private void setHomeBtnAds(AdvertisementPositionModel ads) {
            clearHomeBtnAds();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                bannerTypes.setVisibility(View.VISIBLE);

                // The page count is the number of buttons divided by five, rounded up: 12 buttons
                // give 12 % 5 = 2, so 12 / 5 + 1 = 3 pages; 10 buttons give exactly 2.
                int pageSize = 0;//BGABanner页数
                int btnSize = ads.getAdvertisements().size();//按钮的总量
                if (btnSize == 0) {
                    pageSize = 0;
                } else if (btnSize % 5 == 0) {
                    pageSize = btnSize / 5;
                } else {
                    pageSize = (btnSize / 5) + 1;
                }

                ArrayList<View> listViews = new ArrayList<View>();
                // Page i covers indexes i*5 to i*5+4; in the 12-button case page 2 asks for 10 to
                // 14, and setTypesData fills only 10 and 11, leaving the other three slots as
                // inflated.
                for (int i = 0; i < pageSize; i++) {
                    View mView = CommonUtils.getLayoutView(getActivity(), R.layout.home_types_main);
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

                    setTypesData(size, (i * 5) + 0, ads, menu01, pic01);
                    setTypesData(size, (i * 5) + 1, ads, menu02, pic02);
                    setTypesData(size, (i * 5) + 2, ads, menu03, pic03);
                    setTypesData(size, (i * 5) + 3, ads, menu04, pic04);
                    setTypesData(size, (i * 5) + 4, ads, menu05, pic05);

                    listViews.add(mView);
                }
                bannerTypes.setData(listViews);
            }
        }

        private void clearHomeBeltAds() {
            beltAds.setVisibility(View.GONE);
            resetImage(beltAds);
        }

        private void setHomeBeltAds(AdvertisementPositionModel ads) {
            clearHomeBeltAds();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                beltAds.setVisibility(View.VISIBLE);
                // The belt shows only the first advertisement, even when the position holds more.
                setTypesData(ads.getAdvertisements().size(), 0, ads, beltAds);
            }
        }

        private void clearNewestCarAds() {
            newestCarTitle.setVisibility(View.GONE);
            newestCarBody.setVisibility(View.GONE);
            // Dropping the four bitmaps keeps slots past the new list size from showing pictures
            // of the last response.
            resetImage(newestCar01, newestCar02, newestCar03, newestCar04);
        }

        private void setNewestCarAds(AdvertisementPositionModel ads) {
            clearNewestCarAds();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {

                newestCarTitle.setVisibility(View.VISIBLE);
                newestCarBody.setVisibility(View.VISIBLE);

                // Four images in two rows: with one or two advertisements the second row and its
                // divider are hidden; with three, the fourth slot stays empty because setTypesData
                // skips index 3.
                if (ads.getAdvertisements().size() < 3) {
                    newestCarThreeAndFourLine.setVisibility(View.GONE);
                    newestCarThreeAndFour.setVisibility(View.GONE);
                } else {
                    newestCarThreeAndFourLine.setVisibility(View.VISIBLE);
                    newestCarThreeAndFour.setVisibility(View.VISIBLE);
                }

                setTypesData(ads.getAdvertisements().size(), 0, ads, newestCar01);
                setTypesData(ads.getAdvertisements().size(), 1, ads, newestCar02);
                setTypesData(ads.getAdvertisements().size(), 2, ads, newestCar03);
                setTypesData(ads.getAdvertisements().size(), 3, ads, newestCar04);
            }
        }

        private void clearStageHotCarAds() {
            stageHotCarTitle.setVisibility(View.GONE);
            stageHotCarBody.setVisibility(View.GONE);
            resetImage(stageHotPic01, stageHotPic02, stageHotPic03, stageHotPic04);
        }

        private void setStageHotCarAds(AdvertisementPositionModel ads) {
            clearStageHotCarAds();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {

                stageHotCarTitle.setVisibility(View.VISIBLE);
                stageHotCarBody.setVisibility(View.VISIBLE);

                // With one advertisement only the first picture shows; from two upward the block
                // holding pictures two to four and its divider are shown, and slots beyond the
                // list size are skipped.
                if (ads.getAdvertisements().size() < 2) {
                    stageHotTwoToFour.setVisibility(View.GONE);
                    stageHotTwoToFourLine.setVisibility(View.GONE);
                } else {
                    stageHotTwoToFour.setVisibility(View.VISIBLE);
                    stageHotTwoToFourLine.setVisibility(View.VISIBLE);
                }

                setTypesData(ads.getAdvertisements().size(), 0, ads, stageHotPic01);
                setTypesData(ads.getAdvertisements().size(), 1, ads, stageHotPic02);
                setTypesData(ads.getAdvertisements().size(), 2, ads, stageHotPic03);
                setTypesData(ads.getAdvertisements().size(), 3, ads, stageHotPic04);
            }
        }

        private void clearMaintainLarge() {
            big_image01.setVisibility(View.GONE);
            resetImage(big_image01);
        }

        private void setMaintainLarge(AdvertisementPositionModel ads) {
            clearMaintainLarge();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                // Only the first advertisement is used; visibility is set last, after the image
                // and its click are bound.
                setImage(ads.getAdvertisements().get(0).getImageUrl(), big_image01);
                setTypesData(ads.getAdvertisements().size(), 0, ads, big_image01);
                big_image01.setVisibility(View.VISIBLE);
            }
        }

        private void clearMaintainFloor() {
            // removeAllViews matters because addOneTypeView appends rows; without it every reload
            // would add another copy of the floor.
            if (img_lay01 != null) {
                small_lay01.setVisibility(View.GONE);
                small_lay01.removeAllViews();
            }
        }

        private void setMaintainFloor(AdvertisementPositionModel ads) {
            clearMaintainFloor();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                small_lay01.setVisibility(View.VISIBLE);
                // 0.42 is the ratio applied to both RatioImageViews of each row in this floor.
                addOneTypeView(ads, small_lay01, 0.42f);
            }
        }

        private void clearInsuranceLarge() {
            big_image02.setVisibility(View.GONE);
            resetImage(big_image02);
        }

        private void setInsuranceLarge(AdvertisementPositionModel ads) {
            clearInsuranceLarge();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                setImage(ads.getAdvertisements().get(0).getImageUrl(), big_image02);
                setTypesData(ads.getAdvertisements().size(), 0, ads, big_image02);
                big_image02.setVisibility(View.VISIBLE);
            }
        }

        private void clearInsuranceFloor() {
            if (img_lay02 != null) {
                small_lay02.setVisibility(View.GONE);
                small_lay02.removeAllViews();
            }
        }

        private void setInsuranceFloor(AdvertisementPositionModel ads) {
            clearInsuranceFloor();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                small_lay02.setVisibility(View.VISIBLE);
                addOneTypeView(ads, small_lay02, 0.42f);
            }
        }

        private void clearArticlesLarge() {
            big_image03.setVisibility(View.GONE);
            resetImage(big_image03);
        }

        private void setArticlesLarge(AdvertisementPositionModel ads) {
            clearArticlesLarge();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                setImage(ads.getAdvertisements().get(0).getImageUrl(), big_image03);
                setTypesData(ads.getAdvertisements().size(), 0, ads, big_image03);
                big_image03.setVisibility(View.VISIBLE);
            }
        }

        private void clearArticlesFloor() {
            if (img_lay03 != null) {
                small_lay03.setVisibility(View.GONE);
                small_lay03.removeAllViews();
            }
        }

        private void setArticlesFloor(AdvertisementPositionModel ads) {
            clearArticlesFloor();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                small_lay03.setVisibility(View.VISIBLE);
                // Same floor build as the maintain floor, with ratio 0.5 for its images.
                addOneTypeView(ads, small_lay03, 0.5f);
            }
        }

        private void clearRentLarge() {
            big_image04.setVisibility(View.GONE);
            resetImage(big_image04);
        }

        private void setRentLarge(AdvertisementPositionModel ads) {
            clearRentLarge();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                setImage(ads.getAdvertisements().get(0).getImageUrl(), big_image04);
                setTypesData(ads.getAdvertisements().size(), 0, ads, big_image04);
                big_image04.setVisibility(View.VISIBLE);
            }
        }

        private void clearRentFloor() {
            if (img_lay04 != null) {
                small_lay04.setVisibility(View.GONE);
                small_lay04.removeAllViews();
            }
        }

        private void setRentFloor(AdvertisementPositionModel ads) {
            clearRentFloor();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                small_lay04.setVisibility(View.VISIBLE);
                // Same floor build with ratio 0.58 for its images.
                addOneTypeView(ads, small_lay04, 0.58f);
            }
        }

        private void clear4sLarge() {
            big_image05.setVisibility(View.GONE);
            resetImage(big_image05);
        }

        private void set4sLarge(AdvertisementPositionModel ads) {
            clear4sLarge();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                setImage(ads.getAdvertisements().get(0).getImageUrl(), big_image05);
                setTypesData(ads.getAdvertisements().size(), 0, ads, big_image05);
                big_image05.setVisibility(View.VISIBLE);
            }
        }

        private void clear4sFloor() {
            if (img_lay05 != null) {
                small_lay05.setVisibility(View.GONE);
                small_lay05.removeAllViews();
            }
        }

        private void set4sFloor(AdvertisementPositionModel ads) {
            clear4sFloor();
            if (ads.getAdvertisements() != null && ads.getAdvertisements().size() != 0) {
                small_lay05.setVisibility(View.VISIBLE);
                // This floor uses the plain two-image row layout without dividers, unlike the
                // other four floors, with ratio 0.56.
                addTwoTypeView(ads, small_lay05, 0.56f);
            }
        }

        /* ------------------------------------------------------------ */
		/* ------------------ call ------------------------------------- */
        /* ------------------------------------------------------------ */

        private void setTypesData(int size, int postion, AdvertisementPositionModel ads, ImageView pic) {
            // The bounds check lets callers ask for fixed slots: with size 2, positions 2 and 3 do
            // nothing, so those views keep what they held, which is the cleared bitmap for views
            // reset by their section's clear method.
            if (size > postion) {
                setImage(ads.getAdvertisements().get(postion).getImageUrl(), pic);
                setOnclickWebAdv(pic, ads.getAdvertisements().get(postion));
            }
        }

        private void setTypesData(int size, int postion, AdvertisementPositionModel ads, TextView menu, ImageView pic) {
            if (size > postion) {
                setImage(ads.getAdvertisements().get(postion).getImageUrl(), pic);
                // Also writes the advertisement title into the menu text; the click is bound to
                // the picture only, not to the text.
                menu.setText(ads.getAdvertisements().get(postion).getTitle());
                setOnclickWebAdv(pic, ads.getAdvertisements().get(postion));
            }
        }

        private void setOnclickWebAdv(View view, final AdvertisementModel mAdvertisementModel) {
            if (mAdvertisementModel != null && view != null) {
                // The model is stored in the view's tag under R.id.type1 and read back at click
                // time, so the listener does not capture it; a null model or view leaves the view
                // untouched.
                view.setTag(R.id.type1, mAdvertisementModel);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdvertisementModel mAdvertisementModel = (AdvertisementModel) v.getTag(R.id.type1);
                        CommonAdvJumpUtils.advJump(MainFragment.this, mAdvertisementModel);
                    }
                });
            }
        }

        private void setOnclickToWeb(View view, String url) {
            // A null or empty URL is stored as an empty string, so toString on the tag in the
            // click handler never meets null; that empty string is still passed on to
            // PageHelper.startWebAct.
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

        /* ------------------------------------------------------------ */
		/* ------------------ Reset ------------------------------------ */
        /* ------------------------------------------------------------ */
        /**
         * 图片加载
         *
         * @param url
         * @param imageView
         */
        private void setImage(String url, ImageView imageView) {
            // The belt and the five large floor images get the belt placeholder and error image;
            // every other image, including carousel pages, buttons and floor rows, gets the big
            // one. dontAnimate shows the loaded image without Glide's default transition.
            if (beltAds == imageView || big_image01 == imageView
                    || big_image02 == imageView || big_image03 == imageView
                    || big_image04 == imageView || big_image05 == imageView) {
                Glide.with(MainFragment.this.getActivity())
                        .load(url)
                        .placeholder(R.mipmap.common_pic_default_belt)
                        .error(R.mipmap.common_pic_default_belt)
                        .dontAnimate()
                        .into(imageView);
            } else {
                Glide.with(MainFragment.this.getActivity())
                        .load(url)
                        .placeholder(R.mipmap.common_pic_default_big)
                        .error(R.mipmap.common_pic_default_big)
                        .dontAnimate()
                        .into(imageView);
            }

        }

        /**
         * 删除ImageView资源
         *
         * @param imageArray
         */
        private void resetImage(ImageView... imageArray) {
            for (ImageView imageView : imageArray) {
                if (imageView != null) {
                    // Clearing the bitmap drops the old picture so a section hidden and later
                    // shown does not display previous content; null entries in the array are
                    // skipped.
                    imageView.setImageBitmap(null);
                }
            }
        }

        /**
         * 重置所有控件
         */
        private void clearAllView() {
            // Each clear touches only its own section, so order here does not matter; articles and
            // the img_lay containers are left alone, which is why the host-change receiver handles
            // them separately.
            clearHomeCarouselAds();
            clearHomeBtnAds();
            clearHomeBeltAds();
            clearNewestCarAds();
            clearStageHotCarAds();

            clearMaintainLarge();
            clearMaintainFloor();
            clearInsuranceLarge();
            clearInsuranceFloor();
            clearArticlesLarge();
            clearArticlesFloor();
            clearRentLarge();
            clearRentFloor();
            clear4sLarge();
            clear4sFloor();
        }

        /**
         * 每行两张图片的楼层布局(带分割线)
         *
         * @param ads
         * @param view  内容布局
         * @param ratio 图片比例
         */
        private void addOneTypeView(AdvertisementPositionModel ads, ViewGroup view, float ratio) {
            // At most four advertisements are used, two per row, so at most two rows: size 4 gives
            // rows at i = 0 and 2, and size 3 does too, with the second row holding one image.
            int size = (ads.getAdvertisements().size() > 4) ? 4 : ads.getAdvertisements().size();
            for (int i = 0; i < size; i += 2) {
                View v = CommonUtils.getLayoutView(getActivity(), R.layout.home_mainthreetype_item_main);
                RatioImageView image01 = v.findViewById(R.id.image01);
                RatioImageView image02 = v.findViewById(R.id.image02);
                LinearLayout imgLine = v.findViewById(R.id.imgLine);
                TextView imgOneAndTwoLine = v.findViewById(R.id.imgOneAndTwoLine);
                TextView imgThreeLine = v.findViewById(R.id.imgThreeLine);
                TextView imgbottomSpace = v.findViewById(R.id.imgbottomSpace);

                image01.setRatio(ratio);
                image02.setRatio(ratio);

                // Dividers depend on how many items remain: size 4 takes the else branch for row 0
                // and i == size-2 for row 2; size 3 takes i == size-3 for row 0, with imgThreeLine
                // invisible, and i == size-1 for row 2; sizes 2 and 1 make row 0 the last. Only
                // the last row shows the bottom space.
                if (i == size - 1) {
                    imgLine.setVisibility(View.GONE);
                    imgOneAndTwoLine.setVisibility(View.GONE);
                    imgThreeLine.setVisibility(View.GONE);
                    imgbottomSpace.setVisibility(View.VISIBLE);//最后一行显示底部间距
                } else if (i == size - 2) {
                    imgLine.setVisibility(View.GONE);
                    imgOneAndTwoLine.setVisibility(View.VISIBLE);
                    imgThreeLine.setVisibility(View.GONE);
                    imgbottomSpace.setVisibility(View.VISIBLE);//最后一行显示底部间距
                } else if (i == size - 3) {
                    imgLine.setVisibility(View.VISIBLE);
                    imgThreeLine.setVisibility(View.INVISIBLE);
                    imgbottomSpace.setVisibility(View.GONE);
                } else {
                    imgLine.setVisibility(View.VISIBLE);
                    imgThreeLine.setVisibility(View.VISIBLE);
                    imgbottomSpace.setVisibility(View.GONE);
                }

                String imageUrlValue01 = ads.getAdvertisements().get(i).getImageUrl();
                setOnclickWebAdv(image01, ads.getAdvertisements().get(i));
                setImage(imageUrlValue01, image01);

                // The second image is filled only when the list has an item at i+1; otherwise
                // image02 stays as inflated, with no picture and no click.
                if (ads.getAdvertisements().size() > (i + 1)) {
                    String imageUrlValue02 = ads.getAdvertisements().get(i + 1).getImageUrl();
                    setOnclickWebAdv(image02, ads.getAdvertisements().get(i + 1));
                    setImage(imageUrlValue02, image02);
                }
                view.addView(v);
            }

        }

        /**
         * 每行两张图片的楼层布局
         *
         * @param ads
         * @param view  内容布局
         * @param ratio 图片比例
         */
        private void addTwoTypeView(AdvertisementPositionModel ads, ViewGroup view, float ratio) {
            // Same pairing and four-item cap as addOneTypeView, but with a layout that has no
            // divider views to toggle.
            int size = (ads.getAdvertisements().size() > 4) ? 4 : ads.getAdvertisements().size();
            for (int i = 0; i < size; i += 2) {
                View v = CommonUtils.getLayoutView(getActivity(), R.layout.home_maintwotype_item_main);
                RatioImageView image01 = v.findViewById(R.id.image01);
                RatioImageView image02 = v.findViewById(R.id.image02);

                String imageUrlValue01 = ads.getAdvertisements().get(i).getImageUrl();
                setOnclickWebAdv(image01, ads.getAdvertisements().get(i));
                image01.setRatio(ratio);
                image02.setRatio(ratio);
                setImage(imageUrlValue01, image01);

                if (ads.getAdvertisements().size() > (i + 1)) {
                    String imageUrlValue02 = ads.getAdvertisements().get(i + 1).getImageUrl();
                    setOnclickWebAdv(image02, ads.getAdvertisements().get(i + 1));
                    setImage(imageUrlValue02, image02);
                }
                view.addView(v);
            }
        }

    }

    /* ------------------------------------------------------------ */
    /* ------------------ main ------------------------------------- */
    /* ------------------------------------------------------------ */
    private HomeAdapter mAdapter;
    /**
     * Created in initBaseAdpter and null before that, which is why the receiver and onResume check
     * it while init and refresh do not.
     */
    private HeaderView mHeaderView;

    @Override
    protected ApiManager call(ApiDialogCallback apiDialogCallback) {
        // Returns no request for the base list; all header data is loaded by HeaderView.refresh.
        return null;
    }

    @Override
    protected View getEmptyView() {
        // No empty view is supplied to the base fragment.
        return null;
    }
}
