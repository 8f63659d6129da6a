/*
 * Collects the bank account details for a refund (holder, card number, bank, opening city,
 * branch), validates them, and submits them in two chained requests: first the order status
 * change, then the clearing record. The bank list is filled lazily on the first tap of the bank
 * field. Province and city data is parsed from an asset on a background thread that is started
 * through mHandler, and mHandler posts back to show the city picker on the main thread. A clearing
 * passed in the intent carries the earlier logistics step's fields. On success the activity posts
 * IntEvent(1002) and closes.
 */
package com.selbetor.luckymom.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.model.JsonBean;
import com.selbetor.luckymom.model.MOrder;
import com.selbetor.luckymom.model.MOrderClearing;
import com.selbetor.luckymom.utils.GetJsonDataUtil;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.qmui.QMUIKeyboardHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 退款申请
 */
public class ARefundActivity extends BaseActivity {
    /**
     * Message codes for mHandler: LOAD_DATA starts the parsing thread, LOAD_SUCCESS shows the city
     * picker, and LOAD_FAILED shows a toast.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    @BindView(R.id.accountNameEt)
    EditText accountNameEt;
    @BindView(R.id.cardNumberEt)
    EditText cardNumberEt;
    @BindView(R.id.bankTv)
    TextView bankTv;
    @BindView(R.id.bankCityTv)
    TextView bankCityTv;
    @BindView(R.id.bankBranchEt)
    EditText bankBranchEt;
    @BindView(R.id.submitBt)
    Button submitBt;

    /**
     * Once this is set it is never replaced, so further LOAD_DATA messages sent while parsing is
     * still running do not start a second parse.
     */
    private Thread thread;
    /**
     * Province and city chosen last; only the city picker callback writes them.
     */
    private JsonBean provinceGArea;
    private String cityGArea;
    /**
     * Bank names for the one-level bank picker; empty until the first tap on bankTv calls
     * initBlank.
     */
    private List<String> options1BlankItems = new ArrayList<>();
    /**
     * These lists are parallel by index: options2Items.get(i) holds the city names of
     * options1Items.get(i), and options3Items.get(i).get(c) holds the areas of that city.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arefund);
        ButterKnife.bind(this);
        getIntentData();
        initTopBar("申请退款");
    }

    /**
     * Non-null when the previous step passed one in with logistics fields; otherwise it is created
     * at the first valid submit.
     */
    private MOrderClearing clearing;
    private MOrder mOrder;
    /**
     * Stays true only when no clearing arrived in the intent; finish uses it to decide whether to
     * warn.
     */
    private boolean isTop = true;
    /**
     * Set only after the clearing save succeeds, so finish shows no warning for a completed
     * refund.
     */
    private boolean isSuccess = false;

    /**
     * mOrder is dereferenced at submit without a null check, so callers must always pass "mOrder".
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            clearing = (MOrderClearing) intent.getSerializableExtra("clearing");
            if (clearing != null) {
                isTop = false;
            }
            mOrder = (MOrder) intent.getSerializableExtra("mOrder");
        }
    }

    /**
     * The toast is shown after super.finish. Example: when opened from the logistics step with a
     * clearing, isTop is false, so no toast appears even if the user leaves early.
     */
    @Override
    public void finish() {
        super.finish();
        if (isTop && !isSuccess) {
            toastShort("未填写完退款信息退出此界面,结束服务无效");
        }
    }

    /**
     * The size check in onViewClicked makes this run once, so repeated taps do not append the
     * names again.
     */
    private void initBlank() {
        options1BlankItems.add("中国工商银行");
        options1BlankItems.add("招商银行");
        options1BlankItems.add("中国农业银行");
        options1BlankItems.add("中国建设银行");
        options1BlankItems.add("中国银行");
        options1BlankItems.add("中国民生银行");
        options1BlankItems.add("中国光大银行");
        options1BlankItems.add("中信银行");
        options1BlankItems.add("中国邮政储蓄银行");
        options1BlankItems.add("交通银行");
        options1BlankItems.add("兴业银行");
        options1BlankItems.add("上海浦东发展银行");
        options1BlankItems.add("华夏银行");
        options1BlankItems.add("华夏银行");
        options1BlankItems.add("深圳发展银行");
        options1BlankItems.add("广东发展银行");
        options1BlankItems.add("厦门国际银行");
        options1BlankItems.add("中国农业发展银行");
        options1BlankItems.add("北京银行");
        options1BlankItems.add("上海银行");
    }

    @OnClick({R.id.bankTv, R.id.bankCityTv, R.id.submitBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bankTv:
                // Hides the soft keyboard first so that it does not cover the picker.
                QMUIKeyboardHelper.hideKeyboard(bankTv);
                if (options1BlankItems.size() == 0) {
                    initBlank();
                    showBank();
                } else {
                    showBank();
                }
                break;
            case R.id.bankCityTv:
                QMUIKeyboardHelper.hideKeyboard(bankCityTv);
                // options1Items stays empty until parsing finishes, so early taps only send
                // LOAD_DATA. After the list is assigned, the picker opens directly.
                if (options1Items.size() == 0) {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                } else {
                    showPickerView();
                }
                break;
            case R.id.submitBt:
                changeOrder();
                break;
        }
    }

    /**
     * Checks the five fields in screen order and stops at the first empty one with its own toast.
     * It then copies the values into clearing and builds the status request.
     */
    private void changeOrder() {
        String accountName = accountNameEt.getText().toString().trim();
        if (StringUtil.isEmpty(accountName)) {
            toastShort(R.string.please_fill_in_the_account_holder);
            return;
        }
        String cardNumber = cardNumberEt.getText().toString().trim();
        if (StringUtil.isEmpty(cardNumber)) {
            toastShort(R.string.please_fill_in_your_bank_card_number);
            return;
        }
        String bank = bankTv.getText().toString().trim();
        if (StringUtil.isEmpty(bank)) {
            toastShort(R.string.please_select_your_bank);
            return;
        }
        String bankCity = bankCityTv.getText().toString().trim();
        if (StringUtil.isEmpty(bankCity)) {
            toastShort(R.string.please_select_the_opening_city);
            return;
        }
        String bankBranch = bankBranchEt.getText().toString().trim();
        if (StringUtil.isEmpty(bankBranch)) {
            toastShort(R.string.please_fill_in_the_account_opening_branch);
            return;
        }
        //保存到后台,弹框提示
        showNetLoading();

        //不是重新申请的情况,那么就是第一次申请
        if (clearing == null) {
            clearing = new MOrderClearing();
        }
        clearing.accountName = accountName;
        clearing.cardNumber = cardNumber;
        clearing.bank = bank;
        clearing.bankCity = bankCity;
        clearing.bankBranch = bankBranch;
        // The clearing status is always 1, whatever the order status is.
        clearing.status = 1;
        clearing.orderId = mOrder.id;

        Map<String, String> map = new HashMap<>();
        //按订单当前状态决定提交的新状态和操作类型
        if (mOrder.status == 2) {
            map.clear();
            map.put("status", "6");
            map.put("operation", "1");
            map.put("id", mOrder.id);
        } else {
            map.clear();
            map.put("status", "5");
            map.put("operation", "3");
            map.put("id", mOrder.id);
        }
        changeOrderStatus(map);
    }

    /**
     * The clearing is saved only after the server accepts the status change. On error the loading
     * dialog is dismissed here. On success it stays up until save's onFinish.
     */
    private void changeOrderStatus(Map<String, String> map) {
        OrderManager.saveOrder(this, GsonUtil.GsonString(map), new MyCallBack<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("操作成功");
                save();
            }

            @Override
            public void onError(Response<MyResponse> response) {
                super.onError(response);
                dismissNetLoading();
            }
        });
    }

    /**
     * onFinish runs after both success and failure, so the loading dialog always closes. isSuccess
     * is set before finish so that finish shows no warning.
     */
    private void save() {
        OrderManager.saveOrUpdateClearing(this, GsonUtil.GsonString(clearing), new MyCallBack<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                isSuccess = true;
                EventBus.getDefault().post(new IntEvent(1002));
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissNetLoading();
            }
        });
    }

    //条件选择器
    private void showPickerView() {
        // Two-level picker (province, then city). The chosen names are joined with no separator,
        // for example province name followed directly by city name.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceGArea = options1Items.get(options1);
                // option2 indexes into the city list of the selected province, which follows from
                // the parallel list layout.
                cityGArea = options2Items.get(options1).get(option2);
                bankCityTv.setText(provinceGArea.getName() + cityGArea);
            }
        })

                .isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items);//二级
        pvOptions.show();
    }

    //条件选择器
    private void showBank() {
        // Single-level picker; the selected index maps straight to a bank name in
        // options1BlankItems.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                bankTv.setText(options1BlankItems.get(options1));
            }
        })
                .isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1BlankItems);//一级
        pvOptions.show();
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there. This
     * lets the background parser hand results back for UI work.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(() -> {
                            // 写子线程中的操作,解析省市区数据
                            initJsonData();
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    showPickerView();
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(mContext, "地址加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Runs on the background thread. It reads province.json from assets and builds the city and
     * area lists in province order. It assigns options1Items only at the end, then posts
     * LOAD_SUCCESS.
     */
    private void initJsonData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);

        for (int i = 0; i < jsonBean.size(); i++) {                                       //遍历省份
            ArrayList<String> CityList = new ArrayList<>();                               //该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();           //该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {             //遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();          //添加城市
                CityList.add(CityName);

                ArrayList<String> City_AreaList = new ArrayList<>();                       //该城市的所有地区列表

                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());       //添加该城市所有地区数据

                Province_AreaList.add(City_AreaList);                                       //添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        /**
         * 添加省份数据
         */
        // Set only after the city lists, so a tap on the city field until then waits for
        // MSG_LOAD_SUCCESS.
        options1Items = jsonBean;

        // Posting the message instead of calling showPickerView directly keeps the picker's UI
        // work on the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each array element to a JsonBean with Gson. On any exception it posts LOAD_FAILED
     * and returns the entries parsed before the failure, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

}
