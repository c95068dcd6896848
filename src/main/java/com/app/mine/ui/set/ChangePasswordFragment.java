/*
 * Collects the old password and the new password twice, checks them locally, and sends the change
 * to the server. EditButtonHelper ties the confirm button to the three inputs. A click runs
 * changePassword, which first validates through EditCheckHelper, then compares the two new
 * entries, and only then calls ApiConsumerUserManager.changePassword. On success it shows a toast
 * and finishes the hosting activity, which closes the page.
 */
package com.app.mine.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.EditButtonHelper;
import com.app.common.utils.ToastManager;
import com.app.common.utils.editcheck.EditCheckHelper;
import com.app.common.utils.editcheck.EditCheckType;
import com.app.mine.R;

public class ChangePasswordFragment extends RootFragment {
    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("修改密码");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.mine_fragment_change_password;
    }

    private EditText edit_01;
    private EditText edit_02;
    private EditText edit_03;
    private TextView btn_confirm;

    @Override
    protected void initView(View v) {
        edit_01 = v.findViewById(R.id.edit_01);
        edit_02 = v.findViewById(R.id.edit_02);
        edit_03 = v.findViewById(R.id.edit_03);
        btn_confirm = v.findViewById(R.id.btn_confirm);

        // Links the confirm button to all three fields; EditButtonHelper decides which button
        // state follows from their contents.
        new EditButtonHelper(btn_confirm)
                .addEdit(edit_01)
                .addEdit(edit_02)
                .addEdit(edit_03);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    private void changePassword() {
        // edit_01 is added without a check type, while both new-password fields use PASSWORD, so
        // the old password only gets EditCheckHelper's default rule.
        if (EditCheckHelper
                .Builder(getActivity())
                .addEdit(edit_01)
                .addEdit(edit_02, EditCheckType.PASSWORD)
                .addEdit(edit_03, EditCheckType.PASSWORD)
                .checkPass()) {

            // All three values are trimmed before they are compared and sent, so leading or
            // trailing spaces never reach the request.
            String oldPassword = edit_01.getText().toString().trim();
            String newPassword = edit_02.getText().toString().trim();
            String newPasswordAgain = edit_03.getText().toString().trim();
            // Example: "abc123" against "abc124" shows the mismatch toast and sends nothing; two
            // equal values go on to the request.
            if (!newPassword.equals(newPasswordAgain)) {
                // 错误
                ToastManager.getInstance(getActivity()).showText("密码输入不一致");
            } else {
                // Passes true to ApiDialogCallback, like the other requests in this package except
                // the profile reload in ChangePhoneTwoFragment, which passes false.
                ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
                    @Override
                    public void onApiSuccess(ApiResult apiResult) {
                        ToastManager.getInstance(getActivity()).showText("修改成功");
                        // Finishing the activity returns the user to the page that launched it,
                        // such as the account security screen.
                        getActivity().finish();
                    }

                    @Override
                    public void onApiError() {

                    }
                })
                        .changePassword(oldPassword, newPassword)
                        .call();
            }
        }
    }
}
