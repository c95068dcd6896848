/*
 * Turns each response into an ApiResult and splits the outcome for subclasses: onApiSuccess when
 * the result reports success, otherwise onApiError, followed by either a TOKEN_INVALID local
 * broadcast for three codes or an optional toast. Dialog handling comes from DialogCallback, so
 * each override calls super first to close the waiting dialog. Toasts go through one static Toast,
 * so a new message replaces the text of the one on screen rather than queuing behind it.
 */
package com.app.api.expand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.app.api.ApiResult;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ApiDialogCallback<T> extends DialogCallback<ApiResult> {
    private boolean isShowError;

    public ApiDialogCallback(Activity activity, boolean isShowDialog) {
        this(activity, isShowDialog, true);
    }

    public ApiDialogCallback(Activity activity, boolean isShowDialog, boolean isShowError) {
        super(activity, isShowDialog);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(activity);
        this.isShowError = isShowError;
    }

    public abstract void onApiSuccess(ApiResult<T> apiResult);

    public abstract void onApiError();

    @Override
    public ApiResult convertSuccess(Response response) throws Exception {
        return new ApiResult().parse(response);
    }

    @Override
    public void onSuccess(ApiResult apiResult, Call call, Response response) {
        super.onSuccess(apiResult, call, response);
        if (apiResult.success) {
            onApiSuccess(apiResult);
        } else {
            onApiError();
            // These codes mean the token is no longer valid
            if ("1003".equals(apiResult.code) || "1017".equals(apiResult.code) || "1018".equals(apiResult.code)) {
                // A token code takes the broadcast instead of the toast even when isShowError is
                // true; receivers of TOKEN_INVALID handle it.
                mLocalBroadcastManager.sendBroadcast(new Intent(TOKEN_INVALID));
            } else if (isShowError) {
                showToast(mContext, apiResult.msg);
            }
        }
    }


    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Network or parse failures reach subclasses through the same onApiError as
        // server-reported errors, but the toast shows a fixed text in place of apiResult.msg.
        onApiError();
        if (isShowError) {
            showToast(mContext, "系统繁忙，请稍后重试");
        }
    }

    public static final String TOKEN_INVALID = "TOKEN_INVALID";
    private LocalBroadcastManager mLocalBroadcastManager;

    private static Toast mToast;

    /**
     * Creating the shared Toast here lets the caller pick its context up front; otherwise
     * showToast builds it from the context of the first callback that shows an error.
     */
    public static void initToast(Context mContext) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Reusing the one static Toast means quick successive errors update the visible toast's text
     * instead of stacking several toasts.
     */
    private static void showToast(Context mContext, String s) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        }
        mToast.setText(s);
        mToast.show();
    }


    /**
     * Declared here so that raw subclasses, which see erased members, can still override it with
     * an ApiResult parameter.
     */
    @Override
    public void onAfter(ApiResult apiResult, Exception e) {
        super.onAfter(apiResult, e);
    }
}
