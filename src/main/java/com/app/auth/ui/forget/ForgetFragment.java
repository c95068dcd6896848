/*
 * Password reset screen. The user enters a phone number, a picture captcha, an SMS code and the
 * new password twice. One random uuid, created when the class loads and shared by every instance,
 * is passed both to the captcha image URL and to send_verify_code. This links the picture shown to
 * the SMS request. The captcha is loaded in init, reloaded when tapped, and reloaded after any
 * failed SMS or reset request. A successful reset shows a toast and finishes the activity.
 */
package com.app.auth.ui.forget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerRegisterManager;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.expand.ApiDialogCallback;
import com.app.auth.R;
import com.app.base.fragment.BaseFragment;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.ui.view.SmsCodeTextView;
import com.app.common.utils.EditButtonHelper;
import com.app.common.utils.ToastManager;
import com.app.common.utils.editcheck.EditCheckHelper;
import com.app.common.utils.editcheck.EditCheckType;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.UUID;

public class ForgetFragment extends RootFragment {
    /**
     * Static, so each ForgetFragment in the process uses the same id for its captcha image and SMS
     * requests.
     */
    private static final String uuid = UUID.randomUUID().toString();
    private TextView btn_confirm;

    private EditText editPhone, editPicCode, editSmsCode, editPassword, editPasswordAgain;
    private SmsCodeTextView btnGetCode;
    private ImageView pic_code;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.OnFragmentTitleListener() {

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public boolean onTitleBack() {
                getActivity().finish();
                return true;
            }

            @Override
            public void onTitleNext() {
            }

            @Override
            public void initTitle() {
                setTitleText("找回密码");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.auth_fragment_forget;
    }

    @Override
    protected void initView(View v) {
        editPhone = v.findViewById(R.id.edit_01);
        editPicCode = v.findViewById(R.id.edit_02);
        editSmsCode = v.findViewById(R.id.edit_03);
        editPassword = v.findViewById(R.id.edit_04);
        editPasswordAgain = v.findViewById(R.id.edit_05);
        btnGetCode = v.findViewById(R.id.btn_getcode);
        pic_code = v.findViewById(R.id.pic_code);
        btn_confirm = v.findViewById(R.id.btn_confirm);

        // The confirm button is tied to all five fields; the rule EditButtonHelper applies to it
        // is defined in that class.
        new EditButtonHelper(btn_confirm)
                .addEdit(editPhone)
                .addEdit(editPicCode)
                .addEdit(editSmsCode)
                .addEdit(editPassword)
                .addEdit(editPasswordAgain);


        // The SMS button is tied to editPhone and editPicCode. Its input is enabled only when
        // editPhone is exactly 11 characters after trimming and editPicCode is non-empty.
        new EditButtonHelper(btnGetCode)
                .addEdit(editPhone)
                .addEdit(editPicCode)
                .addTextChangeListener(new EditButtonHelper.OnTextChangeListener() {
                    @Override
                    public void onTextChange(ArrayList<EditText> edits) {
                        // For example, " 138 " trims to length 3, so the button stays disabled
                        // even when a picture code is entered.
                        if (editPhone.getText().toString().trim().length() == 11 && editPicCode.getText().toString().trim().length() > 0) {
                            btnGetCode.setInputEnable(true);
                        } else {
                            btnGetCode.setInputEnable(false);
                        }
                    }
                });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findPassword();
            }
        });
        pic_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicture();
            }
        });
        // The same view as btnGetCode, looked up again by id.
        v.findViewById(R.id.btn_getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Loads the first captcha as soon as the fragment is set up, because the SMS request needs
        // its text.
        getPicture();
    }

    private void getSmsCode() {
        // Sends the phone number, the uuid and the captcha text. On success a toast is shown and
        // btnGetCode.start() is called. On error the captcha image is reloaded.
        if (EditCheckHelper.Builder(getActivity())
                .addEdit(editPhone, EditCheckType.PHONE)
                .addEdit(editPicCode)
                .checkPass()) {
            String mobile = editPhone.getText().toString().trim();
            String picCode = editPicCode.getText().toString().trim();
            ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
                @Override
                public void onApiSuccess(ApiResult apiResult) {
                    ToastManager.getInstance(getActivity()).showText("验证码发送成功");
                    btnGetCode.start();
                }

                @Override
                public void onApiError() {
                    getPicture();
                }
            }).send_verify_code(mobile, uuid, picCode).call();
        }
    }

    /**
     * editPicCode is validated here but not sent. The request uses only editPhone, editSmsCode and
     * editPassword.
     */
    private void findPassword() {
        // Each password field passes the PASSWORD check on its own; whether the two match is
        // checked after validation.
        if (EditCheckHelper.Builder(getActivity())
                .addEdit(editPhone, EditCheckType.PHONE)
                .addEdit(editPicCode)
                .addEdit(editSmsCode)
                .addEdit(editPassword, EditCheckType.PASSWORD)
                .addEdit(editPasswordAgain, EditCheckType.PASSWORD)
                .checkPass()) {
            String mobile = editPhone.getText().toString().trim();
            String smsCode = editSmsCode.getText().toString().trim();
            String password = editPassword.getText().toString().trim();
            String passwordAgain = editPasswordAgain.getText().toString().trim();

            // The comparison uses the trimmed values, so "abc " and "abc" count as the same
            // password.
            if (!password.equals(passwordAgain)) {
                ToastManager.getInstance(getActivity()).showText("密码输入不一致");
                return;
            }

            ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
                @Override
                public void onApiSuccess(ApiResult apiResult) {
                    ToastManager.getInstance(getActivity()).showText("重置成功");
                    getActivity().finish();
                }

                @Override
                public void onApiError() {
                    // A failed reset also reloads the captcha image.
                    getPicture();
                }
            }).findPassword(mobile, smsCode, password).call();
        }
    }

    private void getPicture() {
        // Only builds the image URL from the uuid, with a null callback and no call(). Glide then
        // downloads the image into pic_code.
        String img = ApiConsumerRegisterManager.init(getActivity(), null).imageVerificationCode(uuid).getUrl();
        Glide.with(getActivity()).load(img).into(pic_code);
    }
}
