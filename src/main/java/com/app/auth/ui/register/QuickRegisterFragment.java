/*
 * Drives phone-number registration: the user types a phone number, the text of a picture captcha,
 * an SMS code and a password twice, then submits them to the register API. One static uuid ties
 * the captcha picture fetched in getPicture to the SMS request in getSmsCode. The captcha is
 * loaded when the fragment starts, when the picture is tapped, and again after any failed SMS or
 * register call. A successful registration broadcasts the phone number and password locally and
 * then finishes the hosting activity.
 */
package com.app.auth.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.api.achieve.consumer.ApiConsumerRegisterManager;
import com.app.api.achieve.consumer.bean.RegisterVO;
import com.app.api.expand.ApiDialogCallback;
import com.app.auth.R;
import com.app.auth.model.BroadcastAction;
import com.app.base.fragment.BaseFragment;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.ui.view.SmsCodeTextView;
import com.app.common.utils.EditButtonHelper;
import com.app.common.utils.ToastManager;
import com.app.common.utils.editcheck.EditCheckHelper;
import com.app.common.utils.editcheck.EditCheckType;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 手机号快捷注册
 */
public class QuickRegisterFragment extends RootFragment {

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.OnFragmentTitleListener() {
            @Override
            public void initTitle() {
                setTitleText("\u6ce8\u518c");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }

            @Override
            public boolean onTitleBack() {
                // Back closes the whole hosting activity, not just this fragment, and returning
                // true reports the back press as handled.
                getActivity().finish();
                return true;
            }

            @Override
            public void onTitleNext() {
            }

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.auth_fragment_quick_register;
    }

    /**
     * Created once when the class loads, so every instance of this fragment in the process sends
     * the same id for both the captcha picture and the SMS request.
     */
    private final static String uuid = UUID.randomUUID().toString();

    private EditText editPhone;
    private EditText editPicCode;
    private EditText editSmsCode;
    private EditText editPassword;
    private EditText editPasswordAgain;
    private ImageView pic_code;
    private SmsCodeTextView btnGetCode;

    @Override
    protected void initView(View v) {
        editPhone = v.findViewById(R.id.edit_01);
        editPicCode = v.findViewById(R.id.edit_02);
        editSmsCode = v.findViewById(R.id.edit_03);
        editPassword = v.findViewById(R.id.edit_04);
        editPasswordAgain = v.findViewById(R.id.edit_05);
        btnGetCode = v.findViewById(R.id.btn_getcode);
        pic_code = v.findViewById(R.id.pic_code);

        v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRegister();
            }
        });

        v.findViewById(R.id.pic_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicture();
            }
        });

        v.findViewById(R.id.btn_getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });

        v.findViewById(R.id.xieyiLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is null because only the agreement URL is read here and no request
                // is started.
                String url = ApiConsumerHtmlManager.init(getActivity(), null).getHtmlUrlAgreement().getUrl();
                PageHelper.startWebAct(getActivity(), url,"", true);
            }
        });

        View confirm = v.findViewById(R.id.btn_confirm);
        // The confirm button is registered with all five fields, while the get-code button below
        // depends only on the phone and captcha fields.
        new EditButtonHelper(confirm)
                .addEdit(editPhone)
                .addEdit(editPicCode)
                .addEdit(editSmsCode)
                .addEdit(editPassword)
                .addEdit(editPasswordAgain);

        new EditButtonHelper(btnGetCode).addEdit(editPhone).addEdit(editPicCode).addTextChangeListener(new EditButtonHelper.OnTextChangeListener() {
            @Override
            public void onTextChange(ArrayList<EditText> edits) {
                // The get-code button is enabled only when the trimmed phone text is exactly 11
                // characters and the captcha text is not empty. For example, "13800000000" with
                // captcha "ab12" enables it, but a 10-digit number disables it.
                if (editPhone.getText().toString().trim().length() == 11 && editPicCode.getText().toString().trim().length() > 0){
                    btnGetCode.setInputEnable(true);
                }else {
                    btnGetCode.setInputEnable(false);
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Loads the first captcha picture so the user has a code to type before requesting an SMS.
        getPicture();
    }



    private void confirmRegister() {
        // Nothing is sent unless every field passes its check: phone format, non-empty captcha and
        // SMS code, and password format for both password fields.
        if (EditCheckHelper.Builder(getActivity())
                .addEdit(editPhone, EditCheckType.PHONE)
                .addEdit(editPicCode)
                .addEdit(editSmsCode)
                .addEdit(editPassword, EditCheckType.PASSWORD)
                .addEdit(editPasswordAgain, EditCheckType.PASSWORD)
                .checkPass()) {
            final String mobile = editPhone.getText().toString().trim();
            String picCode = editPicCode.getText().toString().trim();
            String smsCode = editSmsCode.getText().toString().trim();
            final String password = editPassword.getText().toString().trim();
            String passwordAgain = editPasswordAgain.getText().toString().trim();
            // The two passwords are compared after trimming, so "abc123 " and "abc123" count as
            // equal.
            if (!password.equals(passwordAgain)) {
                ToastManager.getInstance(getActivity()).showText("\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
            } else {
                RegisterVO bean = new RegisterVO();
                bean.setMobile(mobile);
                // The channel is a fixed literal, and the request body carries only the phone
                // number, channel, SMS code and password.
                bean.setChannel("ncar_android");
                bean.setVerifyCode(smsCode);
                bean.setPassword(password);
                ApiConsumerRegisterManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
                    @Override
                    public void onApiSuccess(ApiResult apiResult) {
                        ToastManager.getInstance(getActivity()).showText("\u6ce8\u518c\u6210\u529f");

                        Intent intent = new Intent();
                        intent.setAction(BroadcastAction.ACTION_LOGIN_SUCCESS_RESULT);
                        // The extras "user" and "pwd" carry the same trimmed phone number and
                        // password that were just registered. LocalBroadcastManager delivers them
                        // only to receivers inside this app process.
                        intent.putExtra("user",mobile);
                        intent.putExtra("pwd",password);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                        getActivity().finish();
                    }

                    @Override
                    public void onApiError() {
                        // A failed registration reloads the captcha picture for the same uuid, so
                        // the user sees a new picture before trying again.
                        getPicture();
                    }
                }).register(bean).call();
            }
        }
    }

    private void getSmsCode() {
        if (EditCheckHelper.Builder(getActivity())
                .addEdit(editPhone, EditCheckType.PHONE)
                .addEdit(editPicCode)
                .checkPass()) {
            final String mobile = editPhone.getText().toString().trim();
            String picCode = editPicCode.getText().toString().trim();
            // The phone number, the shared uuid and the typed captcha text are sent together, so
            // the server can match this request to the picture it issued for that uuid.
            ApiConsumerRegisterManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
                @Override
                public void onApiSuccess(ApiResult apiResult) {
                    ToastManager.getInstance(getActivity()).showText("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f");
                    // btnGetCode is started only after the server accepts the request. A failure
                    // reloads the captcha picture instead.
                    btnGetCode.start();
                }

                @Override
                public void onApiError() {
                    getPicture();
                }
            }).sendRegisterVerifyCode(mobile, uuid, picCode).call();
        }
    }

    private void getPicture() {
        // Builds the picture URL from the shared uuid without starting an API call, then Glide
        // loads that URL into the captcha ImageView.
        String img = ApiConsumerRegisterManager.init(getActivity(), null).imageVerificationCode(uuid).getUrl();
        Glide.with(getActivity()).load(img).into(pic_code);
    }
}
