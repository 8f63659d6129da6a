/*
 * Runs a three-step archive form: personal details, then pregnancy details, then a grid of risk
 * factors. tabPos selects the visible panel and the button labels, and it only moves forward after
 * the server confirms a save. Step 0 saves the profile through saveUsers; when a photo was picked,
 * the token fetch and upload run first. Step 1 checks and saves the pregnancy record, then loads
 * the archive and its risk list, which opens step 2. On step 2 each tap adds or removes a risk
 * factor on the server. A single OptionsPickerView serves doctors, departments and relationships,
 * and dataType tells dataSelect which list the picked index belongs to.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.qiniu.android.storage.UploadManager;
import com.selbetor.luckymom.Glide.GlideApp;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GArea;
import com.selbetor.luckymom.model.GDepartment;
import com.selbetor.luckymom.model.GDoctor;
import com.selbetor.luckymom.model.GHospital;
import com.selbetor.luckymom.model.GPregnant;
import com.selbetor.luckymom.model.GRiskPregnant;
import com.selbetor.luckymom.model.HusbandVO;
import com.selbetor.luckymom.model.RiskPregnantParent;
import com.selbetor.luckymom.model.SDictionary;
import com.selbetor.luckymom.model.SDictionaryAll;
import com.selbetor.luckymom.model.SUsersInfo;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.WeekAndDayUtils;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;
import com.selbetor.luckymom.widget.ShowMissageDialog;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EstablishArchivesActivity extends BaseActivity {
    @BindView(R.id.leftBt)
    Button leftBt;
    @BindView(R.id.rightBt)
    Button rightBt;
    @BindView(R.id.tab1Ll)
    ScrollView tab1Ll;
    @BindView(R.id.tab2Ll)
    ScrollView tab2Ll;
    @BindView(R.id.tab3Ll)
    LinearLayout tab3Ll;
    @BindView(R.id.imageUrlCiv)
    QMUIRadiusImageView imageUrlCiv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.chineseNameEt)
    EditText chineseNameEt;
    @BindView(R.id.womanIv)
    ImageView womanIv;
    @BindView(R.id.womanTv)
    TextView womanTv;
    @BindView(R.id.womanlL)
    LinearLayout womanlL;
    @BindView(R.id.manIv)
    ImageView manIv;
    @BindView(R.id.manTv)
    TextView manTv;
    @BindView(R.id.manLl)
    LinearLayout manLl;
    @BindView(R.id.bodyLl)
    RelativeLayout bodyLl;
    @BindView(R.id.birthdayTv)
    TextView birthdayTv;
    @BindView(R.id.cityTv)
    TextView cityTv;
    @BindView(R.id.hospitalNameTv)
    TextView hospitalNameTv;
    @BindView(R.id.yzTv)
    TextView yzTv;
    @BindView(R.id.expectedDateTv)
    TextView expectedDateTv;
    @BindView(R.id.departmentNameTv)
    TextView departmentNameTv;
    @BindView(R.id.doctorNameTv)
    TextView doctorNameTv;
    @BindView(R.id.emergencyContactEt)
    EditText emergencyContactEt;
    @BindView(R.id.relationshipTv)
    TextView relationshipTv;
    @BindView(R.id.contactMobileEt)
    EditText contactMobileEt;
    @BindView(R.id.riskLevelIv)
    QMUIRadiusImageView riskLevelIv;
    @BindView(R.id.riskLevelTv)
    TextView riskLevelTv;
    @BindView(R.id.mGridView)
    GridView mGridView;
    @BindView(R.id.bottomLl)
    LinearLayout bottomLl;
    @BindView(R.id.toastTv)
    TextView toastTv;

    /**
     * 0 is the personal step, 1 is the pregnancy step, and any other value (2 is used) is the risk
     * step. setTab and setButton read this value, so every change to it is followed by calls to
     * both, as in next and fillRiskData.
     */
    private int tabPos = 0;
    /**
     * Request code for HospitalListActivity. onActivityResult tells it apart from the photo
     * picker's PictureConfig.CHOOSE_REQUEST by a switch.
     */
    private static final int GET_HOSPITAL = 10000;
    /**
     * next sends this value as "2" for woman and "1" for man. fillUserData sets it from the loaded
     * profile.
     */
    private boolean sexWoman = true;//true为女，false为男,默认为女

    private UploadManager uploadManager;
    /**
     * Local path of the photo the user picked. It stays null until a photo is chosen, and then the
     * right button saves the profile without any upload.
     */
    private String path;
    /**
     * Shared by the doctor, department and relationship lists. The caller sets dataType before
     * show, so dataSelect reads options1 against the same list that was handed to setNPicker.
     */
    protected OptionsPickerView dataOptions;

    /**
     * Null means not loaded for the current department. dataSelect (when the department changes)
     * and a new hospital result set it back to null, so the next tap reloads.
     */
    private List<GDoctor> doctors;
    /**
     * Null means not loaded for the current hospital, and a new hospital result sets it back to
     * null.
     */
    private List<GDepartment> departments;
    private GHospital hospital;
    /**
     * Profile filled in asynchronously by getUserInfo. next sends its id only after the profile
     * has arrived.
     */
    private SUsersInfo info;
    /**
     * Comes from the "gPregnant" intent extra and may be null. getGpregnant replaces it, and the
     * risk save, delete and list calls read its id.
     */
    private GPregnant gPregnant;
    private GDepartment gDepartment;
    private GDoctor gDoctor;

    private OptionsPickerView weekAndDayOptions;
    /**
     * Week labels "0" to "42" and day labels "0" to "6", built the first time the gestational-week
     * field is tapped.
     */
    private List<String> weeks;
    private List<String> days;
    /**
     * Risk factors shown in the grid. Adapter positions match indexes in this list, which
     * saveRiskPregnant relies on.
     */
    private List<GRiskPregnant> gRiskPregnants;
    private BaseRecyclerAdapter<GRiskPregnant> mAdapter;
    /**
     * Required by completeData and sent as childbirthTime. Both the date picker and the week/day
     * picker set it.
     */
    private Date expectedDate;
    /**
     * Parallel to options2Items: options2Items.get(i) holds the cities of options1Items.get(i).
     * fillData adds exactly one child list per province, so the two lists always have the same
     * size.
     */
    private List<GArea> options1Items = new ArrayList<>();
    private List<List<GArea>> options2Items = new ArrayList<>();
    private GArea provinceGArea;
    /**
     * Must be set before the hospital list can open, because its name is passed as
     * hospitalAddress.
     */
    private GArea cityGArea;

    /**
     * Dictionary value sent as relationship. It is 1 when the user never picks one.
     */
    private int relationship = 1;
    // 0：医生，1：科室，2：关系
    private int dataType;

    /**
     * Null until getDictionaryAll answers. Until then showDataOptions shows an error toast instead
     * of the picker.
     */
    protected SDictionaryAll sDictionaryAll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_establish_archives);
        ButterKnife.bind(this);
        // The extra is absent when no archive exists yet. completeData then omits the id, and
        // getGpregnant fetches the archive after saving.
        gPregnant = (GPregnant) getIntent().getSerializableExtra("gPregnant");
        uploadManager = new UploadManager();
        initTopBar("信息填写");
        initView();
        // The pickers are built here, before any click handler can call show on them.
        initNoLinkPickView();
        getUserInfo();
        getDictionaryAll();
        // In this branch the hospital comes from HospitalSpUtils and the city and hospital fields
        // are disabled. cityGArea then stays null, but department and doctor lookups still work
        // because hospital.id is set.
        if (!Util.isWyAppcationId()) {
            hospital = new GHospital();
            hospital.id = HospitalSpUtils.getHospitalId();
            hospital.name = HospitalSpUtils.getHospitalName();
            hospitalNameTv.setText(HospitalSpUtils.getHospitalName());
            cityTv.setText(HospitalSpUtils.getHospitalAddress());
            cityTv.setEnabled(false);
            hospitalNameTv.setEnabled(false);
        }
    }

    private void getDictionaryAll() {
        UserManager.getDictionaryAll(this, new MyCallBack<MyResponse<SDictionaryAll>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<SDictionaryAll>> response) {
                // Stored without any further action; only showDataOptions and dataSelect read it
                // later.
                sDictionaryAll = response.body().content;
            }

            // This empty override replaces whatever MyCallBack does on finish, for this request
            // only.
            @Override
            public void onFinish() {
            }
        });
    }

    private void getUserInfo() {
        UserManager.getUserInfo(this, new MyCallBack<MyResponse<SUsersInfo>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<SUsersInfo>> response) {
                info = response.body().content;
                // Runs only after the response, so a slow or failed request leaves the form fields
                // blank.
                fillUserData();
            }
        });
    }

    private void fillUserData() {
        // The placeholder shows while the image loads, and the same drawable replaces it when
        // loading fails.
        GlideApp.with(mContext).load(info.imageUrl).error(R.drawable.image_photo).placeholder(R.drawable.image_photo).into(imageUrlCiv);
        nameTv.setText(info.nickname);
        chineseNameEt.setText(info.chineseName);
        // 1 为男
        if (info.sex == 1) {
            sexWoman = false;
        } else {
            sexWoman = true;
        }
        // Redraws both sex buttons, since sexWoman may have changed without a click.
        changeSex();
        // Keeps the text before the first space, so "1990-05-01 00:00:00" is shown as
        // "1990-05-01". An empty birthday leaves the field blank.
        birthdayTv.setText(StringUtil.isEmpty(info.birthday) ? "" : info.birthday.split(" ")[0]);
    }

    private void initNoLinkPickView() {
        // The listener passes all three indexes to dataSelect, which uses only options1.
        dataOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> dataSelect(options1, option2, options3))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();
        // Only the first two columns are used: week index and day index.
        weekAndDayOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                weekAndDaySelect(options1, option2);
            }
        })
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .setLabels("周", "天", null)
                .build();
    }

    private void initView() {
        setTab();
        setButton();
        setGridView();
    }

    private void setGridView() {
        // A chosen risk (existRisk true) shows red text on the selected background. Any other risk
        // uses black text on the normal background.
        mAdapter = new BaseRecyclerAdapter<GRiskPregnant>(R.layout.item_risk_pregnant) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GRiskPregnant model, int position) {
                holder.textColorId(R.id.nameTv, model.existRisk ? R.color.red1 : R.color.black2);
                holder.backgroundResource(R.id.nameTv, model.existRisk ? R.drawable.btn_gaowei_selected : R.drawable.btn_gaowei_normal);
                holder.text(R.id.nameTv, model.description);
            }
        };
        // Each tap sends one add or delete request for the tapped position.
        mAdapter.setOnItemClickListener((view, v, pos, id) -> {
            saveRiskPregnant(pos);
        });
        // A BaseRecyclerAdapter is set on a GridView here, so the adapter is also used as a list
        // adapter.
        mGridView.setAdapter(mAdapter);
    }


    /**
     * 保存或删除风险因素
     *
     * @param pos 风险因素在列表中的位置
     */
    private void saveRiskPregnant(int pos) {
        // The item's existRisk decides the direction: true deletes the record by its configId,
        // false creates one from the risk id and the archive id.
        GRiskPregnant item = gRiskPregnants.get(pos);
        if (item.existRisk) {
            UserManager.deleteRiskPregnant(this, item.configId, new MyCallBack<MyResponse<RiskPregnantParent>>(this) {
                @Override
                public void onSuccess(Response<MyResponse<RiskPregnantParent>> response) {
                    RiskPregnantParent riskPregnantParent = response.body().content;
                    // If the response carries no riskPregnant, the local item is not patched. The
                    // archive and the whole risk list are reloaded so the grid matches the server.
                    if (riskPregnantParent == null || riskPregnantParent.riskPregnant == null) {
                        getGpregnant(true);
                        return;
                    }
                    // Otherwise only the archive is reloaded, to redraw riskLevel, and the tapped
                    // item is patched in place.
                    getGpregnant(false);
                    gRiskPregnants.get(pos).existRisk = false;
                    // configId is taken from the returned record, so a later tap on this item uses
                    // the id the server just sent.
                    gRiskPregnants.get(pos).configId = riskPregnantParent.riskPregnant.id;
                    mAdapter.notifyListDataSetChanged();
                }
            });
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("riskId", item.id);
            // gPregnant is always set by the time the grid has rows, because the list is only
            // fetched through its id.
            map.put("pregnantId", gPregnant.id);
            UserManager.saveRiskPregnant(this, GsonUtil.GsonString(map), new MyCallBack<MyResponse<RiskPregnantParent>>(this) {
                @Override
                public void onSuccess(Response<MyResponse<RiskPregnantParent>> response) {
                    RiskPregnantParent riskPregnantParent = response.body().content;
                    if (riskPregnantParent == null || riskPregnantParent.riskPregnant == null) {
                        getGpregnant(true);
                        return;
                    }
                    getGpregnant(false);
                    gRiskPregnants.get(pos).existRisk = true;
                    gRiskPregnants.get(pos).configId = riskPregnantParent.riskPregnant.id;
                    mAdapter.notifyListDataSetChanged();
                }
            });
        }
    }

    private void setButton() {
        // The left button is always the skip action, which asks for confirmation in
        // toMainActivity.
        leftBt.setText("跳过");
        // Steps 0 and 1 show "下一步"; every other value of tabPos shows "完成".
        switch (tabPos) {
            case 0:
                rightBt.setText("下一步");
                break;
            case 1:
                rightBt.setText("下一步");
                break;
            default:
                rightBt.setText("完成");
                break;
        }
    }

    private void setTab() {
        // Exactly one of the three panels is visible, and toastTv appears only on the risk step.
        if (tabPos == 0) {
            tab1Ll.setVisibility(View.VISIBLE);
            tab2Ll.setVisibility(View.GONE);
            tab3Ll.setVisibility(View.GONE);
            toastTv.setVisibility(View.GONE);
        } else if (tabPos == 1) {
            tab1Ll.setVisibility(View.GONE);
            tab2Ll.setVisibility(View.VISIBLE);
            tab3Ll.setVisibility(View.GONE);
            toastTv.setVisibility(View.GONE);
        } else {
            tab1Ll.setVisibility(View.GONE);
            tab2Ll.setVisibility(View.GONE);
            tab3Ll.setVisibility(View.VISIBLE);
            toastTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.imageUrlCiv, R.id.birthdayTv, R.id.cityTv, R.id.hospitalNameTv, R.id.leftBt, R.id.manLl, R.id.womanlL, R.id.departmentNameTv, R.id.doctorNameTv, R.id.relationshipTv, R.id.yzTv, R.id.expectedDateTv, R.id.rightBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftBt:
                toMainActivity();
                break;
            case R.id.rightBt:
                // The keyboard is closed before validation, so a toast is not hidden behind it.
                QMUIKeyboardHelper.hideKeyboard(rightBt);
                if (tabPos == 0) {
                    // Without a new photo the profile is saved at once. With one, the loading
                    // dialog covers getQiNiuToken, then toUploadPictures, then next; whichever
                    // step ends the chain dismisses it.
                    if (path == null) {
                        next(null);
                    } else {
                        showNetLoading();
                        getQiNiuToken();
                    }
                } else if (tabPos == 1) {
                    // Advancing from step 1 depends on the save and the risk list loads in
                    // completeData, not on this click.
                    completeData();
                } else {
                    // Risk choices are saved on each tap, so finishing only opens the completion
                    // screen.
                    toSuccess();
                }
                break;
            case R.id.imageUrlCiv:
                getPhoto();
                break;
            case R.id.cityTv:
                QMUIKeyboardHelper.hideKeyboard(cityTv);
                // The area list is fetched once; later taps reuse options1Items and options2Items.
                if (options1Items.size() == 0) {
                    getAddressDatas();//获取地址数据
                } else {
                    showPickerView();
                }
                break;
            case R.id.hospitalNameTv:
                // Hospitals are listed by city name, so a city must be chosen first.
                if (cityGArea == null) {
                    toastShort("请先选择地址");
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("hospitalAddress", cityGArea.name);
                startForResult(HospitalListActivity.class, GET_HOSPITAL, bundle);
                break;
            case R.id.expectedDateTv:
                getExpectedDate();
                break;
            case R.id.birthdayTv://生日
                getBirthDay();
                break;
            case R.id.manLl:
                // Tapping the sex that is already selected changes nothing.
                if (!sexWoman) {
                    break;
                }
                sexWoman = false;
                changeSex();
                break;
            case R.id.womanlL:
                if (sexWoman) {
                    break;
                }
                sexWoman = true;
                changeSex();
                break;
            case R.id.departmentNameTv:
                if (hospital == null || StringUtil.isEmpty(hospital.id)) {
                    toastShort("请先选择医院");
                    break;
                }
                // dataType is set before the list is either loaded or shown, so a list that
                // arrives later is still read as departments.
                dataType = 1;
                if (departments == null) {
                    getDepartments();
                } else {
                    showDepartmentPickView();
                }
                break;
            case R.id.doctorNameTv:
                if (hospital == null || StringUtil.isEmpty(hospital.id)) {
                    toastShort("请先选择医院");
                    break;
                }
                dataType = 0;
                // doctors is null when the list has not been loaded for the current department.
                // Doctors are requested by department, so a department is required here.
                if (doctors == null) {
                    // 医生列表按科室查询，需先选科室
                    if (gDepartment == null) {
                        // Asks the user to choose a department before the doctor list can be
                        // requested.
                        toastShort("请选择科室");
                        break;
                    }
                    getDoctors();
                } else {
                    showDoctorPickView();
                }
                break;
            case R.id.relationshipTv:
                showDataOptions();
                break;
            case R.id.yzTv:
                // The labels are built on the first tap, and that call also opens the picker.
                if (weeks == null) {
                    getWeekAndDay();
                } else {
                    showWeekAndDay();
                }
                break;
        }
    }

    private void showDataOptions() {
        // Marks the shared picker as showing relationships before it opens, so dataSelect reads
        // the pick from guanxi.
        dataType = 2;
        // guanxi is only reachable once the dictionary has loaded.
        List<SDictionary> gRelationships = sDictionaryAll == null ? null : sDictionaryAll.guanxi;
        if (gRelationships != null) {
            dataOptions.setNPicker(gRelationships, null, null);
            dataOptions.show();
        } else {
            toastShort("数据错误");
        }
    }

    private void showDoctorPickView() {
        // An empty list is kept rather than set to null, so later taps show this toast again
        // without asking the server until the department changes.
        if (doctors.size() == 0) {
            toastShort("医生列表为空");
            return;
        }
        dataOptions.setNPicker(doctors, null, null);
        dataOptions.show();
    }

    private void getDoctors() {
        Map<String, String> map = new HashMap<>();
        // The hospital and department ids come from the current selection, and "1" is passed as
        // status.
        map.put("hospitalId", hospital.id);
        map.put("departmentId", gDepartment.id);
        map.put("status", "1");
        UserManager.getDoctors(this, map, new DialogCallback<MyResponse<List<GDoctor>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GDoctor>>> response) {
                // The list is cached in doctors and shown at once. dataType was already set to 0
                // by the click.
                doctors = response.body().content;
                showDoctorPickView();
            }
        });
    }

    private void getDepartments() {
        Map<String, String> map = new HashMap<>();
        // Departments are requested for the selected hospital only.
        map.put("hospitalId", hospital.id);
        UserManager.getDepartments(this, map, new DialogCallback<MyResponse<List<GDepartment>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GDepartment>>> response) {
                // The list is cached in departments, so later taps show the picker without asking
                // the server again.
                departments = response.body().content;
                showDepartmentPickView();
            }
        });
    }

    protected void dataSelect(int options1, int option2, int options3) {
        // options1 indexes the list last passed to dataOptions.setNPicker, and dataType tells
        // which list that was.
        switch (dataType) {
            case 0:
                gDoctor = doctors.get(options1);
                doctorNameTv.setText(gDoctor.chineseName);
                break;
            case 1:
                gDepartment = departments.get(options1);
                departmentNameTv.setText(gDepartment.name);
                // Doctors are loaded per department, so a new department discards the cached list
                // and the chosen doctor.
                doctors = null;
                gDoctor = null;
                doctorNameTv.setText("");
                break;
            case 2:
                // Stores the dictionary value, not the picker index, and then looks up the label
                // back by that value.
                relationship = sDictionaryAll.guanxi.get(options1).value;
                relationshipTv.setText(getTextFormDictionaryAll(sDictionaryAll.guanxi, relationship));
                break;
        }
    }

    /**
     * Scans in order and returns the name of the first entry whose value equals status. For
     * example, with [{value 1, name A}], status 1 gives A. Status 3, or an empty list, gives
     * "请选择".
     */
    protected String getTextFormDictionaryAll(List<SDictionary> cs, int status) {
        for (SDictionary sDictionary : cs) {
            if (sDictionary.value == status) {
                return sDictionary.name;
            }
        }
        return "请选择";
    }

    private void getWeekAndDay() {
        if (weeks == null) {
            weeks = new ArrayList<>();
            days = new ArrayList<>();
        }
        // Builds 43 week labels "0" to "42". Each label equals its position, so the picked index
        // can be used directly as a week count.
        for (int i = 0; i < 43; i++) {
            weeks.add("" + i);
        }
        // Builds 7 day labels "0" to "6", likewise equal to their positions.
        for (int i = 0; i < 7; i++) {
            days.add(i + "");
        }
        showWeekAndDay();
    }

    private void showWeekAndDay() {
        // Two linked columns, weeks then days, with no third column.
        weekAndDayOptions.setNPicker(weeks, days, null);
        weekAndDayOptions.show();
    }

    private void weekAndDaySelect(int options1, int option2) {
        // Choosing positions 12 and 3 shows "12周3天". The same two numbers are passed to
        // WeekAndDayUtils to work out the due date, which is shown as yyyy-MM-dd, so the two
        // fields always agree.
        yzTv.setText(String.format("%s周%s天", weeks.get(options1), days.get(option2)));
        expectedDate = new Date(WeekAndDayUtils.expectedDateFromWeekAndDay(options1, option2));
        expectedDateTv.setText(TimeUtil.convertTime("yyyy-MM-dd", expectedDate));
    }

    private void showDepartmentPickView() {
        // An empty list shows a toast and no picker, and the empty list stays cached.
        if (departments.size() == 0) {
            toastShort("科室列表为空");
            return;
        }
        dataOptions.setNPicker(departments, null, null);
        dataOptions.show();
    }

    private void completeData() {
        // The checks run in a fixed order, and the first one that fails shows one toast, closes
        // the loading dialog and stops. Only one missing field is reported per tap.
        if (expectedDate == null) {
            toastShort("请选择预产期");
            dismissNetLoading();
            return;
        }
        if (TextUtils.isEmpty(yzTv.getText().toString())) {
            toastShort("请选择孕周");
            dismissNetLoading();
            return;
        }
        if (hospital == null) {
            toastShort("请选择医院");
            dismissNetLoading();
            return;
        }
        if (gDoctor == null) {
            dismissNetLoading();
            toastShort("请选择医生");
            return;
        }
        if (gDepartment == null) {
            toastShort("请选择科室");
            dismissNetLoading();
            return;
        }
        if (TextUtils.isEmpty(emergencyContactEt.getText().toString())) {
            toastShort("请输入联系人姓名");
            dismissNetLoading();
            return;
        }
        if (TextUtils.isEmpty(contactMobileEt.getText().toString())) {
            toastShort("请输入联系人电话");
            dismissNetLoading();
            return;
        }


        Map<String, Object> map = new HashMap<>();
        // When no archive id is known, the "id" key is left out of the request entirely.
        if (gPregnant != null && StringUtil.isNotEmpty(gPregnant.id)) {
            map.put("id", gPregnant.id);
        }
        // The date is sent as epoch milliseconds.
        map.put("childbirthTime", expectedDate.getTime());//分娩时间
        map.put("hospitalId", hospital.id);//医院id
        map.put("hospitalName", hospital.name);//医院名
        map.put("departmentId", gDepartment.id);
        map.put("departmentName", gDepartment.name);
        // The doctor is identified by userId, not by the doctor record's id.
        map.put("doctorId", gDoctor.userId);
        map.put("doctorName", gDoctor.chineseName);
        map.put("emergencyContact", emergencyContactEt.getText().toString());
        map.put("contactMobile", contactMobileEt.getText().toString());
        // Holds the dictionary value from dataSelect, or 1 if no relationship was picked.
        map.put("relationship", relationship);


        UserManager.savePregnant(this, GsonUtil.GsonString(map), new MyCallBack<MyResponse>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // Posts IntEvent 1005 on the default EventBus so subscribers learn the pregnancy
                // record was saved.
                EventBus.getDefault().post(new IntEvent(1005));
                // A new archive has no id yet, so it is fetched before its risk list. An existing
                // one goes straight to the list. Both paths end in fillRiskData, which opens step
                // 2.
                if (gPregnant == null || TextUtils.isEmpty(gPregnant.id)) {
                    getGpregnant(true);
                } else {
                    getRiskPregnantList();
                }
                dismissNetLoading();
            }

            @Override
            public void onError(Response<MyResponse> response) {
                super.onError(response);
                dismissNetLoading();
            }
        });
    }

    private void saveHusbandInfo() {
        Map<String, String> map = new HashMap<>();
        // Requires gPregnant with an id, and gDoctor for the doctor id set below.
        map.put("pregnantId", gPregnant.id);
        UserManager.getHusbandInfoByPregnantId(this, map, new MyCallBack<MyResponse<HusbandVO>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<HusbandVO>> response) {
                // Fetches the husband record for the archive, overwrites its name and mobile with
                // the contact fields, sets the current user and the chosen doctor, then saves the
                // whole record.
                HusbandVO husbandVO = response.body().content;
                husbandVO.chineseName = emergencyContactEt.getText().toString();
                husbandVO.mobile = contactMobileEt.getText().toString();
                husbandVO.gravidaId = UserSp.getUserId(mContext);
                husbandVO.doctorId = gDoctor.userId;
                // Inside the anonymous callback, this is the callback, so the dialog callback is
                // given the activity through EstablishArchivesActivity.this.
                UserManager.saveHusbandInfo(this, GsonUtil.GsonString(husbandVO), new DialogCallback<MyResponse>(EstablishArchivesActivity.this) {
                    @Override
                    public void onSuccess(Response<MyResponse> response) {
                        toastShort("成功");
                    }
                });
            }
        });
    }


    /**
     * isGetRisk true reloads the risk list as well, which refreshes the grid and moves to step 2.
     * False only redraws the risk level.
     */
    private void getGpregnant(boolean isGetRisk) {
        UserManager.getGpregnant(this, new MyCallBack<MyResponse<GPregnant>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GPregnant>> response) {
                gPregnant = response.body().content;
                // A null archive leaves gPregnant null and stops here after the toast.
                if (gPregnant == null) {
                    toastShort("获取不到档案ID");
                    return;
                }
                if (isGetRisk) {
                    getRiskPregnantList();
                } else {
                    setRiskLevel();
                }
            }
        });
    }

    private void getRiskPregnantList() {
        Map<String, String> map = new HashMap<>();
        // Requests the risk factors for the current archive, with fillType "1".
        map.put("pregnantId", gPregnant.id);
        map.put("fillType", "1");
        UserManager.getRiskPregnantList(this, map, new MyCallBack<MyResponse<List<GRiskPregnant>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GRiskPregnant>>> response) {
                gRiskPregnants = response.body().content;
                fillRiskData();
            }
        });
    }

    private void fillRiskData() {
        // A null list changes nothing, and the form stays on its current step.
        if (gRiskPregnants == null) {
            return;
        }
        mAdapter.refresh(gRiskPregnants);
        setRiskLevel();
        // Switches to step 2 only once; later refreshes on that step just redraw the grid and
        // level.
        if (tabPos != 2) {
            tabPos = 2;
            setTab();
            setButton();
        }
    }

    private void setRiskLevel() {
        // Levels 2 to 5 have their own colour and label; any other value shows green and "低风险".
        // The colour resource is set as the image.
        switch (gPregnant.riskLevel) {
            case 2:
                riskLevelIv.setImageResource(R.color.gw_yellow);
                riskLevelTv.setText("一般风险");
                break;
            case 3:
                riskLevelIv.setImageResource(R.color.gw_orange);
                riskLevelTv.setText("较高风险");
                break;
            case 4:
                riskLevelIv.setImageResource(R.color.gw_red);
                riskLevelTv.setText("高风险");
                break;
            case 5:
                riskLevelIv.setImageResource(R.color.gw_purple);
                riskLevelTv.setText("传染疾病");
                break;
            default:
                riskLevelIv.setImageResource(R.color.gw_green);
                riskLevelTv.setText("低风险");
                break;
        }
    }

    private void toSuccess() {
        // finish removes this form from the stack, so back does not return to it.
        startActivity(DocumentCompleteActivity.class);
        finish();
    }

    private void toMainActivity() {
        // The left "确定" button clears the task down to MainActivity. The right "取消" button has no
        // handler of its own here.
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setMsg("若跳过此步骤，已填写的内容不保存。").setLeftBt("确定",
                view -> {
                    startActivityClean(MainActivity.class);
                    finish();
                }).setRightBt("取消").create().show();
    }

    /************************************************* 获取地址相关 ****************************************************/
    private void getAddressDatas() {
        // Fetches the whole province and city tree in one request, then opens the picker.
        UserManager.getAreaList(this, new DialogCallback<MyResponse<List<GArea>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GArea>>> response) {
                fillData(response.body().content);
            }
        });
    }

    private void fillData(List<GArea> gAreas) {
        // Both lists are cleared first, so a second load does not append duplicates.
        options1Items.clear();
        options2Items.clear();
        // Each province gets a child list, which is empty when it has no cities, so indexes stay
        // aligned. For example, [A(a1,a2), B(no children)] gives options1Items [A,B] and
        // options2Items [[a1,a2],[]].
        for (GArea gArea : gAreas) {
            options1Items.add(gArea);
            List<GArea> children = new ArrayList<>();
            if (gArea.children != null && gArea.children.size() != 0) {
                children.addAll(gArea.children);
                options2Items.add(children);
            } else {
                options2Items.add(children);
            }
        }
        showPickerView();
    }

    private void showPickerView() {// 弹出选择器
        // A new picker is built on each call, so the previous pick is not kept as the starting
        // position.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // A province without cities gives no city to look hospitals up by; the pick is
                // ignored.
                if (options2Items.get(options1).isEmpty()) return;
                // Saves both levels, and the field shows the province and city names joined with
                // no separator. Only the city name is later sent to the hospital list.
                provinceGArea = options1Items.get(options1);
                cityGArea = options2Items.get(options1).get(options2);
                cityTv.setText(provinceGArea.name + cityGArea.name);
            }
        })
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();
        // Two levels: options2Items.get(i) supplies the second column while province i is
        // selected.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }
    /************************************************* 获取照片相关 ****************************************************/

    private void getQiNiuToken() {
        // The loading dialog was opened by the right button, so the error path must close it. On
        // success the upload chain takes over.
        UserManager.getQiNiuToken(this, new MyCallBack<MyResponse<String>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                String token = response.body().content;
                toUploadPictures(token);
            }

            @Override
            public void onError(Response<MyResponse<String>> response) {
                super.onError(response);
                dismissNetLoading();
            }
        });
    }

    private void toUploadPictures(String token) {
        // No key is passed, so the stored name is read back from the response's "key" field and
        // added to a fixed host prefix to form the URL given to next. Inside this lambda, info is
        // the upload result, not the profile field.
        uploadManager.put(path, null, token,
                (key, info, res) -> {
                    if (info.isOK()) {
                        String imgPath = "http://cdn.example/" + res.optString("key");
                        next(imgPath);
                    } else {
                        toastShort("图片上传失败");
                        dismissNetLoading();
                    }
                }, null);
    }

    private void getPhoto() {
        // A single image is picked, and the result comes back to onActivityResult with
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)//单选
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves every selection unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // In single mode the first entry is the picked image. It is only previewed and
                // remembered here; the upload waits for the right button on step 0.
                path = selectList.get(0).getPath();
                GlideUtil.loadImageView(mContext, path, imageUrlCiv);
                break;
            case GET_HOSPITAL:
                // A new hospital makes the department and doctor choices and their cached lists
                // stale, so all of them are cleared.
                hospital = (GHospital) data.getSerializableExtra("hospital");
                hospitalNameTv.setText(hospital.name);
                departments = null;
                gDepartment = null;
                departmentNameTv.setText("");
                doctors = null;
                gDoctor = null;
                doctorNameTv.setText("");
                break;
        }
    }

    // 下一步
    private void next(String imageUrl) {
        // Name and birthday are required; the photo is optional.
        if (StringUtil.isEmpty(chineseNameEt.getText().toString())) {
            toastShort("请输入姓名");
            dismissNetLoading();
            return;
        }
        if (StringUtil.isEmpty(birthdayTv.getText().toString().trim())) {
            toastShort("请选择出生日期");
            dismissNetLoading();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The profile id is sent only if getUserInfo has already returned.
        if (info != null) {
            map.put("id", info.id);
        }
        // imageUrl is added only after a successful upload, so without one the server is not sent
        // an image field.
        if (StringUtil.isNotEmpty(imageUrl)) {
            map.put("imageUrl", imageUrl);
        }
        map.put("chineseName", chineseNameEt.getText().toString());
        map.put("birthday", birthdayTv.getText().toString().trim());
        map.put("sex", sexWoman ? "2" : "1");
        UserManager.saveUsers(this, GsonUtil.GsonString(map), new MyCallBack<MyResponse>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // After a successful save, the name (and the image URL, if one was sent) is stored
                // locally, and then step 1 opens.
                UserSp.saveChineseName(mContext, (String) map.get("chineseName"));

                if (map.containsKey("imageUrl")) {
                    UserSp.saveImageUrl(mContext, (String) map.get("imageUrl"));
                }
                dismissNetLoading();
                tabPos = 1;
                setTab();
                setButton();
            }

            @Override
            public void onError(Response<MyResponse> response) {
                super.onError(response);
                dismissNetLoading();
            }
        });
    }

    /**
     * 选择出生日期
     */
    private void getBirthDay() {
        // The latest selectable birthday is the current date.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> setBirthDay(date)).setRangDate(null, Calendar.getInstance()).build();
        pvTime.show();
    }

    /**
     * 选择预产期
     */
    private void getExpectedDate() {
        // The earliest selectable due date is the current date.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> setExpectedDate(date)).setRangDate(Calendar.getInstance(), null).build();
        pvTime.show();
    }

    /**
     * 设置预产期
     */
    private void setExpectedDate(Date date) {
        // Sets the date and derives the gestational-week text from it. weekAndDaySelect does the
        // reverse, so whichever picker is used last fills both fields.
        this.expectedDate = date;
        expectedDateTv.setText(TimeUtil.convertTime("yyyy-MM-dd", date));
        String weekAndDay = WeekAndDayUtils.weekdayFromExpectedDate(date.getTime());
        yzTv.setText(weekAndDay);
    }

    /**
     * 设置出生日期
     */
    private void setBirthDay(Date date) {
        // Stored as text in yyyy-MM-dd form; next reads that text back as the birthday.
        birthdayTv.setText(TimeUtil.convertTime("yyyy-MM-dd", date));
    }

    /**
     * 切换性别
     */

    private void changeSex() {
        // Only redraws the two buttons: the selected sex in red, the other in black3. The value
        // sent to the server is read from sexWoman in next.
        if (sexWoman) {
            womanIv.setImageResource(R.drawable.write_button_female_selecte);
            womanTv.setTextColor(getResColor(R.color.red1));
            manIv.setImageResource(R.drawable.write_button_man_copy);
            manTv.setTextColor(getResColor(R.color.black3));
        } else {
            womanIv.setImageResource(R.drawable.write_button_female_copy);
            womanTv.setTextColor(getResColor(R.color.black3));
            manIv.setImageResource(R.drawable.write_button_man_selecte);
            manTv.setTextColor(getResColor(R.color.red1));
        }
    }
}
