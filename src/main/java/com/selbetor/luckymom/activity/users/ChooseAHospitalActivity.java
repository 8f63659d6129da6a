/*
 * Lets the user pick a city and then a hospital in it, and saves that hospital. Tapping the city
 * row loads the province and city tree from UserManager.getAreaList and shows a two-level picker.
 * Choosing a city resets the hospital choice. Tapping the hospital row fetches that city's
 * hospitals and shows them in a one-level picker. The right title action requires a hospital with
 * a gatewayAddress, then stores it through HospitalSpUtils, posts IntEvent 1004 on EventBus and
 * closes the screen.
 */
package com.selbetor.luckymom.activity.users;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GArea;
import com.selbetor.luckymom.model.GHospital;
import com.selbetor.luckymom.utils.HospitalSpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChooseAHospitalActivity extends BaseActivity {

    @BindView(R.id.cityTv)
    TextView cityTv;
    @BindView(R.id.cityRl)
    RelativeLayout cityRl;
    @BindView(R.id.hospitalTv)
    TextView hospitalTv;
    @BindView(R.id.hospitalRl)
    RelativeLayout hospitalRl;

    /**
     * Hospital picked in dataOptions; it is null until a pick is made and again after a city
     * change.
     */
    private GHospital gHospital;
    /**
     * Provinces for the first picker column; options2Items holds that province's cities at the
     * same index, and the list may be empty.
     */
    private List<GArea> options1Items;
    private List<List<GArea>> options2Items;

    /**
     * Hospitals of cityGArea; when null or empty, the next hospital tap fetches them again.
     */
    private List<GHospital> gHospitals;
    private GArea provinceGArea;
    private GArea cityGArea;
    /**
     * Two-level city picker.
     */
    private OptionsPickerView pvOptions;
    /**
     * One-level hospital picker over gHospitals.
     */
    protected OptionsPickerView dataOptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_a_hospital);
        ButterKnife.bind(this);
        initTopBar("选择医院", "确定");
        // Both pickers are built before any tap can reach showPickerView or showHospital.
        initPickerView();
        initNoLinkPickView();
    }

    @OnClick({
            R.id.cityRl,
            R.id.hospitalRl})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cityRl:
                // The area tree is fetched only while no provinces are held; after a load with
                // data, later taps reuse it.
                if (options1Items == null || options1Items.size() == 0) {
                    getAddressDatas();
                } else {
                    showPickerView();
                }
                break;
            case R.id.hospitalRl:

                // Hospitals are looked up by city name, so a city must be chosen first.
                if (cityGArea == null) {
                    toastShort("请先选择城市");
                    return;
                }
                if (gHospitals == null || gHospitals.size() == 0) {
                    getHospital();
                } else {
                    showHospital();
                }

                break;
        }
    }

    @Override
    protected void toRight() {

        if (gHospital == null) {
            toastShort("请选择医院!");
            return;
        }

        // A hospital without a gatewayAddress is refused, so any hospital this screen stores has
        // one.
        if (TextUtils.isEmpty(gHospital.gatewayAddress)) {
            toastShort("该医院尚未配置服务,请联系管理员!");
            return;
        }
        // The hospital is stored before the event is posted, so it is already saved when listeners
        // receive IntEvent 1004.
        HospitalSpUtils.put(mContext, gHospital);
        EventBus.getDefault().post(new IntEvent(1004));
        finish();
    }

    private void getHospital() {
        Map<String, String> params = new HashMap<>();
        // Only the city name is sent, not the province.
        params.put("city", cityGArea.name);
        UserManager.getHospital(this, params, new MyCallBack<MyResponse<List<GHospital>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<GHospital>>> response) {
                // The result replaces any earlier list; a null or empty result is kept and leads
                // to a new fetch on the next tap.
                fillHospitalData(response.body().content);
            }
        });
    }

    private void fillHospitalData(List<GHospital> gHospitals) {
        this.gHospitals = gHospitals;
        if (this.gHospitals != null && this.gHospitals.size() > 0) {
            showHospital();
        } else {
            toastShort("该城市下没有医院");
        }
    }

    private void showHospital() {
        // Only the first column gets data, so the picker shows a flat list of hospitals.
        dataOptions.setNPicker(gHospitals, null, null);
        dataOptions.show();
    }


    private void initNoLinkPickView() {
        // The listener reads gHospitals at the time of the pick, which is the list showHospital
        // last passed to setNPicker, so options1 indexes it.
        dataOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                gHospital = gHospitals.get(options1);
                hospitalTv.setText(gHospital.name);
            }

        }).isRestoreItem(true).setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20).build();
    }

    private void showPickerView() {// 弹出选择器

        // The second column follows the first: for province i it lists options2Items.get(i).
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    @SuppressLint("SetTextI18n")
    private void initPickerView() {

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // A province without cities gives no city to look hospitals up by; the pick is
                // ignored.
                if (options2Items.get(options1).isEmpty()) return;
                // options1 picks the province and option2 the city within it; for example, picks 2
                // and 0 take the first city of the third province.
                provinceGArea = options1Items.get(options1);
                cityGArea = options2Items.get(options1).get(option2);
                // Dropping the list makes the next hospital tap fetch hospitals for the new city,
                // and the hospital of the old city is no longer chosen.
                gHospitals = null;
                gHospital = null;
                hospitalTv.setText("");
                // The names are joined with no separator, so province "A" with city "B" shows as
                // "AB".
                cityTv.setText(provinceGArea.name + cityGArea.name);
            }

        }).isRestoreItem(true).setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20).build();

    }

    /**
     * 获取地址
     */
    private void getAddressDatas() {
        // On success fillData both stores the tree and opens the picker, so the first tap on the
        // city row ends with the picker shown.
        UserManager.getAreaList(this, new DialogCallback<MyResponse<List<GArea>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GArea>>> response) {
                fillData(response.body().content);
            }
        });
    }

    private void fillData(List<GArea> list) {
        // The lists are created on the first load and cleared on later loads, so they stay the
        // same objects and are refilled in step.
        if (options1Items == null) {
            options1Items = new ArrayList<>();
            options2Items = new ArrayList<>();
        } else {
            options1Items.clear();
            options2Items.clear();
        }

        for (GArea gArea : list) {
            options1Items.add(gArea);
            List<GArea> options2Item = new ArrayList<>();
            // A province with no children still gets an empty city list, which keeps index i of
            // both lists on the same province; the selection listener then ignores that pick.
            if (gArea.children == null || gArea.children.size() == 0) {
                options2Items.add(options2Item);
                continue;
            }
            options2Item.addAll(gArea.children);

            options2Items.add(options2Item);
        }

        // options1Items is never null after the block above, so only emptiness decides here; an
        // empty tree shows the toast and makes the next tap fetch again.
        if (options1Items == null || options1Items.size() == 0) {
            toastShort("没有城市数据");
        } else {
            showPickerView();
        }

    }
}
