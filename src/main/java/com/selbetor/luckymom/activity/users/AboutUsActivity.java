/*
 * Shows the 关于我们 screen: the shared titled layout with its top bar set, and nothing else loaded or
 * bound.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;

/**
 * 关于我们：只有标题。
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_titled);
        initTopBar("关于我们");
    }
}
