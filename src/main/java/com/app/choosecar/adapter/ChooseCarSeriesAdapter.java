/*
 * Binds series-grouped rows for a list. Each row shows a heading from getFlag and one child view
 * per CarSerialModel, with a small Glide-loaded image, the series name and a price text. It uses
 * the same shared child-view pool as the brand list: convert returns the row's old children to the
 * pool before taking or inflating one per series. Tapping a series sends a router message that
 * asks the car action for the series detail page, passing the series id and name.
 */
package com.app.choosecar.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.api.achieve.car.bean.CarSerialModel;
import com.app.choosecar.R;
import com.app.choosecar.model.ChooseCarSeriesModel;
import com.app.common.sactionname.SActionName;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.ui.view.RatioImageView;
import com.app.common.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnomex.router.SRouter;
import com.valnomex.router.SRouterRequest;

import java.util.ArrayList;

public class ChooseCarSeriesAdapter extends BaseRecyclerAdapter<ChooseCarSeriesModel, BaseViewHolder> {
    private Context mContext;
    private Fragment mFragment;
    /**
     * Detached series child views reused across all rows; filled with 30 views by the second
     * constructor.
     */
    private ArrayList<View> views = new ArrayList<>();


    public ChooseCarSeriesAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public ChooseCarSeriesAdapter(Context c, @LayoutRes int layoutResId, Fragment mFragment) {
        this(layoutResId);
        mContext = c;
        this.mFragment = mFragment;
        initItemView(30);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChooseCarSeriesModel item) {


        TextView head = (TextView)helper.getView(R.id.head);
        ViewGroup content = (ViewGroup)helper.getView(R.id.content);

        head.setText(item.getFlag());
        // Pooling and detaching first keeps every reused child parentless; addView throws if the
        // view still has a parent.
        recycle(content);
        for (int i = 0; i < item.getTitles().size(); i++) {
            CarSerialModel title = item.getTitles().get(i);
            View v = getSubItem(content);
            RatioImageView brandCar = v.findViewById(R.id.brandCar);
            TextView t = v.findViewById(R.id.title);
            TextView price = v.findViewById(R.id.price);

            // Requested at 205x145 with a placeholder while loading; dontAnimate avoids a fade
            // when a reused view swaps images.
            Glide.with(mContext)
                    .load(title.getImageUrlSmall())
                    .placeholder(R.mipmap.common_pic_default_small)
                    .override(205, 145)
                    .dontAnimate()
                    .into(brandCar);
            // A range is shown only when both prices are non-zero. For example, min 10.5 and max
            // 20.0 give "10.5-20.0万" through double-to-string concatenation, while min 0.0 with
            // max 20.0 falls back to "暂无报价".
            if(title.getMinPrice()!=0.0 &&title.getMaxPrice()!=0.0){
                price.setText(title.getMinPrice()+"-"+title.getMaxPrice()+"万");
            }else {
                price.setText("暂无报价");
            }

            t.setText(title.getName());
            LinearLayout itemClk = v.findViewById(R.id.item);
            itemClk.setTag(title);
            itemClk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarSerialModel t = (CarSerialModel)v.getTag();
                    // Id and name come from the tag set on this bind, so a recycled view opens the
                    // series it currently shows.
                    SRouter.getInstance().sendMessage(mContext,
                            SRouterRequest.creat().action(SActionName.ACTION_NAME_CAR).data("page","car_series_detail")
                            .data("id", t.getId()).data("name", t.getName()));
                }
            });
            content.addView(v);
        }
    }

    public void initItemView(int count){
        for (int i = 0; i < count; i++) {
            View v = CommonUtils.getLayoutView(mContext, R.layout.choosecar_choose_item_child_car_series);
            views.add(v);
        }
    }

    private View getSubItem(ViewGroup parent) {
        View item;
        // Inflates a new child when the pool is empty; otherwise it reuses the oldest pooled view.
        if (views.size() == 0) {
            item = CommonUtils.getLayoutView(mContext, R.layout.choosecar_choose_item_child_car_series);
        } else {
            item = views.remove(0);
        }
        return item;
    }

    private void recycle(ViewGroup parent) {
        // The child count is captured before removeAllViews, so every current child reaches the
        // pool.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            views.add(parent.getChildAt(i));
        }
        parent.removeAllViews();
    }
}
