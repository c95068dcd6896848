/*
 * Binds group-purchase rows, each with a picture, a countdown text and a sign-up button, and keeps
 * the countdown texts and buttons in lists so that refresh() can repaint them later. The seconds
 * left are worked out again on every bind and every refresh from the item's secondsToEnd, its
 * bootTime and the elapsed-realtime clock. Tapping the picture opens the item's own URL in a web
 * page. Tapping the button opens a page URL built from the item's id and name. Both clicks cast
 * the context to an Activity, so the adapter must be made with the two-argument constructor.
 */
package com.app.car.ui.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.LayoutRes;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.api.achieve.consumer.bean.GroupPurchaseModel;
import com.app.car.R;
import com.app.common.ui.PageHelper;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class ActivityGroupAdapter extends BaseRecyclerAdapter<GroupPurchaseModel, BaseViewHolder> {

    public ActivityGroupAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public ActivityGroupAdapter(Context context, @LayoutRes int layoutResId) {
        this(layoutResId);
        this.context = context;
    }

    private Context context;
    /**
     * Holds every time text bound so far, for refresh(). The contains check stops a recycled view
     * from being added twice, so the list grows only when new views are bound, not when views are
     * rebound.
     */
    private ArrayList<TextView> views = new ArrayList<>();
    /**
     * Holds the buttons bound so far, kept the same way for refresh().
     */
    private ArrayList<TextView> btns = new ArrayList<>();

    private View.OnClickListener picListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The keyed tag set in convert() holds the item last bound to this view, so a recycled
            // view opens the current row; the plain tag is Glide's. The context must be an Activity,
            // and only the two-argument constructor sets it.
            GroupPurchaseModel model = (GroupPurchaseModel) view.getTag(R.id.pic);
            PageHelper.startWebAct((Activity) context, model.getUrl() != null ? model.getUrl() : "", "", true);
        }
    };
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GroupPurchaseModel model = (GroupPurchaseModel) view.getTag();
            // A null id or name is sent as an empty string. The manager is made with no callback,
            // and only the URL it builds is used.
            String url = ApiConsumerHtmlManager.init(context, null).getHtmlUrlGroupName(model.getId() != null ? model.getId() : "",
                    model.getName() != null ? model.getName() : "").getUrl();
            PageHelper.startWebAct((Activity) context, url, "", true);
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, GroupPurchaseModel item) {
        // The seconds left are the item's count minus the seconds passed since bootTime. For
        // example, secondsToEnd "100", bootTime 5000 and 5,030,000 ms elapsed give 100 - (5030 -
        // 5000) = 70. Long.parseLong throws on a null or non-numeric count.
        final long second = Long.parseLong(item.getSecondsToEnd()) - (SystemClock.elapsedRealtime() / 1000 - item.getBootTime());
        final TextView btn = helper.getView(R.id.btn);
        final TextView view = helper.getView(R.id.time);
        final ImageView pic = helper.getView(R.id.pic);

        String url = "";
        // Only the first image is loaded; a null or empty list leaves an empty URL.
        if (item.getImages() != null) {
            if (item.getImages().size() > 0) {
                url = item.getImages().get(0);
            }
        }
        Glide.with(context).load(url).placeholder(R.mipmap.common_pic_default_small).dontAnimate().skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(pic);

        // The tags carry the item to both click listeners and to refresh(); pic's plain tag holds
        // Glide's request, so its item goes under a key.
        view.setTag(item);
        btn.setTag(item);
        pic.setTag(R.id.pic, item);
        // A positive count enables sign-up and shows the countdown. Zero or less disables the
        // button and shows the ended text.
        btn.setText(second > 0 ? "立即报名" : "已结束");
        btn.setEnabled(second > 0);
        view.setText(second > 0 ? Html.fromHtml(change((int) second)) : "活动已结束");
        pic.setOnClickListener(picListener);
        btn.setOnClickListener(listener);
        addListView(view);
        addBtnView(btn);
    }

    void addListView(TextView v) {
        if (!views.contains(v))
            views.add(v);
    }

    void addBtnView(TextView v) {
        if (!btns.contains(v))
            btns.add(v);
    }

    /**
     * Works out each stored view's countdown again from the item in its tag, so repeated calls
     * move the clock on without rebinding, and a recycled view follows the item it was last bound
     * to.
     */
    public void refresh() {
        for (int i = 0; i < views.size(); i++) {
            GroupPurchaseModel item = (GroupPurchaseModel) views.get(i).getTag();
            final long second = Long.parseLong(item.getSecondsToEnd()) - (SystemClock.elapsedRealtime() / 1000 - item.getBootTime());
            if (second > 0) {
                views.get(i).setText(Html.fromHtml(change((int) second)));
            } else {
                views.get(i).setText("活动已结束");
            }
        }
        // Buttons are updated by the same rule as in convert(): enabled only while seconds remain.
        for (int i = 0; i < btns.size(); i++) {
            GroupPurchaseModel item = (GroupPurchaseModel) btns.get(i).getTag();
            final long second = Long.parseLong(item.getSecondsToEnd()) - (SystemClock.elapsedRealtime() / 1000 - item.getBootTime());
            if (second > 0) {
                btns.get(i).setText("立即报名");
                btns.get(i).setEnabled(true);
            } else {
                btns.get(i).setText("已结束");
                btns.get(i).setEnabled(false);
            }
        }
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds, and wraps each one in a red
     * font tag for Html.fromHtml. For example, 90061 gives day 1 and hour 25, which is cut back to
     * 1; the 61 seconds left over in the hour give minute 1 and second 1.
     */
    public String change(int second) {
        int hour = 0;
        int minute = 0;
        int day = 0;
        int sec = 0;
        if (second >= 86400) {
            day = second / 86400;
        }
        // The remainder within the current hour feeds the minute and second parts.
        int secondsOfHour = second % 3600;
        if (second >= 3600) {
            hour = second / 3600;
            if (secondsOfHour != 0) {
                if (secondsOfHour >= 60) {
                    minute = secondsOfHour / 60;
                    if (secondsOfHour % 60 != 0) {
                        sec = secondsOfHour % 60;
                    }
                } else {
                    sec = secondsOfHour;
                }
            }
        } else {
            // Below an hour the whole count splits into minutes and seconds; for example, 125
            // gives 2 and 5.
            minute = second / 60;
            if (second % 60 != 0) {
                sec = second % 60;
            }
        }
        // Hours are counted in full, so the days already shown are taken off here.
        if (hour >= 24) {
            hour = hour % 24;
        }
        return "距报名结束仅剩 <font color = 'red'>" + CommonUtils.wholeDayFormat(day) + "</font> 天 <font color = 'red'>" + CommonUtils.wholeDayFormat(hour)
                + "</font> 时 <font color = 'red'>" + CommonUtils.wholeDayFormat(minute) + "</font> 分 <font color = 'red'>"
                + CommonUtils.wholeDayFormat(sec) + "</font> 秒";
    }
}
