/*
 * Lets the user enter a blood pressure reading by hand and save it as a monitor record. onCreate
 * starts fetching the property tree for the monitor type, fills three picker columns and sets the
 * time to now. The picker writes the chosen values into three text views, and the save reads them
 * back from those views. saveMonitor copies the values into the fetched property tree and into
 * top-level fields, then sends the JSON; if the tree has not arrived, it refetches and saves from
 * the fetch callback. After a successful save, the application's save type picks the next screen.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.selbetor.luckymom.model.GBaseProperty;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.GProperty;
import com.selbetor.luckymom.model.MonitorIdBeen;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 血压测量
 */
public class BloodPressureActivity extends BaseWhiteActivity {
    private static final String TAG = "BloodSugarActivity";
    @BindView(R.id.dataLl)
    LinearLayout dataLl;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.ssTv)
    TextView ssTv;
    @BindView(R.id.szTv)
    TextView szTv;
    @BindView(R.id.xlTv)
    TextView xlTv;
    @BindView(R.id.saveBt)
    Button saveBt;
    /**
     * Picker columns of labeled values 1 to 200; index i holds value i + 1 after a text prefix,
     * which the callback strips again.
     */
    private ArrayList<String> ones = new ArrayList<>();
    private ArrayList<String> twos = new ArrayList<>();
    private ArrayList<String> threes = new ArrayList<>();
    private OptionsPickerView dataOptions;
    private TimePickerView timePickerView;
    /**
     * Monitor type id from the intent, used for the property query, the saved record and the
     * screens opened next.
     */
    private String id;
    /**
     * Reading time in epoch milliseconds, set to now in initView and replaced by any valid pick.
     */
    private long time;
    private GMonitor gMonitor;
    /**
     * Property tree for this monitor type; it stays null until a fetch succeeds, and while null it
     * makes saveMonitor fetch first.
     */
    private GBaseProperty gBaseProperty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure);
        ButterKnife.bind(this);
        initTopBar(getString(R.string.blood_pressure_test), "设备测量");
        id = getIntent().getStringExtra("id");
        initNoLinkPickView();
        initTimePickView();
        // Passing false only stores the tree; nothing is saved until the user taps save.
        getMonitorPropertyList(false);
        gMonitor = new GMonitor();
        setDefaultData();
        initView();
    }

    /**
     * The top-bar right action switches to device measurement, passing the same id and closing
     * this manual screen.
     */
    @Override
    protected void toRight() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodPressureBluetoothActivity.class, bundle);
        finish();
    }

    private void initView() {
        // Defaults to now, so a save works without opening the time picker.
        time = System.currentTimeMillis();
        timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", new Date(time)));
    }

    /**
     * 设置默认数据
     */
    private void setDefaultData() {
        // Fills the record defaults on gMonitor; saveMonitor later reads monitorTypeId, source and
        // collectionType from it.
        gMonitor.setUserId(UserSp.getUserId(mContext));
        gMonitor.setCollectionType(1);
        gMonitor.setMonitorTypeId(id);
        gMonitor.setSource(2);
        gMonitor.setStatus(1);
        gMonitor.setVersion(AppUtils.getRandomLong(15));
    }

    private void initNoLinkPickView() {
        for (int i = 1; i < 201; i++) {
            ones.add("收缩压" + i);
        }

        for (int i = 1; i < 201; i++) {
            twos.add("舒张压" + i);
        }

        for (int i = 1; i < 201; i++) {
            threes.add("心率" + i);
        }

        // The callback turns each index back into a number by cutting the text prefix, three
        // characters for the pressure columns and two for heart rate. For example, index 119 of
        // ones gives the label ending in 120, which yields 120.
        dataOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            int ss = Integer.valueOf(ones.get(options1).substring(3));
            int sz = Integer.valueOf(twos.get(option2).substring(3));
            // Systolic must be 60 to 230 and diastolic 60 to 130. An out-of-range pick shows a
            // toast and leaves all three text views as they were. Heart rate has no range check.
            if (ss < 60 || ss > 230) {
                toastShort("收缩压范围在60-230之间");
                return;
            }
            if (sz < 60 || sz > 130) {
                toastShort("舒张压范围在60-130之间");
                return;
            }


            ssTv.setText(ss + "");
            szTv.setText(sz + "");
            xlTv.setText(threes.get(options3).substring(2));
        }).isRestoreItem(true)//切换时是否还原，设置默认选中第一项
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1)).
                setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();


        // setNPicker keeps the three columns independent, so any combination can be chosen.
        dataOptions.setNPicker(ones, twos, threes);
        // Initial wheel positions are indexes: 119, 89 and 59 show 120, 90 and 60.
        dataOptions.setSelectOptions(119, 89, 59);
    }

    private void initTimePickView() {
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            // A future date is rejected with a toast, and the previous time is kept.
            if (date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            time = date.getTime();
            timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", date));
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
    }

    @OnClick({R.id.dataLl, R.id.timeTv, R.id.saveBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dataLl:
                showDataPickView();
                break;
            case R.id.timeTv:
                showTimePickView();
                break;
            case R.id.saveBt:
                // ssTv keeps the number_init1 text until the picker accepts a value, so this check
                // detects that no reading has been chosen yet.
                if (ssTv.getText().toString().contains(getString(R.string.number_init1))) {
                    toastShort("请选择血压数据!");
                    return;
                }
                saveMonitor();
                break;
        }
    }

    private void saveMonitor() {
        // Without the property tree the save cannot be built. The refetch with needSave true calls
        // saveMonitor again on success, while a failed fetch only shows a toast and the user must
        // tap save again.
        if (gBaseProperty == null) {
            getMonitorPropertyList(true);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("monitorTypeId", gMonitor.getMonitorTypeId());
        map.put("serialNumber", gMonitor.getSerialNumber());
        map.put("source", gMonitor.getSource());
        map.put("beginTime", time);
        map.put("collectionType", gMonitor.getCollectionType());

        // Walks the two levels of the tree and writes the three displayed values into the children
        // whose ids match the three fixed ids, in the order systolic, diastolic, heart rate; other
        // children keep their values.
        for (GProperty parent : gBaseProperty.getPropertys()) {
            for (GProperty property : parent.getChildren()) {
                if (property.getId().equals("323224958950191104")) {
                    property.setValue(ssTv.getText().toString() + "");
                }
                if (property.getId().equals("323225182464651264")) {
                    property.setValue(szTv.getText().toString() + "");
                }
                if (property.getId().equals("323225309673697280")) {
                    property.setValue(xlTv.getText().toString() + "");
                }
            }
        }


        // The same readings are sent twice, as property values inside monitorMap and as top-level
        // fields.
        map.put("monitorMap", gBaseProperty);
        map.put("systolicPressure", ssTv.getText().toString() + "");
        map.put("diastolicPressure", szTv.getText().toString() + "");
        map.put("pulsePate", xlTv.getText().toString() + "");
        // A new random version is drawn for every save and parsed to a long, separate from the one
        // stored on gMonitor.
        map.put("version", Long.parseLong(AppUtils.getRandomLong(15)));

        postMonitor(GsonUtil.GsonString(map));
    }

    private void postMonitor(String string) {
        MonitorManager.saveMonitor(TAG, string, new DialogCallback<MyResponse<MonitorIdBeen>>(BloodPressureActivity.this) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorIdBeen>> response) {
                // The application's save type chooses the next step. Types 1 and 2 return to the
                // matching sugar screen, closing the ones above it; any other type opens the treatment screen
                // with the new monitorId.
                if (((MyApplication) getApplicationContext()).getSaveType() == 1) {
                    EventBus.getDefault().post(new IntEvent(1009));
                    AppManager.getAppManager().finishTopActivity(BloodSugarTreatmentActivity.class);
                    finish();
                } else if (((MyApplication) getApplicationContext()).getSaveType() == 2) {
                    EventBus.getDefault().post(new IntEvent(1009));
                    AppManager.getAppManager().finishTopActivity(BloodsugarManagerActivity.class);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    // The treatment screen receives the new record's monitorId from the response,
                    // together with the type id and isPressure set to true.
                    bundle.putString("monitorId", response.body().content.monitorId);
                    bundle.putBoolean("isPressure", true);
                    startActivity(BloodSugarTreatmentActivity.class, bundle);
                    EventBus.getDefault().post(new IntEvent(1006));
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * 点击时间
     */
    private void showTimePickView() {
        timePickerView.show();
    }

    /**
     * 点击数据
     */
    private void showDataPickView() {
        dataOptions.show();
    }

    /**
     * needSave tells the success callback whether to continue a pending save; the fetched tree
     * replaces any earlier one.
     */
    private void getMonitorPropertyList(boolean needSave) {
        Map<String, String> params = new HashMap<>();
        params.put("monitorTypeId", id);
        MonitorManager.getMonitorPropertyList(TAG, params, new DialogCallback<MyResponse<GBaseProperty>>(BloodPressureActivity.this) {
            @Override
            public void onSuccess(Response<MyResponse<GBaseProperty>> response) {
                gBaseProperty = response.body().content;
                if (needSave) {
                    saveMonitor();
                }
            }

            @Override
            public void onError(Response<MyResponse<GBaseProperty>> response) {
                // On failure gBaseProperty keeps its previous value, so a pending save is not
                // carried out.
                super.onError(response);
                toastShort("获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服");
            }

        });
    }
}
