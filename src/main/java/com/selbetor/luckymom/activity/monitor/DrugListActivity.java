/*
 * Shows the items of one medication group as a list, lets the user pick a dose for each row, and
 * then saves every dosed row as a record that shares one chosen time. The item list is loaded from
 * MonitorManager by the group's id and monitor type. It is loaded again whenever a 1008 event
 * arrives, and selectMap keeps the dosed rows so their values survive each reload. Tapping a row's
 * value opens the base class's option picker; the result comes back through pickerSelect for the
 * row stored in pos, and changeCount then updates the counter. Saving posts a 1009 event and
 * closes the screen.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BasePickerWhiteActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrugListActivity extends BasePickerWhiteActivity {
    private static final String TAG="DrugListActivity";
    private int type;
    private GProjectsVo gProjectsVo;
    private TimePickerView timePickerView;
    private long time=0;
    private String value=null;
    /**
     * Holds dosed rows keyed by item id. When a reload returns a row with a matching id, that row
     * is swapped for the stored object, so it keeps its value.
     */
    private Map<String,ProjectByUserDayResponse> selectMap = new HashMap<>();
    private BaseRecyclerAdapter<ProjectByUserDayResponse> mAdapter;
    /**
     * Adapter index of the row whose value the picker is editing; changePos sets it and
     * pickerSelect reads it.
     */
    private int pos;
    private String title;
    private boolean isPressure;

    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.countTv)
    TextView countTv;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_list);
        ButterKnife.bind(this);
        // Type 1 gives the insulin layout and type 2 the oral-medicine layout; isPressure changes
        // only the type 2 title.
        type= getIntent().getIntExtra("type",0);
        isPressure=getIntent().getBooleanExtra("isPressure",false);
        gProjectsVo= (GProjectsVo) getIntent().getSerializableExtra("data");
        init();
        // gProjectsVo must be non-null here, because the request reads its id and monitorTypeId.
        getProjectByparentId();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initType() {
        return 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels requests tagged TAG, so no callback touches the views after the screen is gone.
        OkGo.getInstance().cancelTag(TAG);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent intEvent) {
        switch (intEvent.getType())
        {
            case 1008:
                // The string is kept in value and applied to the last row of the reloaded list;
                // because it stays set, each later reload applies it again.
                value=intEvent.getStrData();
                getProjectByparentId();
                break;
        }
    }

    @Override
    protected void toRight() {
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",gProjectsVo);
        bundle.putString("title",title);
        // Passes the same group and the title chosen in init; title is null when type is neither 1
        // nor 2.
        startActivity(DrugAddActivity.class,bundle);
    }

    private void getProjectByparentId()
    {
        Map<String,String>params=new HashMap<>();
        params.put("parentId",gProjectsVo.id);
        params.put("monitorTypeId",gProjectsVo.monitorTypeId);
        MonitorManager.getProjectByparentId(TAG, params, new MyCallBack<MyResponse<List<ProjectByUserDayResponse>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<ProjectByUserDayResponse>>> response) {
                List<ProjectByUserDayResponse>list=response.body().content;
                // A null content is treated as an empty list, so the adapter is still refreshed
                // and the count is recalculated.
                if(list==null)list=new ArrayList<>();
                if(!list.isEmpty()&&!TextUtils.isEmpty(value))
                {
                    list.get(list.size()-1).projectsValue=value;
                    selectMap.put(list.get(list.size()-1).id,list.get(list.size()-1));
                }
                // Example: selectMap holds id "a" with value 3.5, and the reload returns a fresh
                // row "a" with no value. That row is replaced by the stored one, so 3.5 stays
                // shown and counted.
                for(int i=0;i<list.size();i++)
                {
                    for(String key:selectMap.keySet())
                    {
                        if(list.get(i).id.equals(key))
                        {
                            list.set(i,selectMap.get(key));
                        }
                    }
                }
                mAdapter.refresh(list);
                changeCount();
            }
        });
    }

    private void initTimePickView()
    {
        // The picker offers year, month, day, hour and minute, with no seconds.
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            // A future time is rejected and time keeps its previous value, so completing stays
            // blocked while time is still 0.
            if (date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            time = date.getTime();
            timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", date));

        }).setDate(TimeUtil.headDate(2)).setType(new boolean[]{true, true, true, true, true, false}).build();
    }

    private void init()
    {
        // Any other type leaves the top bar and the title unset.
        if(type==1)
        {
            title=getString(R.string.insulin);
            initTopBar(getString(R.string.insulin),getString(R.string.add));
            typeTv.setText(R.string.add_insulin);
        }else if(type==2){
            title = isPressure?"口服降压药":getString(R.string.oral_hypoglycemic_agents);
            initTopBar(title,getString(R.string.add));
            typeTv.setText(R.string.add_oral_medicine);
        }
        initTimePickView();
        initList();
    }

    @Override
    protected void pickerSelect(int option1, int option2, int option3) {
        // Whole part plus one decimal place, e.g. option1=3, option2=5 gives 3.5. A zero result clears the
        // row, so it stops counting.
        float value = option1 + option2/10f;
        mAdapter.get(pos).projectsValue=value==0?"":value+"";
        mAdapter.notifyListDataSetChanged();
        changeCount();
    }

    /**
     * Counts the rows with a non-empty value and also records each of them in selectMap, so the
     * next reload restores them.
     */
    private void changeCount() {
        int count=0;
        for(ProjectByUserDayResponse project:mAdapter.getDatas())
        {
            if(!TextUtils.isEmpty(project.projectsValue)) {
                selectMap.put(project.id, project);
                count++;
            }
        }
        countTv.setText(String.valueOf(count));
    }

    private void initList() {
        mAdapter = new BaseRecyclerAdapter<ProjectByUserDayResponse>(R.layout.item_projects_child_context) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ProjectByUserDayResponse model, int position) {
                holder.setGone(R.id.addTimes,false);
                holder.text(R.id.name,model.name);
                holder.text(R.id.company,model.company);
                holder.text(R.id.projectsValue,model.projectsValue);
                holder.getView(R.id.projectsValue).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at each bind, so each value view opens the picker
                        // for its own row.
                        changePos(position);
                    }
                });
            }
        };
        mList.setAdapter(mAdapter);
    }

    private void changePos(int pos)
    {
        this.pos=pos;
        // Preselects option index 10 in the base class's picker before showing it.
        dataOptions.setSelectOptions(10);
        dataOptions.show();
    }

    private void showTimePickView()
    {
        timePickerView.show();
    }

    @OnClick({R.id.timeTv, R.id.completeBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timeTv:
                showTimePickView();
                break;
            case R.id.completeBt:
                // Both checks read the counter text set by changeCount, so the button does nothing
                // until at least one row has a value and a time has been picked.
                if(countTv.getText().toString().equals("0")||TextUtils.isEmpty(countTv.getText().toString()))
                {
                    toastShort("请添加胰岛素！");
                    return;
                }
                if(time==0)
                {
                    toastShort("请选择时间！");
                    return;
                }
                complete();
                break;
        }
    }

    private void complete() {
        // Builds one record per dosed row, each holding the group's monitor type, the item id, its
        // value as a string and the same addTime in milliseconds; rows with empty values are
        // skipped.
        List<Map<String,Object>>list=new ArrayList<>();
        for(ProjectByUserDayResponse project : mAdapter.getDatas())
        {
            if(!TextUtils.isEmpty(project.projectsValue))
            {
                Map<String,Object>params =  new HashMap<>();
                params.put("monitorTypeId",gProjectsVo.monitorTypeId);
                params.put("projectsId",project.id);
                params.put("projectsValue",project.projectsValue);
                params.put("addTime",time);
                list.add(params);
            }
        }
        MonitorManager.saveProjectsRecord(TAG, GsonUtil.GsonString(list), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // Tells subscribers that the records were saved, before this screen closes.
                EventBus.getDefault().post(new IntEvent(1009));
                finish();
            }
        });
    }
}
