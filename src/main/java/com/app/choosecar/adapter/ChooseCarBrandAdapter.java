/*
 * Binds brand-grouped rows for a list. Each row shows a group heading from getFlag and fills its
 * content container with one child view per CarBrandModel, showing the brand name and a logo
 * loaded by Glide. Child views come from one pool shared by all rows: convert first returns the
 * row's old children to the pool, then takes or inflates a child for each brand. A tapped brand is
 * handed to the JumpListener registered through setJumpListener.
 */
package com.app.choosecar.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.api.achieve.car.bean.CarBrandModel;
import com.app.choosecar.R;
import com.app.choosecar.model.ChooseCarBrandModel;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class ChooseCarBrandAdapter extends BaseRecyclerAdapter<ChooseCarBrandModel, BaseViewHolder>{

    private Activity mActivity;
    private Context mContext;
    /**
     * Pool of detached brand child views shared by every row; recycle appends to it and getSubItem
     * takes from its front.
     */
    private ArrayList<View> views = new ArrayList<>();
    private JumpListener mJumpListener;

    public ChooseCarBrandAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public ChooseCarBrandAdapter(Context c, @LayoutRes int layoutResId, Activity activity) {
        this(layoutResId);
        mContext = c;
        mActivity = activity;
        // Pre-inflates 30 children into the pool, which is why it runs only after mContext is
        // assigned.
        initItemView(30);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChooseCarBrandModel item) {
        TextView head = (TextView)helper.getView(R.id.head);
        ViewGroup content = (ViewGroup)helper.getView(R.id.content);

        head.setText(item.getFlag());
        // Must run before getSubItem. It moves this row's previous children into the pool and
        // detaches them, so any reused view has no parent when addView runs below.
        recycle(content);
        for (int i = 0; i < item.getTitles().size(); i++) {
            CarBrandModel title = item.getTitles().get(i);
            View v = getSubItem(content);
            TextView t = v.findViewById(R.id.title);
            ImageView pic = v.findViewById(R.id.pic);
            t.setText(title.getName());

            Glide.with(mContext)
                    .load(title.getLogo())
                    .placeholder(R.mipmap.common_pic_default_small)
                    .override(150,150)
                    .dontAnimate()
                    .into(pic);

            LinearLayout itemClk = v.findViewById(R.id.item);
            // The tag is rewritten on every bind, so a reused view's click reads the brand it
            // currently shows.
            itemClk.setTag(title);
            itemClk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarBrandModel t = (CarBrandModel)v.getTag();
                    // Uses whichever listener is held at click time, so setJumpListener must be
                    // called before any brand is tapped.
                    mJumpListener.jump(t);
                }
            });
            content.addView(v);
        }
    }

    public void initItemView(int count){
        for (int i = 0; i < count; i++) {
            View v = CommonUtils.getLayoutView(mContext, R.layout.choosecar_choose_item_child_car_brand);
            views.add(v);
        }
    }

    private View getSubItem(ViewGroup parent) {
        View item;
        // An empty pool falls back to inflating, so a row with more brands than pooled views is
        // still filled completely.
        if (views.size() == 0) {
            item = CommonUtils.getLayoutView(mContext, R.layout.choosecar_choose_item_child_car_brand);
        } else {
            item = views.remove(0);
        }
        return item;
    }

    private void recycle(ViewGroup parent) {
        // childCount is read before anything is removed. Children are pooled in order, then all
        // are detached in one call.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            views.add(parent.getChildAt(i));
        }
        parent.removeAllViews();
    }
    public void setJumpListener(JumpListener l){
        mJumpListener = l;
    }
    public interface JumpListener{
        void jump(CarBrandModel title);
    }
}
