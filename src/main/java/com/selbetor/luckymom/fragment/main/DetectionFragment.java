/*
 * Lists six monitor kinds from a fixed array and, on a tap, maps the row position to a kind number
 * and starts the matching screen. Kinds 1 and 2 go through MonitorUtils with a GMonitorType, and 3
 * and 4 open fixed activities. Kind 6 opens QuickeningActivity with a fixed id, and 5 first asks
 * the server for the stored height before choosing a screen.
 */
package com.selbetor.luckymom.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.activity.monitor.QuickeningActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightMonitoringActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightPregnancyHeightActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GFontWeightHeightVO;
import com.selbetor.luckymom.model.GMonitorType;
import com.selbetor.luckymom.utils.MonitorUtils;
import com.selbetor.luckymom.activity.monitor.pressure.BloodpressureManagerActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodsugarManagerActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.common.Constants;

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
        // ArrayAdapter writes each KINDS entry into nameTv of item_text_row; the row order is what
        // start() numbers.
        listView.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_text_row, R.id.nameTv, KINDS));
        // position is 0-based and kinds start at 1, so tapping the third row, 血糖监测, calls
        // start(3).
        listView.setOnItemClickListener((parent, view, position, id) -> start(position + 1));
        return root;
    }

    @Override
    protected void setTopBar(RelativeLayout topbar, ImageView back, TextView title) {
        // The tab's bar shows no back arrow.
        back.setVisibility(View.GONE);
    }

    /** Starts the screen of monitor kind 1 fetal heart, 2 fetal monitoring, 3 blood sugar, 4 blood pressure, 5 weight, 6 fetal movement. */
    public void start(int kind) {
        switch (kind) {
            case 1:
            case 2:
                GMonitorType type = new GMonitorType();
                // Both kinds share the monitor path and differ only in the type id, passed
                // together with Constants.DETECTING_INTERFACE.
                type.id = kind == 1 ? MonitorUtils.FETAL_HEART : MonitorUtils.FETAL_MONITOR;
                MonitorUtils.toMonitorActivity(Constants.DETECTING_INTERFACE, type, mContext);
                break;
            case 3:
                startActivity(BloodsugarManagerActivity.class);
                break;
            case 4:
                startActivity(BloodpressureManagerActivity.class);
                break;
            case 5:
                // Nothing starts until the request answers. With no record or an empty
                // frontHeight, WeightPregnancyHeightActivity opens; otherwise
                // WeightMonitoringActivity opens.
                MonitorManager.getFontWeightHeight(this, new MyCallBack<MyResponse<GFontWeightHeightVO>>(mContext) {
                    @Override
                    public void onSuccess(Response<MyResponse<GFontWeightHeightVO>> response) {
                        GFontWeightHeightVO vo = response.body().content;
                        Bundle bundle = new Bundle();
                        // The same fixed id string is passed to either screen.
                        bundle.putString("id", "316253108912603136");
                        startActivity(vo == null || TextUtils.isEmpty(vo.frontHeight)
                                ? WeightPregnancyHeightActivity.class : WeightMonitoringActivity.class, bundle);
                    }
                });
                break;
            case 6:
                Bundle bundle = new Bundle();
                // Passed under the key id, as for kind 5, but with a different fixed value.
                bundle.putString("id", "316265517330808832");
                startActivity(QuickeningActivity.class, bundle);
                break;
            // Kinds outside 1 to 6 do nothing.
            default:
                break;
        }
    }
}
