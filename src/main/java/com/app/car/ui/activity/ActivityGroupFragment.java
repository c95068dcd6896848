/*
 * Group-buying activity screen: a paged list of group purchases under a header that holds an ad
 * banner and up to five brand shortcuts. refresh reloads the list through the parent and
 * separately requests the ads for the page; the ad reply is stored in datas, and
 * HeaderView.refresh splits it into carousel and brand positions. The header is created in
 * initBaseAdpter, so it must exist before the ads return. Each list load restarts a handler tick
 * that calls the adapter's refresh every second until the fragment is destroyed.
 */
package com.app.car.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.app.api.ApiManager;
import com.app.api.ApiResult;
import com.app.api.achieve.cms.ApiPublicCmsManager;
import com.app.api.achieve.cms.bean.AdvertisementModel;
import com.app.api.achieve.cms.bean.AdvertisementPositionModel;
import com.app.api.achieve.consumer.ApiConsumerGroupManager;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.activity.adapter.ActivityGroupAdapter;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.app.common.utils.CommonAdvJumpUtils;
import com.app.common.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 活动 ->团购活动
 *
 */
public class ActivityGroupFragment extends BaseRecyclerFragment {
    /**
     * Wraps the list header; created in initBaseAdpter and rebuilt when the ads arrive.
     */
    private HeaderView mHeaderView;
    private ActivityGroupAdapter mAdapter;

    @Override
    protected OnFragmentTitleListener getOnFragmentTitleListener() {
        // Builds on the no-op defaults, adding the base title layout and showing only text and
        // back, 2 | 1 = 3; onTitleBack stays false, so back finishes the activity.
        return new BaseFragment.SimpleOnFragmentTitleListener() {
            @Override
            public int getTitleBarType() {
                return BaseFragment.FLAG_BACK | BaseFragment.FLAG_TXT;
            }

            @Override
            public void onTitleNext() {

            }

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                // Called after setTitleType, so mRootView is already set for setTitleText.
                setTitleText("团购活动");
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseRecyclerAdapter getBaseAdapter(RecyclerView recyclerView) {
        // Kept in a field so the header setup, the item listener and the per-second tick can reach
        // it.
        mAdapter = new ActivityGroupAdapter(getActivity(), R.layout.car_activity_group_item);
        return mAdapter;
    }

    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter) {
        // Inflated with the recycler's parent for layout params but not attached, because
        // addHeaderView places it.
        View head = CommonUtils.getLayoutView(getActivity(), R.layout.car_activity_group_view_head, (ViewGroup) recyclerView.getParent(), false);
        mAdapter.addHeaderView(head);
        mHeaderView = new HeaderView(head);
        // Item taps are accepted but do nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The first load goes through refresh, which loads both the list and the ads.
        refresh();
    }

    @Override
    protected void onRefreshData(ApiResult apiResult) {
        // The parent handles the list result before the tick is restarted.
        super.onRefreshData(apiResult);
        // Starts the once-per-second adapter refresh 1000 ms after list data arrives, replacing
        // the tick a previous refresh started.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so each tick runs on that
     * thread.
     */
    Handler handler = new Handler();
    // refreshes the list once per second
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run posts itself again, so the loop lasts until removeCallbacks in
            // onRefreshData or onDestroy.
            mAdapter.refresh();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the tick, so it no longer refreshes the closed page's adapter.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void refresh() {
        // The parent reloads the list; getAdv reloads the header ads alongside it, on its own
        // request.
        super.refresh();
        getAdv();
    }

    @Override
    protected int getLimit() {
        // Page size sent with getPage in the list request.
        return 10;
    }

    @Override
    protected ApiManager call(ApiDialogCallback apiDialogCallback) {
        // The first argument is an empty string; page and limit come from the parent's paging.
        return ApiConsumerGroupManager.init(getActivity(), apiDialogCallback).group_purchase_list("", getPage(), getLimit());
    }


    @Override
    protected View getEmptyView() {
        // No empty-state view is supplied for this list.
        return null;
    }

    /**
     * Ad positions from the last successful ad request; null until the first reply, and
     * HeaderView.refresh reads it.
     */
    private ArrayList<AdvertisementPositionModel> datas;

    private void getAdv() {
        // Errors are ignored, so a failed request leaves the header as it was.
        ApiPublicCmsManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                // The reply bean is cast to a list of ad positions, then the header is rebuilt
                // from it.
                datas = (ArrayList<AdvertisementPositionModel>) apiResult.mBean;
                mHeaderView.refresh();
            }

            @Override
            public void onApiError() {
            }
        }).list_by_page_id("app-group-purchase").call();
    }

    /**
     * Holds the header's banner and its five brand slots; each slot's layout stores its ad as a
     * tag, which the shared click listener reads.
     */
    private class HeaderView {

        private BGABanner banner;
        private RelativeLayout lay_title;
        private LinearLayout lay_brand;
        private ImageView brand01, brand02, brand03, brand04, brand05;
        private TextView text01, text02, text03, text04, text05;
        private LinearLayout lay01, lay02, lay03, lay04, lay05;

        public HeaderView(View v) {
            banner = v.findViewById(R.id.banner);
            lay_title = v.findViewById(R.id.lay_title);
            lay_brand = v.findViewById(R.id.lay_brand);
            brand01 = v.findViewById(R.id.brand01);
            brand02 = v.findViewById(R.id.brand02);
            brand03 = v.findViewById(R.id.brand03);
            brand04 = v.findViewById(R.id.brand04);
            brand05 = v.findViewById(R.id.brand05);
            text01 = v.findViewById(R.id.text01);
            text02 = v.findViewById(R.id.text02);
            text03 = v.findViewById(R.id.text03);
            text04 = v.findViewById(R.id.text04);
            text05 = v.findViewById(R.id.text05);
            lay01 = v.findViewById(R.id.lay01);
            lay02 = v.findViewById(R.id.lay02);
            lay03 = v.findViewById(R.id.lay03);
            lay04 = v.findViewById(R.id.lay04);
            lay05 = v.findViewById(R.id.lay05);

            // All five slots share clickListener, which tells them apart only by their tags.
            lay01.setOnClickListener(clickListener);
            lay02.setOnClickListener(clickListener);
            lay03.setOnClickListener(clickListener);
            lay04.setOnClickListener(clickListener);
            lay05.setOnClickListener(clickListener);

            // Sizes the banner from the screen width with a factor of 1.6f.
            CommonUtils.setScaleView(banner, CommonUtils.getScreenWidth(getActivity()), 1.6f);
            banner.setAdapter(new BGABanner.Adapter<ImageView, AdvertisementModel>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, AdvertisementModel model, int position) {
                    // Each banner image shows the default picture while loading and on error.
                    Glide.with(getActivity())
                            .load(model.getImageUrl())
                            .placeholder(R.mipmap.common_pic_default_big)
                            .error(R.mipmap.common_pic_default_big)
                            .centerCrop()
                            .dontAnimate()
                            .into(itemView);
                }
            });
            banner.setDelegate(new BGABanner.Delegate<ImageView, AdvertisementModel>() {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, AdvertisementModel model, int position) {
                    // Tapping a banner item passes its ad to the shared ad-jump helper.
                    CommonAdvJumpUtils.advJump(ActivityGroupFragment.this, model);
                }
            });
        }

        /**
         * Picks the carousel and brand positions by readable id; if an id appears twice, the later
         * one wins. Any exception, including one from a null datas, is swallowed and leaves the
         * header as it was.
         */
        public void refresh() {
            try {
                AdvertisementPositionModel bannerAdv = null;
                AdvertisementPositionModel brandAdv = null;
                for (AdvertisementPositionModel model : datas) {
                    if ("app-group-purchase-carousel".equals(model.getReadableId())) {
                        bannerAdv = model;
                    }
                    if ("app-group-purchase-brand".equals(model.getReadableId())) {
                        brandAdv = model;
                    }
                }

                // The banner shows only when it has at least one ad; otherwise it turns INVISIBLE
                // and keeps its space.
                if (bannerAdv != null && bannerAdv.getAdvertisements() != null && bannerAdv.getAdvertisements().size() > 0) {
                    ArrayList<AdvertisementModel> modelsBanner = bannerAdv.getAdvertisements();
                    banner.removePlaceholder();
                    banner.setData(modelsBanner, null);
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.INVISIBLE);
                }

                // Without brand ads, both the brand row and its title turn GONE and take no space.
                if (brandAdv != null && brandAdv.getAdvertisements() != null && brandAdv.getAdvertisements().size() > 0) {
                    ArrayList<AdvertisementModel> modelsBrand = brandAdv.getAdvertisements();
                    lay_title.setVisibility(View.VISIBLE);
                    lay_brand.setVisibility(View.VISIBLE);
                    // Sizes 1 to 4 show that many slots and make the rest INVISIBLE, so the shown
                    // slots keep their widths. From 5 on, all five slots show the first five ads.
                    if (modelsBrand.size() == 1) {
                        lay01.setVisibility(View.VISIBLE);
                        lay02.setVisibility(View.INVISIBLE);
                        lay03.setVisibility(View.INVISIBLE);
                        lay04.setVisibility(View.INVISIBLE);
                        lay05.setVisibility(View.INVISIBLE);
                        initBrand(modelsBrand);
                    } else if (modelsBrand.size() == 2) {
                        lay01.setVisibility(View.VISIBLE);
                        lay02.setVisibility(View.VISIBLE);
                        lay03.setVisibility(View.INVISIBLE);
                        lay04.setVisibility(View.INVISIBLE);
                        lay05.setVisibility(View.INVISIBLE);
                        initBrand(modelsBrand);
                    } else if (modelsBrand.size() == 3) {
                        lay01.setVisibility(View.VISIBLE);
                        lay02.setVisibility(View.VISIBLE);
                        lay03.setVisibility(View.VISIBLE);
                        lay04.setVisibility(View.INVISIBLE);
                        lay05.setVisibility(View.INVISIBLE);
                        initBrand(modelsBrand);
                    } else if (modelsBrand.size() == 4) {
                        lay01.setVisibility(View.VISIBLE);
                        lay02.setVisibility(View.VISIBLE);
                        lay03.setVisibility(View.VISIBLE);
                        lay04.setVisibility(View.VISIBLE);
                        lay05.setVisibility(View.INVISIBLE);
                        initBrand(modelsBrand);
                    } else if (modelsBrand.size() >= 5) {
                        lay01.setVisibility(View.VISIBLE);
                        lay02.setVisibility(View.VISIBLE);
                        lay03.setVisibility(View.VISIBLE);
                        lay04.setVisibility(View.VISIBLE);
                        lay05.setVisibility(View.VISIBLE);
                        initBrand(modelsBrand);
                    }
                } else {
                    lay_brand.setVisibility(View.GONE);
                    lay_title.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }

        /**
         * Fills slots in order from index 0 with image, title and tag. With fewer than five ads,
         * reading the first missing index throws and the catch in refresh ends the fill; for
         * example, 3 ads fill slots 1 to 3 and stop at list.get(3).
         */
        private void initBrand(ArrayList<AdvertisementModel> list) throws Exception {
            // Brand images skip the memory cache but use the full disk cache.
            Glide.with(getActivity())
                    .load(list.get(0).getImageUrl())
                    .placeholder(R.mipmap.common_pic_default_small)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(brand01);
            text01.setText(list.get(0) != null ? list.get(0).getTitle() : "");
            // This tag is the ad that clickListener passes on when the slot is tapped.
            lay01.setTag(list.get(0));

            Glide.with(getActivity())
                    .load(list.get(1).getImageUrl())
                    .placeholder(R.mipmap.common_pic_default_small)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(brand02);
            text02.setText(list.get(1) != null ? list.get(1).getTitle() : "");
            lay02.setTag(list.get(1));

            Glide.with(getActivity())
                    .load(list.get(2).getImageUrl())
                    .placeholder(R.mipmap.common_pic_default_small)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(brand03);
            text03.setText(list.get(2) != null ? list.get(2).getTitle() : "");
            lay03.setTag(list.get(2));

            Glide.with(getActivity())
                    .load(list.get(3).getImageUrl())
                    .placeholder(R.mipmap.common_pic_default_small)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(brand04);
            text04.setText(list.get(3) != null ? list.get(3).getTitle() : "");
            lay04.setTag(list.get(3));

            Glide.with(getActivity())
                    .load(list.get(4).getImageUrl())
                    .placeholder(R.mipmap.common_pic_default_small)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(brand05);
            text05.setText(list.get(4) != null ? list.get(4).getTitle() : "");
            lay05.setTag(list.get(4));
        }

        /**
         * Passes the AdvertisementModel stored as the tapped slot's tag to the shared ad-jump
         * helper.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonAdvJumpUtils.advJump(ActivityGroupFragment.this, (AdvertisementModel) view.getTag());
            }
        };
    }
}
