/*
 * Opens the sale orders screen, checks its four tabs, moves to the last one by tap and follows its
 * first row to the order detail. A second test rebuilds the view and checks that page 0 sits in
 * the new pager.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.AppRun;
import com.app.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 特卖订单 with its four pages, and 订单详情. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SpecialSaleOrderFragmentTest {

    @Test
    public void fourOrderTabsAndARowOpensTheDetails() {
        AppRun.device();
        Activity orders = AppRun.openFragment("com.app.car.ui.purchase.SpecialSaleOrderFragment");
        String texts = AppRun.show(orders, "car-orders");
        assertTrue(texts, texts.startsWith("返回\n特卖订单\n全部\n待付款\n已付款\n已完成\n特卖订单"));
        ViewPager pager = orders.findViewById(R.id.login_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Tabs run 全部, 待付款, 已付款, 已完成, so this tap lands on page 3 once settle has run.
        CarPages.click(orders, "已完成");
        AppRun.settle();
        assertEquals(3, pager.getCurrentItem());

        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals(5, CarPages.data(list).size());
        // The show call lays the page out so that row 0 has an item view to click.
        AppRun.show(orders, "car-orders-finished");
        CarPages.row(list, 0).performClick();
        Activity detail = AppRun.next(orders);
        assertTrue(AppRun.show(detail, "car-order-detail").startsWith("返回\n订单详情\n订单信息"));
    }

    @Test
    public void pagesComeBackWhenTheViewIsBuiltAgain() {
        assertTrue(CarPages.pagesFollowTheNewView("com.app.car.ui.purchase.SpecialSaleOrderFragment", R.id.login_viewpager));
    }
}
