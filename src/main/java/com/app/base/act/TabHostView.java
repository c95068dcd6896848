package com.app.base.act;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Bottom tab bar: each child is a tab. A tap asks the listener to switch; the tab is marked
 * selected only when the listener accepts.
 */
public class TabHostView extends LinearLayout {

    public interface onTabSelectListener {
        boolean onTabSelect(int position);
    }

    private onTabSelectListener mListener;

    public TabHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        setCurrentTab(index, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void setOnTabSelectListener(onTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * With notify the listener decides; without it the tab is only marked.
     */
    public void setCurrentTab(int index, boolean notify) throws Exception {
        if (index < 0 || index >= getChildCount()) {
            throw new IndexOutOfBoundsException("tab " + index);
        }
        if (notify && (mListener == null || !mListener.onTabSelect(index))) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public View getTabView() {
        return this;
    }
}
