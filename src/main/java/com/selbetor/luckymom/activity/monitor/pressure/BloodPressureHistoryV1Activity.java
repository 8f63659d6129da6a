/*
 * Hosts the blood-pressure curve fragment in the history container, and stores the intent's "id"
 * in a public field before the fragment is added.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.fragment.pressure.BloodPressureCurveFragment;

/**
 * 血压历史记录: hosts the blood-pressure curve fragment, which reads the monitor type id ("id") from id.
 */
public class BloodPressureHistoryV1Activity extends BaseWhiteActivity {
    public String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_history);
        initTopBar(getString(R.string.blood_pressure_history));
        id = getIntent().getStringExtra("id");
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one. commitNow attaches it before onCreate returns, after
        // id is set.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.historyFl, new BloodPressureCurveFragment()).commitNow();
        }
    }
}
