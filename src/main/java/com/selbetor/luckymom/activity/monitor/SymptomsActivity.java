/*
 * Records a symptom entry for one monitor project. It loads the child items of the project passed
 * in the "data" extra into a grid, lets the user pick items, a time and an optional description,
 * then saves them as one record. The click listener keeps item 0 exclusive of all other items, and
 * the selection lives in each model's isSelected flag. Saving reads that flag twice, once for the
 * first selected id and once to join the selected names, then posts IntEvent(1009) and closes the
 * screen.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SymptomsActivity extends BaseWhiteActivity {
    private static final String TAG = "SymptomsActivity";
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.mGridView)
    ScrollGridView mGridView;
    @BindView(R.id.descriptionEt)
    EditText descriptionEt;
    @BindView(R.id.finishBt)
    Button finishBt;
    /**
     * Read once in onCreate; its id and monitorTypeId drive both the item query and the saved
     * record, so the activity must be started with this extra.
     */
    private GProjectsVo gProjectsVo;
    private BaseRecyclerAdapter<ProjectByUserDayResponse> mAdapter;
    private TimePickerView timePickerView;
    /**
     * Set on each finish tap from getProjectId(); null or empty means no item is selected, which
     * complete() turns into item 0's id.
     */
    private String projectsId;
    /**
     * Chosen record time in epoch milliseconds; 0 means the user has not picked one yet, which
     * blocks saving.
     */
    private long time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symptoms);
        ButterKnife.bind(this);
        gProjectsVo = (GProjectsVo) getIntent().getSerializableExtra("data");
        init();
        // Runs after init() so that mAdapter already exists when the response calls refresh on it.
        getProjectByparentId();
    }

    private void init() {
        initTopBar("症状");
        initTimePickView();
        initList();
    }

    private void initList() {

        mGridView.setAdapter(mAdapter = new BaseRecyclerAdapter<ProjectByUserDayResponse>(R.layout.item_projects_symptoms) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ProjectByUserDayResponse model, int position) {
                UILog.d("" + model.isSelected);
                // Selected items get the shape_stroke_red1_radius11 background and the others
                // shape_gray6_radius10; the flag is changed in the click listener below, which
                // then redraws the list.
                holder.backgroundResource(R.id.mCl, model.isSelected ? R.drawable.shape_stroke_red1_radius11 : R.drawable.shape_gray6_radius10);
                GlideUtil.loadImageView(SymptomsActivity.this.mContext, model.imageUrl, (ImageView) holder.getView(R.id.imageUrlIv));
            }
        }.setOnItemClickListener((parent, itemView, position, id) -> {
            if (position == 0) {//无症状
                // Item 0 is exclusive: selecting it clears every other item, and tapping it again
                // only clears it. For example, with items 2 and 3 selected, a tap on 0 leaves only
                // 0 selected.
                if (!mAdapter.get(0).isSelected) {
                    for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                        if (i == 0) {
                            mAdapter.get(0).isSelected = true;
                        } else {
                            mAdapter.get(i).isSelected = false;
                        }
                    }
                } else {
                    mAdapter.get(0).isSelected = false;
                }
            } else {//异常选择
                // Choosing any other item first drops item 0, so item 0 and other items never stay
                // selected together; the tapped item then toggles.
                if (mAdapter.get(0).isSelected) {
                    mAdapter.get(0).isSelected = false;
                }
                mAdapter.get(position).isSelected = !mAdapter.get(position).isSelected;
            }
            UILog.d("" + mAdapter.get(position).isSelected);
            // The whole list is redrawn because one tap can change several items.
            mAdapter.notifyListDataSetChanged();
        }));
    }

    private void initTimePickView() {
        // The type array shows year, month, day, hour and minute but no seconds, matching the
        // yyyy-MM-dd HH:mm text written to timeTv.
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            // A future date is rejected with a toast and leaves time and timeTv unchanged.
            if (date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            time = date.getTime();
            timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", date));
        }).setDate(TimeUtil.headDate(2)).setType(new boolean[]{true, true, true, true, true, false}).build();
    }

    private void getProjectByparentId() {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", gProjectsVo.id);
        params.put("monitorTypeId", gProjectsVo.monitorTypeId);
        MonitorManager.getProjectByparentId(TAG, params, new MyCallBack<MyResponse<List<ProjectByUserDayResponse>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<ProjectByUserDayResponse>>> response) {
                List<ProjectByUserDayResponse> datas = response.body().content;
                // Replaces the grid contents; each model's isSelected flag as received is the
                // starting selection.
                mAdapter.refresh(datas);
            }
        });
    }

    /**
     * 点击时间
     */
    private void showTimePickView() {
        timePickerView.show();
    }

    @OnClick({R.id.timeTv, R.id.finishBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timeTv:
                showTimePickView();
                break;
            case R.id.finishBt:
                // Kept in the field because complete() reads it again to choose projectsId and to
                // decide whether projectsValue is sent.
                projectsId = getProjectId();
                // Either a selected item or a typed description is enough; only when both are
                // empty is the save refused. A description alone goes with item 0, so it needs a
                // list that holds one.
                if (TextUtils.isEmpty(projectsId) && (TextUtils.isEmpty(descriptionEt.getText().toString()) || mAdapter.getDatas().isEmpty())) {
                    toastShort("请添加症状");
                    return;
                }
                // Checked after the item and description rule, so a missing time is reported only
                // once there is something to save.
                if (time == 0) {
                    toastShort("请选择时间！");
                    return;
                }
                complete();
                break;
        }
    }

    private String getProjectId() {
        // Returns the id of the first selected item in list order, or null when none is selected.
        // The names of all selected items are sent separately through getValues().
        for (ProjectByUserDayResponse response : mAdapter.getDatas()) {
            if (response.isSelected) {
                return response.id;
            }
        }
        return null;
    }

    private void complete() {
        List<Map<String, Object>> data = new ArrayList<>();

        Map<String, Object> params = new HashMap<>();
        params.put("monitorTypeId", gProjectsVo.monitorTypeId);
        // With no selection the record is filed under item 0's id, which the finish check allows
        // only when the list is non-empty.
        params.put("projectsId", TextUtils.isEmpty(projectsId) ? mAdapter.getDatas().get(0).id : projectsId);
        if (!TextUtils.isEmpty(descriptionEt.getText().toString())) {
            params.put("description", descriptionEt.getText().toString());
        }
        // projectsValue is sent only with a selection; a description-only record carries no names.
        if (!TextUtils.isEmpty(projectsId)) {
            params.put("projectsValue", getValues());
        }
        params.put("addTime", time);
        params.put("projectsType", "1");

        // The record goes out as a one-element list of maps serialized to JSON.
        data.add(params);
        MonitorManager.saveProjectsRecord(TAG, GsonUtil.GsonString(data), new DialogCallback<MyResponse>(SymptomsActivity.this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                EventBus.getDefault().post(new IntEvent(1009));
                finish();
            }
        });
    }

    /**
     * 获取数据
     */
    private String getValues() {
        StringBuilder values = new StringBuilder();
        // Joins the names of the selected items in list order with "/", adding the separator only
        // before the second and later names; selected names A and C give "A/C".
        for (ProjectByUserDayResponse itemData : mAdapter.getDatas()) {
            if (itemData.isSelected) {
                if (!TextUtils.isEmpty(values)) {
                    values.append("/");
                }
                values.append(itemData.name);
            }
        }
        return values.toString();
    }
}
