// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): only the members this app
// calls. A FrameLayout around one content view: pulling the content down past its top (or up past its bottom) moves
// it, and letting go beyond the header height starts a refresh (or a load-more); autoRefresh() does it in code.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnMultiPurposeListener multiListener;
    private RefreshState state = RefreshState.None;
    private final int headerHeight;
    private final int maxDragHeight;
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        maxDragHeight = headerHeight * 5 / 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiListener = listener;
        return this;
    }

    /** Starts a refresh as a full pull and release would; false when one is already running. */
    public boolean autoRefresh() {
        if (state != RefreshState.None) return false;
        // Jumps straight to the header height with no animation, while the library animates the
        // header open.
        moveTo(headerHeight, false);
        release();
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (state != RefreshState.Refreshing) return;
            // The header or footer argument is null in every callback from this stub, while the
            // library passes its header or footer view.
            if (multiListener != null) multiListener.onHeaderFinish(null, true);
            // Springs back at once, while the library animates the header closed.
            moveTo(0, false);
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (state != RefreshState.Loading) return;
            if (multiListener != null) multiListener.onFooterFinish(null, true);
            moveTo(0, false);
        }, delayed);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None) {
            float dy = ev.getY() - downY;
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))
                    || dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
                drag(ev);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Moves the content by half the finger's way, at most the largest drag. */
    private void drag(MotionEvent ev) {
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) return;
        // The content moves by a plain half of the finger's way, while the library damps the pull
        // more the further it goes.
        int offset = (int) ((ev.getY() - downY) / 2);
        moveTo(Math.max(-maxDragHeight, Math.min(maxDragHeight, offset)), true);
    }

    /** Ends a drag: past the header (footer) height it refreshes (loads more), else it springs back. */
    private void release() {
        int offset = getOffset();
        if (state == RefreshState.Refreshing || state == RefreshState.Loading || offset == 0) return;
        moveTo(offset, false);
        if (offset >= headerHeight) {
            moveTo(headerHeight, false);
            if (multiListener != null) {
                multiListener.onHeaderReleased(null, headerHeight, maxDragHeight);
                multiListener.onHeaderStartAnimator(null, headerHeight, maxDragHeight);
            }
            setState(RefreshState.Refreshing);
            if (refreshListener != null) refreshListener.onRefresh(this);
            if (multiListener != null) multiListener.onRefresh(this);
        } else if (-offset >= headerHeight) {
            moveTo(-headerHeight, false);
            if (multiListener != null) {
                multiListener.onFooterReleased(null, headerHeight, maxDragHeight);
                multiListener.onFooterStartAnimator(null, headerHeight, maxDragHeight);
            }
            setState(RefreshState.Loading);
            if (multiListener != null) multiListener.onLoadMore(this);
        } else {
            moveTo(0, false);
        }
    }

    private void moveTo(int offset, boolean dragging) {
        int old = getOffset();
        if (getChildCount() > 0) getChildAt(0).setTranslationY(offset);
        invalidate();
        if (multiListener != null) {
            if (offset > 0 || old > 0) {
                multiListener.onHeaderMoving(null, dragging, Math.max(0, offset) / (float) headerHeight,
                        Math.max(0, offset), headerHeight, maxDragHeight);
            }
            if (offset < 0 || old < 0) {
                multiListener.onFooterMoving(null, dragging, Math.max(0, -offset) / (float) headerHeight,
                        Math.max(0, -offset), headerHeight, maxDragHeight);
            }
        }
        if (state != RefreshState.Refreshing && state != RefreshState.Loading || offset == 0) {
            setState(offset > 0 ? (offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh)
                    : offset < 0 ? (-offset >= headerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad)
                    : RefreshState.None);
        }
    }

    private int getOffset() {
        return getChildCount() > 0 ? (int) getChildAt(0).getTranslationY() : 0;
    }

    private void setState(RefreshState newState) {
        if (newState == state) return;
        RefreshState old = state;
        state = newState;
        if (multiListener != null) multiListener.onStateChanged(this, old, newState);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int offset = getOffset();
        if (offset == 0) return;
        String text = state == RefreshState.Refreshing ? "正在刷新..." : state == RefreshState.Loading ? "正在加载..."
                : state == RefreshState.ReleaseToRefresh ? "释放立即刷新" : state == RefreshState.ReleaseToLoad ? "释放立即加载"
                : offset > 0 ? "下拉可以刷新" : "上拉加载更多";
        float y = offset > 0 ? offset / 2f : getHeight() + offset / 2f;
        canvas.drawText(text, getWidth() / 2f, y + textPaint.getTextSize() / 3, textPaint);
    }
}
