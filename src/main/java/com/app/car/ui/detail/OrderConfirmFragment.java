/*
 * Order confirmation screen: sets the title bar, supplies the order confirm layout, and in
 * initView binds the car, customer, dealer and payment views. This fragment is registered as the
 * click listener for the car info area and the submit button, and as the check listener for the
 * checkbox, so all three route into its onClick and onCheckedChanged.
 */
package com.app.car.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.common.ui.fragment.RootFragment;

public class OrderConfirmFragment extends RootFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView carImage;                             //车图片
    private TextView carInfo;                               //车信息
    private TextView carDeposit;                            //订金
    private EditText username;                              //客户姓名
    private EditText telephone;                             //电话号码
    private TextView dealerName;                            //交易区网点名称
    private TextView dealerAddress;                         //交易区网点地址
    private TextView orderPrice;                            //价格

    private TextView orderDeposit;                          //已缴订金
    private TextView orderNeed;                             //待付尾款
    private TextView clause;                                //支付条款与协议
    private TextView submit;                                //提交支付

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.OnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public boolean onTitleBack() {
                // Back finishes the host activity rather than removing only this fragment.
                getActivity().finish();
                return true;
            }

            @Override
            public void onTitleNext() {
            }

            @Override
            public void initTitle() {
                setTitleText("订单确认");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.purchase_order_confirm_fragment;
    }

    @Override
    protected void initView(View view) {

        carImage = view.findViewById(R.id.purchase_order_confirm_car_image_iv);
        carInfo = view.findViewById(R.id.purchase_order_confirm_car_info_tv);
        carDeposit = view.findViewById(R.id.purchase_order_confirm_car_deposit_tv);
        // username and telephone are EditText fields although their ids end in _tv; the layout's
        // views must match these types, or the assignment throws ClassCastException.
        username = view.findViewById(R.id.purchase_order_confirm_username_tv);
        telephone = view.findViewById(R.id.purchase_order_confirm_telephone_tv);
        dealerName = view.findViewById(R.id.purchase_order_confirm_dealer_name_tv);
        dealerAddress = view.findViewById(R.id.purchase_order_confirm_dealer_address_tv);
        orderPrice = view.findViewById(R.id.purchase_order_confirm_price_tv);
        orderDeposit = view.findViewById(R.id.purchase_order_confirm_deposit_tv);
        orderNeed = view.findViewById(R.id.purchase_order_confirm_need_tv);
        clause = view.findViewById(R.id.purchase_order_confirm_clause_tv);
        submit = view.findViewById(R.id.purchase_order_confirm_submit_tv);

        view.findViewById(R.id.purchase_order_confirm_car_info_layout).setOnClickListener(this);

        // The checkbox is kept only as a local, so its state reaches this class solely through
        // onCheckedChanged.
        CheckBox checkBox = view.findViewById(R.id.purchase_order_confirm_check_cb);
        checkBox.setOnCheckedChangeListener(this);

        // The submit button and the car info area both go to onClick, which tells them apart by
        // id.
        submit.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.purchase_order_confirm_car_info_layout) {

        }

        if (v.getId() == R.id.purchase_order_confirm_submit_tv) {


        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
