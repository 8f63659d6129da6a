package com.selbetor.luckymom.widget.qmui.tab;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The bar that marks the selected tab: heightPx thick, along the top or the bottom edge of the tab,
 * as wide as the tab's text (widthFollowContent) or as the whole tab.
 */
public class QMUITabIndicator {
    private final int heightPx;
    private final boolean indicatorTop;
    private final boolean widthFollowContent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QMUITabIndicator(int heightPx, boolean indicatorTop, boolean widthFollowContent) {
        this.heightPx = heightPx;
        this.indicatorTop = indicatorTop;
        this.widthFollowContent = widthFollowContent;
    }

    /** Draws under (or over) the tab spanning left..right, whose text is contentWidth wide. */
    void draw(Canvas canvas, int left, int right, int top, int bottom, float contentWidth, int color) {
        float l = left, r = right;
        if (widthFollowContent && contentWidth < right - left) {
            l = (left + right - contentWidth) / 2f;
            r = l + contentWidth;
        }
        float y = indicatorTop ? top : bottom - heightPx;
        paint.setColor(color);
        canvas.drawRect(l, y, r, y + heightPx, paint);
    }
}
