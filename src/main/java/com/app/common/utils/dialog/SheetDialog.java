/*
 * Builds a bottom-anchored, full-width option sheet. builder() must run before items are added,
 * because addSheetItem appends rows to the container it finds. Each row reports its position to
 * its listener and then dismisses the dialog, while the cancel view only dismisses it.
 */
package com.app.common.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.R;

/**
 * 底部选项框：逐项添加选项，点击选项执行监听并关闭，底部"取消"只关闭
 */
public class SheetDialog {

    /**
     * Each constant names the color resource applied to an item's text.
     */
    public enum SheetItemColor {
        Change(R.color.common_red_color);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private Context mContext;
    private Dialog mDialog;
    private LinearLayout mItems;

    public SheetDialog(Context context) {
        mContext = context;
    }

    public SheetDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_sheet, null);
        mItems = view.findViewById(R.id.sheet_items);
        mDialog = new Dialog(mContext);
        // The window feature must be requested before setContentView, or the framework throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        view.findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        Window window = mDialog.getWindow();
        // Anchors the window to the bottom edge, at the screen's full width and the height of its
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public SheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The index is the child count before this row is added, so rows are numbered 0, 1, 2 in
        // the order they were added.
        final int which = mItems.getChildCount();
        TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.common_dialog_sheet_item, mItems, false);
        item.setText(text);
        // Resolves the constant's color resource into a color value for the text.
        item.setTextColor(mContext.getResources().getColor(color.color));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(which);
                }
                // The item listener runs first, then the sheet closes; a null listener just closes
                // it.
                mDialog.dismiss();
            }
        });
        mItems.addView(item);
        return this;
    }

    public SheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
