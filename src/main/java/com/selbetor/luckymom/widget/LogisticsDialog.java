/*
 * Shows one Logistics record; the constructor only keeps it. onCreate sets the layout, binds with
 * ButterKnife and writes the vendor and waybill lines. It then hands the trace entries to a list
 * adapter, which writes each entry's context and time into its row.
 */
package com.selbetor.luckymom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.model.Logistics;
import com.selbetor.luckymom.model.LogisticsContext;

import butterknife.ButterKnife;

/**
 * An order's express trace: carrier, waybill number and the trace lines; the close button dismisses it.
 */
public class LogisticsDialog extends Dialog {
    ImageView closeIv;
    TextView logisticsVendorTv;
    TextView logisticsNumberTv;
    ListView mList;

    private final Logistics logistics;

    public LogisticsDialog(Context context, Logistics logistics) {
        super(context);
        this.logistics = logistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logistics);
        ButterKnife.bind(this);
        LogisticsContext trace = logistics.logisticsContext;
        // A null vendor, or a missing trace or number, leaves the text after the label empty
        // instead of showing "null".
        logisticsVendorTv.setText("快递公司：" + (logistics.logisticsVendor == null ? "" : logistics.logisticsVendor));
        logisticsNumberTv.setText("快递单号：" + (trace == null || trace.nu == null ? "" : trace.nu));
        // When there is no trace, the adapter gets null as its data.
        mList.setAdapter(new BaseRecyclerAdapter<LogisticsContext.Trace>(trace == null ? null : trace.data, R.layout.item_logistics) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, LogisticsContext.Trace model, int position) {
                holder.text(R.id.contextTv, model.context);
                holder.text(R.id.timeTv, model.time);
            }
        });
    }

    /**
     * Dismisses the dialog; this is its close action.
     */
    public void onViewClicked() {
        dismiss();
    }
}
