package com.selbetor.luckymom.widget.qmui.section;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a QMUIStickySectionAdapter: a header and its items. A folded section shows only
 * its header.
 */
public class QMUISection<H extends QMUISection.Model<H>, T extends QMUISection.Model<T>> {
    private final H header;
    private final List<T> items;
    private final boolean fold;

    /** items may be null (no items). */
    public QMUISection(H header, List<T> items, boolean isFold) {
        this.header = header;
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        this.fold = isFold;
    }

    public H getHeader() {
        return header;
    }

    public int getItemCount() {
        return items.size();
    }

    public T getItemAt(int index) {
        return items.get(index);
    }

    public boolean isFold() {
        return fold;
    }

    /** Marks the header and item types a section can hold; it asks for no methods. */
    public interface Model<M> {
    }
}
