/*
 * Caches the views of one row by id and offers chained setters that cast the looked-up view to the
 * type they need, so a wrong id or view type throws ClassCastException. Taps on the whole row go
 * to the AdapterView listener given at construction.
 */
package com.selbetor.luckymom.base;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder with chained setters by view id; a tap on the row goes to the adapter's item listener.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Lookups are cached per id for the life of the holder, so views must not be swapped out
     * inside the row.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final AdapterView.OnItemClickListener listener;
    int position = -1;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Prefers the RecyclerView's live position. Outside a RecyclerView that value is -1, so
        // the position the adapter set at bind time is used instead; if both are negative the tap
        // is dropped.
        int pos = getAdapterPosition() >= 0 ? getAdapterPosition() : position;
        if (listener != null && pos >= 0) {
            // The parent argument is null and the id comes from getItemId(), so listeners must
            // rely on the position alone.
            listener.onItemClick(null, v, pos, getItemId());
        }
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public SmartViewHolder text(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public SmartViewHolder textColorId(int id, int colorRes) {
        ((TextView) getView(id)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public SmartViewHolder textSize(int id, float sp) {
        ((TextView) getView(id)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public SmartViewHolder image(int id, int drawableRes) {
        ((ImageView) getView(id)).setImageResource(drawableRes);
        return this;
    }

    public SmartViewHolder backgroundResource(int id, int drawableRes) {
        getView(id).setBackgroundResource(drawableRes);
        return this;
    }

    public SmartViewHolder visible(int id) {
        return visible(id, true);
    }

    public SmartViewHolder visible(int id, boolean visible) {
        // INVISIBLE keeps the view's space in the layout; setGone removes it instead.
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public SmartViewHolder setVisible(int id, boolean visible) {
        return visible(id, visible);
    }

    /** true shows the view, false removes it from the layout. */
    public SmartViewHolder setGone(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
