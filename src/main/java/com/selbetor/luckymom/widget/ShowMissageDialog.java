/*
 * Builds a message dialog in code. The builder collects title, message and button texts with their
 * listeners, and create() assembles a new dialog from them each time it is called. create() picks
 * the button layout once, and button() wraps every button so the dialog is dismissed before the
 * caller's listener runs.
 */
package com.selbetor.luckymom.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with an optional title and either a left/right pair of buttons or a single
 * button (setOne). Any button first dismisses the dialog, then runs its listener, if one was given.
 */
public class ShowMissageDialog extends Dialog {

    /**
     * Private, so dialogs come only from the builder.
     */
    private ShowMissageDialog(Context context) {
        super(context);
    }

    public static class ShowMissageBuilder {
        private final Context context;
        private String title;
        private String msg;
        private String leftText;
        private String rightText;
        private String oneText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private View.OnClickListener oneListener;

        public ShowMissageBuilder(Context context) {
            this.context = context;
        }

        public ShowMissageBuilder setTilte(String title) {
            this.title = title;
            return this;
        }

        public ShowMissageBuilder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public ShowMissageBuilder setLeftBt(String text) {
            // Without a listener the button only dismisses the dialog.
            return setLeftBt(text, null);
        }

        public ShowMissageBuilder setLeftBt(String text, View.OnClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public ShowMissageBuilder setRightBt(String text) {
            return setRightBt(text, null);
        }

        public ShowMissageBuilder setRightBt(String text, View.OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        /** A single button in place of the left/right pair. */
        public ShowMissageBuilder setOne(String text, View.OnClickListener listener) {
            oneText = text;
            oneListener = listener;
            return this;
        }

        public ShowMissageDialog create() {
            return create(true);
        }

        /** cancelable: whether the back key and a touch outside close the dialog. */
        public ShowMissageDialog create(boolean cancelable) {
            ShowMissageDialog dialog = new ShowMissageDialog(context);
            LinearLayout panel = DialogViews.panel(context, title);
            panel.addView(DialogViews.message(context, msg));
            // Buttons are chosen in this order: a oneText that is not null wins, even an empty
            // one. Otherwise, non-empty left and right texts give the pair, and failing that
            // whichever one is non-empty is shown alone. With neither, no button row is added.
            if (oneText != null) {
                DialogViews.buttonRow(panel, button(dialog, oneText, DialogViews.ACCENT_COLOR, oneListener));
            } else if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
                // Left buttons are grey, and right or single buttons use the accent colour, in
                // every case.
                DialogViews.buttonRow(panel, button(dialog, leftText, DialogViews.GREY_COLOR, leftListener),
                        button(dialog, rightText, DialogViews.ACCENT_COLOR, rightListener));
            } else if (!TextUtils.isEmpty(leftText)) {
                DialogViews.buttonRow(panel, button(dialog, leftText, DialogViews.GREY_COLOR, leftListener));
            } else if (!TextUtils.isEmpty(rightText)) {
                DialogViews.buttonRow(panel, button(dialog, rightText, DialogViews.ACCENT_COLOR, rightListener));
            }
            DialogViews.install(dialog, panel);
            // Both flags follow cancelable, so create() with no argument leaves the dialog
            // closable by the back key and by a touch outside.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        private TextView button(Dialog dialog, String text, int color, View.OnClickListener listener) {
            TextView bt = DialogViews.button(context, text, color);
            bt.setOnClickListener(v -> {
                // The dialog is already dismissed when the listener runs, so a listener that opens
                // another dialog shows it alone.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            return bt;
        }
    }
}
