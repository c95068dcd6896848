/*
 * Binds letter-grouped city rows for a picker that returns the chosen RegionModel to its activity.
 * Each row shows a heading from getFlag and one name-only child per region, drawn from a shared
 * pool of child views that convert refills by detaching the row's previous children first. Taps
 * are ignored for entries whose name is one of two location-status texts. Any other tap sets the
 * region as an OK result and finishes the activity.
 */
package com.app.choosecar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.api.achieve.address.bean.RegionModel;
import com.app.choosecar.R;
import com.app.choosecar.model.ChooseCityModel;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.utils.CommonUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class ConsultantChooseCityAdapter  extends BaseRecyclerAdapter<ChooseCityModel, BaseViewHolder>{
    private Context mContext;
    private Activity mActivity;
    /**
     * Pool of detached city child views shared by all rows; pre-filled with 50 by the
     * three-argument constructor.
     */
    private ArrayList<View> views = new ArrayList<>();

    public ConsultantChooseCityAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    public ConsultantChooseCityAdapter(Context c, @LayoutRes int layoutResId, Activity activity) {
        this(layoutResId);
        mContext = c;
        mActivity = activity;
        // Runs after mContext is set because inflation uses it; 50 views are created up front.
        initItemView(50);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ChooseCityModel item) {
        TextView head = (TextView)helper.getView(R.id.head);
        ViewGroup content = (ViewGroup)helper.getView(R.id.content);

        head.setText(item.getFlag());
        // Detaches and pools the old children first, so views taken afterwards can be added to
        // content without a parent conflict.
        recycle(content);
        for (int i = 0; i < item.getTitles().size(); i++) {
            RegionModel title = item.getTitles().get(i);
            View v = getSubItem(content);
            TextView t = v.findViewById(R.id.title);
            t.setText(title.getName());

            LinearLayout itemClk = v.findViewById(R.id.item);
            itemClk.setTag(title);
            itemClk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegionModel t = (RegionModel)v.getTag();
                    // Skips the result when no activity was given (single-argument constructor) or
                    // when the entry is the "正在定位......" or "定位失败" status row rather than a real
                    // city.
                    if(mActivity!=null&&!"正在定位......".equals(t.getName())&&!"定位失败".equals(t.getName())){
                        // Passes the region back under the "city" extra with RESULT_OK before
                        // finishing, so the caller reads it in its result callback.
                        mActivity.setResult(mActivity.RESULT_OK,new Intent().putExtra("city",t));
                        mActivity.finish();
                    }

                }
            });
            content.addView(v);
        }
    }

    public void initItemView(int count){
        for (int i = 0; i < count; i++) {
            View v = CommonUtils.getLayoutView(mContext, R.layout.choosecar_consultant_choose_item_child_city);
            views.add(v);
        }
    }


    private View getSubItem(ViewGroup parent) {
        View item;
        if (views.size() == 0) {
            // Inflates only when every pooled city view is in use; otherwise it takes the front of
            // the pool.
            item = CommonUtils.getLayoutView(mContext, R.layout.choosecar_consultant_choose_item_child_city);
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
