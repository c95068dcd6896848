/*
 * Starts app pages in one of two ways: a given Activity class, or a fragment named by its class
 * name. A named fragment is hosted by NormalActivity or, for pop-up pages, by PopActivity. Every
 * public method builds its Intent through fragmentIntent or putExtras and launches it through
 * start, except the Fragment overload, which uses the fragment's own startActivity. Overloads
 * without isActivity derive it from whether the context is an Activity. When isActivity is false
 * the Intent gets FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an
 * Activity.
 */
package com.app.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.app.common.R;
import com.app.common.ui.act.NormalActivity;
import com.app.common.ui.act.PopActivity;
import com.app.common.ui.fragment.WebViewFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转：Activity类直接打开；Fragment类名由NormalActivity承载（Intent参数"fragment"），
 * 参数按原类型放入Intent。isActivity为false时context不是Activity，需要新任务标记。
 */
public class PageHelper {

    public static void startNextAct(Context context, Class<?> cls, boolean isActivity) {
        startNextAct(context, cls, null, isActivity);
    }

    /**
     * values may be null; the Intent then carries no extras besides those the caller's class
     * needs.
     */
    public static void startNextAct(Context context, Class<?> cls, HashMap<String, Object> values, boolean isActivity) {
        start(context, putExtras(new Intent(context, cls), values), isActivity);
    }

    public static void startNextAct(Context context, String fragmentClass) {
        startNextAct(context, fragmentClass, null, context instanceof Activity);
    }

    public static void startNextAct(Context context, String fragmentClass, boolean isActivity) {
        startNextAct(context, fragmentClass, null, isActivity);
    }

    public static void startNextAct(Context context, String fragmentClass, HashMap<String, Object> values) {
        startNextAct(context, fragmentClass, values, context instanceof Activity);
    }

    public static void startNextAct(Context context, String fragmentClass, HashMap<String, Object> values, boolean isActivity) {
        start(context, fragmentIntent(context, NormalActivity.class, fragmentClass, values), isActivity);
    }

    /**
     * Launched through the fragment itself, never with the new-task flag; the fragment must be
     * attached, because its activity is the context that builds the Intent.
     */
    public static void startNextAct(Fragment fragment, String fragmentClass, HashMap<String, Object> values) {
        fragment.startActivity(fragmentIntent(fragment.getActivity(), NormalActivity.class, fragmentClass, values));
    }

    public static void startPopAct(Context context, String fragmentClass) {
        startPopAct(context, fragmentClass, context instanceof Activity);
    }

    public static void startPopAct(Context context, String fragmentClass, boolean isActivity) {
        start(context, fragmentIntent(context, PopActivity.class, fragmentClass, null), isActivity);
        // The enter/keep transition is set only for an Activity caller, since
        // overridePendingTransition belongs to Activity; isActivity must be true only when context
        // really is an Activity, or the cast throws.
        if (isActivity) {
            ((Activity) context).overridePendingTransition(R.anim.common_pop_act_enter, R.anim.common_pop_act_keep);
        }
    }

    /**
     * With an Activity the page opens for a result, which comes back to that activity with requestCode.
     */
    public static void startPopAct(Context context, String fragmentClass, boolean isActivity, int requestCode) {
        Intent intent = fragmentIntent(context, PopActivity.class, fragmentClass, null);
        // A result can only come back to an Activity; from any other context the page is started
        // plainly in a new task and requestCode is dropped.
        if (isActivity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            ((Activity) context).overridePendingTransition(R.anim.common_pop_act_enter, R.anim.common_pop_act_keep);
        } else {
            start(context, intent, false);
        }
    }

    /**
     * Opens WebViewFragment with extras "url" and "title"; needTitle shows its title bar.
     */
    public static void startWebAct(Context context, String url, String title, boolean needTitle) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("url", url);
        values.put("title", title);
        // needtitle goes in as a Boolean, so putExtras stores a boolean extra that WebViewFragment
        // reads with getBooleanExtra; url and title become String extras.
        values.put("needtitle", needTitle);
        startNextAct(context, WebViewFragment.class.getName(), values, context instanceof Activity);
    }

    private static Intent fragmentIntent(Context context, Class<?> act, String fragmentClass, HashMap<String, Object> values) {
        Intent intent = new Intent(context, act);
        // The host activity reads this extra to know which fragment to show; the caller's values
        // are added after it.
        intent.putExtra("fragment", fragmentClass);
        return putExtras(intent, values);
    }

    private static Intent putExtras(Intent intent, HashMap<String, Object> values) {
        if (values != null) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                // The order of the type checks matters. Boolean and Integer keep primitive extras,
                // and Integer would otherwise fall into the Serializable branch. Strings skip the
                // Serializable branch so they are stored as plain String extras that
                // getStringExtra reads. Other Serializables go in as they are, anything else is
                // stored as its toString(), and null values are skipped. Example: {"needtitle":
                // false} gives a boolean extra, {"page": 3} an int extra and {"name": "a"} a
                // String extra.
                if (v instanceof Boolean) {
                    intent.putExtra(e.getKey(), (Boolean) v);
                } else if (v instanceof Integer) {
                    intent.putExtra(e.getKey(), (Integer) v);
                } else if (v instanceof Serializable && !(v instanceof String)) {
                    intent.putExtra(e.getKey(), (Serializable) v);
                } else if (v != null) {
                    intent.putExtra(e.getKey(), v.toString());
                }
            }
        }
        return intent;
    }

    private static void start(Context context, Intent intent, boolean isActivity) {
        // Starting an activity from a non-Activity context, such as the application, without
        // FLAG_ACTIVITY_NEW_TASK makes Android throw.
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
