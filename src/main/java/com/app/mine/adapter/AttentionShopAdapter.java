package com.app.mine.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.api.achieve.demo.DemoBean;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.mine.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 关注的店铺：店铺名称和店铺动态
 */
public class AttentionShopAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    public AttentionShopAdapter(Context context, int layoutResId, List<DemoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {
        helper.setText(R.id.title, item.fellowName)
                .setText(R.id.content, item.content);
    }

    /**
     * 每行上方留出space像素的间距
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
        }
    }
}
