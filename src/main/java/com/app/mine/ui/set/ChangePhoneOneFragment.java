/*
 * First step of changing the bound phone number: the user proves ownership of the current number
 * by SMS. init loads the current customer model into bean and shows its mobile. getSmsCode asks
 * the server to send a code to that number and starts the countdown view. verifyCode sends the
 * typed code for validation and, on success, opens ChangePhoneTwoFragment with the old number and
 * the code as parameters. A local receiver listens for the account-change broadcast sent after the
 * second step succeeds and finishes this page too.
 */
package com.app.mine.ui.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.ui.view.SmsCodeTextView;
import com.app.common.utils.EditButtonHelper;
import com.app.common.utils.ToastManager;
import com.app.mine.R;

import java.util.HashMap;

public class ChangePhoneOneFragment extends RootFragment {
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
        // Unregisters the one receiver registered in onStart.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mAccountSuccessReceiver);
    }

    private AccountSuccessReceiver mAccountSuccessReceiver;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("修改手机号");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.mine_fragment_change_phone_one;
    }

    private EditText edit_01;
    private SmsCodeTextView getCode;
    private TextView label_name;

    @Override
    protected void initView(View v) {
        label_name = v.findViewById(R.id.label_name);
        edit_01 = v.findViewById(R.id.edit_01);
        getCode = v.findViewById(R.id.btn_getcode);

        // Only the next button follows the code field; the get-code button is bound to no input
        // because the code always goes to the stored number.
        new EditButtonHelper(v.findViewById(R.id.btn_next))
                .addEdit(edit_01);

        v.findViewById(R.id.btn_getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });

        v.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });
    }

    /**
     * Set in init from AccountPreferences; both requests read its mobile, so they depend on init
     * having run before any click.
     */
    private CustomerModel bean;

    private void verifyCode() {
        // Final so the success callback forwards exactly the code the server validated, not
        // whatever the field holds later.
        final String smsCode = edit_01.getText().toString().trim();
        ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {

                // The keys old_phone and old_phone_code are the extras that ChangePhoneTwoFragment
                // reads from its activity intent.
                HashMap<String, Object> params = new HashMap<>();
                params.put("old_phone", bean.getMobile());
                params.put("old_phone_code", smsCode);
                PageHelper.startNextAct(getActivity(), ChangePhoneTwoFragment.class.getName(), params);

            }

            @Override
            public void onApiError() {

            }
        }).validate_code(bean.getMobile(), smsCode).call();
    }

    private void getSmsCode() {
        ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                ToastManager.getInstance(getActivity()).showText("验证码发送成功");
                // The countdown starts only after the server reports the code as sent; on error
                // the button is left as it was.
                getCode.start();
            }

            @Override
            public void onApiError() {

            }
        }).get_verify_code(bean.getMobile()).call();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bean = AccountPreferences.getInstance(getActivity()).getCustomerModel();
        label_name.setText("当前绑定手机号：" + bean.getMobile());
    }

    /**
     * Non-static, so getActivity refers to this fragment's host; the broadcast closes this step
     * once the new number has been saved.
     */
    public class AccountSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.app.mine.ACTION_ACCOUNT_CHANGE_INFORMATION")) {
                getActivity().finish();
            }
        }
    }

}
