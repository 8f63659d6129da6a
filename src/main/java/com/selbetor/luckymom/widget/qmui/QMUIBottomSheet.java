/*
 * Collects items in the builder. In build(), each item becomes a vertical icon-and-label cell,
 * placed in one of two horizontal rows according to its style. The rows keep the order in which
 * items were added and join the white content only when they hold a cell. The window is then
 * pinned to the bottom at full width with a transparent background. Clicks go through the
 * builder's listener, which receives the sheet so it can dismiss it; the sheet does not dismiss
 * itself.
 */
package com.selbetor.luckymom.widget.qmui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen, as wide as the screen. Built by BottomGridSheetBuilder: a
 * grid of icon-and-label items, in up to two rows (style 0 first row, any other style the second).
 * Tapping an item calls the listener with the sheet and the item's view, whose tag is the item's tag.
 */
public class QMUIBottomSheet extends Dialog {

    /**
     * Private, so sheets come only from BottomGridSheetBuilder.
     */
    private QMUIBottomSheet(Context context) {
        super(context);
    }

    public static class BottomGridSheetBuilder {
        private final Context context;
        private final List<Item> items = new ArrayList<>();
        private OnSheetItemClickListener listener;

        public BottomGridSheetBuilder(Context context) {
            this.context = context;
        }

        /**
         * imageRes is a drawable resource id, shown 48 dp square, and each cell is 80 dp wide.
         */
        public BottomGridSheetBuilder addItem(int imageRes, CharSequence text, Object tag, int style) {
            items.add(new Item(imageRes, text, tag, style));
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            QMUIBottomSheet sheet = new QMUIBottomSheet(context);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            content.setPadding(0, pad, 0, pad);
            LinearLayout first = row(), second = row();
            for (Item item : items) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(0, pad / 2, 0, pad / 2);
                ImageView icon = new ImageView(context);
                icon.setImageResource(item.imageRes);
                int size = (int) (48 * density);
                cell.addView(icon, new LinearLayout.LayoutParams(size, size));
                TextView label = new TextView(context);
                label.setText(item.text);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                label.setTextColor(0xFF666666);
                label.setPadding(0, pad / 2, 0, 0);
                cell.addView(label);
                // The listener gets only the cell view, so this tag is how it tells items apart.
                cell.setTag(item.tag);
                cell.setOnClickListener(v -> {
                    // Reads the builder's listener at click time, so a listener set after build()
                    // still takes effect.
                    if (listener != null) listener.onClick(sheet, v);
                });
                (item.style == 0 ? first : second).addView(cell,
                        new LinearLayout.LayoutParams((int) (80 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            for (LinearLayout row : new LinearLayout[]{first, second}) {
                // An empty row is left out, so a sheet whose items all share one style has a
                // single row.
                if (row.getChildCount() > 0) content.addView(row);
            }
            // Requested before setContentView, as Android requires.
            sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sheet.setContentView(content);
            Window window = sheet.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width makes the white content span the screen from edge to edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return sheet;
        }

        private LinearLayout row() {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            return row;
        }

        /**
         * Holds the arguments of one addItem call until build().
         */
        private static class Item {
            final int imageRes;
            final CharSequence text;
            final Object tag;
            final int style;

            Item(int imageRes, CharSequence text, Object tag, int style) {
                this.imageRes = imageRes;
                this.text = text;
                this.tag = tag;
                this.style = style;
            }
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView);
        }
    }
}
