// Part of the Android-PickerView 4.x stand-in (not a class of that library): the colours and sizes the builders
// take, and the plain Dialog both pickers open: a "取消" / "确定" bar above the picking views.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PickerStyle {
    final Context context;
    public int dividerColor = 0xFFD5D5D5;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int contentTextSize = 18;
    public int buttonTextSize = 17;

    public PickerStyle(Context context) {
        this.context = context;
    }

    /** Opens a dialog at the bottom of the screen; "确定" (android.R.id.button1) runs onSubmit, "取消" (button2) closes. */
    Dialog open(View body, View.OnClickListener onSubmit) {
        // Unlike Android-PickerView, which by default adds the picker to the activity's decor view
        // and opens a Dialog only in its dialog mode, this stub always shows the picker in a
        // Dialog with a button bar built in code.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.addView(button("取消", android.R.id.button2, cancelColor, v -> dialog.dismiss()));
        View space = new View(context);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button("确定", android.R.id.button1, submitColor, onSubmit));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    private TextView button(String text, int id, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        int pad = dp(12);
        button.setPadding(pad * 3 / 2, pad, pad * 3 / 2, pad);
        button.setOnClickListener(listener);
        return button;
    }

    int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
