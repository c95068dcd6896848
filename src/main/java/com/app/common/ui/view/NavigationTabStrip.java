package com.app.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.R;

/**
 * A row of equal tabs over a ViewPager, titled by the attribute nts_titles (a string array). The
 * selected tab is red and underlined; tapping a tab shows its page, and a swipe selects the tab.
 */
public class NavigationTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private int mTabIndex = -1;
    private final Paint mLinePaint = new Paint();
    private final int mLineHeight;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mLineHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        mLinePaint.setColor(getResources().getColor(R.color.common_red_color));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationTabStrip);
        CharSequence[] titles = a.getTextArray(R.styleable.NavigationTabStrip_nts_titles);
        a.recycle();
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                final int index = i;
                TextView tab = new TextView(context);
                tab.setText(titles[i]);
                tab.setGravity(Gravity.CENTER);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setTabIndex(index, false);
                    }
                });
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        setTabIndex(0, true);
    }

    /**
     * Follows the pager from now on and selects index.
     */
    public void setViewPager(ViewPager viewPager, int index) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        setTabIndex(index, true);
    }

    /**
     * Selects the tab and shows its page; force applies it even when the tab is already selected,
     * and moves the pager without a scroll.
     */
    public void setTabIndex(int index, boolean force) {
        if (index == mTabIndex && !force) {
            return;
        }
        mTabIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.common_red_color : R.color.common_gray_color));
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, !force);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabIndex >= 0 && mTabIndex < getChildCount()) {
            View tab = getChildAt(mTabIndex);
            canvas.drawRect(tab.getLeft(), getHeight() - mLineHeight, tab.getRight(), getHeight(), mLinePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setTabIndex(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
