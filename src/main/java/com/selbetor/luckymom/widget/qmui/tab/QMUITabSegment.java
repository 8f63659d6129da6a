/*
 * Turns each added tab into a TextView inside a horizontal LinearLayout wrapped by the scroll
 * view, and paints the indicator from that layout's dispatchDraw so it lands on top of the tab
 * views. The tabs list and the child views only match again after notifyDataChanged(), so
 * selectedIndex is checked against both sizes wherever it is used. updateTabs() recolours every
 * child from selectedIndex and invalidates the layout, which redraws the indicator under the newly
 * selected tab.
 */
package com.selbetor.luckymom.widget.qmui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of text tabs with an indicator under the selected one. Tabs are added with
 * addTab(tabBuilder().setText(..).build()) and shown by notifyDataChanged(). Mode 1 (fixed) shares
 * the width equally; mode 0 (scrollable) gives each tab its text width, itemSpace apart, and
 * scrolls sideways. A tap selects the tab, then calls the OnTabClickListener; selectTab(int) only
 * selects.
 */
public class QMUITabSegment extends HorizontalScrollView {
    private static final int MODE_SCROLLABLE = 0;
    private static final int MODE_FIXED = 1;
    private static final int NORMAL_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFFF0627E;
    private final List<QMUITab> tabs = new ArrayList<>();
    private final LinearLayout container;
    private QMUITabIndicator indicator;
    private int mode = MODE_FIXED;
    private int itemSpace;
    /**
     * -1 means no selection; it indexes both the tabs list and the container's children, which
     * differ in length between addTab() and notifyDataChanged().
     */
    private int selectedIndex = -1;
    private OnTabClickListener onTabClickListener;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // The child-count bound keeps a selection made against the tabs list from pointing
                // past the views built so far; the measured text width lets the indicator shrink
                // to the label when it follows content.
                if (indicator != null && selectedIndex >= 0 && selectedIndex < getChildCount()) {
                    TextView tab = (TextView) getChildAt(selectedIndex);
                    float textWidth = tab.getPaint().measureText(tab.getText().toString());
                    indicator.draw(canvas, tab.getLeft(), tab.getRight(), 0, getHeight(), textWidth, SELECTED_COLOR);
                }
            }
        };
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Fill viewport stretches the container to the scroll view's width, which fixed mode needs
        // so its weight-1 tabs share the full row instead of collapsing.
        setFillViewport(true);
    }

    public QMUITabBuilder tabBuilder() {
        return new QMUITabBuilder();
    }

    public void addTab(QMUITab tab) {
        tabs.add(tab);
    }

    /** Removes all tabs and the selection. */
    public void reset() {
        tabs.clear();
        selectedIndex = -1;
        container.removeAllViews();
    }

    public void setIndicator(QMUITabIndicator indicator) {
        this.indicator = indicator;
        // The indicator is painted by the container, so the container is what must redraw.
        container.invalidate();
    }

    /** 0 scrollable, 1 fixed; takes effect at notifyDataChanged(). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItemSpaceInScrollMode(int itemSpace) {
        // Like the mode, the spacing is only read while notifyDataChanged() builds the layout
        // params.
        this.itemSpace = itemSpace;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /** Rebuilds the tab views from the added tabs; keeps the selection or selects the first tab. */
    public void notifyDataChanged() {
        container.removeAllViews();
        // 10 dp in pixels for each tab's top and bottom padding; at a density of 2 that is 20 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < tabs.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(tabs.get(i).text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setPadding(0, pad, 0, pad);
            final int index = i;
            // The tab is selected before the listener runs, so getSelectedIndex() already returns
            // the tapped index inside onTabClick.
            tv.setOnClickListener(v -> {
                selectTab(index);
                if (onTabClickListener != null) onTabClickListener.onTabClick(index);
            });
            LinearLayout.LayoutParams lp;
            if (mode == MODE_SCROLLABLE) {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // The gap goes before every tab but the first; with itemSpace 20 and three tabs
                // the left margins are 0, 20, 20.
                lp.leftMargin = i == 0 ? 0 : itemSpace;
            } else {
                // Zero width with weight 1 gives each tab an equal share of the row.
                lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            }
            container.addView(tv, lp);
        }
        // A selection that still fits the new tab count is kept; otherwise it falls back to the
        // first tab, or to -1 when there are no tabs.
        if (selectedIndex < 0 || selectedIndex >= tabs.size()) {
            selectedIndex = tabs.isEmpty() ? -1 : 0;
        }
        updateTabs();
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) return;
        selectedIndex = index;
        updateTabs();
        // Scrolling is posted so it runs after layout, when the tab's position and width are
        // known; the child-count check skips it while the views are not built yet.
        if (mode == MODE_SCROLLABLE && index < container.getChildCount()) {
            post(() -> {
                View tab = container.getChildAt(selectedIndex);
                // Reads selectedIndex when the post runs and centres that tab: left 400, width 100
                // in a 300-wide view gives 400 - 100 = 300, putting the tab at 100..200;
                // HorizontalScrollView clamps the value to its scroll range.
                if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            });
        }
    }

    /** The selected tab's index, or -1 when there is none. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void updateTabs() {
        // With selectedIndex -1 every tab gets the normal colour.
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
        }
        // Redraws the container so its dispatchDraw moves the indicator.
        container.invalidate();
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
