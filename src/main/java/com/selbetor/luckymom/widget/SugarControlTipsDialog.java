/*
 * Shows a fixed tips layout as a dialog whose one wired control, R.id.mbt, closes it.
 */
package com.selbetor.luckymom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.selbetor.luckymom.R;

/**
 * The full blood-sugar tips ("查看完整小贴士"); the button closes it.
 */
public class SugarControlTipsDialog extends Dialog {

    public SugarControlTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because findViewById on the next line looks inside it.
        setContentView(R.layout.dialog_sugar_control_tips);
        findViewById(R.id.mbt).setOnClickListener(v -> dismiss());
    }
}
