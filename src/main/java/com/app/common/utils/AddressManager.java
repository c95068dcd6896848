/*
 * Shows a one-, two- or three-column address picker over the static lists that AddressGetDataUtil
 * fills, and reports the choice to a listener. The static init starts the load. show opens the
 * picker only when BaseApplication.isAddressLoaded is true and shows a toast otherwise.
 * setPosition and setOnSelectAddressListener should be called before show. The level given to show
 * decides how many columns the picker gets and how many real values reach the listener.
 */
package com.app.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.app.common.BaseApplication;
import com.app.common.ui.bean.ProvincelistBean;
import com.bigkoo.pickerview.OptionsPickerView;

public class AddressManager {
    /**
     * Because the field is static, each constructor call replaces it, so every instance uses the
     * context of the most recently created manager.
     */
    private static Context mContext;
    private Level mlevel;
    private int mPostion1;
    private int mPostion2;
    private int mPostion3;
    public AddressManager(Context context){
        mContext = context;
    }

    public static void init(Context context) {
        new AddressGetDataUtil(context).init();
    }

    /**
     * The level is stored in mlevel and is read both when the picker is built and later, when the
     * user confirms.
     */
    public void show(Level level) {
        mlevel = level;
        if(BaseApplication.isAddressLoaded){
            showPickerView();
        }else {
            Toast.makeText(mContext, "请先初始化地址选择器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These indices are read only when showPickerView builds the picker and passes them to
     * setSelectOptions.
     */
    public AddressManager setPosition(int position1, int position2, int position3) {
        mPostion1 = position1;
        mPostion2 = position2;
        mPostion3 = position3;
        return this;
    }
    public enum Level{
        ONE,TWO,THREE
    }
    public onSelectAddressListener mOnSelectAddressListener;
    /**
     * On each selection, selectData, selectDataId and selectPosition are called in that order.
     * Levels below the chosen one get empty strings and position 0, so Level.ONE with province 3
     * reports positions (3, 0, 0).
     */
    public interface onSelectAddressListener {
        void selectData(String one, String two, String three);

        void selectDataId(String one, String two, String three);

        void selectPosition(int positionOne, int positionTwo, int positionThree);
    }

    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                switch (mlevel){
                    case ONE:
                        if (mOnSelectAddressListener != null) {
                            mOnSelectAddressListener.selectData(AddressGetDataUtil.options1Items.get(options1).getLabel(), "", "");
                            mOnSelectAddressListener.selectDataId(AddressGetDataUtil.options1Items.get(options1).getId(), "", "");
                            mOnSelectAddressListener.selectPosition(options1, 0, 0);
                        }
                        break;
                    case TWO:
                        if (mOnSelectAddressListener != null) {
                            mOnSelectAddressListener.selectData(AddressGetDataUtil.options1Items.get(options1).getLabel(),
                                    AddressGetDataUtil.options1Items.get(options1).getCitylist().get(option2).getLabel(), "");
                            mOnSelectAddressListener.selectDataId(AddressGetDataUtil.options1Items.get(options1).getId(),
                                    AddressGetDataUtil.options1Items.get(options1).getCitylist().get(option2).getId(), "");
                            mOnSelectAddressListener.selectPosition(options1, option2, 0);
                        }
                        break;
                    case THREE:
                        if (mOnSelectAddressListener != null) {
                            // The area comes from options3Items rather than the city bean, so a
                            // city without areas reports the blank placeholder added during
                            // loading.
                            mOnSelectAddressListener.selectData(AddressGetDataUtil.options1Items.get(options1).getLabel(),
                                    AddressGetDataUtil.options1Items.get(options1).getCitylist().get(option2).getLabel(),
                                    AddressGetDataUtil.options3Items.get(options1).get(option2).get(options3).getLabel());
                            mOnSelectAddressListener.selectDataId(AddressGetDataUtil.options1Items.get(options1).getId(),
                                    AddressGetDataUtil.options1Items.get(options1).getCitylist().get(option2).getId(),
                                    AddressGetDataUtil.options3Items.get(options1).get(option2).get(options3).getId());
                            mOnSelectAddressListener.selectPosition(options1, option2, options3);
                        }
                        break;
                }
            }
        }).setTitleText("城市选择").setSelectOptions(mPostion1,mPostion2,mPostion3)
                .setDividerColor(0xFF2D558C)
                .setTextColorCenter(0xFF2D558C)
                .setSubmitColor(0xFF2D558C)
                .setCancelColor(0xFF2D558C)
                .setContentTextSize(20)
                .build();
        // The number of lists passed to setPicker matches the level, which sets the number of
        // picker columns.
        switch (mlevel){
            case ONE:
                pvOptions.setPicker(AddressGetDataUtil.options1Items);
                break;
            case TWO:
                pvOptions.setPicker(AddressGetDataUtil.options1Items, AddressGetDataUtil.options2Items);
                break;
            case THREE:
                pvOptions.setPicker(AddressGetDataUtil.options1Items, AddressGetDataUtil.options2Items,
                        AddressGetDataUtil.options3Items);
                break;
        }
        pvOptions.show();
    }

    public AddressManager setOnSelectAddressListener(onSelectAddressListener onSelectAddressListener){
        mOnSelectAddressListener = onSelectAddressListener;
        return this;
    }
}
