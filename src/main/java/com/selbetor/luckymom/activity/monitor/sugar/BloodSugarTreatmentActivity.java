/*
 * Shows today's monitoring projects for one monitor type as sticky sections, each holding its
 * day's records, for the blood pressure or blood glucose flow, and lets the user add, edit or
 * delete records. Every change made here reloads the list from the server through
 * getProjectByUserDay, which rebuilds the sections and refreshes the adapter. Adding is routed by
 * the project's unit string to a different screen, and an IntEvent of type 1009 from elsewhere
 * also triggers a reload. Editing uses the inherited picker: changeValue stores the record in
 * changeData and opens the picker, and pickerSelect later reads changeData to build the update
 * request.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MyApplication;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.DrugListActivity;
import com.selbetor.luckymom.activity.monitor.MovementListActivity;
import com.selbetor.luckymom.activity.monitor.SymptomsActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureTestResultsActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightMonitoringActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightPregnancyHeightActivity;
import com.selbetor.luckymom.adapter.ListSectionProjectsVoAdapter;
import com.selbetor.luckymom.base.BasePickerWhiteActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.model.MonitorJudgeVO;
import com.selbetor.luckymom.model.ProjectByUserDayResponse;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.widget.ShowMissageDialog;
import com.selbetor.luckymom.widget.qmui.section.QMUISection;
import com.selbetor.luckymom.widget.qmui.section.QMUIStickySectionAdapter;
import com.selbetor.luckymom.widget.qmui.section.QMUIStickySectionLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   :编辑血糖、血压
 */

public class BloodSugarTreatmentActivity extends BasePickerWhiteActivity {
    private static final String TAG = "BloodSugarTreatmentActivity";

    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.mSectionLayout)
    QMUIStickySectionLayout mSectionLayout;
    /**
     * Taken from the "isPressure" extra; it picks the title, the next screen and a flag passed on
     * to the pill list.
     */
    private boolean isPressure;

    protected QMUIStickySectionAdapter<GProjectsVo, ProjectByUserDayResponse, QMUIStickySectionAdapter.ViewHolder> mAdapter;

    /**
     * Rebuilt from scratch on every load, so records from an older response never remain.
     */
    private ArrayList<QMUISection<GProjectsVo, ProjectByUserDayResponse>> sections;
    /**
     * The record being edited; pickerSelect reads it, so changeValue must set it before the picker
     * is shown.
     */
    private ProjectByUserDayResponse changeData;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Boolean> map = new HashMap<>();
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_treatment);
        ButterKnife.bind(this);

        // The extras are read before init(), because init() chooses the title from isPressure.
        id = getIntent().getStringExtra("id");
        isPressure = getIntent().getBooleanExtra("isPressure", false);
        init();
        getProjectByUserDay();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void toLeft() {
        // Both the top-bar back action and the system back key come here, and the screen closes
        // only when the user confirms.
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setTilte("温馨提示")
                .setMsg("点击返回按钮，跳转到首页，无法查看检测结果及小微提醒。确认操作？")
                .setLeftBt("取消")
                .setRightBt("确认", view -> {
                    finish();
                })
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        toLeft();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels pending requests tagged with TAG so their callbacks do not run against a
        // destroyed screen.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent data) {
        // Only events of type 1009 trigger a reload; other types are ignored.
        if (data.getType() == 1009) {
            getProjectByUserDay();
        }
    }

    private void getProjectByUserDay() {
        Map<String, String> map = new HashMap<>();
        // The monitor type id from the intent selects which projects the server returns.
        map.put("monitorTypeId", id);
        MonitorManager.getProjectByUserDay(TAG, map, new MyCallBack<MyResponse<List<GProjectsVo>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GProjectsVo>>> response) {
                List<GProjectsVo> content = response.body().content;
                fillDatas(content);
            }
        });
    }

    private void fillDatas(List<GProjectsVo> list) {
        sections = new ArrayList<>();
        for (GProjectsVo item : list) {
            // Each project becomes one section whose items are that project's records.
            QMUISection section = new QMUISection<>(item, item.gprojectsRecords, false);
            sections.add(section);
        }
        mAdapter.setData(sections, false);
        mAdapter.notifyDataSetChanged();
    }

    private void init() {
        if (isPressure) {
            initTopBar(getString(R.string.blood_pressure_test));
        } else {
            initTopBar(getString(R.string.blood_glucose_testing));
        }
        timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd", System.currentTimeMillis()));
        initStickyLayout();
    }

    private void initStickyLayout() {
        // The override makes rows full width and as tall as their content.
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
            }
        };
        mSectionLayout.setLayoutManager(manager);
        mAdapter = new ListSectionProjectsVoAdapter(this);
        mSectionLayout.setAdapter(mAdapter, false);
    }

    @OnClick({R.id.nextBt})
    public void onViewClicked() {
        //下一步
        if (isPressure) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            // monitorId is not kept in a field; it is read again from the starting intent and
            // passed on with id.
            bundle.putString("monitorId", getIntent().getStringExtra("monitorId"));
            startActivity(BloodPressureTestResultsActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("monitorId", getIntent().getStringExtra("monitorId"));
            startActivity(BloodSugarTestResultsActivity.class, bundle);
        }
    }

    /**
     * 删除
     */
    public void deleteItem(int sectionIndex, int itemIndex, ProjectByUserDayResponse response) {
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setTilte("温馨提示")
                .setMsg("是否确认删除?")
                .setLeftBt("取消")
                .setRightBt("确认", view -> {
                    delete(response);
                })
                .create()
                .show();
    }

    private void delete(ProjectByUserDayResponse response) {
        // Records in "mmHg" or "mmol/L" with inputType 2 are refused with a toast; all others are
        // deleted on the server and the list is reloaded.
        if ((response.company.equals("mmHg") || response.company.equals("mmol/L")) && response.inputType == 2) {
            toastShort("设备测量不让删除");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("id", response.id);
            MonitorManager.deleteProjectsRecord(TAG, map, new DialogCallback<MyResponse>(this) {
                @Override
                public void onSuccess(Response<MyResponse> response) {
                    getProjectByUserDay();
                }
            });
        }
    }

    /**
     * 修改
     */
    public void changeValue(int index, int itemIndex, ProjectByUserDayResponse item) {
        // Weight, blood pressure and glucose records cannot be edited here, so the picker never
        // opens for them.
        if (item.company.equals("kg") || item.company.equals("mmHg") || item.company.equals("mmol/L")) {
            return;
        }
        changeData = item;
        // Records in "分钟" get a single integer column; every other unit gets an integer column
        // plus a decimal column.
        if (changeData.company.equals("分钟")) {
            dataOptions.setNPicker(integers, null, null);
        } else {
            dataOptions.setNPicker(integers, decimals, null);
        }
        // The first column starts at index 10.
        dataOptions.setSelectOptions(10);
        dataOptions.show();
    }

    /**
     * 添加
     */
    public void add(int index, GProjectsVo item) {
        // "kg" items are handled by toWeight, which asks the server first and then picks a weight
        // screen.
        if (item.company.equals("kg")) {
            toWeight(item.description);
            return;
        }
        Intent intent = new Intent();
        // The whole project is passed as "data" to every target screen; the device screens also
        // get its description as "id".
        intent.putExtra("data", item);
        if (item.company.equals("sp")) {
            intent.setClass(this, SymptomsActivity.class);
        } else if (item.company.equals("U")) {
            intent.putExtra("type", 1);
            intent.setClass(this, DrugListActivity.class);
        } else if (item.company.equals("粒")) {
            intent.putExtra("type", 2);
            intent.putExtra("isPressure", isPressure);
            intent.setClass(this, DrugListActivity.class);
        } else if (item.company.equals("分钟")) {
            intent.setClass(this, MovementListActivity.class);
        } else if (item.company.equals("mmHg")) {
            ((MyApplication) getApplicationContext()).setSaveType(1);//不保存到数据库
            intent.putExtra("id", item.description);
            intent.setClass(this, BloodPressureBluetoothActivity.class);
        } else if (item.company.equals("mmol/L")) {
            ((MyApplication) getApplicationContext()).setSaveType(1);//不保存到数据库
            intent.putExtra("id", item.description);
            intent.setClass(this, BloodSugarBluetoothActivity.class);
        } else {
            // An unknown unit leaves intent null, so only the toast is shown and no screen starts.
            intent = null;
            toastShort("无效类型，请联系管理员");
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * This id parameter, the project's description, hides the activity's id field inside this
     * method.
     */
    private void toWeight(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        MonitorManager.inspectEquipment(TAG, map, new DialogCallback<MyResponse<MonitorJudgeVO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorJudgeVO>> response) {
                Intent intent = new Intent();
                ((MyApplication) getApplicationContext()).setSaveType(1);//不保存到数据库
                intent.putExtra("id", id);
                // If the server reports isAddHeightWeight, the user goes to
                // WeightMonitoringActivity; otherwise to WeightPregnancyHeightActivity.
                intent.setClass(BloodSugarTreatmentActivity.this,
                        response.body().content.isAddHeightWeight ?
                        WeightMonitoringActivity.class : WeightPregnancyHeightActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void pickerSelect(int option1, int option2, int option3) {
        // A zero value is rejected: for "分钟" with a toast, for other units silently when both
        // columns are 0, so 0.0 is never sent.
        if (option1 == 0) {
            if (changeData.company.equals("分钟")) {
                toastShort("请选择大于0的数据！");
                return;
            } else {
                if (option2 == 0 && !changeData.company.equals("分钟")) {
                    return;
                }
            }
        }
        Map map = new HashMap<>();
        map.put("id", changeData.id);
        if (changeData.company.equals("分钟")) {
            // The picker index is sent as the value itself.
            map.put("projectsValue", option1);
            // Energy is scaled in proportion to the new duration: a record of "30" minutes with
            // energy 120, changed to 45, sends 45 * 120 / 30 = 180.
            float energy = (option1 * changeData.energy) / Float.valueOf(changeData.projectsValue);
            map.put("energy", energy);
        } else {
            // The integer and decimal indexes are combined as tenths, so option1 3 and option2 5
            // give 3.5.
            map.put("projectsValue", option1 + option2 / 10f);
        }
        // The update call takes a JSON array, so the single change is wrapped in a list before it
        // is serialized.
        List list = new ArrayList();
        list.add(map);
        MonitorManager.updateProjectsRecord(TAG, GsonUtil.GsonString(list), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                getProjectByUserDay();
            }
        });
    }

    @Override
    protected int initType() {
        return 1;
    }
}
