/*
 * Builds a screen whose list adapter carries one header with an ad banner, four image sections and
 * a flipper of article titles. init registers a local receiver for host changes, restores the last
 * saved ad and article JSON from FinancialCache, then calls HeaderView.refresh to fetch both lists
 * from the CMS again. Each successful response overwrites its cache entry and rebuilds its part of
 * the header. On a host change both caches are blanked and the header is emptied. initBaseAdpter
 * must create mHeaderView before init or refresh use it, since neither checks it for null.
 */
package com.app.home.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class FinancialFragment extends BaseRecyclerExtend2Fragment {
    private View mRootView;
    private HomeAdapter mAdapter;
    /**
     * Created in initBaseAdpter. init and refresh dereference it directly; only the broadcast
     * receiver checks it for null.
     */
    private HeaderView mHeaderView;

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Registered in init and unregistered in onDestroy. It reacts only to
     * MultiHost.CHANGE_MULTI_HOST_ACTION, and it skips work once the fragment has no activity.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (getActivity() == null || TextUtils.isEmpty(action)) {
                return;
            }
            if (MultiHost.CHANGE_MULTI_HOST_ACTION.equals(action)) {
                // An empty string is what initCacheData treats as no cache, so the next start
                // shows nothing stale before the new host answers.
                FinancialCache.setAdvCache(getActivity(), "");
                FinancialCache.setArticleCache(getActivity(), "");
                if(mHeaderView!=null){
                    mHeaderView.clearArticleData();
                    mHeaderView.clearAllView();
                    // clearAllView hides single images and rows but never the four section
                    // containers, so they are hidden here separately.
                    mHeaderView.img_lay01.setVisibility(View.GONE);
                    mHeaderView.img_lay02.setVisibility(View.GONE);
                    mHeaderView.img_lay03.setVisibility(View.GONE);
                    mHeaderView.img_lay04.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 获取 标题栏接口
     */
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            public void initTitle() {
                setTitleText("以租代购");
            }

            // Returns 3 when the hosting activity's intent has the boolean extra "needtitle" set
            // to true, and 0 otherwise. A missing activity or intent counts as false.
            public int getTitleBarType() {
                boolean needtitle = false;
                if ((getActivity() != null) && (getActivity().getIntent() != null)) {
                    needtitle = getActivity().getIntent().getBooleanExtra("needtitle", false);
                }
                return needtitle ? 3 : 0;
            }
        };
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this.getActivity());
    }

    /**
     * No ApiManager is supplied here; header data is loaded by HeaderView.refresh instead.
     */
    @Override
    protected ApiManager call(ApiDialogCallback apiDialogCallback) {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter getBaseAdapter(RecyclerView recyclerView) {
        // Kept in a field so initBaseAdpter can attach the header and listeners to the same
        // adapter instance.
        mAdapter=new HomeAdapter(getActivity(),R.layout.home_main_item_main);
        return mAdapter;
    }

    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter) {
        // Inflated against the recycler's parent for layout params but not attached (false),
        // because addHeaderView attaches it.
        View v= CommonUtils.getLayoutView(getActivity(),R.layout.home_financial_view_head,(ViewGroup)recyclerView.getParent(),false);
        mAdapter.addHeaderView(v);
        // Binds every header child view once; later setters only change visibility, images and
        // listeners on these bound views.
        mHeaderView=new HeaderView(v);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
            }
        });
        // A null listener is passed, so this fragment registers no load-more callback.
        mAdapter.setOnLoadMoreListener(null, recyclerView);
    }

    @Override
    protected View getEmptyView() {
        return null;
    }
    @Override
    protected void initView(View v) {
        super.initView(v);
        // Kept so init can post its deferred first load on this view.
        mRootView=v;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; the receiver stays live between the two calls.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter localIntentFilter = new IntentFilter(MultiHost.CHANGE_MULTI_HOST_ACTION);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, localIntentFilter);
        boolean needtitle = false;
        if ((getActivity() != null) && (getActivity().getIntent() != null)) {
            needtitle = getActivity().getIntent().getBooleanExtra("needtitle", false);
        }
        // The same two steps run either way: cached content is shown first and network results
        // then replace it. Without "needtitle" they run 200 ms later on the root view's queue.
        if(needtitle){
            initCacheData();
            // false keeps the pull-refresh circle hidden for the first load. Only user refresh
            // passes true.
            mHeaderView.refresh(false);
        }else {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initCacheData();
                    mHeaderView.refresh(false);
                }
            },200l);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocalBroadcastManager != null) {
            // Null check covers a destroy that happens before init ever ran.
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Parses each cached JSON string back into an ApiResult using the model class name matching
     * what refresh stored. An empty entry is skipped, and a parse failure is printed and leaves
     * that section as it was.
     */
    private void initCacheData(){
        //设置广告的缓存
        String advData= FinancialCache.getAdvCache(getActivity());
        if(!TextUtils.isEmpty(advData)){
            try {
                ApiResult api= new ApiResult().parseJson(advData, AdvertisementPositionModel.class.getName());
                mHeaderView.setAdvData(api);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //文章的缓存
        String articleData= FinancialCache.getArticleCache(getActivity());
        if(!TextUtils.isEmpty(articleData)){
            try {
                ApiResult api= new ApiResult().parseJson(articleData, ArticleModel.class.getName());
                mHeaderView.setArticleData(api);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refresh() {
        // true shows the refresh circle; only the advertisement request's callbacks turn it off
        // again.
        mHeaderView.refresh(true);
    }

    /**
     * Holds the header's views and all logic that fills them. It uses the outer fragment for the
     * activity, the pull-refresh control and ad jumps.
     */
    private class HeaderView{
        private ViewFlipper flipper;
        private BGABanner bannerAds;
        private LinearLayout flipperBody;
        private LinearLayout img_lay01,img_lay02,img_lay03,img_lay04;
        private RoundAndRatioImageView big_image01,big_image02;
        private RatioImageView big_image03,big_image04;
        private LinearLayout small_lay01,small_lay02,small_lay03,small_lay04;

        public HeaderView(View v){
            bannerAds = v.findViewById(R.id.bannerAds);
            // Sizes the banner from the screen width with factor 2.1 through
            // CommonUtils.setScaleView.
            CommonUtils.setScaleView(bannerAds,CommonUtils.getScreenWidth(getActivity()),(float)2.1);
            bannerAds.setAdapter(new BGABanner.Adapter<ImageView, AdvertisementModel>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, AdvertisementModel model, int position) {
                    // Banner item views are not any of big_image01 to big_image04, so setImage
                    // gives them the big default placeholder.
                    setImage(model.getImageUrl(),itemView);
                }
            });

            bannerAds.setDelegate(new BGABanner.Delegate<ImageView, AdvertisementModel>() {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, AdvertisementModel model, int position) {
                    // A banner tap hands that item's model to CommonAdvJumpUtils, the same route
                    // the section images use.
                    CommonAdvJumpUtils.advJump(FinancialFragment.this,model);
                }
            });

            flipper= v.findViewById(R.id.flipper);
            flipperBody= v.findViewById(R.id.flipperBody);

            img_lay01= v.findViewById(R.id.img_lay01);
            img_lay02= v.findViewById(R.id.img_lay02);
            img_lay03= v.findViewById(R.id.img_lay03);
            img_lay04= v.findViewById(R.id.img_lay04);

            big_image01= v.findViewById(R.id.big_image01);
            big_image02= v.findViewById(R.id.big_image02);
            big_image03= v.findViewById(R.id.big_image03);
            big_image04= v.findViewById(R.id.big_image04);

            small_lay01= v.findViewById(R.id.small_lay01);
            small_lay02= v.findViewById(R.id.small_lay02);
            small_lay03= v.findViewById(R.id.small_lay03);
            small_lay04= v.findViewById(R.id.small_lay04);
        }
        /**
         * Starts two independent CMS requests whose responses may arrive in either order. The
         * article request ignores errors and never touches the refresh circle. The advertisement
         * request stops the circle on both success and error, so the circle tracks that request
         * alone.
         */
        public void refresh(boolean isShowCircle) {
           getPullRefresh().setRefreshing(isShowCircle);
            ApiPublicCmsManager.init(getActivity(),new ApiDialogCallback(getActivity(),false) {
                @Override
                public void onApiError() {
                }
                @Override
                public void onApiSuccess(ApiResult apiResult) {
                    // The raw JSON string is stored so initCacheData can parse it again on the
                    // next start.
                    FinancialCache.setArticleCache(getActivity(),apiResult.jsonString);
                    if(getActivity()!=null){
                        setArticleData(apiResult);
                    }
                }
            }).list("dc_newsThi", 1, 20).call();


            ApiPublicCmsManager.init(getActivity(),new ApiDialogCallback(getActivity(),false) {
                @Override
                public void onApiError() {
                    getPullRefresh().setRefreshing(false);
                }
                @Override
                public void onApiSuccess(ApiResult apiResult) {
                    getPullRefresh().setRefreshing(false);
                    FinancialCache.setAdvCache(getActivity(),apiResult.jsonString);
                    if(getActivity()!=null){
                        // Runs only while attached, because setAdvData inflates layouts and loads
                        // images through the activity.
                        setAdvData(apiResult);
                    }
                }
            }).list_by_page_id("app-substitute-renting-for-purchasing").call();
        }


        /**
         * Hides the section and drops every title view, so the flipper is rebuilt from scratch
         * rather than appended to.
         */
        public void clearArticleData() {
            flipperBody.setVisibility(View.GONE);
            if (flipper != null) {
                flipper.stopFlipping();
                flipper.removeAllViews();
            }
        }

        /**
         * Expects mBean to hold the article list. A null or empty list leaves the section hidden,
         * as clearArticleData left it. Each title opens a web page for that article's readable id.
         * Flipping starts only after all titles are added.
         */
        private void setArticleData(ApiResult api) {
            clearArticleData();
            ArrayList<ArticleModel> list = (ArrayList) api.mBean;
            if ((list == null) || (list.size() == 0)) {
                return;
            }
            flipperBody.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                String titleValue= list.get(i).getTitle();
                View v= CommonUtils.getLayoutView(getActivity(),R.layout.home_viewflipper_item_main);
                TextView title= v.findViewById(R.id.title);
                title.setText(titleValue);

                setOnclickToWeb(title,ApiConsumerHtmlManager.init(getActivity(),null).getHtmlUrlarticle(list.get(i).getReadableId()).getUrl());
                flipper.addView(v);
            }
            flipper.startFlipping();
        }

        /**
         * Every slot is cleared first, so a position missing from the response ends up hidden. An
         * empty or null list hides all four containers and returns. Otherwise each position is
         * routed by exact readable id; null or unknown ids are skipped. If an id repeats, the
         * later entry wins because each setter clears its slot first.
         */
        private void setAdvData(ApiResult api){
            clearAllView();
            ArrayList<AdvertisementPositionModel> advList= (ArrayList) api.mBean;
            if(advList==null||advList.size()==0){
                // Nothing to show: the section containers go too.
                img_lay01.setVisibility(View.GONE);
                img_lay02.setVisibility(View.GONE);
                img_lay03.setVisibility(View.GONE);
                img_lay04.setVisibility(View.GONE);
                return;
            }
            for (AdvertisementPositionModel ads: advList){
                if(ads.getReadableId()==null) continue;
                if("app-renting-carousel".equals(ads.getReadableId())){
                    setHomeCarouselAds(ads);
                }else if("app-renting-normal-first-large".equals(ads.getReadableId())){
                    setOneBigimg(ads);
                }else if("app-renting-normal-first-floor".equals(ads.getReadableId())){
                    setOneBigimgFloor(ads);
                }else if("app-renting-normal-second-large".equals(ads.getReadableId())){
                    setTwoBigimg(ads);
                }else if("app-renting-normal-second-floor".equals(ads.getReadableId())){
                    setTwoBigimgFloor(ads);
                }else if("app-renting-recommend-first-large".equals(ads.getReadableId())){
                    setThreeBigimg(ads);
                }else if("app-renting-recommend-first-floor".equals(ads.getReadableId())){
                    setThreeBigimgFloor(ads);
                }else if("app-renting-recommend-second-large".equals(ads.getReadableId())){
                    setFourBigimg(ads);
                }else if("app-renting-recommend-second-floor".equals(ads.getReadableId())){
                    setFourBigimgFloor(ads);
                }
            }
            // Must run after the dispatch loop. For example, if only
            // "app-renting-normal-first-floor" carries ads, small_lay01 is visible, so img_lay01
            // shows while img_lay02 to img_lay04 become GONE. The carousel is not part of this
            // check.
            if((big_image01.getVisibility()==View.VISIBLE)||(small_lay01.getVisibility()==View.VISIBLE)){
                img_lay01.setVisibility(View.VISIBLE);
            }else {
                img_lay01.setVisibility(View.GONE);
            }

            if((big_image02.getVisibility()==View.VISIBLE)||(small_lay02.getVisibility()==View.VISIBLE)){
                img_lay02.setVisibility(View.VISIBLE);
            }else {
                img_lay02.setVisibility(View.GONE);
            }

            if((big_image03.getVisibility()==View.VISIBLE)||(small_lay03.getVisibility()==View.VISIBLE)){
                img_lay03.setVisibility(View.VISIBLE);
            }else {
                img_lay03.setVisibility(View.GONE);
            }

            if((big_image04.getVisibility()==View.VISIBLE)||(small_lay04.getVisibility()==View.VISIBLE)){
                img_lay04.setVisibility(View.VISIBLE);
            }else {
                img_lay04.setVisibility(View.GONE);
            }

        }
        /**
         * INVISIBLE rather than GONE, so the banner keeps its layout space while it has no data.
         */
        private void clearHomeCarouselAds(){
          bannerAds.setVisibility(View.INVISIBLE);
            if (bannerAds == null) {
                return;
            }
        }

        private void setHomeCarouselAds(AdvertisementPositionModel ads){
            clearHomeCarouselAds();
            // With no ads the banner stays invisible; otherwise it is shown and given the full ad
            // list.
            if(ads.getAdvertisements()==null||ads.getAdvertisements().size()==0){
                return;
            }
            bannerAds.setVisibility(View.VISIBLE);
            bannerAds.setData(ads.getAdvertisements(),null);
        }

        private void clearOneBigimg(){
            big_image01.setVisibility(View.GONE);
            resetImage(big_image01);
        }

        /**
         * Only the first ad of the position is used. setTypesData binds that ad as the image's
         * click target, and size greater than zero is already ensured above.
         */
        private void setOneBigimg(AdvertisementPositionModel ads){
            clearOneBigimg();
            if(ads.getAdvertisements()==null||ads.getAdvertisements().size()==0){
                return;
            }
            setImage(ads.getAdvertisements().get(0).getImageUrl(),big_image01);
            setTypesData(ads.getAdvertisements().size(),0,ads,big_image01);
            big_image01.setVisibility(View.VISIBLE);
        }

        private void clearOneBigimgFloor(){
            if(img_lay01==null) return;
            small_lay01.setVisibility(View.GONE);
            small_lay01.removeAllViews();
        }

        /**
         * Shows the small row and fills it with up to four ads in two-image rows at ratio 1.
         */
        private void  setOneBigimgFloor(AdvertisementPositionModel ads){
            clearOneBigimgFloor();
            if(ads.getAdvertisements()==null||ads.getAdvertisements().size()==0){
                return;
            }
            small_lay01.setVisibility(View.VISIBLE);
            addOneTypeView(ads,small_lay01,(float)1/1);
        }


        private void clearTwoBigimg(){
            big_image02.setVisibility(View.GONE);
            resetImage(big_image02);
        }

        /**
         * Same flow as setOneBigimg, for the second section.
         */
        private void setTwoBigimg(AdvertisementPositionModel ads){
            clearTwoBigimg();
            if(ads.getAdvertisements()==null||ads.getAdvertisements().size()==0){
                return;
            }
            setImage(ads.getAdvertisements().get(0).getImageUrl(),big_image02);
            setTypesData(ads.getAdvertisements().size(),0,ads,big_image02);
            big_image02.setVisibility(View.VISIBLE);
        }

        private void clearTwoBigimgFloor(){
            if(img_lay02==null) return;
            small_lay02.setVisibility(View.GONE);
            small_lay02.removeAllViews();
        }

        /**
         * Same flow as setOneBigimgFloor, for the second section.
         */
        private void setTwoBigimgFloor(AdvertisementPositionModel ads){
            clearTwoBigimgFloor();
            if(ads.getAdvertisements()==null||ads.getAdvertisements().size()==0){
                return;
            }
            small_lay02.setVisibility(View.VISIBLE);
            addOneTypeView(ads,small_lay02,(float)1/1);
        }

        private void clearThreeBigimg(){
            big_image03.setVisibility(View.GONE);
            resetImage(big_image03);
        }

        /**
         * Same flow as setOneBigimg, for the third section.
         */
        private void setThreeBigimg(AdvertisementPositionModel ads){
            clearThreeBigimg();
            if(ads.getAdvertisements()==null||ads.getAdvertisements().size()==0){
                return;
            }
            setImage(ads.getAdvertisements().get(0).getImageUrl(),big_image03);
            setTypesData(ads.getAdvertisements().size(),0,ads,big_image03);
            big_image03.setVisibility(View.VISIBLE);
        }

        private void clearThreeBigimgFloor(){
            if(img_lay03==null) return;
            small_lay03.setVisibility(View.GONE);
            small_lay03.removeAllViews();
        }

        /**
         * The third and fourth sections use a single three-image row instead of addOneTypeView's
         * pairs.
         */
        private void setThreeBigimgFloor(AdvertisementPositionModel ads){
            clearThreeBigimgFloor();
            if(ads.getAdvertisements()==null||ads.getAdvertisements().size()==0){
                return;
            }
            small_lay03.setVisibility(View.VISIBLE);
            small_lay03.addView(setThreeAndFourImgDatas(ads,(float)1/1));
        }

        private void clearFourBigimg(){
            big_image04.setVisibility(View.GONE);
            resetImage(big_image04);
        }

        /**
         * Same flow as setOneBigimg, for the fourth section.
         */
        private void setFourBigimg(AdvertisementPositionModel ads){
            clearFourBigimg();
            if(ads.getAdvertisements()==null||ads.getAdvertisements().size()==0){
                return;
            }
            setImage(ads.getAdvertisements().get(0).getImageUrl(),big_image04);
            setTypesData(ads.getAdvertisements().size(),0,ads,big_image04);
            big_image04.setVisibility(View.VISIBLE);
        }

        private void clearFourBigimgFloor(){
            if(img_lay04==null) return;
            small_lay04.setVisibility(View.GONE);
            small_lay04.removeAllViews();
        }

        /**
         * Same flow as setThreeBigimgFloor, for the fourth section.
         */
        private void setFourBigimgFloor(AdvertisementPositionModel ads){
            clearFourBigimgFloor();
            if(ads.getAdvertisements()==null||ads.getAdvertisements().size()==0){
                return;
            }
            small_lay04.setVisibility(View.VISIBLE);
            small_lay04.addView(setThreeAndFourImgDatas(ads,(float)1/1));
        }
        /**
         * Acts only when the index is within the list. For example, size 1 with position 0 loads
         * ad 0 and binds its click, while size 0 does nothing.
         */
        private void setTypesData(int size, int postion,AdvertisementPositionModel ads,ImageView  pic){
            if (size> postion){
                setImage(ads.getAdvertisements().get(postion).getImageUrl(),pic);
                setOnclickWebAdv(pic,ads.getAdvertisements().get(postion));
            }
        }

        /**
         * The model is stored as a tag under R.id.type1 and read back on click, so the listener
         * always uses the model most recently tagged on that view. A null model or view returns
         * early and leaves any earlier listener in place.
         */
        private void  setOnclickWebAdv(View view,final AdvertisementModel mAdvertisementModel){
            if(mAdvertisementModel==null||view==null) return;
            view.setTag(R.id.type1,mAdvertisementModel);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvertisementModel mAdvertisementModel= (AdvertisementModel) v.getTag(R.id.type1);
                    CommonAdvJumpUtils.advJump(FinancialFragment.this,mAdvertisementModel);
                }
            });
        }

        private void setOnclickToWeb(View view, String url){
            // Null or empty becomes "", so the toString in the click handler never meets a null
            // tag.
            String s= TextUtils.isEmpty(url)?"":url;
            view.setTag(R.id.type1, s);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url= v.getTag(R.id.type1).toString();
                    PageHelper.startWebAct(getActivity(), url, "", true);
                }
            });
        }

        /**
         * The four big section images get the belt default for placeholder and error. All other
         * images, such as banner items and small-row images, get the big default. dontAnimate
         * shows the loaded image without a transition.
         */
        private void setImage(String url, ImageView imageView) {
            if ((big_image01 == imageView) || (big_image02 == imageView) || (big_image03 == imageView) || (big_image04 == imageView)) {
                Glide.with(getActivity())
                        .load(url)
                        .placeholder(R.mipmap.common_pic_default_belt)
                        .error(R.mipmap.common_pic_default_belt)
                        .dontAnimate()
                        .into(imageView);
            } else {
                Glide.with(getActivity())
                        .load(url)
                        .placeholder(R.mipmap.common_pic_default_big)
                        .error(R.mipmap.common_pic_default_big)
                        .dontAnimate()
                        .into(imageView);
            }
        }

        /**
         * Clearing the bitmap keeps a hidden slot from showing its old picture when it is filled
         * again. Null entries are skipped.
         */
        private void resetImage(ImageView... imageArray) {
            for (ImageView imageView : imageArray) {
                if (imageView != null) {
                    imageView.setImageBitmap(null);
                }
            }
        }

        /**
         * Clears each ad slot, including the banner, but leaves the four section containers and
         * the article flipper untouched.
         */
        public void clearAllView() {
            clearHomeCarouselAds();
            clearOneBigimg();
            clearOneBigimgFloor();
            clearTwoBigimg();
            clearTwoBigimgFloor();
            clearThreeBigimg();
            clearThreeBigimgFloor();
            clearFourBigimg();
            clearFourBigimgFloor();
        }

        /**
         * Inflates one three-image row and returns it without attaching it. One ad shows only the
         * first image; the others stay INVISIBLE so they keep their width. Two ads show two images
         * and the first divider. Three or more show all three, and ads past the third are ignored.
         * A null list returns the row with its layout defaults.
         */
        private View setThreeAndFourImgDatas(AdvertisementPositionModel ads, float ratio){
            View v=CommonUtils.getLayoutView(getActivity(), R.layout.home_financialthreetype_item);
            if(ads.getAdvertisements()!=null){
                RatioImageView image01= v.findViewById(R.id.img01);
                RatioImageView image02= v.findViewById(R.id.img02);
                RatioImageView image03= v.findViewById(R.id.img03);
                TextView imgOneAndTwoLine= v.findViewById(R.id.imgOneAndTwoLine);
                TextView imgTwoAndThreeLine= v.findViewById(R.id.imgTwoAndThreeLine);
                image01.setRatio(ratio);
                image02.setRatio(ratio);
                image03.setRatio(ratio);
                if(ads.getAdvertisements().size()==1){
                    image01.setVisibility(View.VISIBLE);
                    image02.setVisibility(View.INVISIBLE);
                    image03.setVisibility(View.INVISIBLE);
                    imgOneAndTwoLine.setVisibility(View.GONE);
                    imgTwoAndThreeLine.setVisibility(View.GONE);
                    String imageUrlValue01= ads.getAdvertisements().get(0).getImageUrl();

                    setOnclickWebAdv(image01,ads.getAdvertisements().get(0));
                    setImage(imageUrlValue01,image01);
                }else if(ads.getAdvertisements().size()==2){
                    image01.setVisibility(View.VISIBLE);
                    image02.setVisibility(View.VISIBLE);
                    image03.setVisibility(View.INVISIBLE);
                    imgOneAndTwoLine.setVisibility(View.VISIBLE);
                    imgTwoAndThreeLine.setVisibility(View.GONE);
                    String imageUrlValue01= ads.getAdvertisements().get(0).getImageUrl();
                    String imageUrlValue02= ads.getAdvertisements().get(1).getImageUrl();

                    setOnclickWebAdv(image01,ads.getAdvertisements().get(0));
                    setOnclickWebAdv(image02,ads.getAdvertisements().get(1));

                    setImage(imageUrlValue01,image01);
                    setImage(imageUrlValue02,image02);
                }else if(ads.getAdvertisements().size()>=3){
                    image01.setVisibility(View.VISIBLE);
                    image02.setVisibility(View.VISIBLE);
                    image03.setVisibility(View.VISIBLE);
                    imgOneAndTwoLine.setVisibility(View.VISIBLE);
                    imgTwoAndThreeLine.setVisibility(View.VISIBLE);
                    String imageUrlValue01= ads.getAdvertisements().get(0).getImageUrl();
                    String imageUrlValue02= ads.getAdvertisements().get(1).getImageUrl();
                    String imageUrlValue03= ads.getAdvertisements().get(2).getImageUrl();

                    setOnclickWebAdv(image01,ads.getAdvertisements().get(0));
                    setOnclickWebAdv(image02,ads.getAdvertisements().get(1));
                    setOnclickWebAdv(image03,ads.getAdvertisements().get(2));

                    setImage(imageUrlValue01,image01);
                    setImage(imageUrlValue02,image02);
                    setImage(imageUrlValue03,image03);
                }
            }
            return v;
        }

        /**
         * Requires a non-null ad list, which both callers check first. Uses at most four ads and
         * makes one two-image row per pair, at i = 0 and i = 2. Each row is appended to the given
         * container.
         */
        private void addOneTypeView(AdvertisementPositionModel ads,ViewGroup view, float ratio){
            int size=0;
            if(ads.getAdvertisements().size()> 4){
                size=4;
            }else {
                size= ads.getAdvertisements().size();
            }
            for (int i=0; i< size;i+=2){
                View v=CommonUtils.getLayoutView(getActivity(), R.layout.home_mainthreetype_item_main);
                RatioImageView image01= v.findViewById(R.id.image01);
                RatioImageView image02= v.findViewById(R.id.image02);
                LinearLayout imgLine= v.findViewById(R.id.imgLine);
                TextView imgOneAndTwoLine= v.findViewById(R.id.imgOneAndTwoLine);
                TextView imgThreeLine= v.findViewById(R.id.imgThreeLine);
                TextView imgbottomSpace= v.findViewById(R.id.imgbottomSpace);
                image01.setRatio(ratio);
                image02.setRatio(ratio);

                // Row styling depends on how many ads remain from i. With size 4, the row at i=0
                // takes the last branch (both divider lines, no bottom space), and i=2 equals
                // size-2 (middle divider plus bottom space). With size 3, i=0 equals size-3
                // (imgThreeLine INVISIBLE), and i=2 equals size-1, giving a single-image last row.
                if(i==(size-1)){
                    imgLine.setVisibility(View.GONE);
                    imgOneAndTwoLine.setVisibility(View.GONE);
                    imgThreeLine.setVisibility(View.GONE);
                    imgbottomSpace.setVisibility(View.VISIBLE);
                }else if(i==(size-2)){
                    imgLine.setVisibility(View.GONE);
                    imgOneAndTwoLine.setVisibility(View.VISIBLE);
                    imgThreeLine.setVisibility(View.GONE);
                    imgbottomSpace.setVisibility(View.VISIBLE);
                }else if(i==(size-3)){
                    imgLine.setVisibility(View.VISIBLE);
                    imgThreeLine.setVisibility(View.INVISIBLE);
                    imgbottomSpace.setVisibility(View.GONE);
                }else {
                    imgLine.setVisibility(View.VISIBLE);
                    imgThreeLine.setVisibility(View.VISIBLE);
                    imgbottomSpace.setVisibility(View.GONE);
                }
                String imageUrlValue01= ads.getAdvertisements().get(i).getImageUrl();
                setOnclickWebAdv(image01,ads.getAdvertisements().get(i));
                setImage(imageUrlValue01,image01);
                // The second image is bound only when a partner ad exists. Otherwise image02 keeps
                // its layout defaults, with no image and no click.
                if(ads.getAdvertisements().size()>(i+1)){
                    String imageUrlValue02= ads.getAdvertisements().get(i+1).getImageUrl();
                    setOnclickWebAdv(image02,ads.getAdvertisements().get(i+1));
                    setImage(imageUrlValue02,image02);
                }
                view.addView(v);
            }
        }
    }
}
