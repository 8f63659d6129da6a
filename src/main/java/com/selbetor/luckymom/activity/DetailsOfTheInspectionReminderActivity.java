/*
 * Shows one prenatal-check reminder, chosen by the "remindResultId" intent extra, and lets the
 * user toggle its done status or pick a new reminder date. onCreate binds the views, reads the id,
 * builds the date picker and then requests the reminder. The response is kept in gRemindResultBO
 * and drawn by fillData, which also seeds the picker with the current reminder date. Both edits
 * send the id to the server, change the screen only after a successful reply, and then post
 * IntEvent(1006) on the default EventBus. Every request carries TAG, so onDestroy can cancel any
 * that are still running.
 */
package com.selbetor.luckymom.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GRemindResultBO;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DetailsOfTheInspectionReminderActivity extends BaseWhiteActivity {
    private final static String TAG = "DetailsOfTheInspectionReminderActivity";
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.remindTimeTv)
    TextView remindTimeTv;
    @BindView(R.id.weeksTv)
    TextView weeksTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.noticeTv)
    TextView noticeTv;
    @BindView(R.id.checkStatusBt)
    Button checkStatusBt;
    private String remindResultId;//产检提醒结果的id
    private GRemindResultBO gRemindResultBO;//产检提醒结果实体类
    /**
     * Built once in initTimePicker; fillData sets its starting date, and its selection callback
     * sends the chosen date to the server through changeDate.
     */
    private TimePickerView timePickerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_of_the_inspection_reminde);
        ButterKnife.bind(this);
        initTopBar("产检提醒");
        // Must run before getDatas, because the request needs the id. initTimePicker must also
        // come first, because the response handler fillData calls setDate on the picker.
        getIntentData();
        initTimePicker();
        getDatas();
    }

    private void initTimePicker() {
        // Runs only when the user picks a date in the picker; opening and closing it sends
        // nothing.
        timePickerView = new TimePickerBuilder(this, (date, v) -> {

            changeDate(date);
        }).build();
    }

    @Override
    protected void toRight() {
        startActivityClean(InspectionScheduleActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any reminder, status or date request still pending under TAG, so no callback
        // reaches these views after the screen is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }

    //获取提醒结果
    private void getDatas() {
        // A null or empty id, for example when the extra was never set, shows an error toast and
        // skips the request. The fields then stay blank and gRemindResultBO stays null.
        if (TextUtils.isEmpty(remindResultId)) {
            toastShort("数据错误");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("remindResultId", remindResultId);
        UserManager.getRemindResult(TAG, params, new MyCallBack<MyResponse<GRemindResultBO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GRemindResultBO>> response) {
                // content is the reminder inside the response wrapper; the status and date edits
                // below read and update this object.
                gRemindResultBO = response.body().content;
                fillData();
            }
        });
    }

    //填充数据
    private void fillData() {
        numberTv.setText(String.format("第%s次产检", gRemindResultBO.number));
        weeksTv.setText(String.format("孕%s周", gRemindResultBO.weeks));
        //提醒日期只取年月日
        String remindDate = gRemindResultBO.remindTime.split(" ")[0];
        remindTimeTv.setText(remindDate);
        // The pattern has to match the date part just cut off, or the picker cannot open on the
        // stored date.
        Calendar calendar = TimeUtil.stringToCalendar("yyyy-MM-dd", remindDate);
        timePickerView.setDate(calendar);

        contentTv.setText(gRemindResultBO.content);
        noticeTv.setText(gRemindResultBO.notice);
        // Only 1 counts as done; any other value is shown as not done.
        checkStatusBt.setText(gRemindResultBO.checkStatus == 1 ? "已完成" : "未完成");
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // getStringExtra gives null when the extra is absent, and getDatas then stops with its
            // error toast.
            remindResultId = getIntent().getStringExtra("remindResultId");
        }
    }

    @OnClick({R.id.remindTimeTv, R.id.checkStatusBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remindTimeTv:
                setReminderDate();
                break;
            case R.id.checkStatusBt:
                setCheckStatus();
                break;
            default:
                break;
        }
    }

    //设置产检提醒状态
    private void setCheckStatus() {
        // Nothing to change until the reminder has loaded.
        if (gRemindResultBO == null) return;
        Map params = new HashMap();

        params.put("remindResultId", remindResultId);
        // Flips the status: 1 becomes 0, and any other value becomes 1. The local object takes the
        // new value only after the server accepts it.
        int checkStatus = gRemindResultBO.checkStatus == 1 ? 0 : 1;

        params.put("checkStatus", "" + checkStatus);

        // The map is serialized to a JSON string and sent as the request body.
        UserManager.updateStatus(TAG, GsonUtil.GsonString(params), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("修改成功");
                //设置成功后更新数据
                gRemindResultBO.checkStatus = checkStatus;
                checkStatusBt.setText(gRemindResultBO.checkStatus == 1 ? "已完成" : "未完成");
                EventBus.getDefault().post(new IntEvent(1006));
            }

            @Override
            public void onError(Response<MyResponse> response) {
                // super.onError keeps the callback's own error handling before the failure toast
                // is shown.
                super.onError(response);
                toastShort("修改失败");
            }
        });
    }

    private void setReminderDate() {
        timePickerView.show();
    }

    private void changeDate(Date date) {
        Map params = new HashMap();
        params.put("remindResultId", remindResultId);
        // Only the day is sent, formatted as yyyy-MM-dd, the same pattern fillData uses to read
        // the date.
        final String dateStr = TimeUtil.convertTime("yyyy-MM-dd", date);
        params.put("remindTime", dateStr);
        UserManager.updateRemindTime(TAG, GsonUtil.GsonString(params), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("修改成功");
                // The label changes only on success; after a failure it still shows the previous
                // date.
                remindTimeTv.setText(dateStr);
                EventBus.getDefault().post(new IntEvent(1006));
            }

            @Override
            public void onError(Response<MyResponse> response) {
                super.onError(response);
                toastShort("修改失败");
            }
        });
    }
}
