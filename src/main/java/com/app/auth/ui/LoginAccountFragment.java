/*
 * Login screen. It checks a phone-number account and a password, signs in through the SSO API,
 * then fetches the customer profile and finishes the activity with RESULT_OK. The two requests are
 * chained: SSO success saves the SsoBean and calls info(), which saves the CustomerModel, sends a
 * local CommonAction.ACTION_LOGIN_SUCCESS broadcast and closes the activity. Once both objects are
 * saved, AuthAction.isLogin returns true. A local receiver for ACTION_LOGIN_SUCCESS_RESULT fills
 * the fields from the "user" and "pwd" extras. It is registered in init and unregistered in
 * onDestroy, which also clears AuthAction.isLoginShowing so login can be opened again.
 */
package com.app.auth.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.achieve.sso.ApiSsoManager;
import com.app.api.achieve.sso.SsoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.api.expand.ChangeApiMultiHostAct;
import com.app.auth.R;
import com.app.auth.model.BroadcastAction;
import com.app.auth.saction.AuthAction;
import com.app.auth.ui.forget.ForgetFragment;
import com.app.auth.ui.register.QuickRegisterFragment;
import com.app.base.fragment.BaseFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.ui.PageHelper;
import com.app.common.ui.action.CommonAction;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.EditButtonHelper;
import com.app.common.utils.editcheck.EditCheckHelper;
import com.app.common.utils.editcheck.EditCheckType;

public class LoginAccountFragment extends RootFragment {

    private EditText editAccount;
    private EditText editPass;
    private View btnLogin;

    protected LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Writes the fields only while the fragment is attached to an activity. A missing extra yields
     * null, which setText shows as empty text.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) {
                editAccount.setText(intent.getStringExtra("user"));
                editPass.setText(intent.getStringExtra("pwd"));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before init created the manager.
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
        // The flag is cleared here, on destroy rather than on finish, so AuthAction.login stays
        // blocked for as long as this fragment exists.
        AuthAction.isLoginShowing = false;
    }

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.OnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.auth_titlebar_base;
            }

            @Override
            public boolean onTitleBack() {
                return false;
            }

            @Override
            public void onTitleNext() {
                // The title bar's next action closes the hosting activity without setting
                // RESULT_OK.
                getActivity().finish();
            }

            @Override
            public void initTitle() {
                setTitleText("");
            }

            @Override
            public int getTitleBarType() {
                return 5;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.auth_fragment_login_account;
    }

    @Override
    protected void initView(View v) {
        editAccount = v.findViewById(R.id.edit_account);
        editPass = v.findViewById(R.id.edit_pass);
        btnLogin = v.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        v.findViewById(R.id.btn_findpass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageHelper.startNextAct(getActivity(), ForgetFragment.class.getName());
            }
        });
        // The prompt button and the register button both open QuickRegisterFragment.
        v.findViewById(R.id.btn_prompt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageHelper.startNextAct(getActivity(), QuickRegisterFragment.class.getName());
            }
        });
        v.findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageHelper.startNextAct(getActivity(), QuickRegisterFragment.class.getName());
            }
        });
        new EditButtonHelper(btnLogin)
                .addEdit(editAccount)
                .addEdit(editPass);

        v.findViewById(R.id.mine_change_host).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ChangeApiMultiHostAct.class);
                startActivity(i);
            }
        });
        // The host switcher, which opens ChangeApiMultiHostAct, is hidden when the build_release
        // resource is true and shown otherwise.
        boolean build_release = getResources().getBoolean(R.bool.build_release);
        if (build_release) {
            v.findViewById(R.id.mine_change_host).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.mine_change_host).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter(BroadcastAction.ACTION_LOGIN_SUCCESS_RESULT);
        // The receiver is registered in init, so a fill-in broadcast is only received after init
        // has run.
        mLocalBroadcastManager.registerReceiver(receiver, filter);
    }

    void login() {
        // The account must pass the PHONE check and the password the default check. Only then are
        // both values trimmed and sent; for example, " abc " is sent as "abc".
        if (EditCheckHelper.Builder(getActivity())
                .addEdit(editAccount, EditCheckType.PHONE)
                .addEdit(editPass)
                .checkPass()) {
            String name = editAccount.getText().toString().trim();
            String pass = editPass.getText().toString().trim();
            login(name, pass);
        }
    }

    void login(String username, String password) {
        // On SSO success the bean is saved and info() is called. onApiError is empty, so a failed
        // sign-in leaves the screen and the typed values unchanged.
        ApiSsoManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {

            @Override
            public void onApiSuccess(ApiResult apiResult) {
                // The cast assumes the SSO login response carries an SsoBean in mBean.
                SsoBean bean = (SsoBean) apiResult.mBean;
                AccountPreferences.getInstance(getActivity()).save(bean);
                info();
            }

            @Override
            public void onApiError() {
            }
        }).login(username, password).call();
    }


    protected void info() {
        // This runs only after the SsoBean is saved, so the profile request is made after sign-in.
        // A failure here leaves the SsoBean stored but no CustomerModel, so isLogin stays false.
        ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                CustomerModel bean = (CustomerModel) apiResult.mBean;
                AccountPreferences.getInstance(getActivity()).save(bean);
                // The broadcast is sent before finish so that listeners learn of the new session.
                // It uses CommonAction.ACTION_LOGIN_SUCCESS, not the BroadcastAction constant this
                // fragment listens on.
                mLocalBroadcastManager.sendBroadcast(new Intent(CommonAction.ACTION_LOGIN_SUCCESS));
                // RESULT_OK lets the launching activity tell a completed login apart from closing
                // through the title bar.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onApiError() {
            }
        }).info().call();
    }

}
