/*
 * Holds one EditText with its check rule, prompt style and optional messages, and forwards
 * checkPass and prompt to the two enums so EditCheckHelper works with targets only.
 */
package com.app.common.utils.editcheck;

import android.content.Context;
import android.widget.EditText;

/**
 * EditTarget: Edit封装信息
 */
public class EditTarget {

    private EditText mEditText;

    /**
     * Either message may be null; the check type then falls back to the hint or to its built-in
     * text.
     */
    private String nullmsg;
    private String illegalmsg;
    private EditPromptType mPromptType;
    private EditCheckType mCheckType;

    public EditTarget(
            EditText editText,
            EditCheckType checkType,
            EditPromptType promptType,
            String nullmsg,
            String illegalmsg) {
        this.mEditText = editText;
        this.mCheckType = checkType;
        this.mPromptType = promptType;
        this.nullmsg = nullmsg;
        this.illegalmsg = illegalmsg;
    }

    public EditText getEdiText(){
        return mEditText;
    }

    public EditCheckType EditCheckType(){
        return mCheckType;
    }

    public EditPromptType EditPromptType(){
        return mPromptType;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only the wrapped EditText, which is what lets EditCheckHelper reject a
        // second target for the same field; a bare EditText also compares equal to a target
        // wrapping it.
        boolean res = false;

        if (obj != null && obj instanceof EditText) {
            res = mEditText.equals(obj);
        }else
            if (obj != null && obj instanceof EditTarget) {
                EditTarget target = (EditTarget) obj;
                res = mEditText.equals(target.getEdiText());
            }else {
                res = super.equals(obj);
            }

        return res;
    }

    public String checkPass(){
        // Returns null when the text passes.
        return mCheckType.check(mEditText,nullmsg,illegalmsg);
    }

    public void prompt(Context context,String msg){
        mPromptType.prompt(context,msg);
    }

}
