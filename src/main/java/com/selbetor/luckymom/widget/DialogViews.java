package com.selbetor.luckymom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views shared by the message dialogs of this package, built in code: a white rounded panel with
 * an optional title, a body and a row of text buttons under a divider.
 */
final class DialogViews {
    static final int TEXT_COLOR = 0xFF333333;
    static final int GREY_COLOR = 0xFF999999;
    static final int ACCENT_COLOR = 0xFFF0627E;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    private DialogViews() {
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The panel with the title (left out when empty); the caller adds the body and buttons. */
    static LinearLayout panel(Context context, String title) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        panel.setBackground(bg);
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = text(context, title, 17, TEXT_COLOR);
            titleTv.setTypeface(Typeface.DEFAULT_BOLD);
            titleTv.setPadding(dp(context, 20), dp(context, 20), dp(context, 20), 0);
            panel.addView(titleTv);
        }
        return panel;
    }

    static TextView text(Context context, CharSequence text, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /** The message body, centred. */
    static TextView message(Context context, String msg) {
        TextView tv = text(context, msg, 15, TEXT_COLOR);
        tv.setLineSpacing(dp(context, 3), 1f);
        tv.setPadding(dp(context, 20), dp(context, 16), dp(context, 20), dp(context, 20));
        return tv;
    }

    /** Adds a divider and a row holding the given buttons side by side, split by thin lines. */
    static void buttonRow(LinearLayout panel, TextView... buttons) {
        Context context = panel.getContext();
        View line = new View(context);
        line.setBackgroundColor(LINE_COLOR);
        panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < buttons.length; i++) {
            if (i > 0) {
                View split = new View(context);
                split.setBackgroundColor(LINE_COLOR);
                row.addView(split, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            row.addView(buttons[i], new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
        }
        panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    static TextView button(Context context, String text, int color) {
        return text(context, text, 16, color);
    }

    /** Puts the panel into the dialog, centred, 80% of the screen wide, without a title bar. */
    static void install(Dialog dialog, View panel) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
