package com.app.common.utils.editcheck;

import android.content.Context;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * EditCheckHelper:
 * 简单的输入校验帮助类<br>
 * 不适用对校验规则复杂的输入信息校验<br>
 */
public class EditCheckHelper {

    private OnEditCheckListener mOnEditCheckListener;
    private ArrayList<EditTarget> edits = new ArrayList<>();
    private Context mContext;
    private EditPromptType mDefaultPromptType;

    /**
     * Private, so instances come only from the Builder factories; the prompt type given there
     * applies to every EditText added later.
     */
    private EditCheckHelper(
            Context c,
            EditPromptType promptType) {
        mContext = c;
        mDefaultPromptType = promptType;
    }

    /**
     * Defaults to TOAST prompts.
     */
    public static EditCheckHelper Builder(Context c) {
        return Builder(c, EditPromptType.TOAST);
    }

    public static EditCheckHelper Builder(
            Context c,
            EditPromptType promptType) {
        return new EditCheckHelper(c, promptType);
    }

    /**
     * addEdit(EditText e):<br>
     * 添加一个普通的需要校验的EditText<br>
     *
     * @param e EditText
     * @return EditCheckHelper
     */
    public EditCheckHelper addEdit(EditText e) {
        return addEdit(e, EditCheckType.NORMAL);
    }

    /**
     * addEdit(EditText e,EditCheckType checkType):<br>
     * 添加一个需要校验的EditText,并且处理不用的校验规则<br>
     *
     * @param e         EditText
     * @param checkType 校验类型
     * @return EditCheckHelper
     * @see EditCheckType
     */
    public EditCheckHelper addEdit(EditText e, EditCheckType checkType) {
        return addEdit(e, checkType, null, null);
    }

    public EditCheckHelper addEdit(
            EditText e,
            EditCheckType checkType,
            String nullmsg,
            String illegalmsg) {
        EditTarget target = new EditTarget(e, checkType, mDefaultPromptType, nullmsg, illegalmsg);
        if (!edits.contains(target))
            edits.add(target);
        return this;
    }

    /**
     * 检查是否通过
     *
     * @return true 通过；false：不通过
     */
    public boolean checkPass() {

        // Targets are checked in insertion order and the first failure ends the run, so at most
        // one message is shown. An empty list passes.
        if (mOnEditCheckListener != null) {
            for (EditTarget edit : edits) {
                // A true return skips this target entirely, so it counts as passing.
                if (!mOnEditCheckListener.onEditCheckIntercept(edit)) {
                    String msg = edit.checkPass();
                    if (msg != null) {
                        // A true return only suppresses the prompt; the check still fails.
                        if (!mOnEditCheckListener.onEditPromptIntercept(edit)) {
                            edit.prompt(mContext, msg);
                        }
                        return false;
                    }
                }
            }
        } else {
            for (EditTarget edit : edits) {
                String msg = edit.checkPass();
                if (msg != null) {
                    edit.prompt(mContext, msg);
                    return false;
                }
            }
        }

        return true;
    }

    public EditCheckHelper setOnEditCheckListener(OnEditCheckListener l) {
        this.mOnEditCheckListener = l;
        return this;
    }

}
