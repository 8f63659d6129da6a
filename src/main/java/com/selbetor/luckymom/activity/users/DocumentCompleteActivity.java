/*
 * Shows a completion screen whose two buttons both lead back to MainActivity. The left one goes
 * through startActivityClean. The right one goes through startActivity with an int extra "pos" of
 * 1, after which this activity finishes.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;

/**
 * Describe:建档完成
 */
public class DocumentCompleteActivity extends BaseActivity {

    @BindView(R.id.payStatusIv)
    ImageView payStatusIv;
    @BindView(R.id.payStatusTv)
    TextView payStatusTv;
    @BindView(R.id.msgTv)
    TextView msgTv;
    @BindView(R.id.leftBt)
    Button leftBt;
    @BindView(R.id.rightBt)
    Button rightBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_complete);
        // Binding has to follow setContentView, since the views are looked up in the layout it
        // inflates; it also hooks both buttons to onViewClicked.
        ButterKnife.bind(this);
        initTopBar("建档完成");
    }


    /**
     * Dispatches on view ID; of the two paths, only the right-button one calls finish() here.
     */
    @OnClick({R.id.leftBt, R.id.rightBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftBt:
                startActivityClean(MainActivity.class);
                break;
            case R.id.rightBt:
                Bundle bundle = new Bundle();
                bundle.putInt("pos", 1);
                startActivity(MainActivity.class, bundle);
                finish();
                break;
        }
    }
}
