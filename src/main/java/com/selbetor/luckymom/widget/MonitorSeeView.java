package com.selbetor.luckymom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 胎监报告曲线：与胎心报告（HealthSeeView）相同的整段曲线。
 */
public class MonitorSeeView extends HealthSeeView {
    public MonitorSeeView(Context context) {
        super(context);
    }

    public MonitorSeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
