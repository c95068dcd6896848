/*
 * Checks whether location can be used and asks the user with a dialog when it can't.
 * isOpenSystemLocationService returns true only when the GPS provider is enabled and fine-location
 * permission is granted. When GPS is off, it offers the system location settings through
 * startActivityForResult, and when permission is missing it calls startSetting, which offers the
 * app's details settings page. The dialog buttons cast the context to Activity, so the context
 * must be an Activity.
 */
package com.app.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.app.common.utils.dialog.AlertDialog;

public class CommonLocationUtils {
    /**
     * This request code goes with the location-settings request, so the activity's
     * onActivityResult gets it back with the result.
     */
    public static int locationRequestCode = 9999;

    public static boolean isOpenSystemLocationService(final Context context) {
        boolean isLocationEnable = false;
        if (context != null) {
            boolean isOpenGPS = false;
            // Any exception here leaves isOpenGPS false, so GPS is then treated as off and the
            // enable-GPS dialog is shown.
            try {
                LocationManager lm = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                // 获取GPS定位开启状态，当获取不到，则为未开启
                if (lm != null) {
                    isOpenGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                }
            } catch (Exception ex) {
                // 不做具体操作
            }
            // While a dialog is showing, the method has already returned false, and the user's
            // choice does not change that return value.
            if (isOpenGPS) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    startSetting(context);
                } else {
                    isLocationEnable = true;
                }
            } else {
                new AlertDialog(context).builder().setTitle("需要开启GPS定位服务").setPositiveButtonTextStyle(true).setNegativeButtonTextStyle(false).setCancelable(false)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastManager.getInstance(context).showText("未开启GPS定位，功能受限");
                            }
                        })
                        .setPositiveButton("去开启", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), locationRequestCode);
                            }
                        })
                        .show();
            }

        }
        return isLocationEnable;
    }

    /**
     * 启动应用的设置
     */
    public static void startSetting(final Context context) {
        if (context != null) {
            new AlertDialog(context).builder().setTitle("需要开启定位权限").setPositiveButtonTextStyle(true).setNegativeButtonTextStyle(false).setCancelable(false)
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastManager.getInstance(context).showText("未开启定位权限，功能受限");
                            ((Activity) context).finish();
                        }
                    })
                    .setPositiveButton("去开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The "package:" URI with this app's package name makes the details
                            // settings screen open on this app.
                            Uri packageURI = Uri.parse("package:"+context.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                    })
                    .show();
        }
    }
}
