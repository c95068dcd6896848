/*
 * Binds brand-grouped rows for a picker screen that returns its choice to the calling activity.
 * Each row shows a heading and one child per CarBrandModel, taken from a shared pool of child
 * views that convert refills from the row's old children before binding. The first row's heading
 * is hidden. A first entry named "全部品牌" gets a bundled icon instead of a logo URL. Tapping any
 * brand sets it as an OK result on the activity and finishes it.
 */
package com.app.choosecar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class ConsultantChooseCarBrandAdapter extends BaseRecyclerAdapter<ChooseCarBrandModel, BaseViewHolder> {
    private Activity mActivity;
    private Context mContext;
    /**
     * Shared pool of detached brand child views, pre-filled with 30 by the three-argument
     * constructor.
     */
    private ArrayList<View> views = new ArrayList<>();
    public ConsultantChooseCarBrandAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public ConsultantChooseCarBrandAdapter(Context c, @LayoutRes int layoutResId, Activity activity) {
        this(layoutResId);
        mContext = c;
        mActivity = activity;
        initItemView(30);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChooseCarBrandModel item) {
        TextView head = (TextView)helper.getView(R.id.head);
        ViewGroup content = (ViewGroup)helper.getView(R.id.content);

        head.setText(item.getFlag());
        // Returns the row's old children to the pool and detaches them before new ones are taken,
        // so nothing is added while still attached.
        recycle(content);
        // The header visibility is set inside this loop, so a row with an empty titles list keeps
        // whatever visibility its holder had from its last bind.
        for (int i = 0; i < item.getTitles().size(); i++) {
            // The header is hidden only on the first row (全, the 全部品牌 entry), as the sticky
            // header is while that row is on top.
            if(helper.getLayoutPosition()==0){
               head.setVisibility(View.GONE);
            }else {
                head.setVisibility(View.VISIBLE);
            }
            CarBrandModel title = item.getTitles().get(i);
            View v = getSubItem(content);
            TextView t = v.findViewById(R.id.title);
            ImageView pic = v.findViewById(R.id.pic);
            t.setText(title.getName());
            // Only the row's first entry, and only when its name is exactly "全部品牌", gets the local
            // all-cars drawable. Every other entry loads its own logo URL at 150x150.
            if(i==0&&"全部品牌".equals(title.getName())){
                Glide.with(mContext)
                        .load(R.mipmap.choosecar_allcar_icon)
                        .placeholder(R.mipmap.common_pic_default_small)
                        .override(150,150)
                        .dontAnimate()
                        .into(pic);
            }else {
                Glide.with(mContext)
                        .load(title.getLogo())
                        .placeholder(R.mipmap.common_pic_default_small)
                        .override(150,150)
                        .dontAnimate()
                        .into(pic);
            }


            LinearLayout itemClk = v.findViewById(R.id.item);
            // Reset on each bind so a reused child returns the brand it now displays.
            itemClk.setTag(title);
            itemClk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarBrandModel t = (CarBrandModel)v.getTag();
                    // Hands the tapped brand back under the "carBrand" extra with RESULT_OK, then
                    // closes the screen so the caller receives it.
                    mActivity.setResult(mActivity.RESULT_OK,new Intent().putExtra("carBrand",t));
                    mActivity.finish();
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

    /**
     * Takes the oldest pooled view, or inflates a new one when the pool is empty.
     */
    private View getSubItem(ViewGroup parent) {
        View item;
        if (views.size() == 0) {
            item = CommonUtils.getLayoutView(mContext, R.layout.choosecar_choose_item_child_car_brand);
        } else {
            item = views.remove(0);
        }
        return item;
    }

    private void recycle(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            views.add(parent.getChildAt(i));
        }
        parent.removeAllViews();
    }
}
