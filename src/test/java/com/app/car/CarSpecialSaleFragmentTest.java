/*
 * Opens the new-car sale list and the group-buying apply list, checks their headings and server
 * row counts, and follows one sale row's apply button to the encyclopedia screen.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.app.AppRun;
import com.app.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 新车特卖 and the 团购活动 apply list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CarSpecialSaleFragmentTest {

    @Test
    public void saleRowsCountDownAndApplyOpensTheEncyclopedia() {
        AppRun.device();
        Activity sale = AppRun.openFragment("com.app.car.ui.find.CarSpecialSaleFragment");
        String texts = AppRun.show(sale, "car-special-sale");
        assertTrue(texts, texts.startsWith("返回\n新车特卖\n活动车型\n距离报名结束仅剩01天20时06分35秒\n报名"));
        RecyclerView list = sale.findViewById(R.id.recyclerView);
        assertEquals(5, CarPages.data(list).size());

        // CarPages.row reads the item view from the last layout, which the show call above made;
        // without that layout row 0 would be null.
        CarPages.row(list, 0).findViewById(R.id.tv_car_apply).performClick();
        // AppRun.next returns the activity the sale screen started, which is expected to show the
        // encyclopedia title.
        Activity encyclopedia = AppRun.next(sale);
        assertTrue(AppRun.show(encyclopedia, "car-special-sale-apply").contains("买车百科"));
    }

    @Test
    public void groupBuyingApplyListShowsServerRows() {
        AppRun.device();
        Activity apply = AppRun.openFragment("com.app.car.ui.activity.ActivityGroupBuyingApplyFragment");
        assertTrue(AppRun.show(apply, "car-group-buying-apply").startsWith("返回\n团购活动\n"));
        assertEquals(5, CarPages.data((RecyclerView) apply.findViewById(R.id.recyclerView)).size());
    }
}
