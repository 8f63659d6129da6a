/*
 * Shows the titled layout with the top bar set to "我的消息"; back finishes through BaseActivity's
 * toLeft, and nothing else is loaded.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;

/**
 * 我的消息：只有标题。
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_titled);
        initTopBar("我的消息");
    }
}
