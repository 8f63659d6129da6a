// Stand-in for Android-PickerView 4.x TimePickerBuilder: only the setters this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.PickerStyle;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerStyle style;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.style = new PickerStyle(context);
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute, second are picked. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** Earliest and latest time that can be picked; either may be null (no bound). */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        style.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        style.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        style.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        style.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        style.textColorOut = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int sp) {
        style.contentTextSize = sp;
        return this;
    }

    public TimePickerBuilder setSubCalSize(int sp) {
        style.buttonTextSize = sp;
        return this;
    }

    public TimePickerView build() {
        TimePickerView view = new TimePickerView(style, listener, type, startDate, endDate);
        if (date != null) view.setDate(date);
        return view;
    }
}
