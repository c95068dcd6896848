/*
 * Decides how a failed check's message reaches the user. TOAST passes it to the shared
 * ToastManager, while DIALOG shows an AlertDialog whose single confirm button has no listener and
 * just closes it.
 */
package com.app.common.utils.editcheck;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.app.common.utils.ToastManager;

public enum EditPromptType {

    TOAST {
        @Override
        public void prompt(Context context, String error) {
            ToastManager.getInstance(context).showText(error);
        }
    }, DIALOG {
        @Override
        public void prompt(Context context, String error) {
            new AlertDialog.Builder(context)
                    .setMessage(error)
                    .setPositiveButton("确定", null)
                    .create()
                    .show();
        }
    };


    public abstract void prompt(Context context, String error);
}
