/*
 * Shows the pregnant user's profile and her blood-sugar control targets for one monitor type, and
 * lets her edit each target's lower or upper bound. Tapping a bound records the row in pos and the
 * bound in isMin, saves the current value in oldValue, and opens a two-column picker. The picker
 * callback checks the chosen value against a range set by the row's hospitalSettingCode. If it
 * passes, the value is written into the model and sent to the server. A failed save puts oldValue
 * back. A successful save sets isChange, so finish later broadcasts an event.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitorTarget;
import com.selbetor.luckymom.model.GPregnantVO;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.SugarControlTipsDialog;
import com.selbetor.luckymom.widget.qmui.span.QMUITouchableSpan;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BloodSugarControlTargetActivity extends BaseWhiteActivity {

    private static final String TAG = BloodSugarControlTargetActivity.class.getSimpleName();
    @BindView(R.id.chineseNameTv)
    TextView chineseNameTv;
    @BindView(R.id.ageTv)
    TextView ageTv;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.childbirthTimeTv)
    TextView childbirthTimeTv;
    @BindView(R.id.mList)
    ScrollListView mList;
    @BindView(R.id.startBt)
    Button startBt;
    @BindView(R.id.tieshiTv)
    QMUISpanTouchFixTextView tieshiTv;

    private BaseRecyclerAdapter<GMonitorTarget> mAdapter;
    private String id;
    private String code;
    private GPregnantVO gPregnantVO;

    private OptionsPickerView dataOptions;
    private ArrayList<String> integers = new ArrayList<>();
    private ArrayList<String> decimals = new ArrayList<>();

    private List<GMonitorTarget> mDatas;
    /**
     * Index into mDatas of the row being edited, -1 until the first tap. The picker callback and
     * both save callbacks read it, so it must stay unchanged from the tap until the save returns.
     */
    private int pos = -1;
    /**
     * Set by the row click listeners just before updataUserTaget, which reads it to pick which
     * bound oldValue copies.
     */
    private boolean isMin = false;
    /** The edited bound's value when the picker opened; put back if saving the new one fails. */
    private float oldValue;

    /**
     * Becomes true only after a successful save and stays true, so any later finish posts event
     * 1010.
     */
    private boolean isChange = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugar_control_target);
        ButterKnife.bind(this);

        initTopBar("控糖目标", "历史记录");
        id = getIntent().getStringExtra("id");
        // Fixed value, sent as the "code" parameter when fetching targets.
        code = "blood_sugar";
        gPregnantVO = (GPregnantVO) getIntent().getSerializableExtra("pregnantVO");

        // initView creates mAdapter, which the fetch's success callback refreshes, so both calls
        // must come before getUserTarget.
        initNoLinkPickView();
        initView();
        getUserTarget();
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish and only when at least one bound was saved in this screen.
        if (isChange) {
            EventBus.getDefault().post(new IntEvent(1010));
        }
    }

    @Override
    protected void toRight() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodSugarHistoryActivity.class, bundle);
        // Posts the same event as the start button, then closes this screen after starting the
        // history screen with the same id.
        EventBus.getDefault().post(new IntEvent(1007));
        finish();
    }

    private void initNoLinkPickView() {
        // The first column offers whole parts 0 to 11 and the second offers tenths 0 to 9, so the
        // picker covers 0.0 to 11.9.
        for (int i = 0; i < 12; i++) {
            integers.add(i + "");
        }
        for (int i = 0; i < 10; i++) {
            decimals.add(i + "");
        }

        dataOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // Combines the two column indexes, e.g. option1 = 5 and option2 = 3 give 5 + 3/10
                // = 5.3.
                float res = option1 + ((float) option2 / 10);

                // Each of the three setting codes has its own min and max range. An out-of-range
                // choice shows a toast and returns before the model changes or any save starts. A
                // row whose code matches none of the three skips both the check and the assignment
                // and goes straight to the save.
                if (mDatas.get(pos).hospitalSettingCode.equals("Anteprandial")) {
                    if (isMin) {
                        if (res >= 2.9F && res <= 3.3F) {
                            mDatas.get(pos).minValue = res;
                        } else {
                            toastShort("只能选择2.9到3.3之间的值");
                            return;
                        }
                    } else {
                        if (res >= 5.3F && res <= 11.0F) {
                            mDatas.get(pos).maxValue = res;
                        } else {
                            toastShort("只能选择5.3到11.0之间的值");
                            return;
                        }
                    }
                } else if (mDatas.get(pos).hospitalSettingCode.equals("AfterDinner")) {
                    if (isMin) {
                        if (res >= 2.9F && res <= 4.4F) {
                            mDatas.get(pos).minValue = res;
                        } else {
                            toastShort("只能选择2.9到4.4之间的值");
                            return;
                        }
                    } else {
                        if (res >= 6.7F && res <= 11.0F) {
                            mDatas.get(pos).maxValue = res;
                        } else {
                            toastShort("只能选择6.7到11.0之间的值");
                            return;
                        }
                    }
                } else if (mDatas.get(pos).hospitalSettingCode.equals("EarlyMorning")) {
                    if (isMin) {
                        if (res >= 2.9F && res <= 3.3F) {
                            mDatas.get(pos).minValue = res;
                        } else {
                            toastShort("只能选择2.9到3.3之间的值");
                            return;
                        }
                    } else {
                        if (res >= 6.7F && res <= 11.0F) {
                            mDatas.get(pos).maxValue = res;
                        } else {
                            toastShort("只能选择6.7到11.0之间的值");
                            return;
                        }
                    }
                }
                // Sends whichever bound isMin names for row pos, now holding the new value.
                updataNetTaget();
            }
        }).isRestoreItem(true).setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();

        // Non-linked columns, so the tenths list stays the same whatever whole number is chosen.
        dataOptions.setNPicker(integers, decimals, null);
    }

    private void getUserTarget() {
        Map<String, String> params = new HashMap<>();
        params.put("monitorTypeId", id);
        params.put("code", code);
        // Replaces mDatas with the server list and appends a local-only row named 糖化, which has no
        // id and default bounds. If content is null, mDatas is set to null and the list is not
        // refreshed.
        MonitorManager.getUserTarget(TAG, params, new MyCallBack<MyResponse<List<GMonitorTarget>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GMonitorTarget>>> response) {

                mDatas = response.body().content;
                if (mDatas != null) {
                    GMonitorTarget monitorTarget = new GMonitorTarget();
                    monitorTarget.configName = "糖化";
                    mDatas.add(monitorTarget);
                    mAdapter.refresh(mDatas);
                }
            }
        });
    }

    private void initView() {

        tieshiTv.setMovementMethodDefault();
        // generateSp turns the trailing link text into a span that opens the tips dialog.
        tieshiTv.setText(generateSp("改变食物的种类、进食时间和摄入量可有助于保持血糖水平在目标范围内。在诊断为妊娠糖尿病后，需制订健康饮食计划……查看完整小贴士>>", "查看完整小贴士>>"));

        chineseNameTv.setText(gPregnantVO.chineseName);
        ageTv.setText(gPregnantVO.age);
        weekTv.setText(String.format(getString(R.string.format_week_day),
                gPregnantVO.week, gPregnantVO.day));
        // Keeps only the text before the first space, e.g. "A B" becomes "A". A null or empty
        // value shows "--".
        childbirthTimeTv.setText(TextUtils.isEmpty(gPregnantVO.childbirthTime) ? "--" : gPregnantVO.childbirthTime.split(" ")[0]);

        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<GMonitorTarget>(R.layout.item_monitor_target) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GMonitorTarget model, int position) {
                holder.text(R.id.configName, model.configName)
                        .text(R.id.minValue, model.minValue + "")
                        .text(R.id.maxValue, model.maxValue + "");

                // The 糖化 row and the other rows pass opposite flags for the views group and tv2.
                boolean isSugar = model.configName.equals("糖化");
                holder.setGone(R.id.group, !isSugar);
                holder.setGone(R.id.tv2, isSugar);


                // Listeners are set again on every bind so they capture the current position.
                // isMin is assigned before updataUserTaget because that method reads it.
                holder.getView(R.id.minValue).setOnClickListener(v -> {
                    isMin = true;
                    updataUserTaget(position);
                });
                holder.getView(R.id.maxValue).setOnClickListener(v -> {
                    isMin = false;
                    updataUserTaget(position);
                });
            }
        });
    }

    private SpannableString generateSp(String content, String key) {
        SpannableString sp = new SpannableString(content);
        int startPos = 0;
        while (true) {
            // Finds each occurrence of key in turn. After each match startPos jumps to the match
            // end, so the same text is never matched twice.
            startPos = content.indexOf(key, startPos);
            if (startPos > -1) {
                int endPos = startPos + key.length();
                QMUITouchableSpan clickableSpan = new QMUITouchableSpan(getResColor(R.color.red1),
                        getResColor(R.color.red1_80), getResColor(R.color.transparent), getResColor(R.color.transparent)) {
                    @Override
                    public void onSpanClick(View widget) {
                        showTieshi();
                    }

                };
                // With inclusive-exclusive, text inserted at the span start joins the span and
                // text inserted at its end does not.
                sp.setSpan(clickableSpan, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                startPos = endPos;
            } else {
                break;
            }
        }

        return sp;
    }

    private void showTieshi() {
        SugarControlTipsDialog sugarControlTipsDialog = new SugarControlTipsDialog(this);
        sugarControlTipsDialog.show();
    }


    private void updataUserTaget(int position) {

        // A tap while the picker is open is ignored, so pos and oldValue of the pending edit are
        // not replaced.
        if (dataOptions.isShowing()) return;
        pos = position;
        // Copied before the picker can change the model, so onError can restore it.
        oldValue = isMin ? mDatas.get(pos).minValue : mDatas.get(pos).maxValue;
        dataOptions.show();
    }

    private void updataNetTaget() {

        // Request body is a JSON array with one map holding the row id and only the edited bound,
        // e.g. [{"id": …, "minValue": 3.1}] when isMin is true.
        List<Map<String, Object>> params = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("id", mDatas.get(pos).id);
        if (isMin) {
            param.put("minValue", mDatas.get(pos).minValue);
        } else {
            param.put("maxValue", mDatas.get(pos).maxValue);
        }
        params.add(param);

        MonitorManager.updateUserTarget(TAG, GsonUtil.GsonString(params), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {

                // The model already holds the new value from the picker callback, so this only
                // redraws the list.
                mAdapter.notifyListDataSetChanged();
                isChange = true;
            }

            @Override
            public void onError(Response<MyResponse> response) {
                super.onError(response);
                // Undoes the change made in the picker callback for the same pos and isMin.
                if (isMin) mDatas.get(pos).minValue = oldValue;
                else mDatas.get(pos).maxValue = oldValue;
                toastShort("修改失败");
            }
        });
    }

    @OnClick(R.id.startBt)
    public void onViewClicked() {
        // Opens the Bluetooth screen with the same id, then closes BloodsugarManagerActivity
        // through AppManager and finally this screen.
        EventBus.getDefault().post(new IntEvent(1007));
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodSugarBluetoothActivity.class, bundle);
        AppManager.getAppManager().finishActivity(BloodsugarManagerActivity.class);
        finish();
    }
}
