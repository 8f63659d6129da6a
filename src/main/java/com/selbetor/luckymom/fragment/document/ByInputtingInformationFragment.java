/*
 * Edits the signed-in user's pregnancy record (a GPregnant) through a form of text fields and
 * pop-up pickers, then uploads it. getDatas loads the record and fillData copies it into the
 * views. Each picker writes its choice straight into the shared gPregnant as well as into its
 * TextView, and save copies the typed fields in before sending the object as JSON. Choices depend
 * on one another in order: a city before the hospital list, and a hospital before departments or
 * doctors, with a new hospital clearing both. Doctor, department and relationship share one
 * inherited picker, so dataType records which list it shows when dataSelect is called back.
 */
package com.selbetor.luckymom.fragment.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.HospitalListActivity;
import com.selbetor.luckymom.activity.users.SelfHelpDocumentActivity;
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
import com.selbetor.luckymom.model.HusbandVO;
import com.selbetor.luckymom.model.SDictionary;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.WeekAndDayUtils;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Form fragment for the pregnancy record; dataOptions, addressOptions, sDictionaryAll and the
 * picker callbacks it overrides are inherited from BaseDocumentFragment.
 */
public class ByInputtingInformationFragment extends BaseDocumentFragment {
    private static final String TAG = "ByInputtingInformationFragment";
    /**
     * Request code passed to startForResult for the hospital list; onActivityResult acts only on
     * results that carry this code together with RESULT_OK.
     */
    private static final int GET_HOSPITAL = 10000;

    @BindView(R.id.childbirthTimeTv)
    TextView childbirthTimeTv;
    @BindView(R.id.yzTv)
    TextView yzTv;
    @BindView(R.id.relationshipTv)
    TextView relationshipTv;
    @BindView(R.id.emergencyContactEt)
    EditText emergencyContactEt;
    @BindView(R.id.contactMobileEt)
    EditText contactMobileEt;
    @BindView(R.id.pregnancyTimesEt)
    EditText pregnancyTimesEt;
    @BindView(R.id.workplaceEt)
    EditText workplaceEt;
    @BindView(R.id.hospitalNameTv)
    TextView hospitalNameTv;
    @BindView(R.id.restTv)
    TextView restTv;
    @BindView(R.id.doctorNameTv)
    TextView doctorNameTv;
    @BindView(R.id.departmentNameTv)
    TextView departmentNameTv;
    @BindView(R.id.noEt)
    EditText noEt;
    @BindView(R.id.cityTv)
    TextView cityTv;
    /**
     * Set in onCreateView and released in onDestroyView; after unbinding, ButterKnife clears the
     * bound view fields to null, which fillData checks before touching them.
     */
    Unbinder unbinder;

    /**
     * The record being edited; every picker callback and save write into this same object, and
     * save uploads it whole.
     */
    private GPregnant gPregnant;
    /**
     * Names the list currently loaded into the shared dataOptions picker: 0 doctors, 1
     * departments, 2 relationship dictionary. It is set just before the picker is shown and read
     * in dataSelect.
     */
    private int dataType;
    /**
     * Cached per hospital; null means not fetched yet, and onActivityResult resets both to null
     * when another hospital is picked.
     */
    private List<GDepartment> departments;
    private List<GDoctor> doctors;

    private TimePickerView timePickerView;

    /**
     * Provinces, with the cities of each province in address2Items at the same index;
     * fillAddressData keeps the two lists parallel.
     */
    private List<GArea> address1Items;
    private List<List<GArea>> address2Items;
    /**
     * Option labels "0" to "42" and "0" to "6"; since each label equals its index, picker
     * positions can be used directly as week and day counts.
     */
    private List<String> weeks;
    private List<String> days;
    private OptionsPickerView weekAndDayOptions;

    @Override
    public int initViewId() {
        return R.layout.fragment_by_inputing_information;
    }

    @Override
    protected void initData() {
        // Both pickers are built once here, after the base setup, so the click handlers only have
        // to show them.
        super.initData();
        initTimePickerView();
        initNoLinkPickerView();
    }

    private void initNoLinkPickerView() {
        //不联动的多级选项
        weekAndDayOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                weekAndDaySelect(options1, options2);
            }
        }).isRestoreItem(true)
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

    //设置周天
    private void weekAndDaySelect(int week, int day) {
        // Example: week index 12 and day index 3 show "12周3天", because both labels equal their
        // indices.
        yzTv.setText(String.format("%s周%s天", weeks.get(week), days.get(day)));

        // The gestational age is turned into a due date and stored in full yyyy-MM-dd HH:mm:ss
        // form, while the view shows only the date part before the space, so both fields stay in
        // step.
        long expectedDate = WeekAndDayUtils.expectedDateFromWeekAndDay(week, day);
        Date date = new Date(expectedDate);
        gPregnant.childbirthTime = TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", date);
        childbirthTimeTv.setText(gPregnant.childbirthTime.split(" ")[0]);
    }

    @Override
    protected void getDatas() {
        // Requested under TAG; on success the received record becomes gPregnant and is copied into
        // the views.
        UserManager.getGpregnant(TAG, new MyCallBack<MyResponse<GPregnant>>(mContext) {

            @Override
            public void onSuccess(Response<MyResponse<GPregnant>> response) {
                gPregnant = response.body().content;
                fillData();
            }

            @Override
            public void onError(Response<MyResponse<GPregnant>> response) {
                super.onError(response);

                // On failure the form starts from an empty record so the pickers and save still
                // have an object to write to; fillData is not called, so the views keep their
                // layout defaults.
                gPregnant = new GPregnant();
            }
        });
    }

    private void initTimePickerView() {
        //时间选择器
        timePickerView = new TimePickerBuilder(getContext(), (date, v) -> {
            gPregnant.childbirthTime = TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", date);
            childbirthTimeTv.setText(gPregnant.childbirthTime.split(" ")[0]);
            yzTv.setText(WeekAndDayUtils.weekdayFromExpectedDate(date.getTime()));
        }).setRangDate(Calendar.getInstance(), null)
                .build();
    }

    private void getAddressDatas() {
        // Called only while address1Items is null; the result is cached by fillAddressData, which
        // then opens the picker itself.
        UserManager.getAreaList(this, new DialogCallback<MyResponse<List<GArea>>>(getContext()) {
            @Override
            public void onSuccess(Response<MyResponse<List<GArea>>> response) {
                fillAddressData(response.body().content);
            }
        });
    }

    /**
     * 填充省市数据
     */
    private void fillAddressData(List<GArea> list) {
        if (address1Items == null) {
            address1Items = new ArrayList<>();
        }
        if (address2Items == null) {
            address2Items = new ArrayList<>();
        }

        // Each province adds exactly one city list, empty when it has no children, keeping indices
        // aligned. Example: provinces A (cities x, y) and B (none) give address2Items [[x, y],
        // []].
        for (GArea province : list) {
            address1Items.add(province);

            List<GArea> items2 = new ArrayList<>();

            if (province.children == null || province.children.size() == 0) {
                address2Items.add(items2);
                continue;
            }

            items2.addAll(province.children);
            address2Items.add(items2);
        }

        //打开医院地址选择器
        showHospitalAddress();
    }

    /**
     * A response without a record still leaves an empty GPregnant, so later writes have a target.
     */
    private void fillData() {
        if (gPregnant == null) {
            gPregnant = new GPregnant();
        }

        //绑定数据
        if (noEt == null) {
            // The response can arrive after onDestroyView has unbound the views and left them
            // null; then only gPregnant is kept.
            return;
        }

        noEt.setText(gPregnant.no);

        // A stored due date is shown as received and parsed with the yyyy-MM-dd pattern to rebuild
        // the week/day label.
        if (StringUtil.isNotEmpty(gPregnant.childbirthTime)) {
            childbirthTimeTv.setText(gPregnant.childbirthTime);
            long time = TimeUtil.covertToLong("yyyy-MM-dd", gPregnant.childbirthTime);
            yzTv.setText(WeekAndDayUtils.weekdayFromExpectedDate(time));
        }

        // Fields already filled on the server are shown and their views disabled, so no click
        // handler runs for them and location, hospital, department and doctor stay fixed on this
        // form.
        if (StringUtil.isNotEmpty(gPregnant.hospitalAddress)) {
            cityTv.setText(gPregnant.hospitalAddress);
            cityTv.setEnabled(false);
        }

        if (StringUtil.isNotEmpty(gPregnant.hospitalName)) {
            hospitalNameTv.setText(gPregnant.hospitalName);
            hospitalNameTv.setEnabled(false);
        }
        if (StringUtil.isNotEmpty(gPregnant.departmentName)) {
            departmentNameTv.setText(gPregnant.departmentName);
            departmentNameTv.setEnabled(false);
        }
        if (StringUtil.isNotEmpty(gPregnant.doctorName)) {
            doctorNameTv.setText(gPregnant.doctorName);
            doctorNameTv.setEnabled(false);
        }

        workplaceEt.setText(gPregnant.workplace);
        pregnancyTimesEt.setText(gPregnant.pregnancyTimes);
        contactMobileEt.setText(gPregnant.contactMobile);
        emergencyContactEt.setText(gPregnant.emergencyContact);
        // Province and city are joined without a separator; a missing part becomes "" instead of
        // the text "null" that String.format would print.
        restTv.setText(String.format("%s%s", StringUtil.isEmpty(gPregnant.restProvince) ? "" : gPregnant.restProvince, StringUtil.isEmpty(gPregnant.restCity) ? "" : gPregnant.restCity));
        // relationship is a dictionary value; 0 (never set) matches no entry and shows 请选择.
        relationshipTv.setText(getTextFormDictionaryAll(sDictionaryAll.guanxi, gPregnant.relationship));
    }

    @Override
    protected boolean isSaveShow() {
        return true;
    }

    @Override
    public void save() {
        // Checks run in order and stop at the first failure with its own message, so one problem
        // is reported per attempt.
        if (StringUtil.isEmpty(gPregnant.childbirthTime)) {
            toastShort("请选择预产期");
            return;
        }

        if (TextUtils.isEmpty(yzTv.getText().toString())) {
            dismissNetLoading();
            return;
        }

        if (StringUtil.isEmpty(gPregnant.hospitalId)) {
            toastShort("请选择医院");
            return;
        }

        if (StringUtil.isEmpty(gPregnant.departmentId)) {
            toastShort("请选择科室");
            return;
        }

        if (StringUtil.isEmpty(gPregnant.doctorId)) {
            toastShort("请选择关联医生");
            return;
        }

        if (TextUtils.isEmpty(emergencyContactEt.getText().toString())) {
            toastShort("请输入联系人姓名");
            return;
        }

        if (TextUtils.isEmpty(contactMobileEt.getText().toString())) {
            toastShort("请输入联系人电话");
            return;
        }

        // The relationship counts as unset both when its label is empty and when it still shows
        // the please_select placeholder.
        if (TextUtils.isEmpty(relationshipTv.getText().toString())
                || relationshipTv.getText().toString().equals(getString(R.string.please_select))) {
            toastShort("请选择与本人关系");
            return;
        }
        // A due date still in formatted form is replaced by its epoch milliseconds as a decimal
        // string before upload; a value already in milliseconds has no "-" and passes unchanged,
        // so a second save does not convert it again.
        if (StringUtil.isNotEmpty(gPregnant.childbirthTime) && gPregnant.childbirthTime.contains("-")) {
            gPregnant.childbirthTime = "" + TimeUtil.covertToLong("yyyy-MM-dd", gPregnant.childbirthTime);
        }
        // Typed fields are copied in only now, after validation, so editing alone never changes
        // gPregnant.
        gPregnant.emergencyContact = emergencyContactEt.getText().toString();
        gPregnant.contactMobile = (contactMobileEt.getText().toString());
        gPregnant.no = noEt.getText().toString();
        gPregnant.workplace = workplaceEt.getText().toString();
        gPregnant.pregnancyTimes = pregnancyTimesEt.getText().toString();

        // The record is serialized with Gson and sent. On success the host activity reloads its
        // data, which needs this fragment to be hosted by SelfHelpDocumentActivity, and two
        // IntEvents are posted for subscribers.
        UserManager.savePregnant(TAG, GsonUtil.GsonString(gPregnant), new DialogCallback<MyResponse>(getContext()) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("保存成功");
                ((SelfHelpDocumentActivity) getActivity()).getDatas();
                EventBus.getDefault().post(new IntEvent(1005));
                EventBus.getDefault().post(new IntEvent(10015));
            }
        });
    }

    /**
     * Fetches the husband record linked to this pregnancy id, overwrites its name and mobile with
     * the contact fields, sets gravidaId to the stored user id and doctorId to the chosen doctor,
     * then saves it and posts a sticky IntEvent so a subscriber registered later still receives
     * it.
     */
    private void saveHusbandInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("pregnantId", gPregnant.id);

        UserManager.getHusbandInfoByPregnantId(TAG, params, new MyCallBack<MyResponse<HusbandVO>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<HusbandVO>> response) {
                HusbandVO data = response.body().content;

                data.chineseName = emergencyContactEt.getText().toString();
                data.mobile = contactMobileEt.getText().toString();
                data.gravidaId = UserSp.getUserId(mContext);
                data.doctorId = gPregnant.doctorId;

                UserManager.saveHusbandInfo(TAG, GsonUtil.GsonString(data), new DialogCallback<MyResponse>(getContext()) {
                    @Override
                    public void onSuccess(Response<MyResponse> response) {
                        EventBus.getDefault().postSticky(new IntEvent(10015));

                    }
                });
            }
        });
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding must follow so the @BindView fields point
        // into this view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.relationshipTv, R.id.restTv, R.id.doctorNameTv, R.id.departmentNameTv, R.id.childbirthTimeTv,
            R.id.yzTv, R.id.hospitalNameTv, R.id.cityTv})
    public void onViewClicked(View view) {
        // Any open soft keyboard is hidden before a picker covers the screen.
        QMUIKeyboardHelper.hideKeyboard(view);
        switch (view.getId()) {
            case R.id.cityTv:
                // The first tap fetches and caches the areas; later taps reuse them.
                if (address1Items == null) {
                    getAddressDatas();
                } else {
                    showHospitalAddress();
                }
                break;
            case R.id.hospitalNameTv:
                // The chosen address is passed to HospitalListActivity under the hospitalAddress
                // key, so a city must be picked first.
                if (StringUtil.isEmpty(gPregnant.hospitalAddress)) {
                    toastShort("请先选择地址");
                    return;
                }
                Bundle hospitalBundle = new Bundle();
                hospitalBundle.putString("hospitalAddress", gPregnant.hospitalAddress);
                startForResult(HospitalListActivity.class, GET_HOSPITAL, hospitalBundle);
                break;
            case R.id.yzTv:
                //选择孕周后自动算出预产期并显示

                if (weeks == null) {
                    // Week and day labels are built on the first tap only; later taps reuse them.
                    getWeekAndDay();
                } else {
                    showWeekAndDay();
                }
                break;
            case R.id.childbirthTimeTv:
                timePickerView.show();
                break;
            case R.id.departmentNameTv:
                if (StringUtil.isEmpty(gPregnant.hospitalId)) {
                    toastShort("请先选择医院");
                    return;
                }

                // Doctors and departments are fetched once with the current hospitalId and then
                // reused from the cached list until another hospital is picked.
                dataType = 1;
                // Needs a hospital first because the request sends gPregnant.hospitalId; dataType
                // is set before the picker opens so dataSelect reads departments.
                if (departments == null) {
                    getDepartments();
                } else {
                    showDepartmentPickView();
                }
                break;
            case R.id.doctorNameTv:
                if (StringUtil.isEmpty(gPregnant.hospitalId)) {
                    toastShort("请先选择医院");
                    return;
                }

                // Same pattern as departments, with dataType 0 so dataSelect reads the doctors
                // list.
                dataType = 0;
                if (doctors == null) {
                    getDoctors();
                } else {
                    showDoctorPickView();
                }
                break;
            case R.id.restTv:
                // The rest address has its own picker, separate from the hospital address chooser.
                showAddressOptions();
                break;
            case R.id.relationshipTv:
                showDataOptions();
                break;
        }
    }

    /**
     * The options come from the inherited dictionary sDictionaryAll.guanxi; a null list shows an
     * error toast instead of an empty picker.
     */
    private void showDataOptions() {
        dataType = 2;
        List<SDictionary> guanxi = sDictionaryAll.guanxi;
        if (guanxi != null) {
            dataOptions.setNPicker(guanxi, null, null);
            dataOptions.show();
        } else {
            toastShort("数据错误");
        }
    }


    private void getWeekAndDay() {
        if (weeks == null) {
            weeks = new ArrayList<>();
            days = new ArrayList<>();
        }

        // 43 week labels (0 to 42) and 7 day labels (0 to 6).
        for (int i = 0; i < 43; i++) {
            weeks.add(i + "");
        }

        for (int i = 0; i < 7; i++) {
            days.add(i + "");
        }
        showWeekAndDay();
    }

    private void showWeekAndDay() {
        // The lists are set again on each show, since the same picker object is reused.
        weekAndDayOptions.setNPicker(weeks, days, null);
        weekAndDayOptions.show();
    }

    /**
     * Requested with the current hospitalId; the reply is cached in doctors and shown at once.
     */
    private void getDoctors() {
        Map<String, String> params = new HashMap<>();
        params.put("hospitalId", gPregnant.hospitalId);
        UserManager.getDoctors(TAG, params, new DialogCallback<MyResponse<List<GDoctor>>>(getContext()) {
            @Override
            public void onSuccess(Response<MyResponse<List<GDoctor>>> response) {
                doctors = response.body().content;
                showDoctorPickView();
            }
        });
    }

    private void getDepartments() {
        Map<String, String> params = new HashMap<>();
        // Requested with the current hospitalId; the reply is cached in departments and shown at
        // once.
        params.put("hospitalId", gPregnant.hospitalId);
        UserManager.getDepartments(TAG, params, new DialogCallback<MyResponse<List<GDepartment>>>(getContext()) {
            @Override
            public void onSuccess(Response<MyResponse<List<GDepartment>>> response) {
                departments = response.body().content;
                showDepartmentPickView();
            }
        });
    }

    private void showDoctorPickView() {
        // An empty reply is still cached, so later taps for this hospital repeat this toast
        // without asking the server again.
        if (doctors.size() == 0) {
            toastShort("医生列表为空");
            return;
        }
        dataOptions.setNPicker(doctors, null, null);
        dataOptions.show();
    }

    private void showDepartmentPickView() {
        // As with doctors, an empty cached list keeps giving this toast until another hospital
        // clears the cache.
        if (departments.size() == 0) {
            toastShort("科室列表为空");
            return;
        }
        dataOptions.setNPicker(departments, null, null);
        dataOptions.show();
    }

    @Override
    protected void dataSelect(int option1, int option2, int option3) {
        // option1 is the index into whichever list was last given to dataOptions, as named by
        // dataType; ids go into gPregnant for save and names into the views.
        switch (dataType) {
            case 0:
                GDoctor doctor = doctors.get(option1);
                gPregnant.doctorId = doctor.id;
                gPregnant.doctorName = doctor.chineseName;
                doctorNameTv.setText(gPregnant.doctorName);
                break;
            case 1:
                GDepartment department = departments.get(option1);
                gPregnant.departmentId = department.id;
                gPregnant.departmentName = department.name;
                departmentNameTv.setText(gPregnant.departmentName);
                break;
            case 2:
                // The dictionary value is stored and the label looked up again from it, the same
                // way fillData shows it.
                gPregnant.relationship = sDictionaryAll.guanxi.get(option1).value;
                relationshipTv.setText(getTextFormDictionaryAll(sDictionaryAll.guanxi, gPregnant.relationship));
                break;
        }
    }


    /**
     * 选中医院事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored; the picked GHospital comes back
        // as a Serializable extra named "hospital".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GET_HOSPITAL) {
                GHospital hospital = (GHospital) data.getSerializableExtra("hospital");
                gPregnant.hospitalId = hospital.id;
                gPregnant.hospitalName = hospital.name;

                hospitalNameTv.setText(gPregnant.hospitalName);
                // The departments and doctors of the previous hospital no longer apply.
                departments = null;
                doctors = null;
                // The chained assignment sets all four fields to null, so save's department and
                // doctor checks fail until new ones are chosen.
                gPregnant.departmentId = gPregnant.departmentName = gPregnant.doctorId = gPregnant.doctorName = null;
                departmentNameTv.setText("");
                doctorNameTv.setText("");
            }
        }
    }

    private void showHospitalAddress() {
        // A new picker is built on every call from the cached province and city lists.
        OptionsPickerView pvHospitalAddressOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            // The stored address is the province name followed directly by the city name, with no
            // separator; a province without cities gives its name alone.
            gPregnant.hospitalAddress = address1Items.get(options1).name + (address2Items.get(options1).isEmpty() ? "" : address2Items.get(options1).get(option2).name);
            cityTv.setText(gPregnant.hospitalAddress);
        })
                .isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20).build();

        // setPicker with two lists makes the city wheel follow the chosen province, unlike the
        // independent week and day wheels.
        pvHospitalAddressOptions.setPicker(address1Items, address2Items);
        pvHospitalAddressOptions.show();
    }

    private void showAddressOptions() {
        // Reuses the inherited picker once it exists; otherwise calls the inherited
        // initAddressPickerView.
        if (addressOptions != null) {
            addressOptions.show();
        } else {
            initAddressPickerView();
        }
    }

    @Override
    protected void addressSelect(String province, String city) {
        gPregnant.restProvince = province;
        gPregnant.restCity = city;

        restTv.setText(String.format("%s%s", gPregnant.restProvince, gPregnant.restCity));
    }
}
