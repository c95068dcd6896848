/*
 * Watches every added EditText and re-evaluates after each text change. Without a listener, the
 * button is enabled only when no watched field is empty. With a listener set, the listener gets
 * the full field list on each change and the button is left alone.
 */
package com.app.common.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Keeps a button disabled until every added EditText has text. With a listener, the listener
 * decides on each change instead.
 */
public class EditButtonHelper implements TextWatcher {

    public interface OnTextChangeListener {
        void onTextChange(ArrayList<EditText> edits);
    }

    private View mButton;
    private ArrayList<EditText> mEdits = new ArrayList<>();
    private OnTextChangeListener mListener;

    public EditButtonHelper(View button) {
        mButton = button;
        // The button starts disabled; it is only re-evaluated once a field or a listener is added.
        mButton.setEnabled(false);
    }

    public EditButtonHelper addEdit(EditText edit) {
        mEdits.add(edit);
        edit.addTextChangedListener(this);
        // Evaluates at once so the button matches text the new field already holds. The Editable
        // argument is never read, so null is acceptable.
        afterTextChanged(null);
        return this;
    }

    public EditButtonHelper addTextChangeListener(OnTextChangeListener listener) {
        mListener = listener;
        // Runs the listener once right away with the fields added so far.
        afterTextChanged(null);
        return this;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Once a listener is set, it fully replaces the built-in check.
        if (mListener != null) {
            mListener.onTextChange(mEdits);
            return;
        }
        boolean filled = true;
        // All fields must be non-empty: one empty field makes filled false. With no fields at all,
        // filled stays true.
        for (EditText edit : mEdits) {
            filled &= !TextUtils.isEmpty(edit.getText());
        }
        mButton.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
