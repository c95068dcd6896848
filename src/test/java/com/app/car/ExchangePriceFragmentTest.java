/*
 * Opens the exchange price, inquiry price, order confirm and detail container screens, checking
 * their texts and list sizes. The exchange test also taps a dealer's call button and the car info
 * strip. It reads back the dial intent and then the sale detail screen, whose banner answers a tap
 * with a toast. The inquiry test checks that each sort tab tap turns one label red and the
 * previous one grey.
 */
package com.app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.AppRun;
import com.app.car.R;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** 置换询底价, 询底价, 新车特卖详情, 订单确认 and the series container. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ExchangePriceFragmentTest {

    @Test
    public void exchangeListsDialAndOpenTheSaleDetail() {
        AppRun.device();
        Activity a = AppRun.openFragment("com.app.car.ui.detail.ExchangePriceFragment");
        String texts = AppRun.show(a, "car-exchange");
        assertTrue(texts, texts.startsWith("返回\n置换询底价\n车型详情 >\n询底价\n"));
        assertTrue(texts, texts.contains("经销商\n诚信店铺\n短信秒回\n电话\n"));
        RecyclerView consumers = a.findViewById(R.id.car_detail_exchange_car_consumer_list);
        RecyclerView market = a.findViewById(R.id.car_detail_exchange_car_market_list);
        // Both lists are counted through their adapters, which hold every row whether or not it is
        // on screen.
        assertEquals(5, consumers.getAdapter().getItemCount());
        assertEquals(5, market.getAdapter().getItemCount());

        // The item view exists because show laid the screen out. The third market row's call
        // button fires a dial intent, which shadowOf records instead of starting a dialer.
        CarPages.row(market, 2).findViewById(R.id.car_detail_inquiry_call_layout).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:XX00", dial.getDataString());

        a.findViewById(R.id.car_detail_exchange_car_info_layout).performClick();
        Activity sale = AppRun.next(a);
        assertTrue(AppRun.show(sale, "car-purchase-detail").contains("新车特卖详情"));
        BGABanner banner = sale.findViewById(R.id.car_detail_purchase_image_list_layout);
        // The banner's first item view takes the click directly, and the sale detail answers with
        // this toast.
        banner.getItemView(0).performClick();
        assertEquals("item of banner has been clicked.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inquirySortTabsTurnRedOneAtATime() {
        AppRun.device();
        Activity a = AppRun.openFragment("com.app.car.ui.detail.InquiryPriceFragment");
        assertTrue(AppRun.show(a, "car-inquiry").contains("默认\n最多\n最近"));
        int red = a.getResources().getColor(R.color.common_red_color);
        int gray = a.getResources().getColor(R.color.common_txt_gray_color);
        // Each tap turns the tapped tab red and the tab selected before it grey, so only one label
        // is red at a time; the list still holds five rows afterwards.
        CarPages.click(a, "最近");
        assertEquals(red, AppRun.find(a.getWindow().getDecorView(), "最近").getCurrentTextColor());
        assertEquals(gray, AppRun.find(a.getWindow().getDecorView(), "默认").getCurrentTextColor());
        CarPages.click(a, "最多");
        assertEquals(red, AppRun.find(a.getWindow().getDecorView(), "最多").getCurrentTextColor());
        assertEquals(gray, AppRun.find(a.getWindow().getDecorView(), "最近").getCurrentTextColor());
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.car_detail_exchange_car_consumer_list)).getAdapter().getItemCount());
    }

    @Test
    public void orderConfirmFormAndSeriesContainerOpen() {
        AppRun.device();
        Activity order = AppRun.openFragment("com.app.car.ui.detail.OrderConfirmFragment");
        assertTrue(AppRun.show(order, "car-order-confirm").startsWith("返回\n订单确认\n"));
        assertEquals("客户姓名", ((EditText) order.findViewById(R.id.purchase_order_confirm_username_tv)).getHint().toString());
        assertEquals("电话号码", ((EditText) order.findViewById(R.id.purchase_order_confirm_telephone_tv)).getHint().toString());

        Activity container = AppRun.openFragment("com.app.car.ui.detail.CarDetailContainerFragment");
        // The container shows its header labels ahead of its five server rows.
        assertTrue(AppRun.show(container, "car-detail-container").startsWith("车型\n指导价\n对比\n收藏\n分享\n"));
        assertEquals(5, CarPages.data((RecyclerView) container.findViewById(R.id.recyclerView)).size());
    }
}
