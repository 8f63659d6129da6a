/*
 * Adds or edits a shipping address held in one MyAddress object. An intent "address" extra is
 * edited in place and prefilled into the fields; without it a new object starts. Tapping the area
 * field loads the province list once and opens a two-column picker that writes province and city
 * into the object, and the default toggle flips isDefault. save validates the inputs, copies them
 * in, posts the object as JSON and returns RESULT_OK on success.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GArea;
import com.selbetor.luckymom.model.MyAddress;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.Util;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 添加/编辑收货地址：姓名、手机号、省市、详细地址、是否默认；extra "address" (MyAddress) 时编辑它。
 */
public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.mobileEt)
    EditText mobileEt;
    @BindView(R.id.areaTv)
    TextView areaTv;
    @BindView(R.id.addressEt)
    EditText addressEt;
    @BindView(R.id.isDefaultIv)
    ImageView isDefaultIv;
    @BindView(R.id.isDefaultLl)
    LinearLayout isDefaultLl;

    /**
     * The one object sent on save. Province, city and isDefault are written into it as the user
     * picks them; the text fields are copied in only at save time.
     */
    private MyAddress myAddress;
    /**
     * The province list is cached after the first successful fetch, so later taps reuse it.
     */
    private List<GArea> provinces;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        myAddress = (MyAddress) getIntent().getSerializableExtra("address");
        initTopBar(myAddress == null ? "添加收货地址" : "编辑收货地址");
        if (myAddress == null) {
            myAddress = new MyAddress();
        } else {
            nameEt.setText(myAddress.name);
            mobileEt.setText(myAddress.mobile);
            areaTv.setText(myAddress.province + myAddress.city);
            addressEt.setText(myAddress.address);
        }
        setDefault();
    }

    private void setDefault() {
        // isDefault 1 shows the selected box, and any other value shows the normal box.
        isDefaultIv.setImageResource(myAddress.isDefault == 1 ? R.drawable.button_duoxuan_select : R.drawable.button_duoxuan_normal);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.areaTv:
                if (provinces == null) {
                    getAreaList();
                } else {
                    showAreaPicker();
                }
                break;
            case R.id.isDefaultLl:
                // Toggles between 1 and 0; any value other than 1 becomes 1.
                myAddress.isDefault = myAddress.isDefault == 1 ? 0 : 1;
                setDefault();
                break;
            case R.id.saveBt:
                save();
                break;
        }
    }

    private void getAreaList() {
        UserManager.getAreaList(this, new DialogCallback<MyResponse<List<GArea>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GArea>>> response) {
                provinces = response.body().content;
                // A null or empty list opens no picker.
                if (provinces != null && provinces.size() > 0) {
                    showAreaPicker();
                }
            }
        });
    }

    private void showAreaPicker() {
        // cities runs parallel to provinces, one list per province. A null children list is
        // replaced by an empty one, so each province has a second column.
        final List<List<GArea>> cities = new ArrayList<>();
        for (GArea p : provinces) {
            cities.add(p.children == null ? new ArrayList<GArea>() : p.children);
        }
        OptionsPickerView picker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            GArea province = provinces.get(options1);
            List<GArea> list = cities.get(options1);
            myAddress.province = province.name;
            // A province without cities, or no second-column choice, leaves city as ""; for
            // example, picking a province with no children puts just the province name in areaTv.
            myAddress.city = options2 >= 0 && options2 < list.size() ? list.get(options2).name : "";
            areaTv.setText(myAddress.province + myAddress.city);
        }).build();
        picker.setPicker(provinces, cities);
        picker.show();
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        // The checks run in order, and the first failure shows a toast and stops: name, mobile
        // present, mobile format, province picked, then detail address.
        if (StringUtil.isEmpty(name)) {
            toastShort("请输入收货人姓名");
            return;
        }
        if (StringUtil.isEmpty(mobile)) {
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        // The area is checked on myAddress because only the picker or a prefilled edit sets it.
        if (StringUtil.isEmpty(myAddress.province)) {
            toastShort("请选择所在地区");
            return;
        }
        if (StringUtil.isEmpty(address)) {
            toastShort("请输入详细地址");
            return;
        }
        myAddress.name = name;
        myAddress.mobile = mobile;
        myAddress.address = address;
        // In edit mode the object from the extra is sent back, keeping whatever other fields it
        // arrived with.
        UserManager.saveAddress(this, GsonUtil.GsonString(myAddress), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("保存成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
