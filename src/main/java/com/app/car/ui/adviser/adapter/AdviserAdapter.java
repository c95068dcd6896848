/*
 * Shows each consultant record as a list row and wires three buttons in it: call, chat and
 * thumbs-up. convert fills the row's photo and text views. It then stores the row's
 * ConsultantModel as the tag of each button, so the three shared listeners can read the clicked
 * consultant back from the view. The call listener hands the business mobile to
 * CommonUtils.toPhone and then reports the call to the server. Chat and thumbs-up do anything only
 * after ActionApi.checkLogin passes. The nested SpaceItemDecoration sets the gap above each row,
 * with its own value for the first row.
 */
package com.app.car.ui.adviser.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.api.ApiResult;
import com.app.api.achieve.consumer.ApiConsumerAdiviserManager;
import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.api.achieve.consumer.bean.ConsultantModel;
import com.app.api.expand.ApiDialogCallback;
import com.app.car.R;
import com.app.common.sactionname.ActionApi;
import com.app.common.ui.PageHelper;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdviserAdapter extends BaseRecyclerAdapter<ConsultantModel, BaseViewHolder> {

    /**
     * Source of the Activity passed to each ApiDialogCallback in the call and thumbs-up handlers;
     * it is read at click time, not at construction.
     */
    private RootFragment fragment;

    public AdviserAdapter(@LayoutRes int layoutResId, RootFragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultantModel item) {
        ImageView photo = helper.getView(R.id.photo);
        TextView name = helper.getView(R.id.name);
        TextView desc = helper.getView(R.id.desc);
        TextView address = helper.getView(R.id.address);
        TextView score = helper.getView(R.id.score);
        TextView distance = helper.getView(R.id.distance);

        // Glide shows the placeholder until the face image arrives and skips the memory cache
        // while caching on disk, so a reload comes from disk. dontAnimate suppresses the fade-in.
        String url = item.getFace();
        Glide.with(mContext)
                .load(url)
                .placeholder(R.mipmap.common_pic_default_small)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photo);
        name.setText(item.getConsultantName());
        // For example, a served count of 12 shows "已服务12名客户".
        desc.setText("已服务" + item.getServedCustomerCount() + "名客户");
        address.setText(item.getConsultantAddress());
        // Concatenating with "" turns the count into text, since TextView.setText with a bare int
        // would treat it as a string resource id.
        score.setText("" + item.getThumbsUpCount());
        // For example, a distance of 3.5 shows "3.5km".
        distance.setText(item.getDistance() + "km");

        // The listeners are single fields shared by every row, so the tag is their only way to
        // tell which consultant was tapped; rebinding a recycled row overwrites it with the new
        // item.
        helper.getView(R.id.btn01).setTag(item);
        helper.getView(R.id.btn02).setTag(item);
        helper.getView(R.id.score_lay).setTag(item);

        helper.getView(R.id.btn01).setOnClickListener(callOnClickListener);
        helper.getView(R.id.btn02).setOnClickListener(chatOnClickListener);
        helper.getView(R.id.score_lay).setOnClickListener(zanOnClickListener);
    }

    /**
     * 打电话按钮
     */
    private View.OnClickListener callOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            try {
                // Any exception in this block, including a failed cast of the tag, is caught below
                // and printed, so the click simply has no effect.
                final ConsultantModel item = (ConsultantModel) v.getTag();
                // The phone handoff happens before the report request and does not wait for its
                // result.
                CommonUtils.toPhone(mContext, item.getBusinessMobile());
                // Both callbacks are empty, so the outcome of the call report is ignored.
                ApiConsumerAdiviserManager.init(mContext, new ApiDialogCallback(fragment.getActivity(), false) {
                    @Override
                    public void onApiSuccess(ApiResult apiResult) {

                    }

                    @Override
                    public void onApiError() {

                    }
                }).telephoning(item.getId()).call();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 聊天按钮
     */
    private View.OnClickListener chatOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            try {
                // When checkLogin returns false nothing further happens here.
                if (ActionApi.checkLogin(mContext)) {
                    ConsultantModel item = (ConsultantModel) v.getTag();
                    // The manager is used only to build the chat URL from the consultant id; no
                    // request is sent, so no callback is passed.
                    String url = ApiConsumerHtmlManager.init(mContext, null).adiviserChat(item.getId()).getUrl();
                    // The cast needs the adapter's context to be an Activity; if it is not, the
                    // ClassCastException is caught below.
                    PageHelper.startWebAct((Activity)mContext,url,"",true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 点赞按钮
     */
    private View.OnClickListener zanOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            try {
                if (ActionApi.checkLogin(mContext)) {
                    final ConsultantModel item = (ConsultantModel) v.getTag();
                    // The shown count changes only in onApiSuccess; on error the number stays as
                    // it was.
                    ApiConsumerAdiviserManager.init(mContext, new ApiDialogCallback(fragment.getActivity(), true) {
                        @Override
                        public void onApiSuccess(ApiResult apiResult) {
                            // v is the score_lay view, so score must sit inside it. The item keeps
                            // the new count, so a rebound row shows it too.
                            TextView score = v.findViewById(R.id.score);
                            item.setThumbsUpCount(item.getThumbsUpCount() + 1);
                            score.setText(String.valueOf(item.getThumbsUpCount()));
                        }

                        @Override
                        public void onApiError() {

                        }
                    }).adiviserZan(item.getId()).call();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Row spacing for the adviser list, with a larger or smaller gap allowed above the first row
     * than above the rest.
     */
    public static class SpaceItemDecoration extends BaseRecyclerFragment.BaseSpaceItemDecoration {

        private int firstTop, otherTop;

        public SpaceItemDecoration(int firstTop, int otherTop) {
            this.firstTop = firstTop;
            this.otherTop = otherTop;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only top is replaced, so any other offsets set by super stay. For example,
            // firstTop = 20 and otherTop = 10 put 20 above the first row and 10 above each later row.
            int position = parent.getChildLayoutPosition(view);
            if (position == 0) {
                outRect.top = firstTop;
            } else {
                outRect.top = otherTop;
            }
        }
    }

}
