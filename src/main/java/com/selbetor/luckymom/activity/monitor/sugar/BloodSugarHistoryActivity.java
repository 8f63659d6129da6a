/*
 * Shows blood-sugar history under two tabs. Tapping the curve or statistics label recolors both
 * labels and swaps a new fragment of the matching kind into the history container. The intent's
 * "id" is kept in a public field that is set before the first tab loads.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.fragment.bloodsugar.BloodSugarCurveFragment;
import com.selbetor.luckymom.fragment.bloodsugar.BloodSugarStatisticsFragment;

/**
 * 血糖历史记录: two tabs, the curve fragment and the statistics fragment; both read the monitor type
 * id ("id") from id.
 */
public class BloodSugarHistoryActivity extends BaseWhiteActivity {
    public String id;

    private TextView curveTv;
    private TextView statisticsTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_history);
        initTopBar(getString(R.string.blood_sugar_history));
        id = getIntent().getStringExtra("id");
        curveTv = findViewById(R.id.curveTv);
        statisticsTv = findViewById(R.id.statisticsTv);
        curveTv.setOnClickListener(v -> selectTab(0));
        statisticsTv.setOnClickListener(v -> selectTab(1));
        selectTab(0);
    }

    /**
     * Index 0 marks the curve label red1 and the other black1, and any other index selects
     * statistics. Each call builds a fresh fragment, and commitNow swaps it in synchronously.
     */
    private void selectTab(int index) {
        curveTv.setTextColor(getResColor(index == 0 ? R.color.red1 : R.color.black1));
        statisticsTv.setTextColor(getResColor(index == 1 ? R.color.red1 : R.color.black1));
        Fragment f = index == 0 ? new BloodSugarCurveFragment() : new BloodSugarStatisticsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.historyFl, f).commitNow();
    }
}
