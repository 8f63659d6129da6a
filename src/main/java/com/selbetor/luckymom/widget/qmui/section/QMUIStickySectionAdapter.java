package com.selbetor.luckymom.widget.qmui.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over sections: each section is one header row followed by one row per item
 * (none when the section is folded). A subclass creates and binds the two kinds of rows.
 * <p>
 * Positions map back with getSectionIndex(position) and getItemIndex(position) (-1 on a header);
 * use holder.getAdapterPosition() in click listeners.
 */
public abstract class QMUIStickySectionAdapter<H extends QMUISection.Model<H>, T extends QMUISection.Model<T>,
        VH extends QMUIStickySectionAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    static final int ITEM_TYPE_SECTION_HEADER = 0;
    static final int ITEM_TYPE_SECTION_ITEM = 1;
    private final List<QMUISection<H, T>> sections = new ArrayList<>();
    /** For each row: its section index and item index (-1 for the header). */
    private final List<int[]> rows = new ArrayList<>();

    /** Replaces the sections and refreshes the list (animate is accepted for the caller's form; no animation is run). */
    public void setData(List<QMUISection<H, T>> data, boolean animate) {
        sections.clear();
        if (data != null) sections.addAll(data);
        rows.clear();
        for (int s = 0; s < sections.size(); s++) {
            rows.add(new int[]{s, -1});
            QMUISection<H, T> section = sections.get(s);
            if (!section.isFold()) {
                for (int i = 0; i < section.getItemCount(); i++) rows.add(new int[]{s, i});
            }
        }
        notifyDataSetChanged();
    }

    public QMUISection<H, T> getSection(int sectionIndex) {
        return sections.get(sectionIndex);
    }

    /** The row position of a section's header. */
    int getHeaderPosition(int sectionIndex) {
        for (int p = 0; p < rows.size(); p++) {
            if (rows.get(p)[0] == sectionIndex) return p;
        }
        return -1;
    }

    public int getSectionIndex(int position) {
        return position < 0 || position >= rows.size() ? -1 : rows.get(position)[0];
    }

    public int getItemIndex(int position) {
        return position < 0 || position >= rows.size() ? -1 : rows.get(position)[1];
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemIndex(position) < 0 ? ITEM_TYPE_SECTION_HEADER : ITEM_TYPE_SECTION_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE_SECTION_HEADER ? onCreateSectionHeaderViewHolder(parent)
                : onCreateSectionItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        QMUISection<H, T> section = sections.get(getSectionIndex(position));
        int itemIndex = getItemIndex(position);
        if (itemIndex < 0) {
            onBindSectionHeader(holder, position, section);
        } else {
            onBindSectionItem(holder, position, section, itemIndex);
        }
    }

    protected abstract VH onCreateSectionHeaderViewHolder(ViewGroup viewGroup);

    protected abstract VH onCreateSectionItemViewHolder(ViewGroup viewGroup);

    protected abstract void onBindSectionHeader(VH holder, int position, QMUISection<H, T> section);

    protected abstract void onBindSectionItem(VH holder, int position, QMUISection<H, T> section, int itemIndex);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
