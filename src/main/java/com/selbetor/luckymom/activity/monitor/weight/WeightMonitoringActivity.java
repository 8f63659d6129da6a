/*
 * Records a new weight measurement. The ruler widget writes its value into dataTv, and a time
 * picker sets the measurement time, which starts at the current time and cannot be set in the
 * future. Saving builds a JSON body from the monitor defaults, the chosen time, the period from
 * the intent and the text in dataTv, then posts it. On success it either posts an event and closes
 * back to one of the blood-sugar screens, or opens the result screen with the monitor id the
 * server returned. Pending requests tagged with TAG are cancelled on destroy.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MyApplication;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarTreatmentActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodsugarManagerActivity;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.MonitorIdBeen;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.RuleView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WeightMonitoringActivity extends BaseWhiteActivity {
    private static final String TAG = "WeightMonitoringActivity";
    @BindView(R.id.dataTv)
    TextView dataTv;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.mRuleView)
    RuleView mRuleView;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.saveBt)
    Button saveBt;
    /**
     * Built once in setDefaultData; saveMonitor reads its type id, serial number, source and
     * collection type.
     */
    private GMonitor gMonitor;
    /**
     * Epoch milliseconds of the measurement, sent as beginTime.
     */
    private long time;
    private TimePickerView timePickerView;
    private String id; //MonitorTypeId
    private int type;//周期

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_monitor);
        ButterKnife.bind(this);
        initTopBar("体重检测","孕前体重");
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        // Called after id is read, because setDefaultData copies id into gMonitor.
        init();
    }

    @Override
    protected void toRight() {
        Intent intent=new Intent();
        // Only id is passed to the height screen; no period is added here.
        intent.putExtra("id",id);
        intent.setClass(WeightMonitoringActivity.this,WeightPregnancyHeightActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with TAG, so no save callback runs against this destroyed
        // screen.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void init() {
        setDefaultData();
        initTimePickView();
        time = System.currentTimeMillis();
        // Displays the time to the minute, e.g. "2020-01-05 08:30" style.
        timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", new Date(time)));
        // The saved value is whatever dataTv shows, e.g. a ruler reading of 55.5 becomes "55.5";
        // until the ruler moves, it is the layout's initial text.
        mRuleView.setOnValueChangedListener(number -> dataTv.setText(Float.toString(number)));
    }

    private void setDefaultData() {
        gMonitor = new GMonitor();
        gMonitor.setUserId(UserSp.getUserId(mContext));
        gMonitor.setCollectionType(1);
        gMonitor.setMonitorTypeId(id);
        gMonitor.setSource(2);
        gMonitor.setStatus(1);
        gMonitor.setVersion(AppUtils.getRandomLong(15));
    }

    private void initTimePickView() {
        timePickerView = new TimePickerBuilder(this, (date, view) -> {
            // A future time only shows the toast; time and timeTv keep their previous values.
            if (date.getTime() > System.currentTimeMillis()) {//最大时间为选择当前时间
                toastShort("选择时间不能大于当前时间!");
            } else {
                time = date.getTime();
                timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .build();
    }

    @OnClick({R.id.saveBt, R.id.timeTv})
    public void onViewClicked(View view) {
        // Both views route here through the view binding, and the clicked view's id picks the
        // action.
        switch (view.getId()) {
            case R.id.saveBt:
                saveMonitor();
                break;
            case R.id.timeTv:
                showTimePickView();
                break;
        }
    }

    private void saveMonitor() {
        Map<String, Object> map = new HashMap<>();
        map.put("monitorTypeId", gMonitor.getMonitorTypeId());
        map.put("serialNumber", gMonitor.getSerialNumber());
        map.put("source", gMonitor.getSource());
        // Either the creation time or the last valid picked time.
        map.put("beginTime", time);
        map.put("collectionType", gMonitor.getCollectionType());
        // The period from the intent, or 0 when the extra is absent.
        map.put("period", type);
        // Sent as the displayed string, not parsed to a number.
        map.put("monitorData", dataTv.getText().toString());
        // A new random value is drawn on each save and parsed to long, so it is serialized as a
        // JSON number.
        map.put("version", Long.parseLong(AppUtils.getRandomLong(15)));
        postMonitor(GsonUtil.GsonString(map));
    }

    private void postMonitor(String gsonString) {
        MonitorManager.saveMonitor(TAG, gsonString, new DialogCallback<MyResponse<MonitorIdBeen>>(WeightMonitoringActivity.this) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorIdBeen>> response) {
                // For saveType 1 or 2, the 1009 event is posted, the screens above the named blood-sugar
                // activity are finished, and this screen closes without opening a result.
                if (((MyApplication) getApplicationContext()).getSaveType() == 1) {
                    EventBus.getDefault().post(new IntEvent(1009));
                    AppManager.getAppManager().finishTopActivity(BloodSugarTreatmentActivity.class);
                    finish();
                } else if (((MyApplication) getApplicationContext()).getSaveType() == 2) {
                    EventBus.getDefault().post(new IntEvent(1009));
                    AppManager.getAppManager().finishTopActivity(BloodsugarManagerActivity.class);
                    finish();
                } else {
                    // Otherwise the result screen gets the type id, the period and the new
                    // monitorId, and finish() removes this entry screen from the back stack.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putInt("type", type);
                    bundle.putString("monitorId", response.body().content.monitorId);
                    startActivity(WeightMonitorResultActivity.class, bundle);

                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    private void showTimePickView() {
        // The picker is built once in init and reused on every tap.
        timePickerView.show();
    }
}
