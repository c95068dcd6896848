/*
 * Shows one purchase consultant's details. The body is hidden first, then init() requests the
 * consultant whose id is in the host activity's intent. On success, refreshData() reveals the body
 * and fills its photo, texts and counts. Its two buttons act on that same model: one dials the
 * consultant's number and reports the call, the other opens a chat page once the user is logged
 * in.
 */
package com.app.car.ui.adviser;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerAdiviserManager;
import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.api.achieve.consumer.bean.ConsultantDetailsModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 购车顾问详情
 */
public class AdviserDetailFragment extends RootFragment {

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("汽车导购");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_adiviser_detail_fragment2;
    }

    private View bodyView;

    @Override
    protected void initView(View v) {
        // INVISIBLE keeps the layout's space while the body waits for data. The field lets the
        // request callback reach the body.
        final View bodyView = v.findViewById(R.id.body_view);
        bodyView.setVisibility(View.INVISIBLE);
        this.bodyView = bodyView;

    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        // The id is read from the "id" extra, the same key AdviserLocationFragment puts in its
        // launch map.
        String id = getActivity().getIntent().getStringExtra("id");
        ApiConsumerAdiviserManager.init(getActivity(), new ApiDialogCallback<ConsultantDetailsModel>(getActivity(), true) {
            @Override
            public void onApiSuccess(ApiResult<ConsultantDetailsModel> apiResult) {
                ConsultantDetailsModel model = apiResult.mBean;
                refreshData(bodyView, model);
            }

            // On failure nothing is filled in, and the body stays invisible.
            @Override
            public void onApiError() {
            }
        }).adiviserDetail(id).call();
    }


    /**
     * The listeners below capture the model, so both buttons act on this consultant for as long as
     * the view lives.
     */
    void refreshData(View mView, final ConsultantDetailsModel model) {
        // With no consultant in the answer the body stays hidden and its buttons unset.
        if (model == null) return;
        mView.setVisibility(View.VISIBLE);
        ImageView photo = mView.findViewById(R.id.photo);
        TextView store = mView.findViewById(R.id.store);
        TextView name = mView.findViewById(R.id.name);

        TextView item01_tx01 = mView.findViewById(R.id.item01_tx01);
        TextView item02_tx01 = mView.findViewById(R.id.item02_tx01);
        TextView item03_tx01 = mView.findViewById(R.id.item03_tx01);

        TextView address_txt01 = mView.findViewById(R.id.address_txt01);

        TextView score = mView.findViewById(R.id.score_txt01);
        TextView motto_txt01 = mView.findViewById(R.id.motto_txt01);
        View btn01 = mView.findViewById(R.id.btn01);
        View btn02 = mView.findViewById(R.id.btn02);

        btn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the consultant's business number and then reports the call under this
                // consultant's id; the report's outcome is ignored.
                CommonUtils.toPhone(getActivity(), model.getBusinessMobile());
                ApiConsumerAdiviserManager.init(getActivity(), new ApiDialogCallback<Object>(getActivity(), false) {
                    @Override
                    public void onApiSuccess(ApiResult<Object> apiResult) {
                    }

                    @Override
                    public void onApiError() {
                    }
                }).telephoning(model.getId()).call();
            }
        });
        btn02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat needs a login; when checkLogin returns false, nothing more happens here.
                if (ActionApi.checkLogin(getActivity())) {
                    String url = ApiConsumerHtmlManager.init(getActivity(), null).adiviserChat(model.getId()).getUrl();
                    PageHelper.startWebAct(getActivity(), url, "", true);
                }
            }
        });
        // Text and image are filled only for a non-null model.
        if (model != null) {
            Glide.with(getActivity()).load(model.getInfoUrl()).
                    placeholder(R.mipmap.common_pic_default_vertical_big).
                    dontAnimate().skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().
                    into(photo);

            name.setText(model.getConsultantName());
            String storeName = model.getMerchantName();
            if (storeName == null)
                storeName = "";
            store.setText(storeName);
            address_txt01.setText(model.getConsultantAddress());
            motto_txt01.setText(model.getMotto());
            // Concatenating with "" hands setText a string, so a numeric count is shown as text
            // and never taken as a resource id.
            item01_tx01.setText(model.getServedCustomerCount() + "");
            item02_tx01.setText(model.getTelephoningCount() + "");
            // The response time is shown as a number of minutes.
            item03_tx01.setText(model.getResponseTime() + "分钟");
        }
    }
}
