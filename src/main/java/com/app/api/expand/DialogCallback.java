/*
 * Wraps an OkGo request callback with an optional blocking waiting dialog. When isShowDialog is
 * set, onBefore shows the dialog, and onSuccess, onError and onAfter each close it. Repeated
 * closing does no harm, because closeWaiting clears the dialog field and the later call finds
 * nothing to dismiss. Subclasses must call super in these overrides or the dialog stays on screen.
 */
package com.app.api.expand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.app.api.achieve.R;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class DialogCallback<T> extends AbsCallback<T> {
    protected Context mContext;
    private boolean isShowDialog;
    public Dialog dialog;

    public DialogCallback(Activity activity, boolean isShowDialog) {
        mContext = activity;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (isShowDialog) {
            showWaiting(mContext, request);
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (isShowDialog) {
            closeWaiting();
        }
    }

    @Override
    public void onSuccess(T t, Call call, Response response) {
        // super.onSuccess is not called; closing the dialog is the only work done here on success.
        if (isShowDialog) {
            closeWaiting();
        }
    }

    @Override
    public void onAfter(@Nullable T t, @Nullable Exception e) {
        super.onAfter(t, e);
        if (isShowDialog) {
            closeWaiting();
        }
    }

    public void showWaiting(Context context, BaseRequest request) {
        if (dialog == null) {
            // The dialog cannot be cancelled by back or outside taps, so only closeWaiting removes
            // it.
            dialog = new Dialog(context, R.style.api_achieve_style_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.api_achieve_dialog_waiting, null);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            dialog.show();
        } else {
            // Reached only when showWaiting runs again before closeWaiting; the existing dialog is
            // shown again rather than a second one being created.
            dialog.show();
        }
    }

    public void closeWaiting() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes later calls no-ops and lets the next request build a fresh
            // dialog.
            dialog = null;
        }
    }
}
