/*
 * Shows and edits the husband record linked to a pregnancy archive on one page of the document
 * screens. getDatas reads the archive id from the arguments, fetches the record, keeps it in info
 * and copies it into the form through fillData; with no id it shows a reminder dialog instead.
 * Picker choices for birthday, addresses and dictionary-backed fields write straight into info.
 * save copies the typed fields and habit selections into info and posts it as JSON. dataType and
 * addressType carry which field a shared picker serves from the opening click to the selection
 * callback.
 */
package com.selbetor.luckymom.fragment.document;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.SelfHelpDocumentActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.DisgustingHabit;
import com.selbetor.luckymom.model.DisgustingHabitVo;
import com.selbetor.luckymom.model.HusbandVO;
import com.selbetor.luckymom.model.SDictionary;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;
import com.selbetor.luckymom.widget.ScrollGridView;
import com.selbetor.luckymom.widget.ShowMissageDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 丈夫信息
 */

public class HusbandInformationFragment extends BaseDocumentFragment {

  /**
   * Tag attached to every request sent from here, so onDestroyView can cancel them all together.
   */
  private static final String TAG = "HusbandInformationFragment";
  Unbinder unbinder;
  @BindView(R.id.chineseNameEt)
  EditText chineseNameEt;
  @BindView(R.id.mobileEt)
  EditText mobileEt;
  @BindView(R.id.birthdayTv)
  TextView birthdayTv;
  @BindView(R.id.idTypeTv)
  TextView idTypeTv;
  @BindView(R.id.idNumberTv)
  EditText idNumberEt;
  @BindView(R.id.nationalityTv)
  TextView nationalityTv;
  @BindView(R.id.jiguanTv)
  TextView jiguanTv;
  @BindView(R.id.ethnicTv)
  TextView ethnicTv;
  @BindView(R.id.educationTv)
  TextView educationTv;
  @BindView(R.id.householdaddressTv)
  TextView householdaddressTv;
  @BindView(R.id.householdRegistrationTypeTv)
  TextView householdRegistrationTypeTv;
  @BindView(R.id.careerTv)
  TextView careerTv;
  @BindView(R.id.husbandWorkplaceEt)
  EditText husbandWorkplaceEt;
  @BindView(R.id.disgustingHabitGv)
  ScrollGridView disgustingHabitGv;
  @BindView(R.id.disgustingHabitEt)
  EditText disgustingHabitEt;
  @BindView(R.id.disgustingHabitIv)
  ImageView disgustingHabitIv;
  /**
   * 0 means native place (jiguanTv) and 1 means household address. showAddressOptions sets it and
   * addressSelect reads it back.
   */
  private int addressType;
  /**
   * Codes 0 to 5 pick id type, nationality, ethnic group, education, career or household
   * registration type. The same codes must stay aligned across onViewClicked, getSDictionaryDatas
   * and dataSelect.
   */
  private int dataType;
  private BaseRecyclerAdapter<DisgustingHabitVo> mAdapter;
  private List<DisgustingHabitVo> habitVos;
  /**
   * Set by onEvent so that the next getDatas without an archive id skips the reminder dialog. It
   * is cleared once an id is found.
   */
  private boolean isEvent = false;
  private TimePickerView timePickerView;
  /**
   * Husband record returned by the server. Pickers and save write into it, and fillData reads from
   * it.
   */
  private HusbandVO info;

  @Override
  protected void initData() {
    super.initData();

    // The birthday picker is built once here and reused on every tap on birthdayTv.
    initTimePickerView();
  }

  /**
   * Rebuilt on each load, so ticks from an earlier record are cleared before fillData marks the
   * ones stored in the new record. List order is the grid order and the order of names written by
   * save.
   */
  private void initDisgustingHabitVo() {
    habitVos = new ArrayList<>();
    habitVos.add(new DisgustingHabitVo(false, "吸烟"));
    habitVos.add(new DisgustingHabitVo(false, "酗酒"));
    habitVos.add(new DisgustingHabitVo(false, "暴力"));
    habitVos.add(new DisgustingHabitVo(false, "沉迷网游"));
    habitVos.add(new DisgustingHabitVo(false, "赌博"));
    habitVos.add(new DisgustingHabitVo(false, "吸毒"));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(IntEvent event) {
    // Only events of type 10015 are handled; all others are ignored.
    if (event.getType() == 10015) {
      isEvent = true;
      getDictionaryAll();
    }
  }

  @Override
  protected void getDatas() {
    Bundle data = getArguments();
    String pregnantId = null;
    if (data != null) {
      pregnantId = data.getString("id");
    }

    // With no archive id, no request is made. The dialog's single button switches the host
    // activity to position 1 through selectPos.
    if (StringUtil.isEmpty(pregnantId)) {
      if (!isEvent) {
        new ShowMissageDialog.ShowMissageBuilder(getContext())
            .setTilte("温馨提示")
            .setMsg("请先填写保存建档信息,才能建立丈夫档案信息哦")
            .setOne("知道了", view -> ((SelfHelpDocumentActivity) getActivity()).selectPos(1))
            .create().show();
      }
      return;
    }
    isEvent = false;

    initDisgustingHabitVo();

    Map<String, String> map = new HashMap<>();
    map.put("pregnantId", pregnantId);
    // On success, info is replaced by the server content and the form is filled. The request
    // carries TAG, so it is cancelled when the view is destroyed.
    UserManager.getHusbandInfoByPregnantId(TAG, map, new MyCallBack<MyResponse<HusbandVO>>(mContext) {
      @Override
      public void onSuccess(Response<MyResponse<HusbandVO>> response) {
        info = response.body().content;

        fillData();
      }
    });
  }

  private void fillData() {
    // chineseNameEt is null once the views are unbound, so a response that arrives after the view
    // is gone changes nothing.
    if (chineseNameEt == null) return;

    chineseNameEt.setText(info.chineseName);
    mobileEt.setText(info.mobile);
    birthdayTv.setText(info.birthday);
    // Dictionary-backed fields store a code in info and show the label looked up in the matching
    // sDictionaryAll list.
    idTypeTv.setText(getTextFormDictionaryAll(sDictionaryAll.zhengjianleixing, info.idType));
    idNumberEt.setText(info.idNumber);
    nationalityTv.setText(getTextFormDictionaryAll(sDictionaryAll.guoji, info.nationality));
    // Empty parts become "" so the word null is not shown. For example, a set province with null
    // cities shows just the province.
    jiguanTv.setText(String.format("%s%s", StringUtil.isEmpty(info.province) ? "" : info.province, StringUtil.isEmpty(info.cities) ? "" : info.cities));
    ethnicTv.setText(getTextFormDictionaryAll(sDictionaryAll.minzu, info.ethnic));
    educationTv.setText(getTextFormDictionaryAll(sDictionaryAll.wenhuachengdu, info.education));
    householdaddressTv.setText(String.format("%s%s", StringUtil.isEmpty(info.householdProvince) ? "" : info.householdProvince, StringUtil
        .isEmpty(info.householdCity) ? "" : info.householdCity));
    householdRegistrationTypeTv.setText(getTextFormDictionaryAll(sDictionaryAll.hujileixing, info.householdRegistrationType));
    careerTv.setText(getTextFormDictionaryAll(sDictionaryAll.zhiye, info.career));
    husbandWorkplaceEt.setText(info.husbandWorkplace);

    String disgustingHabit = info.disgustingHabit;
    // Stored habits are a JSON DisgustingHabit. Names in qian tick matching grid entries,
    // unmatched names are ignored, and hou fills the free-text field. With no stored habits, the
    // grid still refreshes with nothing ticked.
    if (StringUtil.isNotEmpty(disgustingHabit)) {
      DisgustingHabit obj = GsonUtil.GsonToBean(disgustingHabit, DisgustingHabit.class);
      List<String> qian = obj.qian;
      if (qian != null && qian.size() > 0) {
        for (String str : qian) {
          for (DisgustingHabitVo vo : habitVos) {
            if (str.equals(vo.name)) {
              vo.select = true;
            }
          }
        }
      }

      disgustingHabitEt.setText(obj.hou);
    }
    mAdapter.refresh(habitVos);
  }

  @Override
  public void save() {
    // Before the husband record has loaded (or with no archive to load it from) there is nothing
    // to save into.
    if (info == null) return;
    // Name is checked before mobile. The first empty one shows a toast and returns, so nothing is
    // sent.
    String chineseName = chineseNameEt.getText().toString().trim();
    if (StringUtil.isEmpty(chineseName)) {
      toastShort("请输入姓名");
      return;
    }

    String mobile = mobileEt.getText().toString().trim();
    if (StringUtil.isEmpty(mobile)) {
      toastShort("请输入手机号");
      return;
    }

    info.chineseName = chineseName;
    info.mobile = mobile;
    // ID number and workplace are saved as typed, without trimming, and may be empty.
    info.idNumber = idNumberEt.getText().toString();
    info.husbandWorkplace = husbandWorkplaceEt.getText().toString();
    List<String> habitList = getSelectDisgustingHabitVo();
    DisgustingHabit dh = new DisgustingHabit();
    // qian is set only when at least one habit is ticked, so with none ticked the JSON carries
    // only hou. hou is always set, even when the field is empty.
    if (habitList.size() > 0) {
      dh.qian = habitList;
    }
    dh.hou = disgustingHabitEt.getText().toString();
    info.disgustingHabit = GsonUtil.GsonString(dh);
    // The record is tied to the user id from local storage, then the whole of info is posted as
    // JSON.
    info.gravidaId = UserSp.getUserId(mContext);

    UserManager.saveHusbandInfo(TAG, GsonUtil.GsonString(info), new DialogCallback<MyResponse>(getContext()) {
      @Override
      public void onSuccess(Response<MyResponse> response) {
        toastShort("保存成功");
      }
    });
  }

  private List<String> getSelectDisgustingHabitVo() {
    // Collects the names of ticked habits in grid order. The list is empty when none is ticked.
    List<String> list = new ArrayList<>();
    for (DisgustingHabitVo vo : habitVos) {
      if (vo.select) list.add(vo.name);
    }
    return list;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // Views must be bound before initViews, which attaches the adapter and the text watcher to
    // them.
    unbinder = ButterKnife.bind(this, view);

    initViews();

    return view;
  }

  private void initViews() {
    mAdapter = new BaseRecyclerAdapter<DisgustingHabitVo>(R.layout.item_husband_information_habit) {
      @Override
      protected void onBindViewHolder(SmartViewHolder holder, DisgustingHabitVo userHabitVo, int i) {
        holder.image(R.id.selectIv, userHabitVo.select ? R.drawable.button_duoxuan_select : R.drawable.button_duoxuan_normal);
        holder.text(R.id.nameTv, userHabitVo.name);
      }
    }.setOnItemClickListener((parent, itemView, position, id) -> {
      habitVos.get(position).select = !habitVos.get(position).select;
      mAdapter.notifyListDataSetChanged();
    });
    disgustingHabitGv.setAdapter(mAdapter);

    disgustingHabitEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon beside the free-text habit field shows the ticked state whenever the field
        // holds any text.
        disgustingHabitIv.setImageResource(s.toString().length() > 0 ? R.drawable.button_duoxuan_select : R.drawable.button_duoxuan_normal);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the bound views, which is what the guard at the top of fillData checks.
    unbinder.unbind();
    // 取消网络请求
    OkGo.getInstance().cancelTag(TAG);
  }

  @Override
  public int initViewId() {
    return R.layout.fragment_husband_information;
  }

  @Override
  protected boolean isSaveShow() {
    return true;
  }

  @OnClick({R.id.birthdayTv, R.id.jiguanTv, R.id.careerTv, R.id.ethnicTv, R.id.householdaddressTv, R.id.educationTv, R.id.nationalityTv, R
      .id.householdRegistrationTypeTv, R.id.idTypeTv, R.id.disgustingHabitIv})
  public void onViewClicked(View view) {
    // The keyboard is hidden first so it does not cover the picker that opens.
    QMUIKeyboardHelper.hideKeyboard(view);
    switch (view.getId()) {
      case R.id.disgustingHabitIv:
        break;
      case R.id.birthdayTv:
        timePickerView.show();
        break;
      case R.id.jiguanTv:// 籍贯
        showAddressOptions(0);
        break;
      case R.id.householdaddressTv:// 户口所在地
        showAddressOptions(1);
        break;
      case R.id.idTypeTv:// 证件类型
        showDataOptions(0);
        break;
      case R.id.nationalityTv:// 国籍
        showDataOptions(1);
        break;
      case R.id.ethnicTv:// 民族
        showDataOptions(2);
        break;
      case R.id.educationTv:// 文化程度
        showDataOptions(3);
        break;
      case R.id.careerTv:// 职业
        showDataOptions(4);
        break;
      case R.id.householdRegistrationTypeTv:// 户籍类型
        showDataOptions(5);
        break;
    }
  }

  private void initTimePickerView() {
    // Dates are stored and shown as yyyy-MM-dd. The range ends at today, so a future birthday
    // cannot be picked.
    timePickerView = new TimePickerBuilder(getContext(), (date, v) -> {
      info.birthday = TimeUtil.convertToTime("yyyy-MM-dd", date);
      birthdayTv.setText(info.birthday);
    }).setRangDate(null, Calendar.getInstance()).build();
  }

  private void showAddressOptions(int type) {
    addressType = type;
    // The shared address picker is created on first use by initAddressPickerView and shown
    // directly only on later taps.
    if (addressOptions != null) {
      addressOptions.show();
    } else {
      initAddressPickerView();
    }
  }

  @Override
  protected void addressSelect(String province, String city) {
    if (addressType == 0) {// 籍贯
      info.province = province;
      info.cities = city;
      jiguanTv.setText(String.format("%s%s", info.province, info.cities));
    } else if (addressType == 1) {// 户口所在地
      info.householdProvince = province;
      info.householdCity = city;
      householdaddressTv.setText(String.format("%s%s", info.householdProvince, info.householdCity));
    }
  }

  private void showDataOptions(int type) {
    dataType = type;
    // The picker gets the list for the current dataType. A null list shows a toast instead of the
    // picker.
    List<SDictionary> datas = getSDictionaryDatas();
    if (datas != null) {
      dataOptions.setNPicker(datas, null, null);
      dataOptions.show();
    } else {
      toastShort("数据错误");
    }
  }

  @Override
  protected void dataSelect(int op1, int op2, int op3) {
    switch (dataType) {
      case 0:// 证件类型
        // op1 indexes the same list the picker received from showDataOptions, so the code stored
        // is that entry's value. The shown label is then looked up again from that code.
        info.idType = sDictionaryAll.zhengjianleixing.get(op1).value;
        idTypeTv.setText(getTextFormDictionaryAll(sDictionaryAll.zhengjianleixing, info.idType));
        break;
      case 1:// 国籍
        info.nationality = sDictionaryAll.guoji.get(op1).value;
        nationalityTv.setText(getTextFormDictionaryAll(sDictionaryAll.guoji, info.nationality));
        break;
      case 2:// 民族
        info.ethnic = sDictionaryAll.minzu.get(op1).value;
        ethnicTv.setText(getTextFormDictionaryAll(sDictionaryAll.minzu, info.ethnic));
        break;
      case 3:// 文化程度
        info.education = sDictionaryAll.wenhuachengdu.get(op1).value;
        educationTv.setText(getTextFormDictionaryAll(sDictionaryAll.wenhuachengdu, info.education));
        break;
      case 4:// 职业
        info.career = sDictionaryAll.zhiye.get(op1).value;
        careerTv.setText(getTextFormDictionaryAll(sDictionaryAll.zhiye, info.career));
        break;
      case 5:// 户籍类型
        info.householdRegistrationType = sDictionaryAll.hujileixing.get(op1).value;
        householdRegistrationTypeTv.setText(getTextFormDictionaryAll(sDictionaryAll.hujileixing, info.householdRegistrationType));
        break;
    }
  }

  /**
   * Maps dataType to its dictionary list. Any value outside 0 to 5 returns null, which
   * showDataOptions reports with a toast.
   */
  private List<SDictionary> getSDictionaryDatas() {
    List<SDictionary> dic = null;
    switch (dataType) {
      case 0:// 证件类型
        dic = sDictionaryAll.zhengjianleixing;
        break;
      case 1:// 国籍
        dic = sDictionaryAll.guoji;
        break;
      case 2:// 民族
        dic = sDictionaryAll.minzu;
        break;
      case 3:// 文化程度
        dic = sDictionaryAll.wenhuachengdu;
        break;
      case 4:// 职业
        dic = sDictionaryAll.zhiye;
        break;
      case 5:// 户籍类型
        dic = sDictionaryAll.hujileixing;
        break;
    }
    return dic;
  }
}
