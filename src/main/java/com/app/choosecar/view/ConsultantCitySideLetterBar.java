package com.app.choosecar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The city picker's letter bar: "定位" (reaches the "当前定位城市" row), "全" (全国) and A to Z.
 */
public class ConsultantCitySideLetterBar extends SideLetterBar {

    public ConsultantCitySideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] all = new String[letters.length + 2];
        all[0] = "定位";
        all[1] = "全";
        System.arraycopy(letters, 0, all, 2, letters.length);
        letters = all;
    }
}
