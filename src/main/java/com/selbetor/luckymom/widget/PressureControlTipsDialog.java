/*
 * Shows a fixed layout with no data of its own. onCreate sets dialog_pressure_control_tips and
 * binds with ButterKnife, and onViewClicked dismisses the dialog.
 */
package com.selbetor.luckymom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.selbetor.luckymom.R;

import butterknife.ButterKnife;

/**
 * The full blood-pressure tips ("查看完整小贴士"); the button closes it.
 */
public class PressureControlTipsDialog extends Dialog {

    public PressureControlTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pressure_control_tips);
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        dismiss();
    }
}
