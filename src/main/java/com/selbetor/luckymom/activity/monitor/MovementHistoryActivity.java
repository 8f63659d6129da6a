package com.selbetor.luckymom.activity.monitor;

/**
 * 运动历史记录: opened with "xtId" (from the blood-sugar dashboard) or "xyId" (blood pressure), "id" (the
 * exercise parent project) and "company"; lists the exercise records as the symptom history does.
 */
public class MovementHistoryActivity extends SymptomHistoryActivity {

    @Override
    protected String title() {
        return "运动历史记录";
    }

    @Override
    protected String monitorTypeId() {
        String xtId = getIntent().getStringExtra("xtId");
        return xtId != null ? xtId : getIntent().getStringExtra("xyId");
    }
}
