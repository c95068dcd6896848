/*
 * Shows the account security page with two rows: one opens the password change page, the other
 * shows the formatted stored mobile number and opens the phone change flow. The number is read
 * from AccountPreferences in init and read again whenever a local broadcast with the
 * account-change action arrives. ChangePhoneTwoFragment sends that broadcast after it saves a new
 * customer model, so this row refreshes when the user comes back. The receiver is registered in
 * onStart and unregistered in onDestroy.
 */
package com.app.mine.ui.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.base.fragment.BaseFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.CommonUtils;
import com.app.mine.R;

public class AccountSafetyFragment extends RootFragment implements View.OnClickListener {

    /**
     * Null until the first onStart; once set, it stops later onStart calls from registering a
     * second receiver.
     */
    private AccountSuccessReceiver mAccountSuccessReceiver;

    @Override
    public void onStart() {
        super.onStart();
        // the receiver stays registered until onDestroy, so register it only once
        if (mAccountSuccessReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.app.mine.ACTION_ACCOUNT_CHANGE_INFORMATION");
            mAccountSuccessReceiver = new AccountSuccessReceiver();
            LocalBroadcastManager
                    .getInstance(getActivity())
                    .registerReceiver(mAccountSuccessReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made in onStart, using the LocalBroadcastManager
        // obtained from the same activity.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mAccountSuccessReceiver);
    }

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("账户安全");
            }

            @Override
            public int getTitleBarType() {
                // Title bar type value handed to the base fragment; every page in this package
                // returns the same value.
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.mine_fragment_account_safety;
    }

    /**
     * Both fields hold the clickable rows; text_02 is written in init and in the receiver, so
     * initView must have run before either.
     */
    private TextView text_01;
    private TextView text_02;

    @Override
    protected void initView(View v) {
        text_01 = v.findViewById(R.id.text_01);
        text_02 = v.findViewById(R.id.text_02);
        v.findViewById(R.id.text_01).setOnClickListener(this);
        v.findViewById(R.id.text_02).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id; each branch opens a page by passing the target fragment's class
        // name to PageHelper.
        if (id == R.id.text_01) {
            PageHelper.startNextAct(getActivity(), ChangePasswordFragment.class.getName());

        } else if (id == R.id.text_02) {
            PageHelper.startNextAct(getActivity(), ChangePhoneOneFragment.class.getName());
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        CustomerModel bean = AccountPreferences.getInstance(getActivity()).getCustomerModel();
        // Expects a stored customer model; phoneFormat receives the raw mobile string and its
        // result is what the row shows.
        text_02.setText(CommonUtils.phoneFormat(bean.getMobile()));
    }


    /**
     * Inner, non-static class, so onReceive can reach text_02 and getActivity of the enclosing
     * fragment.
     */
    public class AccountSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The constant is on the left of equals, so a null action does not throw.
            if ("com.app.mine.ACTION_ACCOUNT_CHANGE_INFORMATION".equals(action)) {
                CustomerModel bean = AccountPreferences.getInstance(getActivity()).getCustomerModel();
                text_02.setText(CommonUtils.phoneFormat(bean.getMobile()));
            }
        }
    }

}
