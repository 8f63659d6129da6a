/*
 * Shows the "My collection" screen: it only inflates the titled page layout and sets the top-bar
 * title, and loads no data.
 */
package com.selbetor.luckymom.activity.found;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;

/**
 * 我的收藏：只有标题。
 */
public class MyCollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_titled);
        initTopBar("我的收藏");
    }
}
