// Stand-in for Android-PickerView 4.x OptionsPickerBuilder: only the setters this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.PickerStyle;

public class OptionsPickerBuilder {
    private final PickerStyle style;
    private final OnOptionsSelectListener listener;
    private boolean restoreItem;
    private String[] labels = new String[3];

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.style = new PickerStyle(context);
        this.listener = listener;
    }

    /** When option 1 changes, option 2 goes back to the first item (else it keeps its index). */
    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        this.restoreItem = restoreItem;
        return this;
    }

    /** Text appended to the items of each level; null for none. */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        style.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        style.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        style.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        style.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int color) {
        style.textColorOut = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int sp) {
        style.contentTextSize = sp;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int sp) {
        style.buttonTextSize = sp;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(style, listener, restoreItem, labels);
    }
}
