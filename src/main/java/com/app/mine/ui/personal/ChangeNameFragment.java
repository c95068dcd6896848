/*
 * Edits the user's nickname: init seeds the text field from the cached CustomerModel, and the
 * right button checks the trimmed text and sends a save request. On success, info() fetches the
 * profile again, stores it in AccountPreferences and closes the activity. The left button hides
 * the keyboard and closes without saving. customerBean is set in init and read by saveFellow, so
 * init must run before any save.
 */
package com.app.mine.ui.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.achieve.consumer.bean.CustomerDetailsModel;
import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.CommonUtils;
import com.app.common.utils.ToastManager;
import com.app.common.utils.dialog.AlertDialog;
import com.app.mine.R;

/**
 * 修改名字
 */
public class ChangeNameFragment extends RootFragment {

    private EditText name ;
    private CustomerModel customerBean;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return null;
    }

    @Override
    protected int getBodyView() {
        return R.layout.mine_fragment_change_name;
    }

    @Override
    protected void initView(View v) {
        // The same EditText is used by both click handlers to hide the keyboard and by init and
        // saveFellow to read the text.
        name= v.findViewById(R.id.name) ;
        v.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hiddenInput(getActivity(), name);
                getActivity().finish();
            }
        });
        v.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFellow();
                // The keyboard is hidden after the request has started, and also after the
                // empty-name dialog is shown.
                CommonUtils.hiddenInput(getActivity(), name);
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The keyboard is opened 200 ms after init by a one-off Handler message, not at once.
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                CommonUtils.showInput(getActivity(), name);
            }
        }.sendEmptyMessageDelayed(0, 200);

        // customerBean is used with no null check, so a cached model must exist; only its details
        // may be null.
        customerBean= AccountPreferences.getInstance(getActivity()).getCustomerModel();
        // A nested ternary gives "" when the details or the nick are null, and the stored nick
        // otherwise.
        name.setText((customerBean.getCustomerDetails()!=null)?(customerBean.getCustomerDetails().getNick()!=null)?customerBean.getCustomerDetails().getNick():"":"");
        // The cursor goes to the end of the text, so the nick "Tom" puts the selection at 3.
        name.setSelection(name.getText().length());
    }



    void  saveFellow(){
        // Text made only of spaces, such as "   ", trims to empty, so the dialog appears and no
        // request is sent.
        if (TextUtils.isEmpty(name.getText().toString().trim())){
            new AlertDialog(getActivity()).builder().setMsg("没有输入名字，请重新填写").setPositiveButtonText("我知道了").show();
        }else {
            final  String txt=name.getText().toString().trim();
            //保存
            CustomerDetailsModel bean=new CustomerDetailsModel();
            bean.setNick(txt);
            // Sex and face are copied from the cached details so this save changes only the nick;
            // with no details they become 0 and "".
            bean.setSex(customerBean.getCustomerDetails()!=null?customerBean.getCustomerDetails().getSex():0);
            bean.setFace(customerBean.getCustomerDetails()!=null?customerBean.getCustomerDetails().getFace():"");
            ApiConsumerUserManager.init(getActivity(),new ApiDialogCallback(getActivity(),true) {
                @Override
                public void onApiSuccess(ApiResult mApiResult) {
                    ToastManager.getInstance(getActivity()).showText("昵称修改成功");
                    // The profile is reloaded only on success; on error a toast shows and the
                    // screen stays open.
                    info();
                }

                @Override
                public void onApiError() {
                    ToastManager.getInstance(getActivity()).showText("昵称修改失败");
                }
            }).saveCustomerInfo(bean).call();
        }
    }


    void info(){
        ApiConsumerUserManager.init(getActivity(),new ApiDialogCallback(getActivity(),false) {
            @Override
            public void onApiSuccess(ApiResult mApiResult) {
                // The returned bean replaces the cached model, so PersonalFragment.onResume reads
                // the new nick once this activity finishes.
                CustomerModel customerModel= (CustomerModel) mApiResult.mBean;
                AccountPreferences.getInstance(getActivity()).save(customerModel);
                getActivity().finish();
            }

            // A failed reload does nothing, so the activity stays open even though the save
            // succeeded.
            @Override
            public void onApiError() {

            }
        }).info().call();
    }

}
