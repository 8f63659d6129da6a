/*
 * Shows one blood-sugar test result. onCreate reads the "id" and "monitorId" extras, builds the
 * two tappable text links, and then requests the result record. On success, fillData writes the
 * date and gestational week, the reading, the period and the target range for each meal period,
 * then sends a second request whose first item's description fills xiaoweiTv.
 * sugarAndPressureResponse is shared by that network callback and the "modify" link's click
 * handler, so the link only shows a toast until the first request has succeeded.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.ClassInfo;
import com.selbetor.luckymom.model.GMonitorTarget;
import com.selbetor.luckymom.model.SugarAndPressureResponse;
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.SugarControlTipsDialog;
import com.selbetor.luckymom.widget.qmui.span.QMUITouchableSpan;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 血糖检测结果
 */
public class BloodSugarTestResultsActivity extends BaseWhiteActivity {


    private static final String TAG = "BloodSugarTestResultsActivity";
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.topRl)
    RelativeLayout topRl;
    @BindView(R.id.weekAndDayTv)
    TextView weekAndDayTv;
    @BindView(R.id.sugarTv)
    TextView sugarTv;
    @BindView(R.id.periodTv)
    TextView periodTv;
    @BindView(R.id.xiaoweiTv)
    JustifyTextView xiaoweiTv;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.sqTv)
    TextView sqTv;
    @BindView(R.id.chTv)
    TextView chTv;
    @BindView(R.id.lcTv)
    TextView lcTv;
    @BindView(R.id.ktTv)
    QMUISpanTouchFixTextView ktTv;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tieshiTv)
    QMUISpanTouchFixTextView tieshiTv;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.zxBt)
    Button zxBt;

    /**
     * Sent to the server as monitorTypeId and passed on as "id" to the history and diagnosis
     * screens.
     */
    private String id;//监测类型id
    private String monitorId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_test_results);
        ButterKnife.bind(this);

        initTopBar("血糖检测结果","历史记录");

        id = getIntent().getStringExtra("id");
        monitorId = getIntent().getStringExtra("monitorId");

        // Runs before the request, so both links are present even if the request fails; the modify
        // link checks for data only when it is tapped.
        init();

        getSugarAndPressure();
    }

    @Override
    protected void toLeft() {
        // Clears the other non-main activities first, then super.toLeft handles this screen.
        AppManager.getAppManager().finishAllNotMainActivity();
        super.toLeft();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware Back key through toLeft so both exits behave the same; returning
        // true consumes the event so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toLeft();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void toRight() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodSugarHistoryActivity.class, bundle);
    }

    private void getSugarAndPressure(){
        Map<String,String> map=new HashMap<>();
        map.put("monitorTypeId",id);
        map.put("monitorId",monitorId);
        MonitorManager.getSugarAndPressureData(TAG, map, new MyCallBack<MyResponse<SugarAndPressureResponse>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<SugarAndPressureResponse>> response) {
                // Stored in the field, not just passed on, because the modify link's click handler
                // later reads its code.
                sugarAndPressureResponse = response.body().content;
                fillData(sugarAndPressureResponse);
            }
        });
    }

    private void fillData(SugarAndPressureResponse sugarAndPressureResponse){
        weekAndDayTv.setText(String.format(Locale.CHINA,"%s（孕%d周+%d天）",sugarAndPressureResponse.beginTime,sugarAndPressureResponse.week,sugarAndPressureResponse.day));
        sugarTv.setText(sugarAndPressureResponse.sugar);
        periodTv.setText(sugarAndPressureResponse.getPeriodStr());
        // Only bloodResult 2 gives black text; any other value, such as 1 or 3, turns the reading
        // red1.
        if (sugarAndPressureResponse.bloodResult==2){
            sugarTv.setTextColor(getResColor(R.color.black1));
        }
        else {
            sugarTv.setTextColor(getResColor(R.color.red1));
        }
        // Each target is matched by hospitalSettingCode and shown as "min-max", for example
        // "3.3-5.3". Codes that match none of the three are ignored, and a repeated code leaves
        // the last one shown.
        for (GMonitorTarget gMonitorTarget : sugarAndPressureResponse.targets) {
            if (gMonitorTarget.hospitalSettingCode.equals("Anteprandial")){//餐前
                sqTv.setText(String.format("%s-%s",gMonitorTarget.minValue,gMonitorTarget.maxValue));
            }
            if (gMonitorTarget.hospitalSettingCode.equals("AfterDinner")){//餐后
                chTv.setText(String.format("%s-%s",gMonitorTarget.minValue,gMonitorTarget.maxValue));
            }
            if (gMonitorTarget.hospitalSettingCode.equals("EarlyMorning")){//凌晨
                lcTv.setText(String.format("%s-%s",gMonitorTarget.minValue,gMonitorTarget.maxValue));
            }
        }

        // Chained here because the second request needs the value from this response, so it only
        // runs after the first one succeeds.
        getByParentId(sugarAndPressureResponse.value);
    }

    private void getByParentId(String value){
        Map<String,String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        // The page size is 100, but only the first returned item is ever shown.
        map.put("parentId", "361145079269961728");
        map.put("value",value);

        ProductManager.getByParentId(TAG, map, new MyCallBack<MyResponse<BasePageModle<ClassInfo>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<ClassInfo>>> response) {
                // A null or empty list leaves xiaoweiTv unchanged.
                if (response.body().content.list!=null && response.body().content.list.size()>0) {
                    xiaoweiTv.setText(response.body().content.list.get(0).description);
                }
            }
        });
    }

    private void init(){

        initSpan();
    }

    private void initSpan(){
        ktTv.setMovementMethodDefault();
        ktTv.setText(generateSp("妊娠期血糖现状：妊娠期糖尿病、无并发症、口服药、血糖波动大。血糖现状有变化？去修改>>","血糖现状有变化？去修改>>"));

        tieshiTv.setMovementMethodDefault();
        tieshiTv.setText(generateSp("改变食物的种类、进食时间和摄入量可有助于保持血糖水平在目标范围内。在诊断为妊娠糖尿病后，需制订健康饮食计划……查看完整小贴士>>","查看完整小贴士>>"));


    }


    /**
     * Makes every occurrence of text inside str a tappable span coloured red1, or red1_80 while
     * pressed. Each match moves i to the match's end, so overlapping matches are skipped. For
     * example, a match at index 10 with length 5 covers [10,15), and the search resumes at 15. The
     * click action is chosen by comparing text with the modify-link string, and any other text
     * opens the tips dialog.
     */
    private SpannableString generateSp(String str, String text){
        int i=0;
        SpannableString spannableString = new SpannableString(str);
        while (i<str.length() && str.indexOf(text,i)>-1){
            int start = str.indexOf(text,i);
            int end = start+text.length();
            i=end;
            spannableString.setSpan(new QMUITouchableSpan(getResColor(R.color.red1), getResColor(R.color.red1_80),
                    getResColor(R.color.transparent), getResColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    if (text.equals("血糖现状有变化？去修改>>")){
                        // Null while the first request has not yet succeeded.
                        if (sugarAndPressureResponse==null){
                            toastShort("参数缺失");
                            return;
                        }
                        //code值的来源，用于血糖中跳转到血糖确诊疾病页面
                        Bundle bundle = new Bundle();
                        bundle.putString("id",id);
                        bundle.putString("code",sugarAndPressureResponse.code);
                        // The diagnosis screen is started before finishAllNotMainActivity runs,
                        // the same call toLeft makes.
                        startActivity(BloodSugarAccusedOfSugarActivity.class,bundle);

                        AppManager.getAppManager().finishAllNotMainActivity();
                    }
                    else {
                        showTieshi();
                    }
                }
            },start,end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    //tips
    private SugarAndPressureResponse sugarAndPressureResponse;
    private void showTieshi() {
        // A new dialog is built on each tap.
        SugarControlTipsDialog dialog = new SugarControlTipsDialog(this);
        dialog.show();

    }



    @OnClick(R.id.zxBt)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", 3);
        // Returns to MainActivity with "pos" set to 3 by way of startActivityClean.
        startActivityClean(MainActivity.class, bundle);
    }
}
