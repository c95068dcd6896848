/*
 * Tab-based main screen that also reacts to app-wide local broadcasts. Logout stops push. An
 * invalid token triggers a refresh. A host change forces a new login. An ad event switches tabs.
 * Each onStart refreshes the SSO token once two thirds of its lifetime have passed. The tab host
 * is also kept in a static field so that changeTabMine can switch tabs from outside. The receiver
 * is registered in initView and unregistered in onDestroy. A second back press within 2 seconds
 * exits.
 */
package com.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.api.ApiResult;
import com.app.api.achieve.MultiHost;
import com.app.api.achieve.sso.ApiSsoManager;
import com.app.api.achieve.sso.SsoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.act.TabFragmentActivity;
import com.app.base.act.TabHostView;
import com.app.common.db.AccountPreferences;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.action.CommonAction;
import com.app.common.utils.ToastManager;

public class MainActivity extends TabFragmentActivity {


    private LocalBroadcastManager mLocalBroadcastManager;
    private View tab03_lay;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (CommonAction.ACTION_LOGIN_OUT.equals(action)) {
                    ((MyApplication) getApplication()).stopJpush();
                } else if (ApiDialogCallback.TOKEN_INVALID.equals(action)) {
                    getToken();
                } else if (MultiHost.CHANGE_MULTI_HOST_ACTION.equals(action)) {
                    // A host change makes the saved session unusable, so the account is cleared
                    // and login is opened.
                    reLogin();
                }else if(CommonAction.ACTION_AD_FIRST_PAGE_CHANGE.equals(action)){
                    // level1 is 1-based. For example, level1 = 3 selects tab index 2. A missing
                    // extra gives 0 and index -1. Any exception from setCurrentTab is only
                    // printed.
                    int level1 = intent.getIntExtra("level1", 0);
                    try {
                        mcTabHostView.setCurrentTab(level1 - 1, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Without a saved SSO bean, this goes straight to reLogin. Otherwise it sends the bean's tgt
     * to the SSO API. On success, it copies the new token and expiry into the saved bean and
     * stores it again. An API error, or a result that cannot be read, ends in reLogin.
     */
    private void getToken() {
        SsoBean ssoBean = AccountPreferences.getInstance(this).getSsoBean();
        if (ssoBean == null) {
            reLogin();
        } else {
            ApiSsoManager.init(this, new ApiDialogCallback(this, false, false) {
                @Override
                public void onApiSuccess(ApiResult value) {
                    try {
                        // A result whose bean is null or of another type throws here, and that
                        // case is handled as a failed refresh.
                        SsoBean refreshed = (SsoBean) value.mBean;
                        ssoBean.setToken(refreshed.getToken());
                        ssoBean.setToken_exp_secs(refreshed.getToken_exp_secs());
                        AccountPreferences.getInstance(MainActivity.this.getApplication()).save(ssoBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reLogin();
                    }
                }

                @Override
                public void onApiError() {
                    reLogin();
                }
            }).token(ssoBean.getTgt()).call();
        }
    }

    private void reLogin() {
        // Clears the stored account before opening the login screen, then shows a toast saying the
        // identity has expired.
        AccountPreferences.getInstance(this).clear();
        ActionApi.login(this);
        ToastManager.getInstance(this).showText("身份验证过期，需要重新登录");
    }

    @Override
    protected void onStart() {
        super.onStart();
        SsoBean ssoBean = AccountPreferences.getInstance(this).getSsoBean();
        if (ssoBean != null) {
            long tokenTime = ssoBean.getToken_exp_secs();
            long writeTokenTime = AccountPreferences.getInstance(this).getTokenWriteTime();
            // For example, with token_exp_secs = 7200 the threshold is 4800 seconds. A token
            // written 5000 s ago is refreshed, and one written 3000 s ago is not. abs keeps the
            // age positive if the clock is now earlier than the write time.
            long sec = Math.abs((System.currentTimeMillis() - writeTokenTime) / 1000);
            if (sec > (2 * tokenTime) / 3) {
                getToken();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ApiDialogCallback.TOKEN_INVALID);
        filter.addAction(CommonAction.ACTION_LOGIN_OUT);
        filter.addAction(MultiHost.CHANGE_MULTI_HOST_ACTION);
        filter.addAction(CommonAction.ACTION_AD_FIRST_PAGE_CHANGE);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
        // Tapping this view selects tab index 2 and broadcasts ACTION_WEBVIEW_TO_INDEX to
        // listening web views.
        tab03_lay = findViewById(R.id.tab03_lay);
        tab03_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mcTabHostView.setCurrentTab(2, true);
                    mLocalBroadcastManager.sendBroadcast(new Intent(CommonAction.ACTION_WEBVIEW_TO_INDEX));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((MyApplication) getApplication()).startJpush();
        // Sets the status bar to the app's red. setStatusColor does nothing below API 21.
        setStatusColor(getResources().getColor(R.color.common_red_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.main_acitvity_tab;
    }


    @Override
    protected void setTabVisable() {
        mTabHostView.getTabView();
        // Fills the static field used by changeTabMine and the broadcast receiver. Those calls
        // depend on this method having run first.
        mcTabHostView = mTabHostView;
    }

    private static TabHostView mcTabHostView;

    public static void changeTabMine() throws Exception {
        // Index 3 is the fourth tab.
        mcTabHostView.setCurrentTab(3, true);
    }

    @Override
    public boolean onBeforTabChange(int index) {
        // Every tab change is allowed.
        return true;
    }

    @Override
    public void onAfterTabChange(int index) {
        super.onAfterTabChange(index);
    }

    private void setStatusColor(int color) {
        try {
            // setStatusBarColor exists only from API 21. Drawing the system bar background must be
            // enabled for the colour to show.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // exitTime starts at 0, so the first press always shows the toast and records the
            // time. For example, a second press 1500 ms later finishes the activity, while one
            // 2500 ms later shows the toast again and resets the time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastManager.getInstance(this).showText("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // A back key-down is consumed in both branches, so the default back handling never
            // runs.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
