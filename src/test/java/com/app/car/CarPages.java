package com.app.car;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.AppRun;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/** Small lookups for the car screen tests. */
final class CarPages {

    private CarPages() {
    }

    /** The page a NormalActivity hosts (tagged with its class name). */
    static Fragment page(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(activity.getIntent().getStringExtra("fragment"));
    }

    static void click(Activity activity, String text) {
        TextView view = AppRun.find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        view.performClick();
    }

    /** Opens a pager screen, builds its view again (detach, attach), and tells if pager page 0 sits in the new pager. */
    static boolean pagesFollowTheNewView(String fragment, int pagerId) {
        AppRun.device();
        FragmentActivity a = (FragmentActivity) AppRun.openFragment(fragment);
        a.getSupportFragmentManager().beginTransaction().detach(page(a)).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(page(a)).commitNow();
        AppRun.settle();
        ViewPager pager = a.findViewById(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().getParent() == pager;
    }

    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The item view of row position, as last laid out (AppRun.show lays the screen out). */
    static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }
}
