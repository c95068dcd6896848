/*
 * Shows full-screen images passed through the hosting activity's intent, one per ViewPager page,
 * with an "n/total" counter. init reads the comma-separated URL string and a start position. It
 * builds one PhotoView page per URL, loaded with Glide, and hands the pages to ViewPagerAdpter.
 * Tapping any image or the background finishes the activity. MyOnPageChangeListenerOne keeps the
 * counter in step as the user swipes, reading the total that init stored in countNum.
 */
package com.app.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.base.fragment.BaseFragment;
import com.app.common.R;
import com.app.common.ui.adapter.ViewPagerAdpter;
import com.app.common.ui.view.photo.PhotoView;
import com.app.common.utils.ToastManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class PicViewFragment extends RootFragment implements View.OnClickListener {

    private ViewPager mViewPager;
    private TextView count;
    private ViewPagerAdpter mViewPagerAdpter;
    /**
     * Total number of pages; init sets it and the page listener reads it.
     */
    private int countNum;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.OnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public boolean onTitleBack() {
                return false;
            }

            @Override
            public void onTitleNext() {

            }

            @Override
            public void initTitle() {

            }

            @Override
            public int getTitleBarType() {
                return FLAG_NONE;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.common_fragment_pic_view;
    }

    @Override
    protected void initView(View v) {
        mViewPager = v.findViewById(R.id.viewPager);
        count = v.findViewById(R.id.count);
        // Tapping the background closes the activity, just as tapping an image does.
        v.findViewById(R.id.picBg).setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // pics holds the image URLs separated by commas; position is the page to open first, and
        // defaults to 0 when absent.
        String pics = getActivity().getIntent().getStringExtra("pics");
        int positionPic = getActivity().getIntent().getIntExtra("position", 0);
        if (TextUtils.isEmpty(pics)) {
            ToastManager.getInstance(getActivity()).showText("没有图片");
            // With no URLs the activity closes at once and no pages are built.
            getActivity().finish();
        } else {
            // String.split drops trailing empty strings, so "a,b," gives two pages, while "a,,b"
            // gives three with an empty URL in the middle.
            String[] picsArray = pics.split(",");
            ArrayList<View> pageViews = new ArrayList<View>();
            LayoutInflater inflater = getActivity().getLayoutInflater();
            for (int i = 0; i < picsArray.length; i++) {
                View itemLayout = inflater.inflate(R.layout.common_list_item_pic_view, null);
                PhotoView mImg = itemLayout.findViewById(R.id.page);
                mImg.enable();
                mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                String url = picsArray[i];
                // The default picture shows until the image arrives, with no fade-in. The memory
                // cache is bypassed, but copies are kept in the disk cache.
                Glide.with(getActivity())
                        .load(url)
                        .placeholder(R.mipmap.common_pic_default)
                        .dontAnimate()
                        .skipMemoryCache(true) // 不使用内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //让Glide既缓存全尺寸又缓存其他尺寸
                        .into(mImg);
                pageViews.add(itemLayout);
            }
            mViewPagerAdpter = new ViewPagerAdpter(pageViews, getActivity());
            mViewPager.setAdapter(mViewPagerAdpter);
            mViewPager.setOnPageChangeListener(new MyOnPageChangeListenerOne());
            // Example: pics "a,b,c" with position 1 opens the second page and shows 2/3.
            mViewPager.setCurrentItem(positionPic);
            countNum = pageViews.size();
            count.setText((positionPic + 1) + "/" + countNum);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.picBg) {
            getActivity().finish();
        }
    }

    /**
     * 页面切换时更新页码
     */
    public class MyOnPageChangeListenerOne implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
              // position is zero-based, so the first page reads 1/countNum.
              count.setText((position + 1) + "/" + countNum);
        }

    }
}
