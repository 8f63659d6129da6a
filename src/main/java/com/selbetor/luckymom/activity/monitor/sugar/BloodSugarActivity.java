/*
 * Lets the user enter a blood sugar reading by hand, choose its meal period on a tab strip and its
 * measurement time, and post it to the server. onCreate builds the tabs, preselects a period from
 * the current hour, prepares the value and time pickers, starts fetching the monitor property
 * configuration and fills the fixed fields of gMonitor. On save, the chosen value is written into
 * the fetched property tree and sent as JSON with the period and time. If the configuration has
 * not arrived yet, save fetches it first and resumes from that callback.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BloodSugarActivity extends BaseWhiteActivity {
    private static final String TAG = "BloodSugarActivity";
    /**
     * Comes from the "id" intent extra. It is sent as monitorTypeId in the configuration request,
     * stored in gMonitor and passed on to the device and treatment screens.
     */
    private String id;//监测类型id
    private GMonitor gMonitor;

    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.timeTv)
    TextView timeTv;

    private TimePickerView timePickerView;
    private OptionsPickerView dataOptions;

    /**
     * Epoch milliseconds of the measurement, sent as beginTime. It starts at the moment of
     * initView and changes only when the time picker returns a moment that is not in the future.
     */
    private long time;
    /**
     * Period code sent as "period". Codes 0 to 6 sit on tab index code+1, and code 7 sits on tab
     * 0.
     */
    private int type;

    /**
     * Picker columns whose values equal their indexes: integers holds 0 to 49 and decimals holds 0
     * to 9.
     */
    private ArrayList<Integer> integers = new ArrayList<>();
    private ArrayList<Integer> decimals = new ArrayList<>();

    /**
     * Stays null until a configuration fetch succeeds; saveMonitor checks it to decide between
     * posting and fetching first.
     */
    private GBaseProperty gBaseProperty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar);
        ButterKnife.bind(this);
        initTopBar("血糖检测", "设备测量");
        id = getIntent().getStringExtra("id");
        initView();
        // Must run after initView, because it selects a tab by index and the eight tabs have to
        // exist by then.
        setTheCurrentPeriod();
        initNoLinkPickView();
        initTimePickView();
        // Passes false so the result is only stored and no save is triggered.
        getMonitorPropertyList(false);
        gMonitor = new GMonitor();
        setDefaultData();
    }

    @Override
    protected void toRight() {
        // Opens the device measurement screen for the same monitor type and closes this one.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodSugarBluetoothActivity.class, bundle);
        finish();
    }

    private void setDefaultData() {
        gMonitor.setUserId(UserSp.getUserId(mContext));
        gMonitor.setCollectionType(1);
        gMonitor.setMonitorTypeId(id);
        gMonitor.setSource(2);
        gMonitor.setStatus(1);
        // saveMonitor sends its own newly generated version value, not this one.
        gMonitor.setVersion(AppUtils.getRandomLong(15));
    }

    private void initTimePickView() {
        // A future date only raises a toast and keeps the previous time. Otherwise the time is
        // stored and shown to the minute, and the type flags show year through minute with seconds
        // hidden.
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            if (date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
            } else {
                time = date.getTime();
                timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).build();
    }

    //设置当前时段
    private void setTheCurrentPeriod() {
        // Example: at hour 13 the code is 3, so tab 4 is selected. At hour 2 none of the ranges
        // match, so the code is 7 and tab 0 is selected.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour < 7) {//早餐前
            type = 0;
        } else if (hour >= 7 && hour < 9) {//早餐后
            type = 1;
        } else if (hour >= 9 && hour < 12) {//午餐前
            type = 2;
        } else if (hour >= 12 && hour < 14) {//午餐后
            type = 3;
        } else if (hour >= 14 && hour < 17) {//晚餐前
            type = 4;
        } else if (hour >= 17 && hour < 19) {//晚餐后
            type = 5;
        } else if (hour >= 19 && hour < 24) {//睡前
            type = 6;
        } else { // 0 <= hour && hour < 5, 凌晨
                type = 7;
        }

        // Tab order puts the early-morning tab first while its code is 7, so the index is type+1
        // except for 7. The tab click listener in initView applies the reverse mapping.
        if (type == 7) {
            mTabSegment.selectTab(0);
        } else {
            mTabSegment.selectTab(type + 1);
        }
    }

    private void initNoLinkPickView() {
        for (int i = 0; i < 50; ++i) {
            integers.add(i);
        }

        for (int i = 0; i < 10; ++i) {
            decimals.add(i);
        }

        // The picker indexes are looked up in the lists. Example: options1=5 and option2=6 give 5
        // + 0.6 = 5.6, shown as "5.6". A value below 1.1 or above 33.3 is rejected with a toast,
        // which covers 0.x and everything from 33.4 to 49.9, and dataTv is left unchanged.
        dataOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            int num1 = integers.get(options1);
            int num2 = decimals.get(option2);
            float f = num1 + (num2 / 10f);
            if (f < 1.1f || f > 33.3) {
                toastShort("血糖范围在1.1-33.3之间");
            } else {
                // Building the text from the two integers avoids float rounding in the label. The
                // fixed locale keeps the digits and the dot in ASCII.
                dataTv.setText(String.format(Locale.CHINA, "%d.%d", num1, num2));
            }
        }).isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();

        // Sets two independent columns, integer part and tenths; the null leaves out a third
        // column.
        dataOptions.setNPicker(integers, decimals, null);

    }

    private void initView() {
        // Because time starts as now, saving without opening the time picker sends the moment the
        // screen was built.
        time = System.currentTimeMillis();
        timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", new Date(time)));

        QMUITabBuilder builder = mTabSegment.tabBuilder();

        mTabSegment.addTab(builder.setText("凌晨").build());
        mTabSegment.addTab(builder.setText("早餐前").build());
        mTabSegment.addTab(builder.setText("早餐后").build());
        mTabSegment.addTab(builder.setText("午餐前").build());
        mTabSegment.addTab(builder.setText("午餐后").build());
        mTabSegment.addTab(builder.setText("晚餐前").build());
        mTabSegment.addTab(builder.setText("晚餐后").build());
        mTabSegment.addTab(builder.setText("睡前").build());

        // The same 30dp value serves as horizontal padding and as the gap between tabs in scroll
        // mode.
        int padding = QMUIDisplayHelper.dp2px(mContext, 30);

        mTabSegment.setPadding(padding, 0, padding, QMUIDisplayHelper.dp2px(mContext, 8));

        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        mTabSegment.setMode(0);//可滚动模式
        mTabSegment.setItemSpaceInScrollMode(padding);
        mTabSegment.notifyDataChanged();
        // Reverses the mapping in setTheCurrentPeriod: tab 0 gives code 7, and tab n gives n-1, so
        // tab 4 gives code 3.
        mTabSegment.setOnTabClickListener(index -> {
            if (index == 0) {
                type = 7;
            } else {
                type = index - 1;
            }
        });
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
                // dataTv keeps the placeholder string until the value picker accepts a number in
                // range, so this check blocks a save with no valid reading.
                if (dataTv.getText().toString().contains(getString(R.string.number_init1))) {
                    toastShort("请选择血糖值!");
                    return;
                }
                saveMonitor();
                break;
        }
    }

    @BindView(R.id.dataTv)
    TextView dataTv;


    private void saveMonitor() {
        // After a successful fetch the callback calls saveMonitor again, now with gBaseProperty
        // set. If the fetch fails, only the error toast appears and nothing is posted.
        if (gBaseProperty == null) {
            //获取监测配置信息
            getMonitorPropertyList(true);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("monitorTypeId", gMonitor.getMonitorTypeId());
            map.put("serialNumber", gMonitor.getSerialNumber());
            map.put("source", gMonitor.getSource());
            map.put("beginTime", time);
            map.put("collectionType", gMonitor.getCollectionType());
            map.put("period", type);

            // Walks two levels of the property tree and writes the reading text into each child
            // whose id matches the fixed id. This changes the shared gBaseProperty, so a later
            // save overwrites the same child.
            for (GProperty gProperty : gBaseProperty.getPropertys()) {
                for (GProperty child : gProperty.getChildren()) {
                    if (child.getId().equals("323222600040067072")) {
                        child.setValue(dataTv.getText().toString() + "");
                    }
                }
            }
            // The whole property tree is nested in the JSON, and monitorData also carries the
            // plain reading text.
            map.put("monitorMap", gBaseProperty);
            map.put("monitorData", dataTv.getText().toString());
            map.put("version", Long.parseLong(AppUtils.getRandomLong(15)));
            String json = GsonUtil.GsonString(map);
            postMonitor(json);
        }
    }

    private void postMonitor(String json) {
        MonitorManager.saveMonitor(TAG, json, new DialogCallback<MyResponse<MonitorIdBeen>>(this) {

            @Override
            public void onSuccess(Response<MyResponse<MonitorIdBeen>> response) {
                // The next screen depends on MyApplication's save type. Types 1 and 2 post event
                // 1009 and return to the topmost treatment or manager screen respectively. Any other
                // type opens the treatment screen for the new monitorId and posts 1006. This
                // screen finishes in every branch.
                if (((MyApplication) getApplicationContext()).getSaveType() == 1) {
                    //保存成功
                    EventBus.getDefault().post(new IntEvent(1009));
                    AppManager.getAppManager().finishTopActivity(BloodSugarTreatmentActivity.class);
                    finish();
                } else if (((MyApplication) getApplicationContext()).getSaveType() == 2) {
                    //保存成功
                    EventBus.getDefault().post(new IntEvent(1009));
                    AppManager.getAppManager().finishTopActivity(BloodsugarManagerActivity.class);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    // The new record's monitorId is read from the response content and passed to
                    // the treatment screen along with the monitor type id.
                    bundle.putString("monitorId", response.body().content.monitorId);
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

    private void showTimePickView() {
        timePickerView.show();
    }

    private void showDataPickView() {
        dataOptions.show();
    }

    /**
     * isSave decides whether a successful fetch goes on to saveMonitor: it is false at startup and
     * true when a save found no configuration.
     */
    private void getMonitorPropertyList(boolean isSave) {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        MonitorManager.getMonitorPropertyList(TAG, map, new DialogCallback<MyResponse<GBaseProperty>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GBaseProperty>> response) {
                // Each success replaces the stored configuration, which also discards any value an
                // earlier save wrote into the old tree.
                gBaseProperty = response.body().content;

                if (isSave) {
                    saveMonitor();
                }
            }

            @Override
            public void onError(Response<MyResponse<GBaseProperty>> response) {
                super.onError(response);
                toastShort("获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服");
            }
        });
    }
}
