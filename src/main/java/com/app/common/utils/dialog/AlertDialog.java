/*
 * Builds a dialog from a fixed layout and exposes chained setters for title, message, buttons and
 * cancelability. builder() must run first, because it inflates the views and creates the Dialog
 * that every setter uses. Each button click runs its listener, if one is given, and then dismisses
 * the dialog.
 */
package com.app.common.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.common.R;

/**
 * 提示对话框：标题、内容和一到两个按钮，点击按钮执行监听并关闭
 */
public class AlertDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private TextView mNegButton;
    private TextView mPosButton;

    public AlertDialog(Context context) {
        mContext = context;
    }

    /**
     * Looks up the four views and creates the Dialog. Calling this again creates a new dialog and
     * drops the earlier views.
     */
    public AlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_alert, null);
        mTitle = view.findViewById(R.id.txt_title);
        mMsg = view.findViewById(R.id.txt_msg);
        mNegButton = view.findViewById(R.id.btn_neg);
        mPosButton = view.findViewById(R.id.btn_pos);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(view);
        // Gives the positive button a default text and a dismiss-only click, so the dialog can
        // always be closed.
        setPositiveButton("确定", null);
        return this;
    }

    public AlertDialog setTitle(String title) {
        mTitle.setText(title);
        // A null or empty title is hidden entirely rather than shown blank.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mMsg.setText(msg);
        // A null or empty message is hidden in the same way.
        mMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(mPosButton, text, listener);
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(mNegButton, text, listener);
    }

    /**
     * Changes only the label. The click behavior set earlier by setButton stays in place.
     */
    public AlertDialog setPositiveButtonText(String text) {
        mPosButton.setText(text);
        return this;
    }

    public AlertDialog setPositiveButtonTextStyle(boolean bold) {
        // A null typeface with a style selects the default family in that style, replacing any
        // custom font on the button.
        mPosButton.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }

    public AlertDialog setNegativeButtonTextStyle(boolean bold) {
        mNegButton.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Sets the label, shows the button whatever its earlier visibility, and replaces any previous
     * click handler.
     */
    private AlertDialog setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismissal. A null listener means the click
                // only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }
}
