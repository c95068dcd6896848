/*
 * Tests the price range bar by sending it synthetic touch drags and reading the price label. Also
 * tests the result screen's three sort tabs, the server rows on the last page, and the pager after
 * its view is rebuilt.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.AppRun;
import com.app.api.achieve.demo.DemoBean;
import com.app.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 条件选车 and 选车结果. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ConditionSelectedCarFragmentTest {

    @Test
    public void rangeBarDragsUpdateThePriceAndThumbsNeverCross() {
        AppRun.device();
        Activity a = AppRun.openFragment("com.app.car.ui.find.ConditionSelectedCarFragment");
        assertTrue(AppRun.show(a, "car-condition").startsWith("返回\n条件选车\n重置\n价格\n0~100万"));
        View bar = a.findViewById(R.id.rangebar);
        TextView price = a.findViewById(R.id.price);
        // The test takes the track as the bar's width less 10px at each end, split into 100 steps.
        // On a 320px bar unit is 3, so price 20 sits at x = 10 + 20 * 3 = 70.
        float unit = (bar.getWidth() - 20f) / 100f;

        drag(bar, 10, 10 + 20 * unit);
        assertEquals("20~100万", price.getText().toString());
        drag(bar, 10 + 100 * unit, 10 + 65 * unit);
        assertEquals("20~65万", price.getText().toString());
        // Pulling the upper thumb from 65 to 5, below the lower thumb at 20, stops it at 20, so
        // the label reads 20~20万.
        drag(bar, 10 + 65 * unit, 10 + 5 * unit);
        assertEquals("20~20万", price.getText().toString());
        // A drag to x 0, left of the track, leaves the lower thumb at 0.
        drag(bar, 10 + 20 * unit, 0);
        assertEquals("0~20万", price.getText().toString());
        AppRun.show(a, "car-condition-dragged");
    }

    /**
     * Sends a down, a move and an up at the bar's vertical centre, 50ms apart, all sharing one
     * down time so they form one gesture.
     */
    private static void drag(View bar, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void resultTabsShowServerCarsOnEachPage() {
        AppRun.device();
        Activity a = AppRun.openFragment("com.app.car.ui.find.SelectedCarResultFragment");
        String texts = AppRun.show(a, "car-selected-result");
        assertTrue(texts, texts.startsWith("返回\n选车结果\n综合最佳\n价格最高\n价格最低\n朗逸 2019款 1.5L 自动风尚版\n卡罗拉"));
        // The tabs run 综合最佳, 价格最高, 价格最低, so tapping the last selects page 2, whose fifth row is
        // then checked.
        CarPages.click(a, "价格最低");
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals("宝马3系 2019款 325Li M运动套装", ((DemoBean) CarPages.data(list).get(4)).getDisplayName());
    }

    @Test
    public void pagesComeBackWhenTheViewIsBuiltAgain() {
        assertTrue(CarPages.pagesFollowTheNewView("com.app.car.ui.find.SelectedCarResultFragment", R.id.viewpager));
    }
}
