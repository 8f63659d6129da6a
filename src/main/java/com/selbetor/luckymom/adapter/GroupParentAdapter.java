/*
 * Binds each outer row to one group of package items by giving the row's ScrollListView a new
 * GroupChildAdapter over that group. The activity and type set at construction are passed
 * unchanged to every child adapter.
 */
package com.selbetor.luckymom.adapter;

import android.app.Activity;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.model.MpackageDetailJsons;
import com.selbetor.luckymom.widget.ScrollListView;

import java.util.List;

/**
 * The item groups of a package: each row lists one group through a GroupChildAdapter
 * (type 1 shows the renewal prices).
 */
public class GroupParentAdapter extends BaseRecyclerAdapter<List<MpackageDetailJsons>> {
    private Activity activity;
    private int type;

    public GroupParentAdapter(List<List<MpackageDetailJsons>> data, int layoutId, Activity activity) {
        // The three-argument form uses type 0.
        this(data, layoutId, activity, 0);
    }

    public GroupParentAdapter(List<List<MpackageDetailJsons>> data, int layoutId, Activity activity, int type) {
        super(data, layoutId);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, List<MpackageDetailJsons> model, int position) {
        ScrollListView childList = (ScrollListView) holder.getView(R.id.childList);
        // A fresh child adapter is built on every bind, so a reused row never keeps the previous
        // group's items.
        childList.setAdapter(new GroupChildAdapter(model, R.layout.item_child_packge, activity, type));
    }
}
