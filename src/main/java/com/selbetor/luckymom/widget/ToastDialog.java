package com.selbetor.luckymom.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with two buttons: the left one calls left(), the right one right(). When one of the two
 * texts is empty a single button with the other text is shown and calls one(). The buttons do not
 * dismiss the dialog; the listener decides.
 */
public class ToastDialog extends Dialog {
    private ToastDialogListener listener;

    public ToastDialog(Context context, String msg, String leftText, String rightText) {
        super(context);
        LinearLayout panel = DialogViews.panel(context, null);
        panel.addView(DialogViews.message(context, msg));
        if (TextUtils.isEmpty(leftText) || TextUtils.isEmpty(rightText)) {
            TextView one = DialogViews.button(context, TextUtils.isEmpty(leftText) ? rightText : leftText,
                    DialogViews.ACCENT_COLOR);
            one.setOnClickListener(v -> {
                if (listener != null) listener.one();
            });
            DialogViews.buttonRow(panel, one);
        } else {
            TextView left = DialogViews.button(context, leftText, DialogViews.GREY_COLOR);
            left.setOnClickListener(v -> {
                if (listener != null) listener.left();
            });
            TextView right = DialogViews.button(context, rightText, DialogViews.ACCENT_COLOR);
            right.setOnClickListener(v -> {
                if (listener != null) listener.right();
            });
            DialogViews.buttonRow(panel, left, right);
        }
        DialogViews.install(this, panel);
    }

    public void setToastDialogListener(ToastDialogListener listener) {
        this.listener = listener;
    }

    public interface ToastDialogListener {
        void left();

        void right();

        void one();
    }
}
