/*
 * Opens the contrast screen and checks that a refresh replaces the first rows with named server
 * rows. It then opens the model picker and selects one of its year tabs.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.app.AppRun;
import com.app.api.achieve.demo.DemoBean;
import com.app.common.ui.fragment.BaseRecyclerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 车型对比 and 选择车型. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ContrastFragmentTest {

    @Test
    public void pullRefreshLoadsServerRowsAndAddOpensYearTabs() {
        AppRun.device();
        Activity contrast = AppRun.openFragment("com.app.car.ui.contrast.ContrastFragment");
        assertTrue(AppRun.show(contrast, "car-contrast").contains("车型对比"));
        RecyclerView list = contrast.findViewById(com.app.car.R.id.recyclerView);
        assertEquals(5, CarPages.data(list).size());
        // Rows present before the refresh have no display name; the names appear only after
        // refresh has run and settle has let its load finish.
        assertNull(((DemoBean) CarPages.data(list).get(0)).getDisplayName());

        ((BaseRecyclerFragment) CarPages.page(contrast)).refresh();
        AppRun.settle();
        assertEquals("朗逸 2019款 1.5L 自动风尚版", ((DemoBean) CarPages.data(list).get(0)).getDisplayName());

        // The add button starts the picker as a new activity, which AppRun.next returns.
        contrast.findViewById(com.app.car.R.id.llAddCarModel).performClick();
        Activity picker = AppRun.next(contrast);
        String texts = AppRun.show(picker, "car-contrast-add");
        assertTrue(texts, texts.startsWith("返回\n选择车型\n2018款\n2017款"));
        assertTrue(texts, texts.contains("2009款"));
        CarPages.click(picker, "2015款");
        ViewPager pager = picker.findViewById(com.app.car.R.id.view_pager);
        // Year tabs run newest first from 2018款 at index 0, so 2015款 is page 3.
        assertEquals(3, pager.getCurrentItem());
    }
}
