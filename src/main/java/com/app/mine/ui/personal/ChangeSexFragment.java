/*
 * Lets the user set their sex with a male/female radio group. The sex field holds 0 for male and 1
 * for female; initView seeds it from the cached details and the listener keeps it in step with the
 * checked button. Saving sends the current nick and face with the chosen sex. info() then reloads
 * the profile, stores it and finishes, and unlike the name screen it does this after a failed save
 * too.
 */
package com.app.mine.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.achieve.consumer.bean.CustomerDetailsModel;
import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.ToastManager;
import com.app.mine.R;

/**
 * 修改性别
 */
public class ChangeSexFragment extends RootFragment {
    /**
     * Set in initView and read by saveFellow for the nick and face that are resent unchanged.
     */
    private CustomerModel customerBean;

    /**
     * 0 when R.id.male is checked and 1 when R.id.female is checked; any other id leaves it as it
     * is.
     */
    private int sex ;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return null;
    }

    @Override
    protected int getBodyView() {
        return R.layout.mine_fragment_change_sex;
    }

    @Override
    protected void initView(View v) {
        ((TextView) v.findViewById(R.id.title_text)).setText("设置性别");
        v.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        v.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFellow();
            }
        });

        RadioGroup radioGroup = v.findViewById(R.id.radiogroup);
        // The listener is set before the default button is checked, so setChecked below also runs
        // it and writes the same value back into sex.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (R.id.male == checkedId) {
                    sex = 0;
                } else if (R.id.female == checkedId) {
                    sex = 1;
                }
            }
        });
        customerBean = AccountPreferences.getInstance(getActivity()).getCustomerModel();
        // Any stored value other than 0 becomes 1, so a stored 2 checks female, and missing
        // details count as male.
        sex = (customerBean.getCustomerDetails() != null) ? (customerBean.getCustomerDetails().getSex() == 0) ? 0 : 1 : 0;
        //判断默认选中
        if (sex == 0) {
            ((RadioButton) v.findViewById(R.id.male)).setChecked(true);
        } else if (sex == 1) {
            ((RadioButton) v.findViewById(R.id.female)).setChecked(true);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }


    /**
     * Needs customerBean from initView; with no details the nick and face are sent as "".
     */
    void saveFellow() {
        //保存
        CustomerDetailsModel bean = new CustomerDetailsModel();
        bean.setNick(customerBean.getCustomerDetails() != null ? customerBean.getCustomerDetails().getNick() : "");
        bean.setSex(sex);
        bean.setFace(customerBean.getCustomerDetails() != null ? customerBean.getCustomerDetails().getFace() : "");
        ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), true) {
            @Override
            public void onApiSuccess(ApiResult mApiResult) {
                ToastManager.getInstance(getActivity()).showText("性别修改成功");
                info();
            }

            @Override
            public void onApiError() {
                ToastManager.getInstance(getActivity()).showText("性别修改失败");
                // After an error the profile is still reloaded, so the cache shows what the server
                // really holds and the screen closes if the reload succeeds.
                info();
            }
        }).saveCustomerInfo(bean).call();
    }


    void info() {
        ApiConsumerUserManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult mApiResult) {
                // Saving the fresh model lets the profile screen show the new sex in its onResume
                // after finish().
                CustomerModel customerModel = (CustomerModel) mApiResult.mBean;
                AccountPreferences.getInstance(getActivity()).save(customerModel);
                getActivity().finish();
            }

            @Override
            public void onApiError() {

            }
        }).info().call();
    }

}
