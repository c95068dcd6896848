/*
 * Shows a web page as a home-screen tab with its title bar and close button hidden, and reloads it
 * when a local broadcast reports a host change. init stores the page URL on the hosting activity's
 * intent, registers the receiver and records the login state, all before the base class init runs.
 * Each reload compares the current login state with the recorded one and clears the cache on a
 * switch to logged out. The receiver is registered in init and unregistered in onDestroy.
 */
package com.app.home.ui.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.app.api.achieve.MultiHost;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.fragment.WebViewFragment;
import com.app.home.R;

public class HomeWebFragment extends WebViewFragment{
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast can arrive after the fragment has left its activity. onRefLoad needs
            // getActivity for the login check, so such broadcasts are dropped.
            if (getActivity() == null) {
                return;
            }
            if (action != null) {
                if (MultiHost.CHANGE_MULTI_HOST_ACTION.equals(action)) {
                    onRefLoad();
                }
            }
        }
    };
    @Override
    protected void initView(View view) {
        super.initView(view);
        if(view.findViewById(R.id.title_close) != null){
            view.findViewById(R.id.title_close).setVisibility(View.GONE);
        }
        if(view.findViewById(R.id.title_bar) != null){
            view.findViewById(R.id.title_bar).setVisibility(View.GONE);
        }
    }
    @Override
    protected void init(Bundle bundle) {
        String url = getUrl();
        // Written before super.init, so the url extra is already on the intent when the base
        // initialisation runs.
        getActivity().getIntent().putExtra("url", url);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter(MultiHost.CHANGE_MULTI_HOST_ACTION);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
        isLogin = ActionApi.isLogin(getActivity());
        super.init(bundle);
    }

    @Override
    protected boolean isHomePage() {
        return true;
    }

    public void onRefLoad() {
        if (mWebView != null) {
            boolean isLoginCur = ActionApi.isLogin(getActivity());
            // For example, logged in at init (true) and logged out now (false): the cache is
            // cleared and the flag updated. A switch from false to true only updates the flag. In
            // both cases the page is then reloaded.
            if(isLogin != isLoginCur){
                if(! isLoginCur){
                    clearCache();
                }
                isLogin = isLoginCur;
            }
            mWebView.loadUrl(getUrl());
        }
    }

    private boolean isLogin;
    /**
     * Returns the webUrl field set by the base fragment. Subclasses can override this to change
     * what init stores and what onRefLoad reloads.
     */
    public String getUrl(){
        return webUrl;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }
}
