/*
 * Opens the nearby dealer list, refreshes it, and follows row 1 to the dealer detail. There it
 * counts the saler and series lists and flips the series list between three and ten rows. A second
 * test opens the detail directly and steps the main looper in two-second ticks to follow the
 * cycling banner, matching the pager's current page against the single white dot.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.AppRun;
import com.app.api.achieve.demo.DemoBean;
import com.app.car.R;
import com.app.common.ui.fragment.BaseRecyclerFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** 附近车商 and 车商. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ShopFragmentTest {

    @Test
    public void dealerRowOpensDetailWithSalersAndSeriesToggle() {
        AppRun.device();
        Activity shops = AppRun.openFragment("com.app.car.ui.shop.ShopFragment");
        assertTrue(AppRun.show(shops, "car-shop").contains("附近车商"));
        RecyclerView list = shops.findViewById(R.id.recyclerView);
        // Ten rows are present before the refresh; after it, the first row has id d01.
        assertEquals(10, CarPages.data(list).size());
        ((BaseRecyclerFragment) CarPages.page(shops)).refresh();
        AppRun.settle();
        assertEquals("d01", ((DemoBean) CarPages.data(list).get(0)).getId());
        AppRun.show(shops, "car-shop");
        // Row 1 comes from the layout the show call just before made, and the click starts the
        // detail as a new activity.
        CarPages.row(list, 1).performClick();
        Activity detail = AppRun.next(shops);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS); // the banner's scroll ends before the picture
        String texts = AppRun.show(detail, "car-shop-detail");
        assertTrue(texts, texts.contains("车商\n"));
        assertTrue(texts, texts.contains("杭州西湖汽车城\n宁波丰田4S店"));
        ListView series = detail.findViewById(R.id.shopDetailAllCarSeries);
        ListView salers = detail.findViewById(R.id.shopDetailSaler);
        assertEquals(5, salers.getAdapter().getCount());
        assertEquals(3, series.getAdapter().getCount());

        View toggle = detail.findViewById(R.id.invalidateButton);
        // The toggle shows all ten series and changes its label, and a second click goes back to
        // three; the screenshot between the clicks lays out the longer list.
        toggle.performClick();
        assertEquals(10, series.getAdapter().getCount());
        AppRun.show(detail, "car-shop-detail-all");
        assertTrue(AppRun.texts(toggle).contains("收起所有车型"));
        toggle.performClick();
        assertEquals(3, series.getAdapter().getCount());
        assertTrue(AppRun.texts(toggle).contains("查看所有车型"));
    }

    @Test
    public void bannerWheelsRoundThroughTheCopiesWithTheDotsFollowing() {
        AppRun.device();
        Activity detail = AppRun.openFragment("com.app.car.ui.shop.ShopDetailFragment");
        // The banner is a child fragment of the detail page; its root holds the pager first and
        // the dot row second.
        Fragment banner = CarPages.page(detail).getChildFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        ViewGroup root = (ViewGroup) banner.getView();
        ViewPager pager = (ViewPager) root.getChildAt(0);
        ViewGroup dots = (ViewGroup) root.getChildAt(1);
        // Five pages carry three dots, so the page index and the dot index differ.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Steps up to five ticks until page 4 is current, so the test does not depend on the page
        // the banner starts on. Page 4 lights dot 0, and the next tick lands on page 2 with dot 1.
        for (int i = 0; i < 5 && pager.getCurrentItem() != 4; i++) {
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        }
        assertEquals(4, pager.getCurrentItem());
        assertEquals(0, selectedDot(dots));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1, selectedDot(dots));
    }

    /**
     * Returns the index of the dot whose background is opaque white, or -1 if there is none; a
     * second white dot fails the test at once.
     */
    private static int selectedDot(ViewGroup dots) {
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            if (((GradientDrawable) dot.getBackground()).getColor().getDefaultColor() == 0xFFFFFFFF) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }
}
