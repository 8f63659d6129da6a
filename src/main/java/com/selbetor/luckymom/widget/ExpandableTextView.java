package com.selbetor.luckymom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows at most MAX_COLLAPSED_LINES lines until its toggle is tapped, and all of it
 * after that; tapping again collapses it. The toggle is shown only when the text is longer.
 * <p>
 * In a layout it takes two children: the first TextView child is the text (id expandable_text) and
 * the child after it is the toggle (id expand_collapse, any view). Without children it builds a
 * text and a "展开"/"收起" toggle itself.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 3;
    private TextView mTv;
    private View mToggle;
    private boolean ownToggle;
    private boolean mCollapsed = true;
    private boolean mRelayout;

    public ExpandableTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        if (mTv != null) return;
        for (int i = 0; i < getChildCount() && mTv == null; i++) {
            if (getChildAt(i) instanceof TextView) {
                mTv = (TextView) getChildAt(i);
                if (i + 1 < getChildCount()) mToggle = getChildAt(i + 1);
            }
        }
        if (mTv == null) {
            mTv = new TextView(getContext());
            addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mToggle == null) {
            TextView toggle = new TextView(getContext());
            toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            toggle.setTextColor(DialogViews.ACCENT_COLOR);
            toggle.setGravity(Gravity.END);
            addView(toggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mToggle = toggle;
            ownToggle = true;
        }
        mToggle.setOnClickListener(this);
        mToggle.setVisibility(GONE);
    }

    public void setText(CharSequence text) {
        findViews();
        mRelayout = true;
        mCollapsed = true;
        mTv.setText(text);
        requestLayout();
    }

    public TextView getTextView() {
        findViews();
        return mTv;
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || mTv == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        mToggle.setVisibility(GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        mTv.setEllipsize(null);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
            mTv.setEllipsize(TextUtils.TruncateAt.END);
        }
        mToggle.setVisibility(VISIBLE);
        if (ownToggle) {
            ((TextView) mToggle).setText(mCollapsed ? "展开" : "收起");
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
