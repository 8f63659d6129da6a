/*
 * Keeps rows in one list, mList, and serves it both as a RecyclerView adapter and as a ListAdapter
 * for ListView or GridView. Both paths create rows from the single layoutId through
 * onCreateViewHolder and bind them through onBindViewHolder(holder, position), which records the
 * position on the holder before handing the row's model to the subclass. Taps go from
 * SmartViewHolder to the listener set with setOnItemClickListener, and refresh replaces the data
 * and tells both kinds of observer.
 */
package com.selbetor.luckymom.base;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One adapter for RecyclerView and for ListView/GridView: rows are bound through SmartViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> implements ListAdapter {
    private final int layoutId;
    protected final List<T> mList = new ArrayList<>();
    private final DataSetObservable observable = new DataSetObservable();
    /**
     * Read only when a holder is created, so it must be set before rows are first built; holders
     * made earlier keep the old listener.
     */
    private AdapterView.OnItemClickListener listener;

    public BaseRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public BaseRecyclerAdapter(Collection<T> data, int layoutId) {
        this.layoutId = layoutId;
        if (data != null) mList.addAll(data);
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    public BaseRecyclerAdapter<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseRecyclerAdapter<T> refresh(Collection<T> data) {
        // The input is copied first, so passing getDatas() itself does not lose the data when
        // mList is cleared; null gives an empty list.
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
        notifyListDataSetChanged();
        return this;
    }

    public T get(int position) {
        return mList.get(position);
    }

    public List<T> getDatas() {
        return mList;
    }

    /**
     * Wakes ListView/GridView observers, which RecyclerView's notifyDataSetChanged does not reach.
     */
    public void notifyListDataSetChanged() {
        observable.notifyChanged();
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SmartViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        // Stored so a tap can still be reported when getAdapterPosition() is -1, as it is for rows
        // built by getView outside a RecyclerView.
        holder.position = position;
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    // ListAdapter

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartViewHolder holder;
        // A new row keeps its holder as the view's tag, and a recycled convertView reuses it, so
        // every view handed back here must have come from this method.
        if (convertView == null) {
            holder = onCreateViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            holder = (SmartViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }
}
