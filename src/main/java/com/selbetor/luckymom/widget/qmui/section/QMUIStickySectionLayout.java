/*
 * Wraps a RecyclerView. When sticky is on, it lays a header view over the list and rebinds it to
 * the section of the first visible row on each scroll. The adapter's own header holder and bind
 * method produce that view, so it looks like the header rows. shown remembers the bound section so
 * rebinding happens only when the section changes, and a data observer resets it after setData.
 */
package com.selbetor.luckymom.widget.qmui.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A RecyclerView for a QMUIStickySectionAdapter. With sticky on, the header of the section at the
 * top of the list is pinned over the list while that section's items scroll under it.
 */
public class QMUIStickySectionLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private View stickyView;

    public QMUIStickySectionLayout(Context context) {
        this(context, null);
    }

    public QMUIStickySectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <H extends QMUISection.Model<H>, T extends QMUISection.Model<T>, VH extends QMUIStickySectionAdapter.ViewHolder>
            void setAdapter(final QMUIStickySectionAdapter<H, T, VH> adapter, boolean sticky) {
        recyclerView.setAdapter(adapter);
        // Clears every scroll listener on the inner list, including one from an earlier call. It
        // then drops the old pinned header so repeated calls do not stack them.
        recyclerView.clearOnScrollListeners();
        if (stickyView != null) {
            removeView(stickyView);
            stickyView = null;
        }
        if (!sticky) return;
        final VH holder = adapter.onCreateSectionHeaderViewHolder(this);
        stickyView = holder.itemView;
        stickyView.setVisibility(GONE);
        // Added after the RecyclerView, so it draws on top of it.
        addView(stickyView);
        // A one-element array, so the anonymous listener and observer can share and change it.
        final int[] shown = {-1};
        final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                View first = rv.getChildAt(0);
                // With no child the position is -1, which gives section -1 and hides the header.
                int section = adapter.getSectionIndex(first == null ? -1 : rv.getChildAdapterPosition(first));
                if (section >= 0 && section != shown[0]) {
                    adapter.onBindSectionHeader(holder, adapter.getHeaderPosition(section), adapter.getSection(section));
                }
                shown[0] = section;
                holder.itemView.setVisibility(section < 0 ? GONE : VISIBLE);
            }
        };
        recyclerView.addOnScrollListener(listener);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = -1;
                // Posted so the check runs after the list has laid out the new rows. Calling
                // onScrolled directly rebinds the header even without a scroll.
                recyclerView.post(() -> listener.onScrolled(recyclerView, 0, 0));
            }
        });
    }
}
