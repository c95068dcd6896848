/*
 * Collects EditText fields, each with a check rule, and validates them in the order they were
 * added when checkPass is called. Each field is wrapped in an EditTarget that carries the helper's
 * default prompt type. checkPass asks each target for an error message, stops at the first
 * non-null one and shows it through that target's prompt. An optional OnEditCheckListener can skip
 * a field's check or suppress its prompt. Builder creates the helper, and addEdit and
 * setOnEditCheckListener return the same instance so calls can be chained.
 */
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
    /**
     * List order is check order, so the first failing field in insertion order is the one
     * reported.
     */
    private ArrayList<EditTarget> edits = new ArrayList<>();
    private Context mContext;
    private EditPromptType mDefaultPromptType;

    private EditCheckHelper(
            Context context,
            EditPromptType promptType) {
        mContext = context;
        mDefaultPromptType = promptType;
    }

    public static EditCheckHelper Builder(Context context) {
        // Without a prompt type, failures are shown as toasts.
        return Builder(context, EditPromptType.TOAST);
    }

    public static EditCheckHelper Builder(
            Context context,
            EditPromptType promptType) {
        return new EditCheckHelper(context, promptType);
    }

    /**
     * addEdit(EditText editText):<br>
     * 添加一个普通的需要校验的EditText<br>
     *
     * @param editText EditText
     * @return EditCheckHelper
     */
    public EditCheckHelper addEdit(EditText editText) {
        return addEdit(editText, EditCheckType.NORMAL);
    }

    /**
     * addEdit(EditText editText,EditCheckType checkType):<br>
     * 添加一个需要校验的EditText,并且处理不用的校验规则<br>
     *
     * @param editText  EditText
     * @param checkType 校验类型
     * @return EditCheckHelper
     * @see EditCheckType
     */
    public EditCheckHelper addEdit(EditText editText, EditCheckType checkType) {
        return addEdit(editText, checkType, null, null);
    }

    public EditCheckHelper addEdit(
            EditText editText,
            EditCheckType checkType,
            String nullmsg,
            String illegalmsg) {
        EditTarget target = new EditTarget(editText, checkType, mDefaultPromptType, nullmsg, illegalmsg);
        // EditTarget equality compares only the EditText, so adding the same field again is
        // ignored, even with another check type or other messages, and the first registration
        // stays.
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

        if (mOnEditCheckListener != null) {
            for (EditTarget edit : edits) {
                // A true return skips this field's check and moves on to the next field.
                if (!mOnEditCheckListener.onEditCheckIntercept(edit)) {
                    String msg = edit.checkPass();
                    if (msg != null) {
                        if (!mOnEditCheckListener.onEditPromptIntercept(edit)) {
                            edit.prompt(mContext, msg);
                        }
                        // Even when the prompt is intercepted, the check still fails here.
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

        // Also true when no fields were added.
        return true;
    }

    public EditCheckHelper setOnEditCheckListener(OnEditCheckListener listener) {
        this.mOnEditCheckListener = listener;
        return this;
    }

}
