/*
 * Opens the home-area pages under Robolectric, starting from MainActivity built by HomeRun.main.
 * Pages are reached through tab 0's button banner and through the "HomeAction:home" router action.
 * Each page's texts, child counts and visibilities are checked against the data the app loads. Its
 * links are then tapped one at a time: HomeRun.web starts the page the tap opened and returns the
 * URL its web view loaded, and HomeRun.has checks that URL part by part.
 */
package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.AppRun;
import com.app.common.ui.act.NormalActivity;
import com.app.home.ui.home.FinancialFragment;
import com.app.home.ui.home.HomeFragment;
import com.app.home.ui.main.MainFragment;
import com.app.main.MainActivity;
import com.valnomex.router.SRouter;
import com.valnomex.router.SRouterRequest;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HomePagesTest {

    /** Taps button `pic` of tab 0's first button page and returns the page it opens. */
    private static Activity tabZeroButton(MainActivity main, int pic) {
        View page = HomeRun.fragment(main, MainFragment.class).getView();
        ((BGABanner) page.findViewById(R.id.bannerTypes)).getItemView(0).findViewById(pic).performClick();
        AppRun.settle();
        // Starts and returns the activity that main recorded for the tap.
        return AppRun.next(main);
    }

    /**
     * The 新车 button of tab 0 (router page new_car_home) opens HomeFragment with its title:
     * dc_newsSec ticker, 购车必读, app-home positions, brands, guess-you-like; the choose-car
     * buttons and "more" links open their web pages.
     */
    @Test
    public void newCarPage() {
        MainActivity main = HomeRun.main();
        Activity act = tabZeroButton(main, R.id.pic01);
        assertTrue(act instanceof NormalActivity);
        String texts = AppRun.show(act, "home-newcar");
        for (String s : new String[]{"新车", "十五万预算，紧凑型车怎么选", "购车必读", "购车流程全攻略：从选车到提车", "2019-05-16",
                "热门品牌", "奥迪", "沃尔沃", "以租代购专区", "猜你喜欢"}) {
            assertTrue(s, texts.contains(s));
        }
        View page = HomeRun.fragment((NormalActivity) act, HomeFragment.class).getView();
        // The back button is visible because the page opens as its own activity.
        assertEquals(View.VISIBLE, page.findViewById(com.app.base.R.id.title_back).getVisibility());
        assertEquals(3, ((ViewFlipper) page.findViewById(R.id.flipper)).getChildCount());
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.readyBuyContent)).getChildCount());
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.guessBody)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.brandSixAndMore).getVisibility());
        // The tenth brand slot is left empty even though the more-brands block is shown.
        assertEquals("", ((TextView) page.findViewById(R.id.brandName10)).getText().toString());

        int[] ids = {R.id.chooseCarPay02, R.id.chooseCarPay04, R.id.chooseLever01, R.id.readyBuyMore, R.id.newestCarMore,
                R.id.stageHotCarMore, R.id.moreChooseCar, R.id.home_title_btn};
        String[][] want = {{"/selectResult.html?", "minPrice=5&maxPrice=10"}, {"/selectResult.html?", "minPrice=20"},
                {"/selectResult.html?", "level=59e8011d0770c626e8323646"}, {"/store/Encyclopedias.html?"},
                {"/brand/selectBrand.html?"}, {"/installment/loan_buy.html?"}, {"/selectCar.html?"}, {"/store/chat.html?", "type=2"}};
        // Each tap must open exactly one web page. HomeRun.web consumes it before the next tap, so
        // each URL is matched to its own button.
        for (int i = 0; i < ids.length; i++) {
            page.findViewById(ids[i]).performClick();
            HomeRun.has(HomeRun.web(act), want[i]);
        }
        ((ViewGroup) page.findViewById(R.id.readyBuyContent)).getChildAt(0).performClick();
        HomeRun.has(HomeRun.web(act), "/store/EncyclopediasInfo.html?", "articleId=art-0009");
        page.findViewById(R.id.chooseFirstPay01).performClick();
        // The first-pay button chooseFirstPay01 starts no activity.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    /**
     * The 以租代购 button of tab 0 (router page leasebuyhome) opens FinancialFragment with its
     * title: dc_newsThi ticker and the app-substitute-renting-for-purchasing positions, whose ads jump.
     */
    @Test
    public void leaseBuyPage() {
        MainActivity main = HomeRun.main();
        Activity act = tabZeroButton(main, R.id.pic02);
        String texts = AppRun.show(act, "home-leasebuy");
        assertTrue(texts.contains("以租代购"));
        View page = HomeRun.fragment((NormalActivity) act, FinancialFragment.class).getView();
        ViewFlipper flipper = page.findViewById(R.id.flipper);
        // The ticker holds two articles, the first titled as asserted below.
        assertEquals(2, flipper.getChildCount());
        assertEquals("以租代购是什么？一文看懂", ((TextView) flipper.getChildAt(0)).getText().toString());
        for (int id : new int[]{R.id.bannerAds, R.id.img_lay01, R.id.img_lay02, R.id.img_lay03, R.id.img_lay04}) {
            assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
        }
        // The first child of the third small layout shows its image img03.
        ViewGroup three = (ViewGroup) ((ViewGroup) page.findViewById(R.id.small_lay03)).getChildAt(0);
        assertEquals(View.VISIBLE, three.findViewById(R.id.img03).getVisibility());
        // The big ad opens the rent info page with its id. The ticker's first article opens that
        // article's page.
        page.findViewById(R.id.big_image01).performClick();
        HomeRun.has(HomeRun.web(act), "/rent/rent_info.html?", "id=rent-003");
        flipper.getChildAt(0).performClick();
        HomeRun.has(HomeRun.web(act), "articleId=art-0007");
    }

    /** Router HomeAction:home page main opens the first page; an unknown page toasts 操作失败 and opens nothing. */
    @Test
    public void homeActionPages() throws Exception {
        MainActivity main = HomeRun.main();
        // Page "main" opens an activity whose texts include the 最新新车 section.
        SRouter.getInstance().sendMessage(main, SRouterRequest.creat().action("HomeAction:home").data("page", "main"));
        Activity act = AppRun.next(main);
        assertTrue(AppRun.show(act, "home-action-main").contains("最新新车"));
        // An unknown page returns "fail!" as the result body, shows a toast and starts nothing.
        assertEquals("fail!", SRouter.getInstance().sendMessage(main,
                SRouterRequest.creat().action("HomeAction:home").data("page", "nothing")).getResult().get("body"));
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
