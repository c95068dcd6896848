/*
 * Shows the user's avatar, nickname and sex, and changes the avatar. onResume reads the cached
 * CustomerModel again each time, so values saved by the name and sex screens appear when they
 * finish. The avatar flow is: a sheet dialog opens ImageGridActivity, onActivityResult uploads
 * each chosen file, the URL at data.sURL goes to saveFace with the current nick and sex, then
 * info() stores the fresh profile and calls onResume to redraw. customerBean is set in onResume
 * and read by saveFace.
 */
package com.app.mine.ui.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerUploadManager;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.achieve.consumer.bean.CustomerDetailsModel;
import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.api.utils.JsonTools;
import com.app.base.fragment.BaseFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.ToastManager;
import com.app.common.utils.dialog.SheetDialog;
import com.app.mine.R;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class PersonalFragment extends RootFragment {


    /**
     * Request code for both picker launches; onActivityResult handles a result only when it
     * matches.
     */
    public static final int IMAGE_PICKER = 1001 ;
   private ImageView  photo;
    private TextView text_01;
    private TextView text_02;

    private CustomerModel customerBean;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("个人信息");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.mine_fragment_information;
    }

    @Override
    protected void initView(View v) {
        photo= v.findViewById(R.id.photo);
        text_01= v.findViewById(R.id.text_01);
        text_02= v.findViewById(R.id.text_02);
        // The nickname and sex rows open their edit screens by class name through
        // PageHelper.startPopAct.
        v.findViewById(R.id.text_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageHelper.startPopAct(getActivity(), ChangeNameFragment.class.getName());
            }
        });
        v.findViewById(R.id.text_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageHelper.startPopAct(getActivity(), ChangeSexFragment.class.getName());
            }
        });
        //头像
        v.findViewById(R.id.label_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sheet items start ImageGridActivity with IMAGE_PICKER, and the first
                // differs only by the boolean extra "TAKE".
                new SheetDialog(getActivity()).builder()
                        .addSheetItem("拍照", SheetDialog.SheetItemColor.Change, new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                intent.putExtra("TAKE", true);
                                startActivityForResult(intent, IMAGE_PICKER);
                            }
                        })
                        .addSheetItem("从相册选择", SheetDialog.SheetItemColor.Change,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                        startActivityForResult(intent, IMAGE_PICKER);
                                    }
                                }).setCancelable(true)
                        .show();
            }
        });

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // ImagePicker is a shared instance, so these settings (one image, single mode, crop on, no
        // camera tile, circular crop) stay in force for later pickers too.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(1);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);
        imagePicker.setShowCamera(false);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        customerBean = AccountPreferences.getInstance(getActivity()).getCustomerModel() ;
        // With no details or a null face, Glide gets "" and shows the default circular avatar from
        // error().
        Glide.with(getActivity()).load((customerBean.getCustomerDetails()!=null)?(customerBean.getCustomerDetails().getFace()!=null)?customerBean.getCustomerDetails().getFace():"":"").error(R.mipmap.common_pic_default_avatar_circle).into(photo);
        text_01.setText((customerBean.getCustomerDetails()!=null)?(customerBean.getCustomerDetails().getNick()!=null)?customerBean.getCustomerDetails().getNick():"":"");
        // A sex of 0 shows "男" and any other value shows "女"; with no details the row is left
        // empty.
        text_02.setText((customerBean.getCustomerDetails()!=null)?(customerBean.getCustomerDetails().getSex()==0?"男":"女"):"");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass, so a cancelled pick or a missing Intent is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == IMAGE_PICKER) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // The select limit is 1, but the loop would start one upload, and later one saveFace,
            // per returned item.
            for (ImageItem imageItem: images){
                final String   path=imageItem.path;
                File file=new File(path);
                // Each picked file is sent through uploadDrivingLicense, and the upload response
                // holds the URL of the new avatar.
                ApiConsumerUploadManager.init(getActivity(), new ApiDialogCallback(getActivity(),true) {
                    @Override
                    public void onApiSuccess(ApiResult mApiResult) {
                        try {
                            // If the body has no "data" object, a JSONException is printed and
                            // nothing is saved, with no toast.
                            JSONObject jsonObject=new JSONObject(mApiResult.jsonString) ;
                            saveFace(JsonTools.JsonString(jsonObject.getJSONObject("data"),"sURL"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApiError() {
                        ToastManager.getInstance(getActivity()).showText("图片上传失败");
                    }
                }).uploadDrivingLicense(file).call();
            }
        }

    }


    /**
     * Nick and sex come from customerBean so only the face changes; with no details they are ""
     * and 0.
     */
    void  saveFace(final  String url){
        //保存
        CustomerDetailsModel bean=new CustomerDetailsModel();
        bean.setNick(customerBean.getCustomerDetails()!=null?customerBean.getCustomerDetails().getNick():"");
        bean.setSex(customerBean.getCustomerDetails()!=null?customerBean.getCustomerDetails().getSex():0);
        bean.setFace(url);
        ApiConsumerUserManager.init(getActivity(),new ApiDialogCallback(getActivity(),true) {
            @Override
            public void onApiSuccess(ApiResult mApiResult) {
                ToastManager.getInstance(getActivity()).showText("头像修改成功");
                // A successful save reloads the profile; a failed one only shows a toast and keeps
                // the old avatar.
                info();
            }

            @Override
            public void onApiError() {
                ToastManager.getInstance(getActivity()).showText("头像修改失败");
            }
        }).saveCustomerInfo(bean).call();
    }

    void info(){
        ApiConsumerUserManager.init(getActivity(),new ApiDialogCallback(getActivity(),false) {
            @Override
            public void onApiSuccess(ApiResult mApiResult) {
                CustomerModel customerModel= (CustomerModel) mApiResult.mBean;
                AccountPreferences.getInstance(getActivity()).save(customerModel);
                // onResume is called directly to redraw the avatar, nick and sex from the model
                // just saved.
                onResume();
            }

            // Reload errors are ignored, so the screen keeps showing the values it had before.
            @Override
            public void onApiError() {

            }
        }).info().call();
    }
}
