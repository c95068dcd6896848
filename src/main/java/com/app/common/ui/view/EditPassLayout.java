/*
 * Lays out the EditText children declared in XML beside an eye icon that switches the password
 * between masked and plain text. The constructor builds the icon and its click handler.
 * onFinishInflate then finds the field, stretches it and appends the icon. Each click swaps the
 * transformation method and the icon, then moves the cursor to the end of the text.
 */
package com.app.common.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.common.R;

public class EditPassLayout extends LinearLayout {
    private EditText mEditText;
    private ImageView eye;
    private boolean visibile = false;
    public EditPassLayout(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        setOrientation(HORIZONTAL);

        // Inflated with attachToRoot false, so the icon is not yet a child; onFinishInflate adds
        // it after the XML children, which puts it last.
        eye = (ImageView) LayoutInflater.from(context).inflate(R.layout.common_pass_eye,this,false);

        eye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mEditText is only set in onFinishInflate, so clicks do nothing until an EditText
                // child has been found.
                if (mEditText!=null) {
                    if (visibile==false) {
                        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        eye.setImageResource(R.mipmap.common_ic_pass_eye_enable);
                    }else{
                        mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        eye.setImageResource(R.mipmap.common_ic_pass_eye_disiable);
                    }
                    // The flag flips after the branch, so it records the state just applied: true
                    // means the text is shown plain.
                    visibile = !visibile;

                    mEditText.postInvalidate();
                    //切换后将EditText光标置于末尾
                    CharSequence charSequence = mEditText.getText();
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text; a non-Spannable text is left as it is.
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        Selection.setSelection(spanText, charSequence.length());
                    }
                }
            }
        });

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.e("devlog", "onFinishInflate");
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                mEditText = (EditText) child;
                // Zero width with weight 1 lets the field take all the width the icon leaves; with
                // several EditText children, mEditText ends up as the last one.
                LayoutParams lp = (LayoutParams) mEditText.getLayoutParams();
                lp.weight = 1;
                lp.width = 0;
                mEditText.requestLayout();
            }
        }
        // 将眼睛图标放在输入框右侧
        addView(eye);
    }

}
