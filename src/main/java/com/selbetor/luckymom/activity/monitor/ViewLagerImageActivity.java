/*
 * Shows one report curve full-screen: the intent's boolean "isTaixin" picks which of the layout's
 * two chart views stays visible, and that view gets the "datas" samples with their "pre" interval.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.widget.HealthSeeView;
import com.selbetor.luckymom.widget.MonitorSeeView;

/**
 * 报告曲线大图："datas" 采样，"pre" 采样间隔（毫秒），"isTaixin" 为胎心时用胎心曲线。
 */
public class ViewLagerImageActivity extends BaseWhiteActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_lager_image);
        initTopBar("查看大图");
        boolean isTaixin = getIntent().getBooleanExtra("isTaixin", false);
        Listener.TimeData[] datas = (Listener.TimeData[]) getIntent().getSerializableExtra("datas");
        int sampleInterval = getIntent().getIntExtra("pre", 500);
        HealthSeeView heart = findViewById(R.id.heartSeeView);
        MonitorSeeView monitor = findViewById(R.id.monitorSeeView);
        // MonitorSeeView is usable as a HealthSeeView here, so both branches share one setDatas
        // call; the view not chosen is hidden next.
        HealthSeeView shown = isTaixin ? heart : monitor;
        (isTaixin ? monitor : heart).setVisibility(View.GONE);
        // Without "datas" the visible chart stays empty; "pre" falls back to 500 when absent.
        if (datas != null) {
            shown.setDatas(datas, sampleInterval);
        }
    }
}
