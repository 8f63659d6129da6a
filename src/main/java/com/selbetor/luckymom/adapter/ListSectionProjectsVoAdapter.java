/*
 * Adapts a sectioned day list for BloodSugarTreatmentActivity: section headers carry a GProjectsVo
 * and items a ProjectByUserDayResponse. Every click is forwarded to the activity's add,
 * changeValue or deleteItem with the section and item index, and all data changes are left to the
 * activity.
 */
package com.selbetor.luckymom.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarTreatmentActivity;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.model.ProjectByUserDayResponse;
import com.selbetor.luckymom.widget.qmui.section.QMUISection;
import com.selbetor.luckymom.widget.qmui.section.QMUIStickySectionAdapter;

/**
 * The day's task list: one section per project (pressure, sugar, weight, drugs, exercise, symptoms)
 * with "添加" in its header, then one row per record of the day. Tapping a record's value asks the
 * activity to change it; "删除" asks it to delete it.
 */
public class ListSectionProjectsVoAdapter extends QMUIStickySectionAdapter<GProjectsVo, ProjectByUserDayResponse, QMUIStickySectionAdapter.ViewHolder> {
    /**
     * Held as the concrete activity type because its add, changeValue and deleteItem methods are
     * called directly.
     */
    private final BloodSugarTreatmentActivity activity;

    public ListSectionProjectsVoAdapter(BloodSugarTreatmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ViewHolder onCreateSectionHeaderViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_section_projects_header, viewGroup, false));
    }

    @Override
    protected ViewHolder onCreateSectionItemViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_section_projects_record, viewGroup, false));
    }

    @Override
    protected void onBindSectionHeader(ViewHolder holder, int position, QMUISection<GProjectsVo, ProjectByUserDayResponse> section) {
        GProjectsVo header = section.getHeader();
        ((TextView) holder.itemView.findViewById(R.id.nameTv)).setText(header.name);
        holder.itemView.findViewById(R.id.addTv).setOnClickListener(v -> {
            // The position is read at click time rather than taken from the bind-time position
            // argument, so it stays right after rows above move; the indexes are then derived from
            // that position.
            int p = holder.getAdapterPosition();
            // The header is looked up again by index instead of reusing the captured one, so the
            // activity gets the section that now sits at that position.
            activity.add(getSectionIndex(p), getSection(getSectionIndex(p)).getHeader());
        });
    }

    @Override
    protected void onBindSectionItem(ViewHolder holder, int position, QMUISection<GProjectsVo, ProjectByUserDayResponse> section, int itemIndex) {
        // Below, a null or empty name shows as blank, and value and unit are joined with one
        // space.
        ProjectByUserDayResponse item = section.getItemAt(itemIndex);
        ((TextView) holder.itemView.findViewById(R.id.nameTv)).setText(TextUtils.isEmpty(item.name) ? "" : item.name);
        ((TextView) holder.itemView.findViewById(R.id.valueTv)).setText(item.projectsValue + " " + item.company);
        holder.itemView.findViewById(R.id.valueTv).setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            // The section and item index are passed with the item so the activity can find the
            // record in its own section data.
            activity.changeValue(getSectionIndex(p), getItemIndex(p), getSection(getSectionIndex(p)).getItemAt(getItemIndex(p)));
        });
        holder.itemView.findViewById(R.id.deleteTv).setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            activity.deleteItem(getSectionIndex(p), getItemIndex(p), getSection(getSectionIndex(p)).getItemAt(getItemIndex(p)));
        });
    }
}
