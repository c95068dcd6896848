/*
 * Runs shared screens under Robolectric. The address picker, picture viewer and group-buy list
 * open in NormalActivity, which shows the fragment named by its "fragment" extra. The
 * AddressManager dialog and the share helper run on plain activities. Results are read through the
 * listeners the code calls, the dialog and toast shadows, the shown texts and the intents started.
 * Some tests set static state: AddressFragment's listener, BaseApplication.isAddressLoaded and
 * MultiHost.HOST_CONSUMER. The last is restored inside its test.
 */
package com.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppRun;
import com.app.api.achieve.MultiHost;
import com.app.api.achieve.address.bean.RegionModel;
import com.app.common.address.AddressFragment;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.act.NormalActivity;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.app.common.ui.fragment.PicViewFragment;
import com.app.common.utils.AddressGetDataUtil;
import com.app.common.utils.AddressManager;
import com.app.common.utils.CommonShareUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The common screens opened as the app opens any page (NormalActivity with extra "fragment"), and
 * the address picker helper, against the API server replacement and assets/address.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CommonScreensTest {

    @Before
    public void setUp() {
        AppRun.device();
    }

    /** Taps the row named name in whichever address level lists it. */
    private static void pick(Activity a, String name) {
        // The pager holds one ListView per address level chosen so far.
        ViewPager pager = a.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView lv = (ListView) pager.getChildAt(i);
            ListAdapter adapter = lv.getAdapter();
            for (int p = 0; p < adapter.getCount(); p++) {
                // A row counts only on the visible list the pager currently shows. Earlier levels
                // stay in the pager and can list the same name, as 北京市 is both a province and a
                // city.
                if (name.equals(((RegionModel) adapter.getItem(p)).getName()) && lv.getVisibility() == View.VISIBLE
                        && pager.getAdapter().getItemPosition(lv) == pager.getCurrentItem()) {
                    // Calls the list's item click listener for position p, with a null view and id
                    // p, as a tap on that row would.
                    lv.performItemClick(null, p, p);
                    AppRun.settle();
                    return;
                }
            }
        }
        // No visible current level lists the name.
        throw new AssertionError("no row " + name);
    }

    private static String tabs(Activity a) {
        TabLayout tabs = a.findViewById(R.id.tablay);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab's text, with * after the selected one, joined by spaces. For example, after
            // two picks: "北京市 北京市 请选择*".
            sb.append(tabs.getTabAt(i).getText()).append(tabs.getTabAt(i).isSelected() ? "*" : "").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void addressPickerWalksFiveLevelsAndDropsDeeperPicks() {
        final List<RegionModel> chosen = new ArrayList<>();
        // The listener is static and set before the fragment opens, so it receives the five picks
        // when the last level is chosen.
        AddressFragment.setOnAddressListener(new AddressFragment.OnAddressListener() {
            @Override
            public void address(RegionModel province, RegionModel city, RegionModel county, RegionModel town, RegionModel village) {
                chosen.addAll(Arrays.asList(province, city, county, town, village));
            }
        });
        Activity a = AppRun.openFragment(AddressFragment.class.getName());
        String texts = AppRun.show(a, "common-address");
        assertTrue(texts, texts.contains("北京市\n广东省\n湖北省\n上海市\n浙江省\n"));
        // The progress bar is gone once the province list has loaded.
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        pick(a, "北京市");
        pick(a, "北京市");
        // Two picks fill the province and city tabs, and a new 请选择 tab becomes the selected one.
        assertEquals("北京市 北京市 请选择*", tabs(a));
        ((TabLayout) a.findViewById(R.id.tablay)).getTabAt(0).select();
        // Re-picking at the province level drops the deeper picks, so only the new province and a
        // fresh 请选择 tab remain.
        pick(a, "湖北省");
        assertEquals("湖北省 请选择*", tabs(a));
        pick(a, "武汉市");
        pick(a, "江岸区");
        pick(a, "大智街道");
        AppRun.show(a, "common-address-village");
        assertEquals("湖北省 武汉市 江岸区 大智街道 请选择*", tabs(a));
        // Picking the fifth level calls the listener with all five regions in order and finishes
        // the activity.
        pick(a, "北京路社区");
        assertEquals(5, chosen.size());
        assertEquals("r420000", chosen.get(0).getId());
        assertEquals("r420102001001", chosen.get(4).getId());
        assertEquals("北京路社区", chosen.get(4).getName());
        assertTrue(a.isFinishing());
    }

    private static Activity picView(String pics, int position) {
        // Builds NormalActivity directly with the viewer fragment, a comma-separated "pics" string
        // and the start index.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.app.main", NormalActivity.class.getName())
                .putExtra("fragment", PicViewFragment.class.getName()).putExtra("pics", pics).putExtra("position", position);
        Activity a = Robolectric.buildActivity(NormalActivity.class, intent).setup().get();
        AppRun.settle();
        return a;
    }

    @Test
    public void picViewerCountsPagesAndClosesOnTap() {
        String base = AppRun.apiBase();
        Activity a = picView(base + "/image/files/serial-s01.png," + base + "/image/files/serial-s02.png,"
                + base + "/image/files/serial-s04.png", 1);
        // Index 1 of three pictures shows the counter 2/3. Moving to page 2 shows 3/3.
        assertEquals("2/3\n", AppRun.show(a, "common-pic-view"));
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        assertEquals("3/3\n", AppRun.texts(a.getWindow().getDecorView()));
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(a.isFinishing());

        // An empty pics string shows the 没有图片 toast and finishes at once.
        a = picView("", 0);
        assertEquals("没有图片", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void addressManagerNeedsInitThenPicksThreeLevels() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the static loaded flag, so show before init only produces the 请先初始化地址选择器 toast.
        BaseApplication.isAddressLoaded = false;
        final List<String> got = new ArrayList<>();
        AddressManager manager = new AddressManager(a).setOnSelectAddressListener(new AddressManager.onSelectAddressListener() {
            @Override
            public void selectData(String one, String two, String three) {
                got.addAll(Arrays.asList(one, two, three));
            }

            @Override
            public void selectDataId(String one, String two, String three) {
                got.addAll(Arrays.asList(one, two, three));
            }

            @Override
            public void selectPosition(int positionOne, int positionTwo, int positionThree) {
                got.add(positionOne + "," + positionTwo + "," + positionThree);
            }
        });
        manager.show(AddressManager.Level.THREE);
        assertEquals("请先初始化地址选择器", ShadowToast.getTextOfLatestToast());

        // init is called twice on purpose. The settle lets loading finish, and the list sizes
        // below show the data is intact after the repeat.
        AddressManager.init(a);
        AddressManager.init(a);
        AppRun.settle();
        // One city list per province, so both outer lists must be the same size.
        assertEquals(AddressGetDataUtil.options1Items.size(), AddressGetDataUtil.options2Items.size());
        // Preselects wheel positions 1, 0 and 1. Submit reports names, then ids, then the
        // positions as "1,0,1", all into the same list.
        manager.setPosition(1, 0, 1).show(AddressManager.Level.THREE);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View root = picker.getWindow().getDecorView();
        String texts = AppRun.texts(root);
        assertTrue(texts, texts.contains("城市选择"));
        TextView submit = AppRun.find(root, "确定");
        assertNotNull(texts, submit);
        submit.performClick();
        assertEquals(Arrays.asList("湖北省", "武汉市", "武昌区", "420000", "420100", "420106", "1,0,1"), got);

        got.clear();
        manager.setPosition(1, 1, 0).show(AddressManager.Level.THREE);
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With the third position at 0 under 宜昌市, the third wheel shows a single space. The
        // listener gets empty strings for that name and id.
        assertTrue(AppRun.texts(root), AppRun.texts(root).endsWith("湖北省\n宜昌市\n \n"));
        AppRun.find(root, "确定").performClick();
        assertEquals(Arrays.asList("湖北省", "宜昌市", "", "420000", "420500", "", "1,1,0"), got);
    }

    /** A list page (the group-buy list) whose refresh fails goes on loading the page after the ones it shows. */
    @Test
    public void listLoadsTheNextPageAfterAFailedRefresh() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The group-buy list is opened the way the app opens it, and its first page holds 10 rows.
        ActionApi.activityGroup(from);
        Activity a = AppRun.next(from);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        // Saves the host, then points HOST_CONSUMER at an address where the refresh request fails.
        // It is restored right after the settle, so the later page load reaches the server.
        String consumer = MultiHost.HOST_CONSUMER;
        MultiHost.HOST_CONSUMER = "http://127.0.0.1:1/customer";
        ((BaseRecyclerFragment) ((NormalActivity) a).getSupportFragmentManager().findFragmentByTag(a.getIntent().getStringExtra("fragment"))).refresh();
        AppRun.settle();
        MultiHost.HOST_CONSUMER = consumer;
        // Scrolling to the last row and laying out at a fixed 360×560 brings the end of the list
        // into view. This lets the adapter request the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 560);
        AppRun.settle();
        // 12 rows means the page after the 10 still shown was appended, despite the failed
        // refresh.
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void shareOpensTheSystemShareSheetWithTheLink() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // With both middle arguments null, the call starts a system chooser wrapping a send
        // intent. The subject is the title and the text is the link.
        CommonShareUtils.showShare(a, "奥迪A4L", null, null, "http://example.invalid/s01");
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("奥迪A4L", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://example.invalid/s01", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
