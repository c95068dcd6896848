/*
 * Second step of changing the bound phone number: the user enters a new number and the SMS code
 * sent to it. The get-code button is enabled only while the number field holds eleven characters.
 * Both getSmsCode and confirmSubmit check the number as PHONE and refuse it when it equals the
 * old_phone extra from the intent. confirmSubmit sends bind_mobile with the new number and code;
 * on success info reloads the customer profile, saves it to AccountPreferences and sends the local
 * account-change broadcast. That broadcast makes AccountSafetyFragment refresh its number and
 * ChangePhoneOneFragment finish, and then this page finishes too.
 */
package com.app.mine.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.ui.view.SmsCodeTextView;
import com.app.common.utils.EditButtonHelper;
import com.app.common.utils.ToastManager;
import com.app.common.utils.editcheck.EditCheckHelper;
import com.app.common.utils.editcheck.EditCheckType;
import com.app.mine.R;

import java.util.ArrayList;

public class ChangePhoneTwoFragment extends RootFragment {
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
        return R.layout.mine_fragment_change_phone_two;
    }

    private EditText edit_01;
    private EditText edit_02;
    private SmsCodeTextView getCode;

    @Override
    protected void initView(View v) {
        edit_01 = v.findViewById(R.id.edit_01);
        edit_02 = v.findViewById(R.id.edit_02);
        getCode = v.findViewById(R.id.btn_getcode);

        // The next button follows both the number and the code fields.
        new EditButtonHelper(v.findViewById(R.id.btn_next))
                .addEdit(edit_01)
                .addEdit(edit_02);

        // A second helper, on the code button: every text change in edit_01 recomputes whether a
        // code can be requested.
        new EditButtonHelper(getCode)
                .addEdit(edit_01)
                .addTextChangeListener(new EditButtonHelper.OnTextChangeListener() {
                    @Override
                    public void onTextChange(ArrayList<EditText> edits) {
                        // Length is taken after trim; "12345678901" (11 characters) enables the
                        // button, while "1234567890" (10 characters) disables it.
                        if (edit_01.getText().toString().trim().length() == 11) {
                            getCode.setInputEnable(true);
                        } else {
                            getCode.setInputEnable(false);
                        }
                    }
                });

        v.findViewById(R.id.btn_getcode).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
        v.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubmit();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    private void confirmSubmit() {
        if (EditCheckHelper
                .Builder(getActivity())
                .addEdit(edit_01, EditCheckType.PHONE)
                .checkPass()) {
            // ChangePhoneOneFragment put old_phone into the parameters; without it getStringExtra
            // gives null, equals then returns false, and the check passes.
            String old_phone = getActivity().getIntent().getStringExtra("old_phone");
            getActivity().getIntent().getStringExtra("old_phone_code");

            // Both values are trimmed; the code field gets no EditCheckHelper rule here and relies
            // only on the next button's helper.
            final String phone = edit_01.getText().toString().trim();
            final String code = edit_02.getText().toString().trim();

            // Exact string equality on the trimmed input, so the old number typed again is refused
            // before any request is made.
            if (phone.equals(old_phone)) {
                ToastManager.getInstance(getActivity()).showText("新手机号不能和老手机号相同");
            } else {
                ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
                    @Override
                    public void onApiSuccess(ApiResult apiResult) {
                        // Nothing from the bind result is used; the profile is fetched separately
                        // so the stored model carries the new mobile.
                        info();

                    }

                    @Override
                    public void onApiError() {

                    }
                }).bind_mobile(phone, code).call();
            }
        }
    }

    private void getSmsCode() {
        if (EditCheckHelper
                .Builder(getActivity())
                .addEdit(edit_01, EditCheckType.PHONE)
                .checkPass()) {

            String old_phone = getActivity().getIntent().getStringExtra("old_phone");
            String phone = edit_01.getText().toString().trim();

            // Same rule as in confirmSubmit, applied before sending, so no code is requested for
            // the old number.
            if (phone.equals(old_phone)) {
                ToastManager.getInstance(getActivity()).showText("新手机号不能和老手机号相同");
            } else {
                ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
                    @Override
                    public void onApiSuccess(ApiResult apiResult) {
                        ToastManager.getInstance(getActivity()).showText("验证码发送成功");
                        // The countdown starts only after a successful send response.
                        getCode.start();
                    }

                    @Override
                    public void onApiError() {

                    }
                }).get_verify_code(phone).call();
            }
        }
    }

    void info() {
        // Passes false, unlike the true used by the other requests in this package;
        // ApiDialogCallback interprets the flag.
        ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                ToastManager.getInstance(getActivity()).showText("修改成功");
                // The result bean is cast to CustomerModel and replaces the stored model, so code
                // reading AccountPreferences afterwards sees the new mobile.
                CustomerModel bean = (CustomerModel) apiResult.mBean;
                AccountPreferences.getInstance(getActivity()).save(bean);
                // Sent after save, so receivers that reread AccountPreferences pick up the updated
                // number.
                LocalBroadcastManager
                        .getInstance(getActivity())
                        .sendBroadcast(new Intent().setAction("com.app.mine.ACTION_ACCOUNT_CHANGE_INFORMATION"));
                // Closes this step; because the broadcast also closed step one, the account
                // security page is shown again.
                getActivity().finish();
            }

            @Override
            public void onApiError() {

            }
        }).info().call();
    }
}
