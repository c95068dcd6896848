/*
 * Checks six fixed runtime permissions for an Activity, which the context is cast to. If all are
 * granted, it reports true at once. Otherwise it asks the system for the missing ones, or, when
 * every missing one is marked do-not-ask-again, it shows a dialog that points to the app's
 * settings page. The activity must forward onRequestPermissionsResult. Its outcome reaches the
 * Result callback, and so does a cancel in the dialog, with false. Going to settings reports
 * nothing, so the caller has to check again on return.
 */
package com.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.common.utils.CommonUtils;

import java.util.ArrayList;

public class PermissionsHelper {
    private static final String Tag = "PermissionsHelper";
    /**
     * Must be set before any permission result or dialog cancel arrives, because both call it
     * without a null check.
     */
    private Result result;
    private Context context;
    private String[] permissionsData = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    //添加需要动态申请的权限
    private ArrayList<String> mPermissionList = new ArrayList<>();
    //添加拒绝并不再提示的权限
    private ArrayList<String> mPermissionNoDisturbList = new ArrayList<>();
    //是否已向系统申请过权限
    private boolean requested;
    /**
     * Only a permission result carrying this request code is handled.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;


    public PermissionsHelper(Context context) {
        this.context = context;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public boolean checkPermission() {
        boolean granted = false;
        // Below API 23, permissions are granted at install time, so nothing is asked.
        if (Build.VERSION.SDK_INT < 23) {
            granted = true;
        } else {
            //每次检查前清空队列
            mPermissionList.clear();
            mPermissionNoDisturbList.clear();
            for (int i = 0; i < permissionsData.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissionsData[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissionsData[i]);
                    // Once the system has been asked, a missing permission with no rationale is
                    // treated as "do not ask again". Before that, no permission has a rationale.
                    if (requested && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                            permissionsData[i])) {
                        Log.i(Tag, permissionsData[i]);
                        mPermissionNoDisturbList.add(permissionsData[i]);
                    }
                }
            }
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                granted = true;
            } else {//请求权限方法
                // For example, if camera and phone are missing and both are do-not-ask, 2 == 2 and
                // the dialog is shown. If only camera is do-not-ask, 2 != 1, and both permissions
                // are requested again.
                if (mPermissionList.size() == mPermissionNoDisturbList.size()) {
                    showDialog();
                } else {
                    String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                    requested = true;
                    ActivityCompat.requestPermissions((Activity) context, permissions, MY_PERMISSIONS_REQUEST);
                }
                // false means the final answer comes later, through the callback or through the
                // caller's next check.
                granted = false;
            }
        }
        return granted;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty arrays mean the request was interrupted, not granted; the check on return asks again.
        if (requestCode == MY_PERMISSIONS_REQUEST && grantResults.length > 0) {
            // The lists are rebuilt from this result only, for showDialog to read.
            mPermissionList.clear();
            mPermissionNoDisturbList.clear();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//有权限没有通过
                    mPermissionList.add(permissions[i]);
                    // No requested guard is needed here, because a request has just finished.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                            permissions[i])) {
                        Log.i(Tag, permissions[i]);
                        mPermissionNoDisturbList.add(permissions[i]);
                    }
                }
            }
            if (mPermissionList.isEmpty()) {
                result.onResult(true);
            } else {
                // Any denial shows the dialog, even if some permissions could still be asked for
                // again.
                showDialog();
            }
        }
    }

    private void showDialog() {
        View v = CommonUtils.showCustomDialog(context, R.layout.main_dialog_permission, false);
        TextView title = v.findViewById(R.id.title);
        TextView btn_ensure = v.findViewById(R.id.btn_ensure);
        TextView btn_cancel = v.findViewById(R.id.btn_cancel);
        // Names are joined with "、". Camera and phone, for example, give "相机、电话" after the
        // trailing separator is removed.
        String names = "";
        for (String s : mPermissionList) {
            names += (getPermissionName(s) + "、");
        }
        // Removes the trailing separator. Every caller reaches here with a non-empty list, so names
        // has at least one character.
        names = names.substring(0, names.length() - 1);
        title.setText("缺少(" + names + ")权限，请前去应用管理开启");
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.closeCustomDialog();
                // Closes the dialog and opens this app's details page in system settings. No
                // result is reported here.
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                // Needed because the start is made through a plain Context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.closeCustomDialog();
                result.onResult(false);
            }
        });
    }

    /**
     * Matches by suffix. Any permission outside the six gives an empty name, which leaves an empty
     * slot between separators.
     */
    private String getPermissionName(String s) {
        if (s.endsWith("WRITE_EXTERNAL_STORAGE")) {
            return "写入存储";
        } else if (s.endsWith("READ_EXTERNAL_STORAGE")) {
            return "读取存储";
        } else if (s.endsWith("READ_PHONE_STATE")) {
            return "电话";
        } else if (s.endsWith("CAMERA")) {
            return "相机";
        } else if (s.endsWith("ACCESS_FINE_LOCATION")) {
            return "GPS定位";
        } else if (s.endsWith("ACCESS_COARSE_LOCATION")) {
            return "网络定位";
        } else {
            return "";
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface Result {
        void onResult(boolean result);
    }


}
