// Stand-in for Android-PickerView 4.x OptionsPickerView: only the members this app calls. show() opens a plain
// Dialog with one single-choice ListView per level (tags "options1", "options2", "options3"); "确定"
// (android.R.id.button1) calls the listener with the checked rows. An item shows its getPickerViewText() when it has
// that method, else its toString(). With setPicker(list1, list2) level 2 lists list2.get(option1).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    private final PickerStyle style;
    private final OnOptionsSelectListener listener;
    private final boolean restoreItem;
    private final String[] labels;
    private List<?> items1;
    private List<? extends List<?>> linkedItems2;
    private List<?> items2;
    private List<?> items3;
    private final int[] selected = new int[3];
    private Dialog dialog;

    public OptionsPickerView(PickerStyle style, OnOptionsSelectListener listener, boolean restoreItem, String[] labels) {
        this.style = style;
        this.listener = listener;
        this.restoreItem = restoreItem;
        this.labels = labels;
    }

    public void setPicker(List<?> options1Items) {
        setNPicker(options1Items, null, null);
    }

    /** Linked levels: the second level shown is options2Items.get(first level's index). */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setNPicker(options1Items, null, null);
        linkedItems2 = options2Items;
    }

    /** Independent levels; a null list means no such level. */
    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        items1 = options1Items;
        linkedItems2 = null;
        items2 = options2Items;
        items3 = options3Items;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void show() {
        LinearLayout body = new LinearLayout(style.context);
        ListView[] lists = new ListView[3];
        for (int level = 0; level < 3; level++) {
            if (level == 0 || (level == 1 ? linkedItems2 != null || items2 != null : items3 != null)) {
                lists[level] = new ListView(style.context);
                lists[level].setTag("options" + (level + 1));
                lists[level].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                lists[level].setDivider(new ColorDrawable(style.dividerColor));
                lists[level].setDividerHeight(1);
                body.addView(lists[level], new LinearLayout.LayoutParams(0, style.dp(220), 1));
                fill(lists[level], level, level == 0 ? items1 : level == 1 ? levelTwo(selected[0]) : items3);
            }
        }
        if (lists[1] != null && linkedItems2 != null) {
            // On a new first-level row, level two returns to the index last confirmed or preset
            // (or 0 with restoreItem), clamped by fill; the library instead keeps the index its
            // second wheel shows, clamped to the new list.
            lists[0].setOnItemClickListener((parent, view, position, id) -> {
                if (restoreItem) selected[1] = 0;
                fill(lists[1], 1, levelTwo(position));
            });
        }
        dialog = style.open(body, v -> {
            int[] picked = new int[3];
            for (int level = 0; level < 3; level++) {
                if (lists[level] != null) picked[level] = Math.max(0, lists[level].getCheckedItemPosition());
            }
            System.arraycopy(picked, 0, selected, 0, 3);
            dialog.dismiss();
            if (listener != null) listener.onOptionsSelect(picked[0], picked[1], picked[2], v);
        });
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private List<?> levelTwo(int option1) {
        if (linkedItems2 == null) return items2;
        return option1 >= 0 && option1 < linkedItems2.size() ? linkedItems2.get(option1) : Collections.emptyList();
    }

    private void fill(ListView list, int level, List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) texts.add(textOf(item) + (labels[level] == null ? "" : labels[level]));
        }
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_activated}, {}},
                new int[]{style.textColorCenter, style.textColorOut});
        list.setAdapter(new ArrayAdapter<String>(style.context, android.R.layout.simple_list_item_activated_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(colors);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.contentTextSize);
                return view;
            }
        });
        if (texts.isEmpty()) return;
        int position = Math.min(selected[level], texts.size() - 1);
        list.setItemChecked(position, true);
        list.setSelection(position);
    }

    private static String textOf(Object item) {
        if (item == null) return "";
        try {
            // Any public getPickerViewText() is used through reflection; the library uses it only
            // for items that implement IPickerViewData and otherwise takes toString().
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
