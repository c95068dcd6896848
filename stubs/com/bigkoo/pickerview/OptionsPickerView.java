// Stand-in for PickerView (com.bigkoo.pickerview.OptionsPickerView): a bottom dialog with up to three linked
// wheels; confirming hands the chosen indices to the select listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Each wheel shows String.valueOf of its items. The second wheel lists options2Items.get(first)
 * and the third options3Items.get(first).get(second), refilled when an earlier wheel turns.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int option1, option2, option3;
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;

    private OptionsPickerView(final Builder b) {
        mBuilder = b;
        Context c = b.context;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = button(c, "取消", b.cancelColor);
        final Button submit = button(c, "确定", b.submitColor);
        TextView title = new TextView(c);
        title.setText(b.title);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View divider = new View(c);
        divider.setBackgroundColor(b.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, c.getResources().getDisplayMetrics())));

        LinearLayout wheels = new LinearLayout(c);
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = new NumberPicker(c);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker takes a text color and size only from API 29, so on older devices
            // setTextColorCenter and setContentTextSize change nothing here, while the library's
            // wheels use both on every API level.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(b.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize,
                        c.getResources().getDisplayMetrics()));
            }
            wheel.setVisibility(View.GONE);
            final int level = i;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refill(level + 1);
                }
            });
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        mDialog = new Dialog(c);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (b.listener != null) {
                    b.listener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue(), submit);
                }
            }
        });
    }

    private static Button button(Context c, String text, int color) {
        Button button = new Button(c);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        fill(mWheels[0], mOptions1, mBuilder.option1);
        refill(1);
        mWheels[1].setValue(Math.min(mBuilder.option2, mWheels[1].getMaxValue()));
        refill(2);
        mWheels[2].setValue(Math.min(mBuilder.option3, mWheels[2].getMaxValue()));
    }

    /** Fills the wheels from the given level on after an earlier wheel changed. */
    private void refill(int level) {
        // Each refill puts the later wheels back on their first entry; the library by default
        // keeps each wheel's old index, cut down to the last entry of its new list.
        if (level == 1 && mOptions2 != null) {
            fill(mWheels[1], get(mOptions2, mWheels[0].getValue()), 0);
            level = 2;
        }
        if (level == 2 && mOptions3 != null) {
            List<? extends List<?>> areas = get(mOptions3, mWheels[0].getValue());
            fill(mWheels[2], get(areas, mWheels[1].getValue()), 0);
        }
    }

    private static <L> L get(List<L> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        // NumberPicker keeps its last text (at first "0") for an empty label, so a blank one is a space.
        labels[0] = " ";
        for (int i = 0; i < count; i++) {
            // The library shows getPickerViewText for items that implement its IPickerViewData;
            // here every item shows String.valueOf.
            String label = String.valueOf(items.get(i));
            labels[i] = label.isEmpty() ? " " : label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        wheel.setVisibility(View.VISIBLE);
    }

    public void show() {
        mDialog.show();
    }
}
