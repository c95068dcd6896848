package com.app.choosecar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The brand picker's letter bar: "全" (the all-brands row) and A to Z.
 */
public class ConsultantSideLetterBar extends SideLetterBar {

    public ConsultantSideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] all = new String[letters.length + 1];
        all[0] = "全";
        System.arraycopy(letters, 0, all, 1, letters.length);
        letters = all;
    }
}
