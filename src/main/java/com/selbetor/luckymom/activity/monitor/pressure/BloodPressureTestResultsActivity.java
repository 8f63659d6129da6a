/*
 * Shows one blood-pressure reading with its pregnancy week and day, the hospital's reference
 * ranges and an advice text, all loaded through two requests that run one after the other.
 * onCreate binds the views, reads the "id" and "monitorId" extras, sets up the two tappable text
 * links and then calls getSugarAndPressure. Its success callback stores the response in
 * sugarAndPressureResponse and passes it to fillData, which in turn calls getByParentId with the
 * response's value. The stored response is shared with the link click handler, which will not
 * navigate until the response has arrived.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarAccusedOfSugarActivity;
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
import com.selbetor.luckymom.utils.DecimalFormatUtils;
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.PressureControlTipsDialog;
import com.selbetor.luckymom.widget.qmui.span.QMUITouchableSpan;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BloodPressureTestResultsActivity extends BaseWhiteActivity {

    private static final String TAG = "BloodPressureTestResultsActivity";
    @BindView(R.id.weekAndDayTv)
    TextView weekAndDayTv;
    @BindView(R.id.systolicPressureTv)
    TextView systolicPressureTv;
    @BindView(R.id.diastolicPressureTv)
    TextView diastolicPressureTv;
    @BindView(R.id.pulsePateTv)
    TextView pulsePateTv;
    @BindView(R.id.xiaoweiTv)
    JustifyTextView xiaoweiTv;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.gyTv1)
    TextView gyTv1;
    @BindView(R.id.gyTv2)
    TextView gyTv2;
    @BindView(R.id.gyTv3)
    TextView gyTv3;
    @BindView(R.id.gyTv4)
    TextView gyTv4;
    @BindView(R.id.gyTv5)
    TextView gyTv5;
    @BindView(R.id.dyTv1)
    TextView dyTv1;
    @BindView(R.id.dyTv2)
    TextView dyTv2;
    @BindView(R.id.dyTv3)
    TextView dyTv3;
    @BindView(R.id.dyTv4)
    TextView dyTv4;
    @BindView(R.id.dyTv5)
    TextView dyTv5;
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
     * Sent as monitorTypeId in the data request and forwarded as "id" to both the history screen
     * and the edit screen.
     */
    private String id;
    private String monitorId;
    /**
     * Stays null until the first request succeeds; the edit link checks it and shows a toast
     * instead of navigating while it is null.
     */
    private SugarAndPressureResponse sugarAndPressureResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_test_results);
        ButterKnife.bind(this);
        initTopBar("血压检测结果", "历史记录");
        // The extras are read before getSugarAndPressure runs, because the request map is built
        // from these two fields.
        id = getIntent().getStringExtra("id");
        monitorId = getIntent().getStringExtra("monitorId");
        init();
        getSugarAndPressure();
    }

    @Override
    protected void toLeft() {
        // Calls AppManager's finishAllNotMainActivity first and then lets the base class handle
        // the left top-bar action.
        AppManager.getAppManager().finishAllNotMainActivity();
        super.toLeft();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through toLeft so that both exits behave the same way; returning
        // true consumes the event, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toLeft();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void toRight() {
        // The history screen receives only the type id, not monitorId.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodPressureHistoryV1Activity.class, bundle);
    }

    private void getSugarAndPressure() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        map.put("monitorId", monitorId);
        // Only success is handled here. The result is stored in the field before fillData runs, so
        // the edit link can later read its code.
        MonitorManager.getSugarAndPressureData(TAG, map, new MyCallBack<MyResponse<SugarAndPressureResponse>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<SugarAndPressureResponse>> response) {
                sugarAndPressureResponse = response.body().content;
                fillData(sugarAndPressureResponse);
            }
        });
    }

    private void fillData(SugarAndPressureResponse sapr) {
        // For week 12 and day 3 this renders beginTime followed by "（孕12周+3天）"; Locale.CHINA fixes
        // how the numbers are formatted.
        weekAndDayTv.setText(String.format(Locale.CHINA, "%s（孕%d周+%d天）", sapr.beginTime, sapr.week, sapr.day));
        systolicPressureTv.setText(sapr.systolicPressure);
        // Each value gets the colour black1 or red1 from its own result flag: systolic from
        // isHighPressure, diastolic from bloodResult being 2, and pulse from pulsePateResult.
        systolicPressureTv.setTextColor(sapr.isHighPressure ? getResColor(R.color.black1) : getResColor(R.color.red1));
        diastolicPressureTv.setText(sapr.diastolicPressure);
        diastolicPressureTv.setTextColor(sapr.bloodResult == 2 ? getResColor(R.color.black1) : getResColor(R.color.red1));
        pulsePateTv.setText(sapr.pulsePate);
        pulsePateTv.setTextColor(sapr.pulsePateResult ? getResColor(R.color.black1) : getResColor(R.color.red1));
        // A target fills a cell only if its hospitalSettingCode matches one of ten case-sensitive
        // codes. DBP codes go to dyTv1 through dyTv5 and SBP codes to gyTv1 through gyTv5, ordered
        // from normal to severe. Other codes are skipped, and if a code repeats, the last match
        // wins. An empty list leaves every cell as the layout set it.
        for (GMonitorTarget gMonitorTarget : sapr.targets) {
            if (gMonitorTarget.hospitalSettingCode.equals("normalDBP")) {
                // The cell reads "min~max", and each bound is formatted with the "#" pattern,
                // which has no fraction digits.
                dyTv1.setText(String.format("%s~%s", DecimalFormatUtils.format(gMonitorTarget.minValue, new DecimalFormat("#")), DecimalFormatUtils.format(gMonitorTarget.maxValue, new DecimalFormat("#"))));
            }
            if (gMonitorTarget.hospitalSettingCode.equals("NormalhighDBP")) {
                dyTv2.setText(String.format("%s~%s", DecimalFormatUtils.format(gMonitorTarget.minValue, new DecimalFormat("#")), DecimalFormatUtils.format(gMonitorTarget.maxValue, new DecimalFormat("#"))));
            }
            if (gMonitorTarget.hospitalSettingCode.equals("SlightlyhigherDBP")) {
                dyTv3.setText(String.format("%s~%s", DecimalFormatUtils.format(gMonitorTarget.minValue, new DecimalFormat("#")), DecimalFormatUtils.format(gMonitorTarget.maxValue, new DecimalFormat("#"))));
            }
            if (gMonitorTarget.hospitalSettingCode.equals("MediumtohighDBP")) {
                dyTv4.setText(String.format("%s~%s", DecimalFormatUtils.format(gMonitorTarget.minValue, new DecimalFormat("#")), DecimalFormatUtils.format(gMonitorTarget.maxValue, new DecimalFormat("#"))));
            }
            if (gMonitorTarget.hospitalSettingCode.equals("SevereontheDBP")) {
                dyTv5.setText(String.format("%s~%s", DecimalFormatUtils.format(gMonitorTarget.minValue, new DecimalFormat("#")), DecimalFormatUtils.format(gMonitorTarget.maxValue, new DecimalFormat("#"))));
            }
            if (gMonitorTarget.hospitalSettingCode.equals("normalSBP")) {
                gyTv1.setText(String.format("%s~%s", DecimalFormatUtils.format(gMonitorTarget.minValue, new DecimalFormat("#")), DecimalFormatUtils.format(gMonitorTarget.maxValue, new DecimalFormat("#"))));
            }
            if (gMonitorTarget.hospitalSettingCode.equals("NormalhighSBP")) {
                gyTv2.setText(String.format("%s~%s", DecimalFormatUtils.format(gMonitorTarget.minValue, new DecimalFormat("#")), DecimalFormatUtils.format(gMonitorTarget.maxValue, new DecimalFormat("#"))));
            }
            if (gMonitorTarget.hospitalSettingCode.equals("SlightlyhigherSBP")) {
                gyTv3.setText(String.format("%s~%s", DecimalFormatUtils.format(gMonitorTarget.minValue, new DecimalFormat("#")), DecimalFormatUtils.format(gMonitorTarget.maxValue, new DecimalFormat("#"))));
            }
            if (gMonitorTarget.hospitalSettingCode.equals("MediumtohighSBP")) {
                gyTv4.setText(String.format("%s~%s", DecimalFormatUtils.format(gMonitorTarget.minValue, new DecimalFormat("#")), DecimalFormatUtils.format(gMonitorTarget.maxValue, new DecimalFormat("#"))));
            }
            if (gMonitorTarget.hospitalSettingCode.equals("SevereontheSBP")) {
                gyTv5.setText(String.format("%s~%s", DecimalFormatUtils.format(gMonitorTarget.minValue, new DecimalFormat("#")), DecimalFormatUtils.format(gMonitorTarget.maxValue, new DecimalFormat("#"))));
            }
        }
        // The second request starts only after the data is filled, because it needs sapr.value.
        getByParentId(sapr.value);
    }

    private void getByParentId(String value) {
        Map<String, String> map = new HashMap<>();
        // This asks for the first page of up to 100 entries under a fixed parentId, filtered by
        // value; only the first entry's description is used.
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        map.put("parentId", "361147588503941120");
        map.put("value", value);
        ProductManager.getByParentId(TAG, map, new MyCallBack<MyResponse<BasePageModle<ClassInfo>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<ClassInfo>>> response) {
                // A null or empty list leaves xiaoweiTv with its current text.
                if (response.body().content.list != null && response.body().content.list.size() > 0)
                    xiaoweiTv.setText(response.body().content.list.get(0).description);
            }
        });
    }


    private void init() {
        initSpan();
    }

    /**
     * In each text, only the trailing link phrase becomes clickable, using generateSp; the click
     * handler tells the two links apart by that phrase.
     */
    private void initSpan() {
        ktTv.setMovementMethodDefault();
        ktTv.setText(generateSp("妊娠期血压现状：妊娠期高血压、无并发症、口服药、血压波动大。血压现状有变化？去修改>>", "血压现状有变化？去修改>>"));
        tieshiTv.setMovementMethodDefault();
        tieshiTv.setText(generateSp("·定期监测血压，最好在家……查看完整小贴士>>", "查看完整小贴士>>"));
    }

    /**
     * Wraps every occurrence of hight in str with a touchable span that uses red1 and red1_80 as
     * text colours and transparent backgrounds. After each match the search resumes just past it,
     * so spans never overlap. If hight is absent, the string is returned with no spans. For
     * example, a phrase found at index 30 with length 8 gets a span covering 30 to 38.
     */
    private SpannableString generateSp(String str, final String hight) {
        SpannableString spannableString = new SpannableString(str);
        int searchFromIndex = 0;
        int start;
        while ((start = str.indexOf(hight, searchFromIndex)) > -1) {
            searchFromIndex = start + hight.length();
            QMUITouchableSpan span = new QMUITouchableSpan(getResColor(R.color.red1),
                    getResColor(R.color.red1_80),
                    getResColor(R.color.transparent),
                    getResColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    // The action is chosen by comparing the link text itself. The edit phrase
                    // opens the edit screen and any other phrase opens the tips dialog, so the
                    // phrases in initSpan must stay identical to this one.
                    if (hight.equals("血压现状有变化？去修改>>")) {
                        if (sugarAndPressureResponse == null) {
                            toastShort("参数缺失");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("code", sugarAndPressureResponse.code);
                        // isSugar false makes the shared sugar screen work in pressure mode; it
                        // also receives the type id and the response's code.
                        bundle.putBoolean("isSugar", false);
                        startActivity(BloodSugarAccusedOfSugarActivity.class, bundle);
                        // Other non-main activities are finished after the edit screen starts, so
                        // going back from the edit screen does not return here.
                        AppManager.getAppManager().finishAllNotMainActivity();
                    } else {
                        showTieshi();
                    }
                }
            };
            spannableString.setSpan(span, start, searchFromIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private void showTieshi() {
        new PressureControlTipsDialog(this).show();
    }

    @OnClick(R.id.zxBt)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // Opens MainActivity through startActivityClean with pos 3.
        bundle.putInt("pos", 3);
        startActivityClean(MainActivity.class, bundle);
    }
}
