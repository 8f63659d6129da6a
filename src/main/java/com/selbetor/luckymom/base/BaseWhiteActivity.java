package com.selbetor.luckymom.base;

import com.selbetor.luckymom.R;

/**
 * A screen with a white top bar and status bar.
 */
public abstract class BaseWhiteActivity extends BaseActivity {

    @Override
    protected int setStatusBarColor() {
        return getResColor(R.color.white);
    }
}
