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

/**
 * Password reset by SMS code. One uuid keys both the image verification URL and send_verify_code,
 * so a code is checked against the image made for that uuid.
 */
public class ForgetFragment extends RootFragment {
    /**
     * Static, so every instance in the process shares this value until the process ends.
     */
    private static final String uuid = UUID.randomUUID().toString();
    private TextView btn_confirm;

    private EditText edit01, edit02, edit03, edit04, edit05;
    private SmsCodeTextView getCode;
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
        edit01 = (EditText) v.findViewById(R.id.edit_01);
        edit02 = (EditText) v.findViewById(R.id.edit_02);
        edit03 = (EditText) v.findViewById(R.id.edit_03);
        edit04 = (EditText) v.findViewById(R.id.edit_04);
        edit05 = (EditText) v.findViewById(R.id.edit_05);
        getCode = (SmsCodeTextView) v.findViewById(R.id.btn_getcode);
        pic_code = (ImageView) v.findViewById(R.id.pic_code);
        btn_confirm = (TextView) v.findViewById(R.id.btn_confirm);

        // Confirm is tied to all five fields.
        new EditButtonHelper(btn_confirm)
                .addEdit(edit01)
                .addEdit(edit02)
                .addEdit(edit03)
                .addEdit(edit04)
                .addEdit(edit05);


        // The SMS button is tied to edit01 and edit02. Its input is enabled only when edit01 is
        // exactly 11 characters after trimming and edit02 is non-empty.
        new EditButtonHelper(getCode)
                .addEdit(edit01)
                .addEdit(edit02)
                .addTextChangeListener(new EditButtonHelper.OnTextChangeListener() {
                    @Override
                    public void onTextChange(ArrayList<EditText> edits) {
                        if (edit01.getText().toString().trim().length() == 11 && edit02.getText().toString().trim().length() > 0) {
                            getCode.setInputEnable(true);
                        } else {
                            getCode.setInputEnable(false);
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
        // The same view as getCode, looked up again by id.
        v.findViewById(R.id.btn_getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Loads the first image code as soon as the page starts.
        getPicture();
    }

    private void getSmsCode() {
        if (EditCheckHelper.Builder(getActivity())
                .addEdit(edit01, EditCheckType.PHONE)
                .addEdit(edit02)
                .checkPass()) {
            String txt01 = edit01.getText().toString().trim();
            String txt02 = edit02.getText().toString().trim();
            ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
                @Override
                public void onApiSuccess(ApiResult apiResult) {
                    ToastManager.getInstance(getActivity()).showText("验证码发送成功");
                    // The countdown starts only after the server accepts the request.
                    getCode.start();
                }

                @Override
                public void onApiError() {
                    // A failed request reloads the image, so the next attempt needs the new
                    // image's code.
                    getPicture();
                }
            }).send_verify_code(txt01, uuid, txt02).call();
        }
    }

    /**
     * edit02 is validated here but not sent. The request uses only edit01, edit03 and edit04.
     */
    private void findPassword() {
        if (EditCheckHelper.Builder(getActivity())
                .addEdit(edit01, EditCheckType.PHONE)
                .addEdit(edit02)
                .addEdit(edit03)
                .addEdit(edit04, EditCheckType.PASSWORD)
                .addEdit(edit05, EditCheckType.PASSWORD)
                .checkPass()) {
            String txt01 = edit01.getText().toString().trim();
            String txt03 = edit03.getText().toString().trim();
            String txt04 = edit04.getText().toString().trim();
            String txt05 = edit05.getText().toString().trim();

            // The two PASSWORD fields must match exactly after trimming. On a mismatch a toast is
            // shown and no request is made.
            if (!txt04.equals(txt05)) {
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
                    // Any failure also refreshes the image code.
                    getPicture();
                }
            }).findPassword(txt01, txt03, txt04).call();
        }
    }

    private void getPicture() {
        // The image URL is built from the shared uuid and loaded into pic_code by Glide.
        String img = ApiConsumerRegisterManager.init(getActivity(), null).imageVerificationCode(uuid).getUrl();
        Glide.with(getActivity()).load(img).into(pic_code);
    }
}
