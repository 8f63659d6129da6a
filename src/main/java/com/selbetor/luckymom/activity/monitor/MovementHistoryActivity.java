package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;

/**
 * The history screen the monitor dashboards open (its own issue fills it in); the monitor type id
 * arrives as "id".
 */
public class MovementHistoryActivity extends BaseWhiteActivity {
    public String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_history);
        initTopBar(getString(R.string.movement_history));
        id = getIntent().getStringExtra("id");
    }
}
