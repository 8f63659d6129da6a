package com.selbetor.luckymom.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseFragment;

/**
 * The detection tab: one row per monitor kind, numbered as MainActivity.toDetection passes them.
 */
public class DetectionFragment extends BaseFragment {
    /** Row i is kind i + 1. */
    private static final String[] KINDS = {"胎心监测", "胎监监测", "血糖监测", "血压监测", "体重监测", "胎动计数"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        initTopBar(root, "检测");
        ListView listView = root.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_text_row, R.id.nameTv, KINDS));
        listView.setOnItemClickListener((parent, view, position, id) -> start(position + 1));
        return root;
    }

    @Override
    protected void setTopBar(RelativeLayout topbar, ImageView back, TextView title) {
        back.setVisibility(View.GONE);
    }

    /** Starts the screen of monitor kind 1 fetal heart, 2 fetal monitoring, 3 blood sugar, 4 blood pressure, 5 weight, 6 fetal movement. */
    public void start(int kind) {
        switch (kind) {
            default:
                break;
        }
    }
}
