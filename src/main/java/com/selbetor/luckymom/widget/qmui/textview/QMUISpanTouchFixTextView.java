/*
 * Takes over touch handling from the LinkMovementMethod: it finds the QMUITouchableSpan under the
 * finger, marks it pressed, and clicks it only when the finger lifts on that same span.
 * pressedSpan carries the span between the events of one gesture, and setPressedSpan() keeps at
 * most one span pressed at a time.
 */
package com.selbetor.luckymom.widget.qmui.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selbetor.luckymom.widget.qmui.span.QMUITouchableSpan;

/**
 * A TextView whose QMUITouchableSpans can be tapped (after setMovementMethodDefault()) while the
 * rest of the text stays untouchable, so a tap beside the spans still reaches the parent view.
 * A span shows its pressed colours while the finger is on it.
 */
public class QMUISpanTouchFixTextView extends TextView {
    private QMUITouchableSpan pressedSpan;

    public QMUISpanTouchFixTextView(Context context) {
        super(context);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Makes the spans clickable without making the whole text view focusable or clickable. */
    public void setMovementMethodDefault() {
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without the link movement method or spannable text there are no spans to hit, so plain
        // TextView handling applies.
        if (!(getMovementMethod() instanceof LinkMovementMethod) || !(getText() instanceof Spannable)) {
            return super.onTouchEvent(event);
        }
        QMUITouchableSpan span = spanAt(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressedSpan(span);
                // The gesture is claimed only when it starts on a span, so a touch elsewhere falls
                // through to the parent.
                return span != null;
            case MotionEvent.ACTION_MOVE:
                // Sliding off the span cancels the press for the rest of the gesture; coming back
                // onto it does not press it again.
                if (pressedSpan != null && span != pressedSpan) setPressedSpan(null);
                return pressedSpan != null;
            case MotionEvent.ACTION_UP:
                boolean hit = pressedSpan != null && span == pressedSpan;
                setPressedSpan(null);
                if (hit) span.onClick(this);
                return hit;
            default:
                // Cancel and any other action drop the press without a click.
                setPressedSpan(null);
                return false;
        }
    }

    private void setPressedSpan(QMUITouchableSpan span) {
        if (pressedSpan != null) pressedSpan.setPressed(false);
        pressedSpan = span;
        if (span != null) span.setPressed(true);
        // Redraws so the spans run updateDrawState again with their new pressed flags.
        invalidate();
    }

    private QMUITouchableSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null) return null;
        // Turns view coordinates into layout coordinates; with 16 px of total left padding and no
        // scroll, x 100 becomes 84.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal snaps to the nearest character, so without this bound a tap in
        // the blank space beside a short line would hit the span at its end.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, x);
        QMUITouchableSpan[] spans = ((Spannable) getText()).getSpans(offset, offset, QMUITouchableSpan.class);
        // Where spans overlap, the first one getSpans returns is taken.
        return spans.length > 0 ? spans[0] : null;
    }
}
