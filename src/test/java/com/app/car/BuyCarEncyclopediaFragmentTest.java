/*
 * Drives the encyclopedia screen under Robolectric at a fixed 360x640 mdpi size. One test opens it
 * through AppRun and reads its shown texts. It then checks the five-page pager, the server rows on
 * its pages, and the tab strip's colours as the page changes, first by tap and then by
 * setCurrentItem. A second test rebuilds the fragment's view and checks that page 0 sits in the
 * new pager.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.AppRun;
import com.app.api.achieve.demo.DemoBean;
import com.app.car.R;
import com.app.common.ui.view.NavigationTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 买车百科 with its five pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BuyCarEncyclopediaFragmentTest {

    @Test
    public void fiveTabsOverPagesOfServerRowsFollowTapsAndSwipes() {
        AppRun.device();
        Activity a = AppRun.openFragment("com.app.car.ui.encyclopedia.BuyCarEncyclopediaFragment");
        // The prefix pins the back label, the title and the five tab labels in order, followed by
        // the first page's heading.
        String texts = AppRun.show(a, "car-encyclopedia");
        assertTrue(texts, texts.startsWith("返回\n买车百科\n买车前\n选车\n买车\n用车\n卖车\n百科文章"));
        ViewPager pager = a.findViewById(R.id.login_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        RecyclerView first = pageList(pager, 0);
        assertEquals(5, CarPages.data(first).size());
        assertEquals("d05", ((DemoBean) CarPages.data(first).get(4)).getId());

        // Tabs are indexed in label order from 买车前 at 0 to 卖车 at 4, so 用车 is page 3. The settle
        // call lets the page change and that page's load finish before its rows are counted.
        CarPages.click(a, "用车");
        AppRun.settle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(5, CarPages.data(pageList(pager, 3)).size());

        pager.setCurrentItem(1);
        NavigationTabStrip strip = a.findViewById(R.id.nts_tab);
        int red = a.getResources().getColor(R.color.common_red_color);
        assertEquals(red, AppRun.find(strip, "选车").getCurrentTextColor());
        assertTrue(red != AppRun.find(strip, "用车").getCurrentTextColor());
    }

    /**
     * Reads the list inside the fragment the pager's adapter returns for the position. That
     * fragment's view must already exist, so only pages the pager has built can be read this way.
     */
    private static RecyclerView pageList(ViewPager pager, int position) {
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        return page.findViewById(R.id.recyclerView);
    }

    @Test
    public void pagesComeBackWhenTheViewIsBuiltAgain() {
        assertTrue(CarPages.pagesFollowTheNewView("com.app.car.ui.encyclopedia.BuyCarEncyclopediaFragment", R.id.login_viewpager));
    }
}
