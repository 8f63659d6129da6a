/*
 * Builds a CommonDialog through CommonDialogBuilder, whose setters only store values. create()
 * assembles the view tree with DialogViews in a fixed order: the titled panel, then the inflated
 * content, then the button row. It then installs the panel into the dialog. Each create() call
 * makes a new dialog from the stored values.
 */
package com.selbetor.luckymom.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a caller-given content layout (reachable through findViewById as soon as
 * create() returns) and left/right buttons. A button runs its listener, then dismisses the dialog.
 */
public class CommonDialog extends Dialog {

    /**
     * Private, so a dialog can only come from the builder.
     */
    private CommonDialog(Context context) {
        super(context);
    }

    public static class CommonDialogBuilder {
        private final Context context;
        private String title;
        private int layoutRes;
        private String leftText;
        private String rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setTilte(String title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public CommonDialogBuilder setLeftBt(String text, View.OnClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public CommonDialogBuilder setRightBt(String text, View.OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            LinearLayout panel = DialogViews.panel(context, title);
            // A layoutRes of 0 means no content view. Inflating with the panel as parent, but not
            // attached, gives the content LinearLayout params from its XML root before addView.
            if (layoutRes != 0) {
                View content = LayoutInflater.from(context).inflate(layoutRes, panel, false);
                panel.addView(content);
            }
            // With both texts set, the left button is grey and the right one uses the accent
            // colour. With only one text, that button alone gets the accent colour and its own
            // listener. With neither, no divider or row is added.
            if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
                DialogViews.buttonRow(panel, button(dialog, leftText, DialogViews.GREY_COLOR, leftListener),
                        button(dialog, rightText, DialogViews.ACCENT_COLOR, rightListener));
            } else if (!TextUtils.isEmpty(leftText) || !TextUtils.isEmpty(rightText)) {
                boolean left = !TextUtils.isEmpty(leftText);
                DialogViews.buttonRow(panel, button(dialog, left ? leftText : rightText,
                        DialogViews.ACCENT_COLOR, left ? leftListener : rightListener));
            }
            DialogViews.install(dialog, panel);
            return dialog;
        }

        private TextView button(Dialog dialog, String text, int color, View.OnClickListener listener) {
            TextView bt = DialogViews.button(context, text, color);
            // The caller's listener runs before dismiss, so it can still read views in the
            // content. A null listener makes the button just close the dialog.
            bt.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            });
            return bt;
        }
    }
}
