// Stand-in for Android-PickerView 4.x TimePickerView: only the members this app calls. show() opens a plain Dialog
// with a DatePicker (tag "date") when year/month/day are picked and a 24-hour TimePicker (tag "time") when hour or
// minute are; both keep to the range date. "确定" (android.R.id.button1) calls onTimeSelect with the picked time.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final PickerStyle style;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;
    private Calendar date = Calendar.getInstance();
    private Dialog dialog;

    public TimePickerView(PickerStyle style, OnTimeSelectListener listener, boolean[] type, Calendar startDate, Calendar endDate) {
        this.style = style;
        this.listener = listener;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setDate(Calendar date) {
        this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
    }

    public void show() {
        Calendar initial = clamp((Calendar) date.clone());
        LinearLayout body = new LinearLayout(style.context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        DatePicker datePicker = null;
        // Any one of year, month or day brings a full DatePicker, so all three can be changed; the
        // library shows a wheel only for each flag that is set.
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(style.context);
            datePicker.setTag("date");
            if (startDate != null) datePicker.setMinDate(startDate.getTimeInMillis());
            if (endDate != null) datePicker.setMaxDate(endDate.getTimeInMillis());
            datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
            body.addView(datePicker);
        }
        TimePicker timePicker = null;
        // No picker is made for seconds: type[5] only decides whether the starting seconds are
        // kept, where the library adds a seconds wheel.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(style.context);
            timePicker.setTag("time");
            timePicker.setIs24HourView(true);
            timePicker.setHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(initial.get(Calendar.MINUTE));
            body.addView(timePicker);
        }
        DatePicker dp = datePicker;
        TimePicker tp = timePicker;
        dialog = style.open(body, v -> {
            // Fields without a picker keep the value they started with; seconds are not picked.
            Calendar picked = (Calendar) initial.clone();
            if (dp != null) picked.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
            if (tp != null) {
                picked.set(Calendar.HOUR_OF_DAY, tp.getHour());
                picked.set(Calendar.MINUTE, tp.getMinute());
            }
            if (!type[5]) picked.set(Calendar.SECOND, 0);
            picked.set(Calendar.MILLISECOND, 0);
            date = clamp(picked);
            dialog.dismiss();
            if (listener != null) listener.onTimeSelect(date.getTime(), v);
        });
    }

    private Calendar clamp(Calendar c) {
        if (startDate != null && c.before(startDate)) return (Calendar) startDate.clone();
        if (endDate != null && c.after(endDate)) return (Calendar) endDate.clone();
        return c;
    }
}
