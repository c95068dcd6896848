/*
 * Builds its view in code: a ViewPager that fills a FrameLayout, with a row of dots over it, and
 * one page listener. The listener keeps the dots on the image shown and snaps off an end copy once
 * a scroll stops. setData needs onCreateView to have run, because it uses viewPager and
 * indicatorLayout. setCycle must come before setData, because the first page and the page-to-info
 * mapping depend on isCycle. The wheel is one Runnable on one Handler that posts itself again
 * every time milliseconds.
 */
package com.app.common.banner;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.common.ui.adapter.ViewPagerAdpter;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner placed as a child fragment: pages of ImageViews with a row of dots. With cycling on,
 * the views carry one extra copy at each end (the last image first, the first image last); landing
 * on a copy jumps to the image it copies, so the pages go round. With wheeling on, it moves on one
 * page every setTime milliseconds.
 */
public class CycleViewPager extends Fragment {

    public interface ImageCycleViewListener {
        /**
         * position is the page index of the clicked view (with cycling, one more than the index in infos).
         */
        void onImageClick(ADInfo info, int position, View imageView);
    }

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Holds every page view, end copies included. When cycling, the caller must pass two more
     * views than infos has entries.
     */
    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
    private ImageCycleViewListener mImageCycleViewListener;
    private boolean isCycle;
    private boolean isWheel;
    /**
     * Wheel interval in milliseconds.
     */
    private int time = 5000;
    private final Handler handler = new Handler();

    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // With one page or none there is nothing to move to, yet the runnable still posts
            // itself again, so the wheel resumes once more views arrive.
            if (isWheel && views.size() > 1) {
                // Snapping first makes each step start from a real page. With images A B C as
                // views [C A B C A], page 4 snaps to 1, then moves to 2.
                jumpFromCopy();
                int next = viewPager.getCurrentItem() + 1;
                // Without cycling, the step wraps around: on the last of 3 pages, (2+1) % 3 gives
                // 0. With cycling, next never passes the last copy, because a copy was snapped
                // away just before.
                viewPager.setCurrentItem(isCycle ? next : next % views.size(), true);
            }
            handler.postDelayed(this, time);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(getActivity());
        int pad = dp(6);
        indicatorLayout.setPadding(pad, pad, pad, pad);
        root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dots follow the image index, so both end copies light the dot of the image
                // they show.
                setIndicator(infoIndex(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Waiting for idle lets a swipe onto a copy finish before the jump. The copy
                    // shows the same image as the page it jumps to, so the jump is not seen.
                    jumpFromCopy();
                }
            }
        });
        return root;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        this.views = views;
        this.infos = list;
        this.mImageCycleViewListener = listener;
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageCycleViewListener != null) {
                        // infos is read at click time, so it must still hold the entry for that
                        // page when the view is clicked.
                        mImageCycleViewListener.onImageClick(infos.get(infoIndex(position)), position, v);
                    }
                }
            });
        }
        indicatorLayout.removeAllViews();
        // There is one dot per entry in infos, so the end copies add no dots.
        for (int i = 0; i < infos.size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicatorLayout.addView(dot, lp);
        }
        // The adapter gets a copy of the list, so later changes to the caller's list do not reach
        // the pager until setData is called again.
        viewPager.setAdapter(new ViewPagerAdpter(new ArrayList<>(views), getActivity()));
        // With cycling, paging starts at page 1, the first real image after the leading copy;
        // otherwise it starts at page 0.
        int first = isCycle && views.size() > 1 ? 1 : 0;
        viewPager.setCurrentItem(first, false);
        setIndicator(infoIndex(first));
    }

    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // Removing the runnable first means repeated calls never queue a second one that would
        // double the pace.
        handler.removeCallbacks(wheelRunnable);
        if (isWheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
        if (isWheel) {
            // The pending tick is dropped and a new one waits the full new interval.
            handler.removeCallbacks(wheelRunnable);
            handler.postDelayed(wheelRunnable, time);
        }
    }

    public void setIndicatorCenter() {
        // indicatorLayout is made in onCreateView, so this must be called after it.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(lp);
    }

    @Override
    public void onDestroyView() {
        // The runnable uses viewPager, so it is removed before the view goes away.
        handler.removeCallbacks(wheelRunnable);
        super.onDestroyView();
    }

    /** The index in infos of the image on page position. */
    private int infoIndex(int position) {
        // Without cycling, or with too few views to hold two copies, the page index and the image
        // index are the same.
        if (!isCycle || views.size() < 3) {
            return position;
        }
        // Worked example with views [C A B C A]: page 0 gives 2 (C), page 4 gives 0 (A), and page
        // 2 gives 1 (B).
        int last = views.size() - 1;
        if (position == 0) {
            return infos.size() - 1;
        }
        if (position == last) {
            return 0;
        }
        return position - 1;
    }

    /** From an end copy to the page of the image it copies, without a scroll. */
    private void jumpFromCopy() {
        if (!isCycle || views.size() < 3) {
            return;
        }
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            // In [C A B C A], page 0 goes to page 3 and page 4 goes to page 1.
            viewPager.setCurrentItem(views.size() - 2, false);
        } else if (current == views.size() - 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    private void setIndicator(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Each call gives every dot a new drawable: white when selected, translucent black
            // otherwise.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? 0xFFFFFFFF : 0x88000000);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, plus 0.5 gives 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
