package com.selbetor.luckymom;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the picker dialog that is showing, as a person would: one choice per level, then "确定".
 */
public final class Pickers {

    private Pickers() {
    }

    public static void pick(int... indexes) {
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < indexes.length; i++) {
            ListView level = d.findViewById(android.R.id.content).findViewWithTag("options" + (i + 1));
            level.performItemClick(null, indexes[i], indexes[i]);
        }
        d.findViewById(android.R.id.button1).performClick();
    }

    /** Sets the showing time picker to the date (month 1-12) and time, then confirms. */
    public static void pickTime(int year, int month, int day, int hour, int minute) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.findViewById(android.R.id.content);
        DatePicker date = root.findViewWithTag("date");
        if (date != null) date.updateDate(year, month - 1, day);
        TimePicker time = root.findViewWithTag("time");
        if (time != null) {
            time.setHour(hour);
            time.setMinute(minute);
        }
        d.findViewById(android.R.id.button1).performClick();
    }
}
