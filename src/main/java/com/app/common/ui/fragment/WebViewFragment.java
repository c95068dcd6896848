/*
 * Shows a web page in a com.tencent.smtt.sdk WebView inside the base fragment's layout and title
 * bar. initView wires up the WebView and the close button. init then reads the host activity's
 * Intent extras and loads the page. init uses mWebView and mTitleBar, so it relies on initView
 * having run first. Each finished page load calls BaseApplication.start with the WebView, and
 * onDestroy calls BaseApplication.stop.
 */
package com.app.common.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;

import com.app.base.fragment.BaseFragment;
import com.app.common.BaseApplication;
import com.app.common.R;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页：加载宿主Intent的"url"，标题取"title"，"needtitle"为false时隐藏标题栏。
 * 页面加载完成后把定位结果推送给页面（BaseApplication.start）。
 */
public class WebViewFragment extends RootFragment {
    protected WebView mWebView;
    protected String webUrl;
    private View mTitleBar;

    @Override
    protected int getBodyView() {
        return R.layout.common_fragment_web;
    }

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new SimpleOnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public int getTitleBarType() {
                return FLAG_TXT | FLAG_BACK;
            }

            @Override
            public boolean onTitleBack() {
                // The back button in the title bar first steps back through the page history;
                // returning false leaves the back press to the base fragment.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        };
    }

    @Override
    protected void initView(View view) {
        mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                BaseApplication.start(mWebView);
            }
        });
        mTitleBar = view.findViewById(R.id.title_bar);
        View close = view.findViewById(R.id.title_close);
        // The close button always finishes the host activity, so the user can leave at once even
        // when back only steps through web history.
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        webUrl = getActivity().getIntent().getStringExtra("url");
        // For home pages the title bar and text stay as their host sets them; the Intent extras
        // apply only to standalone pages.
        if (!isHomePage()) {
            String title = getActivity().getIntent().getStringExtra("title");
            setTitleText(TextUtils.isEmpty(title) ? "" : title);
            // needtitle defaults to true, so a missing extra keeps the bar; it must have been
            // stored as a boolean, as startWebAct does, for getBooleanExtra to read it.
            if (!getActivity().getIntent().getBooleanExtra("needtitle", true)) {
                mTitleBar.setVisibility(View.GONE);
            }
        }
        // A missing or empty url leaves the WebView blank rather than loading an empty address.
        if (!TextUtils.isEmpty(webUrl)) {
            mWebView.loadUrl(webUrl);
        }
    }

    /**
     * A page inside a tab: its host hides the title bar and keeps the activity open.
     */
    protected boolean isHomePage() {
        return false;
    }

    public void clearCache() {
        // Passing true also drops the cached files on disk, not only those held in memory.
        mWebView.clearCache(true);
        mWebView.clearHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.stop();
    }
}
