/*
 * Shows a pregnant user's profile and a two-level list of conditions for one monitor type. Tapping
 * a child condition sends it to the server, and a next button opens a sugar or blood pressure
 * control target screen. onCreate reads the monitor type id and isSugar from the intent, starts
 * the user-info and condition requests, builds the adapter and registers with EventBus. A
 * successful addCondition reloads the conditions and sets isChange; finish then posts an IntEvent
 * of type 1011. All requests are tagged with TAG and cancelled in onDestroy.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureControlTargetActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GCondition;
import com.selbetor.luckymom.model.GPregnantVO;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.widget.ScrollGridView;
import com.selbetor.luckymom.widget.ScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodSugarAccusedOfSugarActivity extends BaseWhiteActivity {
    /**
     * Also serves as the OkGo request tag, which lets onDestroy cancel this screen's pending
     * calls.
     */
    private static final String TAG = "BloodSugarAccusedOfSugarActivity";
    @BindView(R.id.topRl)
    RelativeLayout topRl;
    @BindView(R.id.chineseNameTv)
    TextView chineseNameTv;
    @BindView(R.id.ageTv)
    TextView ageTv;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.childbirthTimeTv)
    TextView childbirthTimeTv;

    /**
     * Outer adapter, created in initView. The condition-list callback refreshes it with each new
     * result.
     */
    private BaseRecyclerAdapter<GCondition> mAdapter;
    @BindView(R.id.mList)
    ScrollListView mList;
    @BindView(R.id.nextBt)
    Button nextBt;


    /**
     * Monitor type id from the intent. It is sent as monitorTypeId and forwarded to the next
     * screen.
     */
    private String id;
    /**
     * Chooses both the title and the next activity. It is true when the intent lacks the extra.
     */
    private boolean isSugar;
    private List<GCondition> mDatas;
    private GPregnantVO pregnantVO;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_accuserd_of_sugar);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        isSugar = getIntent().getBooleanExtra("isSugar", true);
        if (isSugar) {
            initTopBar("控糖目标");
        } else {
            initTopBar("血压目标");
        }
        // Both requests start before initView assigns mAdapter, and the condition callback relies
        // on mAdapter.
        getUserInfo();
        getConditonByMonitorTypeId();
        initView();
        // Registered here and unregistered in onDestroy, so Event is called only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Set only after a successful addCondition. It decides whether finish posts the change event.
     */
    private boolean isChange = false;

    /**
     * The 1011 event is posted after super.finish, including when finish is triggered by the 1007
     * event.
     */
    @Override
    public void finish() {
        super.finish();
        if (isChange) {
            EventBus.getDefault().post(new IntEvent(1011));
        }
    }

    /**
     * Runs on the main thread. Type 1007 closes this screen, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        if (event.getType() == 1007) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under TAG so that no callback runs for a destroyed
        // screen.
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Each outer row shows a condition name and a nested grid of its children. A new child
        // adapter is built on every bind.
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<GCondition>(R.layout.item_gpregnant_vo) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GCondition model, int position) {
                holder.text(R.id.nameTv, model.name);
                // Null and empty child lists are handled alike; only a list with at least one
                // child changes the grid's visibility.
                holder.setGone(R.id.mChildList, model.children != null && model.children.size() > 0);
                ((ScrollGridView) holder.getView(R.id.mChildList)).setAdapter(new BaseRecyclerAdapter<GCondition>(model.children, R.layout.item_child_gpregnant) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, GCondition model1, int position1) {
                        // Passes the outer row's position along with the child's position.
                        initItem(holder, model1, position, position1);
                    }
                });
            }
        });
    }

    /**
     * Styles one child button from existRisk and name length, and points its click at
     * changeExistRisk.
     */
    private void initItem(SmartViewHolder holder,
                          GCondition condition, int position, int childPosition) {
        holder.text(R.id.nameBt, condition.name);
        // existRisk true gives a red stroke and red text; false gives black for both.
        holder.backgroundResource(R.id.nameBt, condition.existRisk ?
                R.drawable.shape_stroke_red1_radius13 :
                R.drawable.shape_stroke_black2_radius13);
        holder.textColorId(R.id.nameBt, condition.existRisk ?
                R.color.red1 : R.color.black2);
        // Names longer than 6 characters use size 11, so a 7-character name gets 11 and a
        // 6-character name gets 12.
        holder.textSize(R.id.nameBt, condition.name.length() > 6 ?
                11 : 12);
        // A fresh listener replaces the old one each time the holder is rebound, so it always
        // refers to the current condition.
        holder.getView(R.id.nameBt).setOnClickListener(v -> {
            changeExistRisk(holder, position, childPosition, condition);
        });
    }

    private void changeExistRisk(SmartViewHolder holder,
                                 int position, int childPosition, GCondition model) {
        // The request body is a JSON object with conditionId and monitorTypeId, taken from the
        // tapped condition.
        Map<String, String> map = new HashMap<>();
        map.put("conditionId", model.id);
        map.put("monitorTypeId", model.monitorTypeId);
        MonitorManager.addCondition(TAG, GsonUtil.GsonString(map), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // Only a successful response reloads the whole list and marks a change. A failure
                // leaves the list and isChange unchanged.
                if (response.body().isSussess()) {
                    getConditonByMonitorTypeId();
                    isChange = true;
                }
            }
        });
    }

    private void getConditonByMonitorTypeId() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        MonitorManager.getConditonByMonitorTypeId(TAG, map,
                new MyCallBack<MyResponse<List<GCondition>>>(this) {
                    @Override
                    public void onSuccess(Response<MyResponse<List<GCondition>>> response) {
                        // The server's list replaces mDatas and the adapter contents as a whole.
                        mDatas = response.body().content;
                        mAdapter.refresh(mDatas);
                        // The next button becomes visible only after a condition list has loaded.
                        nextBt.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void getUserInfo() {
        MonitorManager.getUserInfo(TAG,
                new MyCallBack<MyResponse<GPregnantVO>>(this) {
                    @Override
                    public void onSuccess(Response<MyResponse<GPregnantVO>> response) {
                        // Kept so that onViewClicked can forward it to the next screen.
                        pregnantVO = response.body().content;
                        fillUserInfo(pregnantVO);
                    }
                });
    }

    private void fillUserInfo(GPregnantVO pregnantVO) {
        chineseNameTv.setText(pregnantVO.chineseName);
        ageTv.setText(pregnantVO.age);
        weekTv.setText(String.format(getString(R.string.format_week_day),
                pregnantVO.week, pregnantVO.day));
        // An empty or null childbirthTime shows "--". Otherwise only the part before the first
        // space is shown, so "A B" displays "A".
        childbirthTimeTv.setText(TextUtils.isEmpty(pregnantVO.childbirthTime) ?
                "--" : pregnantVO.childbirthTime.split(" ")[0]);
    }


    /**
     * Forwards the monitor type id and the loaded profile. isSugar picks the sugar or blood
     * pressure target activity.
     */
    @OnClick(R.id.nextBt)
    public void onViewClicked() {
        Bundle mBundle = new Bundle();
        mBundle.putString("id", id);
        mBundle.putSerializable("pregnantVO", pregnantVO);
        startActivity(isSugar ? BloodSugarControlTargetActivity.class : BloodPressureControlTargetActivity.class,
                mBundle);
    }
}
