package com.selbetor.luckymom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 胎监回放曲线：与胎心回放（FetalHeartPlaydemoView）相同的胎心曲线与拖动回放。
 */
public class PlaydemoView extends FetalHeartPlaydemoView {
    public PlaydemoView(Context context) {
        super(context);
    }

    public PlaydemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
