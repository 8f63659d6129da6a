/*
 * Shows a static page about fetal movement: it inflates the layout and sets the top-bar title,
 * with no data or requests.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;

/**
 * 胎动知识, opened from the fetal-movement count's top-bar button.
 */
public class QuickeningKnowledgeActivity extends BaseWhiteActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickening_knowledge);
        initTopBar("胎动知识");
    }
}
