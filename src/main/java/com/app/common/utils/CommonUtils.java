/*
 * Static helpers for views, sizes, device data, dialogs, the soft keyboard, dialing and number
 * formatting. The custom dialog and the waiting dialog each keep one shared static reference.
 * Their show methods close whatever that reference holds before creating a new dialog, so at most
 * one of each is tracked at a time.
 */
package com.app.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.UUID;

/**
 * 常用工具：布局、尺寸、设备信息、对话框、输入法、拨号和格式化
 */
public class CommonUtils {
    /**
     * Each field holds the dialog last shown by its show method. Each field is null after its
     * close method has run.
     */
    private static Dialog mCustomDialog;
    private static Dialog mWaitingDialog;

    /**
     * With a null root, the inflated layout's own layout_ attributes are not turned into layout
     * params.
     */
    public static View getLayoutView(Context context, int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public static View getLayoutView(Context context, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutRes, root, attachToRoot);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Width as given; height = width / ratio (ratio is width:height).
     */
    public static void setScaleView(View view, int width, float ratio) {
        // The view must already have layout params, for example from being inflated into a parent,
        // because this method edits them in place.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        // For example, width 360 with ratio 16/9 gives 360 / 1.777… = 202.5, which the cast
        // truncates to 202.
        lp.height = (int) (width / ratio);
        view.setLayoutParams(lp);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 3dp at density 1.5 is 4.5 + 0.5 = 5.0, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, a new random UUID is returned on each call, so the
        // value is then not stable between calls.
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package manager cannot find this app's own package.
            return 0;
        }
    }

    public static String get4random() {
        // nextInt(9000) yields 0 to 8999, and adding 1000 makes the result 1000 to 9999, so it
        // always has four digits.
        return String.valueOf(1000 + new Random().nextInt(9000));
    }

    public static View showCustomDialog(Context context, int layoutRes, boolean cancelable) {
        // Dismisses and forgets any dialog still showing before this one replaces the shared
        // reference.
        closeCustomDialog();
        View view = getLayoutView(context, layoutRes);
        mCustomDialog = new Dialog(context);
        mCustomDialog.setContentView(view);
        mCustomDialog.setCancelable(cancelable);
        mCustomDialog.show();
        return view;
    }

    public static void closeCustomDialog() {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
            // Clearing the reference makes a second close call do nothing.
            mCustomDialog = null;
        }
    }

    public static void showWaiting(Activity activity) {
        // Only one waiting dialog is tracked, so an earlier one is dismissed before the new one is
        // made.
        closeWaiting();
        mWaitingDialog = new Dialog(activity);
        mWaitingDialog.setContentView(new ProgressBar(activity));
        mWaitingDialog.show();
    }

    public static void closeWaiting() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    public static void hiddenInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to be hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInput(Activity activity, View view) {
        // The view takes focus first because showSoftInput works on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 13800000000 -> 138****0000
     */
    public static String phoneFormat(String phone) {
        // Null input and strings shorter than 11 characters come back unchanged. Longer strings
        // keep everything from index 7 on, after the four masked characters.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static void toPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Two digits: 5 -> "05".
     */
    public static String wholeDayFormat(int value) {
        // Values of 10 and above are returned as they are, so 123 stays three digits.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * A price number without trailing zeros: 12.0 -> "12", 12.5 -> "12.5".
     */
    public static String wholeNumFormat(float value) {
        // The pattern keeps at most one decimal digit, rounding with DecimalFormat's default
        // half-even mode. For example, 12.56 becomes "12.6".
        return new DecimalFormat("0.#").format(value);
    }
}
