/*
 * Launch screen that checks permissions first and then moves on to the guide or the main screen.
 * The permission check runs 300 ms after creation and again on each onRestart. The system dialog's
 * outcome comes back through the helper's callback. Every successful path ends in goNext, which
 * posts one navigation after 1 second. If the helper's dialog is cancelled, the activity finishes.
 * The back key does nothing here.
 */
package com.app.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.app.common.db.CommonPreferences;
import com.app.common.ui.PageHelper;
import com.baidu.mobstat.StatService;

public class FirstActivity extends AppCompatActivity {
    private Handler mHandler = new Handler();
    private Handler mHandlerPermission = new Handler();
    private PermissionsHelper mPermissionsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissionsHelper = new PermissionsHelper(FirstActivity.this);
        mPermissionsHelper.setResult(new PermissionsHelper.Result() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    goNext();
                } else {
                    finish();
                }
            }
        });
        // When this check returns false, the helper has either asked the system or shown its
        // dialog. The outcome then arrives through the Result callback or on a later onRestart.
        mHandlerPermission.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPermissionsHelper.checkPermission()) {
                    goNext();
                }
            }
        }, 300);
        StatService.start(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reached when the user comes back from the app settings screen that the helper's dialog
        // opened. The permissions are checked again there.
        if (mPermissionsHelper.checkPermission()) {
            goNext();
        }
    }

    private void goNext() {
        // A later call, such as the check on return, replaces the pending one.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // GuideActivity writes this flag as true. While it still reads false, the user is
                // sent to the guide instead of the main screen.
                boolean isFirst = CommonPreferences.getInstance(FirstActivity.this).readBoolean("isFirst1220");
                if (!isFirst) {
                    PageHelper.startNextAct(FirstActivity.this, GuideActivity.class, true);
                } else {
                    PageHelper.startNextAct(FirstActivity.this, MainActivity.class, true);
                }
                // Closes the launch screen so it does not stay under the next screen on the back
                // stack.
                finish();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // 启动页屏蔽返回键
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passed to the helper, which rebuilds its lists and either calls the Result callback or
        // shows its settings dialog.
        mPermissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
