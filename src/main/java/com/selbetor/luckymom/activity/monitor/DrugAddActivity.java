/*
 * Lets the user enter a drug name and pick a numeric value, then saves the entry to the server.
 * onCreate reads a GProjectsVo under "data" and a title from the launching intent, and init uses
 * both, so both extras must be present for the screen to show. Tapping projectsValue opens the
 * base class's picker, whose choice comes back through pickerSelect. The top bar's right button
 * runs toRight, which sends the request and, on success, posts the picked value on the EventBus
 * and closes the screen.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BasePickerWhiteActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Class:用药
 */
public class DrugAddActivity extends BasePickerWhiteActivity {
    private static final String TAG = "DrugAddActivity";
    private GProjectsVo gProjectsVo;
    private String title;

    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.projectsValue)
    TextView projectsValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_add);
        ButterKnife.bind(this);
        gProjectsVo = (GProjectsVo) getIntent().getSerializableExtra("data");
        title = getIntent().getStringExtra("title");
        init();
    }

    private void init() {
        initTopBar(title, getString(R.string.save));
        // Dereferences gProjectsVo, so a launch without the "data" extra fails here; the company
        // text shown is later read back from this view on save.
        company.setText(gProjectsVo.company);
    }

    @Override
    protected int initType() {
        // Return value is handed to the picker base class.
        return 1;
    }

    @Override
    protected void toRight() {
        //保存
        String name = nameEt.getText().toString();
        // An empty name stops the save with a toast, and no request is sent.
        if (TextUtils.isEmpty(name)) {
            toastShort(R.string.please_enter_name);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("parentId", gProjectsVo.id);
        params.put("monitorTypeId", gProjectsVo.monitorTypeId);
        params.put("name", name);
        params.put("company", company.getText().toString());
        // The map is serialized into one JSON string; the picked value in projectsValue is not in
        // it and leaves only through the event on success.
        MonitorManager.saveOrUpdateGprojects(TAG, GsonUtil.GsonString(params), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                EventBus.getDefault().post(new IntEvent(1008, projectsValue.getText().toString().trim()));
                finish();
            }
        });
    }

    @Override
    protected void pickerSelect(int opt1, int opt2, int opt3) {
        // Combines the first two picker columns into one number, the second as tenths: opt1 = 2
        // and opt2 = 5 give 2.5; opt3 is ignored.
        float result = (float) opt1 + ((float) opt2 / 10.0F);
        // Zero clears the field; any other value shows the float's text, so opt1 = 3 and opt2 = 0
        // show "3.0".
        projectsValue.setText(result == 0 ? "" : result + "");
    }

    @OnClick(R.id.projectsValue)
    public void onViewClicked() {
        // Hides the soft keyboard first so it does not cover the picker.
        QMUIKeyboardHelper.hideKeyboard(projectsValue);
        dataOptions.show();
    }
}
