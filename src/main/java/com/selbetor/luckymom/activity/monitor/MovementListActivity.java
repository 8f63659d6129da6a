/*
 * Lets the user pick exercise items under one parent project, enter minutes for each, see the item
 * count and total energy, choose a time and save the records. onCreate reads the GProjectsVo from
 * the intent, sets up the picker and list, then requests the child items. An item counts as
 * selected exactly when its projectsValue is non-empty. That one field drives the row icon, the
 * totals from changeCount and which records complete sends. Pending requests share TAG and are
 * cancelled on destroy.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.model.ProjectByUserDayResponse;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;
import com.selbetor.luckymom.widget.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MovementListActivity extends BaseWhiteActivity {

    private static final String TAG = "DrugListActivity";

    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.valueTv)
    TextView valueTv;
    @BindView(R.id.completeBt)
    Button completeBt;
    /**
     * Holds the loaded items; selection state lives on the items themselves, so the adapter's data
     * is the one source for the totals and the saved records.
     */
    private BaseRecyclerAdapter<ProjectByUserDayResponse> mAdapter;
    private String value = null;

    /**
     * Chosen record time in milliseconds; it stays 0 until a past or present date is picked, and
     * completeBt refuses to save while it is 0.
     */
    private long time;
    private GProjectsVo gProjectsVo;
    private TimePickerView timePickerView;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movement_list);
        // Views must be bound before init touches them, and gProjectsVo must be read before the
        // request below uses its ids; init also creates mAdapter, which the response callback
        // needs.
        ButterKnife.bind(this);
        gProjectsVo= (GProjectsVo) getIntent().getSerializableExtra("data");
        init();
        getProjectByparentId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both the list request and the save request, which share TAG, so their callbacks
        // do not run after the screen is gone.
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Points at the minutes field of the dialog opened most recently; changePos reassigns it each
     * time, and that dialog's buttons read it when clicked.
     */
    private EditText projectsValue;

    private void getProjectByparentId() {
        Map<String, String> map=new HashMap<>();
        map.put("parentId",gProjectsVo.id);
        map.put("monitorTypeId",gProjectsVo.monitorTypeId);
        MonitorManager.getProjectByparentId(TAG, map, new MyCallBack<MyResponse<List<ProjectByUserDayResponse>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<ProjectByUserDayResponse>>> response) {
                List<ProjectByUserDayResponse> list=response.body().content;
                if(list!=null&&!TextUtils.isEmpty(value)){
                    list.get(list.size()-1).projectsValue=value;
                }
                // refresh replaces the adapter data, and the totals are recomputed right after so
                // the counters match the new list.
                mAdapter.refresh(list);
                changeCount();
            }
        });
    }

    private void initTimePickView() {
        timePickerView=new TimePickerBuilder(this, (date,v1) -> {
            // A future date is rejected and leaves time and timeTv unchanged.
            if(date.getTime()>System.currentTimeMillis()){
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            time = date.getTime();
            timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", date));
        }).setDate(TimeUtil.headDate(2))
                .setType(new boolean[]{true, true, true, true, true, false}).build();
    }

    private void init() {
        title=getString(R.string.movement);
        initTopBar(title);
        initTimePickView();
        initList();
    }

    private void initList() {
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<ProjectByUserDayResponse>(R.layout.item_projects_child_context_movement) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ProjectByUserDayResponse model, int position) {
                GlideUtil.loadImageView(mContext, model.imageUrl, (ImageView) holder.getView(R.id.imageUrlIv));
                holder.text(R.id.name,model.name);
                // The company text shows only when a minutes value is set, and the select icon
                // uses the same empty-or-not test.
                holder.visible(R.id.company,!TextUtils.isEmpty(model.projectsValue));
                holder.text(R.id.company,model.company);
                holder.text(R.id.projectsValue,model.projectsValue);
                holder.image(R.id.selectIv,TextUtils.isEmpty(model.projectsValue)?R.drawable.btn_un_select:R.drawable.button_duoxuan_select);
                // The listener is set again on every bind, replacing any listener left on a
                // recycled row, and it captures this row's model.
                holder.getView(R.id.selectIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an unselected item opens the minutes dialog; tapping a selected
                        // one clears its value, which deselects it and lowers the totals.
                        if(TextUtils.isEmpty(model.projectsValue)){
                            changePos(model);
                        }else{
                            model.projectsValue=null;
                            notifyListDataSetChanged();
                            changeCount();
                        }
                    }
                });
            }
        });
    }

    private void changeCount() {
        int count=0,energy=0;
        for (ProjectByUserDayResponse userDayResponse:
                mAdapter.getDatas()) {
            // Each projectsValue must parse as an integer for Integer.valueOf. Multiplying before
            // dividing keeps precision: 45 minutes at energy 200 gives 45*200/30 = 300, while 20
            // minutes at energy 7 gives 140/30 = 4 after integer division.
            if(!TextUtils.isEmpty(userDayResponse.projectsValue)){
                // energy is given per 30 minutes of exercise
                energy+=Integer.valueOf(userDayResponse.projectsValue)*userDayResponse.energy/30;
                count++;
            }
        }
        countTv.setText(String.valueOf(count));
        valueTv.setText(String.valueOf(energy));
    }

    private void changePos(ProjectByUserDayResponse model) {
        // Builds a dialog for editing one item's minutes; only the save button writes to the
        // model, and only when the field is non-empty.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTilte("添加运动时间(分钟）");
        builder.setLayout(R.layout.dialog_movement_edit);
        builder.setLeftBt("取消", view1 -> {
            QMUIKeyboardHelper.hideKeyboard(projectsValue);
        });
        builder.setRightBt("保存", view1 -> {
            String s=projectsValue.getText().toString();
            if(TextUtils.isEmpty(s)){
                toastShort("请输入运动时间");
                return;
            }
            model.projectsValue=s;
            mAdapter.notifyListDataSetChanged();
            changeCount();
            QMUIKeyboardHelper.hideKeyboard(projectsValue);
        });
        CommonDialog dialog = builder.create();
        ((TextView) dialog.findViewById(R.id.nameTv)).setText(model.name);
        ((TextView) dialog.findViewById(R.id.energyTv)).setText(String.format(getString(R.string.format_kilocalories_30_minutes),(model.energy)));
        ((TextView) dialog.findViewById(R.id.companyTv)).setText(model.company);
        projectsValue=dialog.findViewById(R.id.projectsValue);
        // An unselected item starts from the default string resource and a selected one from its
        // current value, with the cursor placed after the last character.
        projectsValue.setText(TextUtils.isEmpty(model.projectsValue)?getString(R.string._30):model.projectsValue);
        projectsValue.setSelection(projectsValue.getText().toString().length());
        QMUIKeyboardHelper.showKeyboard(projectsValue,50);
        dialog.show();
        dialog.setOnDismissListener(dialog1 -> {
            QMUIKeyboardHelper.hideKeyboard(projectsValue);
        });
    }

    @OnClick({R.id.timeTv, R.id.completeBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timeTv:
                showTimePickView();
                break;
            case R.id.completeBt:
                // countTv holds the selected-item count written by changeCount, so zero or empty
                // text means nothing is selected.
                if(countTv.getText().toString().equals("0")||TextUtils.isEmpty(countTv.getText().toString())){
                    toastShort("请添加运动!");
                    return;
                }
                if(time==0){
                    toastShort("请选择时间！");
                    return;
                }
                complete();
                break;
        }
    }

    private void complete() {
        // Builds one record per selected item, all sharing the same addTime and monitor type;
        // energy uses the same formula as changeCount, so each saved value matches what the totals
        // counted.
        List<Map<String, Object>> records = new ArrayList<>();
        for (ProjectByUserDayResponse userDayResponse:
                mAdapter.getDatas()) {
            if(!TextUtils.isEmpty(userDayResponse.projectsValue)){
                Map<String, Object>map=new HashMap<>();
                map.put("monitorTypeId", gProjectsVo.monitorTypeId);
                map.put("projectsId", userDayResponse.id);
                map.put("projectsValue", userDayResponse.projectsValue);
                map.put("energy", Integer.valueOf(userDayResponse.projectsValue) * userDayResponse.energy / 30);
                map.put("addTime", time);
                records.add(map);
            }
        }
        // The list is sent as a JSON string; on success an IntEvent is posted to the default
        // EventBus before the screen finishes.
        MonitorManager.saveProjectsRecord(TAG, GsonUtil.GsonString(records), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                EventBus.getDefault().post(new IntEvent(1009));
                finish();
            }
        });
    }

    private void showTimePickView() {
        timePickerView.show();
    }
}
