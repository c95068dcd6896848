/*
 * Settings screen that routes each row to a destination. Account security opens as a native page.
 * Help, feedback, grade and about open as web pages whose URLs come from ApiConsumerHtmlManager.
 * Another row starts an upgrade check through Bugly's Beta, and the logout row asks for
 * confirmation. onClick dispatches on the clicked view id; confirming logout calls clear on
 * AccountPreferences and finishes the activity.
 */
package com.app.mine.ui.set;

import android.os.Bundle;
import android.view.View;

import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.base.fragment.BaseFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.dialog.AlertDialog;
import com.app.mine.R;
import com.tencent.bugly.beta.Beta;

public class SetFragment extends RootFragment implements View.OnClickListener {
    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("设置");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.mine_set_fragment;
    }

    @Override
    protected void initView(View v) {
        // Every row uses this fragment as its click listener, so a new row needs a view id
        // registered here and a branch in onClick.
        v.findViewById(R.id.vbtn01).setOnClickListener(this);
        v.findViewById(R.id.vbtn02).setOnClickListener(this);
        v.findViewById(R.id.vbtn03).setOnClickListener(this);
        v.findViewById(R.id.vbtn04).setOnClickListener(this);
        v.findViewById(R.id.vbtn05).setOnClickListener(this);
        v.findViewById(R.id.vbtn06).setOnClickListener(this);
        v.findViewById(R.id.vbtn07).setOnClickListener(this);
        v.findViewById(R.id.btn_out).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.vbtn01) {
            PageHelper.startNextAct(getActivity(), AccountSafetyFragment.class.getName());

        } else if (id == R.id.vbtn02) {

        } else if (id == R.id.vbtn03) {
            // Only the URL is read from the manager, so no callback is passed to init.
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlHelp().getUrl();
            // The help, feedback, grade and about branches all pass the same trailing arguments to
            // startWebAct.
            PageHelper.startWebAct(getActivity(), url, "", true);

        } else if (id == R.id.vbtn04) {
            // 意见反馈
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlFeedback().getUrl();
            PageHelper.startWebAct(getActivity(), url, "", true);
        } else if (id == R.id.vbtn05) {
            // 检查更新
            Beta.checkUpgrade();
        } else if (id == R.id.vbtn06) {
            // 积分级别
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlGrade().getUrl();
            PageHelper.startWebAct(getActivity(), url, "", true);
        } else if (id == R.id.vbtn07) {
            // 关于我们
            String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlAbout().getUrl();
            PageHelper.startWebAct(getActivity(), url, "", true);
        } else if (id == R.id.btn_out) {
            // 安全退出
            new AlertDialog(getActivity()).builder().setTitle("是否退出登录？").setCancelable(true)
                    .setNegativeButtonTextStyle(true).setNegativeButton("确认退出", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Clears the stored account before finishing; the pages in this
                            // package read the customer model from the same preferences.
                            AccountPreferences.getInstance(getActivity()).clear();
                            getActivity().finish();
                        }
                    }).setPositiveButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

}
