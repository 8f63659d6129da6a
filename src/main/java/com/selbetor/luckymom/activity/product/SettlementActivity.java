/*
 * Shows the checkout screen for an existing order. It reads orderId and hospitalId from the
 * launching intent, loads the balance details from the server into mOrder, and fills in the
 * product list, amounts, order type and payment options. mOrder is the shared state that each view
 * update and click handler reads and changes, so it must be loaded before those handlers run.
 * Changing the order type requests the order again, and the receiving address comes from a
 * default-address lookup or from an AddressEvent posted on EventBus. Submitting saves the order as
 * JSON, then branches on paymentType to WeChat Pay, Alipay or straight to the result screen.
 */
package com.selbetor.luckymom.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.qiniu.android.utils.StringUtils;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.MyAddressListActivity;
import com.selbetor.luckymom.activity.users.PayResultActivity;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.AddressEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.Hospital;
import com.selbetor.luckymom.model.MOrder;
import com.selbetor.luckymom.model.MshoppingCart;
import com.selbetor.luckymom.model.MyAddress;
import com.selbetor.luckymom.model.PayInfo;
import com.selbetor.luckymom.utils.AliPayUtil;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.NoDoubleClickUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.WXPayUtil;
import com.selbetor.luckymom.widget.ScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettlementActivity extends BaseActivity {
    private static final String TAG = "SettlementActivity";
    @BindView(R.id.typeOrder0Iv)
    ImageView typeOrder0Iv;
    @BindView(R.id.lineView)
    View lineView;
    @BindView(R.id.typeOrder1Iv)
    ImageView typeOrder1Iv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.couponTv)
    TextView couponTv;
    @BindView(R.id.payableTv)
    TextView payableTv;
    @BindView(R.id.receiverTv)
    TextView receiverTv;
    @BindView(R.id.receiverAndrPhoneLl)
    LinearLayout receiverAndrPhoneLl;
    @BindView(R.id.addressLl)
    RelativeLayout addressLl;
    @BindView(R.id.mList)
    ScrollListView mList;
    @BindView(R.id.descriptionEt)
    EditText descriptionEt;
    @BindView(R.id.totalPriceTv)
    TextView totalPriceTv;
    @BindView(R.id.bottomLl)
    LinearLayout bottomLl;
    @BindView(R.id.wxPayIv)
    ImageView wxPayIv;
    @BindView(R.id.wxPayRl)
    RelativeLayout wxPayRl;
    @BindView(R.id.aliPayIv)
    ImageView aliPayIv;
    @BindView(R.id.aliPayRl)
    RelativeLayout aliPayRl;
    @BindView(R.id.offlinePayIv)
    ImageView offlinePayIv;
    @BindView(R.id.addToOrderBt)
    Button addToOrderBt;
    @BindView(R.id.offlinePayRl)
    RelativeLayout offlinePayRl;

    /**
     * Both ids are required: getOrder shows a toast and finishes the activity if either is empty.
     */
    private String orderId, hospitalId;
    /**
     * -1 means no type is chosen yet, so the first request omits typeOrder and takes the server's
     * value. setTypeOrder then copies that value here, so later requests send it.
     */
    private int typeOrder = -1;
    private MOrder mOrder;
    /**
     * Stays null until a default address is found or an AddressEvent arrives. saveOrder refuses to
     * submit a delivery order (typeOrder 1) while it is null.
     */
    private MyAddress myAddress = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ButterKnife.bind(this);
        initTopBar("订单结算");
        // Both online payment rows start hidden. fillData or getHospitalPayByParam shows them once
        // the order and the hospital's payment settings are known.
        wxPayRl.setVisibility(View.GONE);
        aliPayRl.setVisibility(View.GONE);
        // Registration lets Event receive addresses chosen on another screen. onDestroy removes it
        // again.
        EventBus.getDefault().register(this);
        getIntentData();
        getOrder();
    }

    /**
     * Shows the payment rows that the hospital has set up (configStatus 1) and preselects one.
     * WeChat is chosen if it is set up, otherwise Alipay, otherwise offline (3). For example,
     * WeChat off and Alipay on gives paymentType 2. The Alipay row is shown whenever Alipay is set
     * up, whichever option is preselected.
     */
    private void getHospitalPayByParam() {
        UserManager.getHospitalPayByParam(mContext, new MyCallBack<MyResponse<Hospital>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<Hospital>> response) {
                Hospital hospital = response.body().content;
                if (hospital.WechatPay != null && hospital.WechatPay.configStatus == 1) {
                    wxPayRl.setVisibility(View.VISIBLE);
                    mOrder.paymentType = 1;
                    setPaymentType();
                    if (hospital.AliPay != null && hospital.AliPay.configStatus == 1) {
                        aliPayRl.setVisibility(View.VISIBLE);
                    } else {
                        aliPayRl.setVisibility(View.GONE);
                    }
                } else {
                    wxPayRl.setVisibility(View.GONE);
                    if (hospital.AliPay != null && hospital.AliPay.configStatus == 1) {
                        aliPayRl.setVisibility(View.VISIBLE);
                        mOrder.paymentType = 2;
                        setPaymentType();
                    } else {
                        aliPayRl.setVisibility(View.GONE);
                        mOrder.paymentType = 3;
                        setPaymentType();
                    }
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddressEvent event) {
        myAddress = event.getMyAddress();
        setAddress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running for an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            hospitalId = intent.getStringExtra("hospitalId");
        }
    }

    /**
     * Also runs again when the user switches order type. The response replaces mOrder completely,
     * so the payment choice and any address already copied into it are reset.
     */
    private void getOrder() {
        if (StringUtil.isEmpty(orderId)) {
            toastShort("订单数据错误");
            finish();
            return;
        }
        if (StringUtil.isEmpty(hospitalId)) {
            toastShort("医院数据错误");
            finish();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("hospitalId", hospitalId);
        // typeOrder is only sent once it is known (0 or more), so the first load lets the server
        // decide.
        if (typeOrder >= 0) {
            map.put("typeOrder", typeOrder + "");
        }
        OrderManager.getBalanceDetail(this, map, new MyCallBack<MyResponse<MOrder>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MOrder>> response) {
                mOrder = response.body().content;
                // Limits paymentType to the range 1 to 3. A value of 0, a negative value or 4
                // becomes 1, so setPaymentType always has a row to mark.
                if (mOrder.paymentType <= 0 || mOrder.paymentType > 3) {
                    mOrder.paymentType = 1;
                }
                fillData();
            }
        });
    }

    private void fillData() {
        setTypeOrder();
        setProduct();
        setCoupon();
        setTotalPrice();
        // packageType 4 forces offline payment and hides both online rows. Otherwise, when
        // Util.isWyAppcationId is true, both online rows are shown without asking the hospital. In
        // all other cases the hospital's settings decide which rows appear.
        if (Util.isWyAppcationId() || mOrder.packageType == 4) {
            if (mOrder.packageType == 4) {
                wxPayRl.setVisibility(View.GONE);
                aliPayRl.setVisibility(View.GONE);
                mOrder.paymentType = 3;
            } else {
                wxPayRl.setVisibility(View.VISIBLE);
                aliPayRl.setVisibility(View.VISIBLE);
            }
            setPaymentType();
        } else {
            getHospitalPayByParam();
        }
    }

    private void setTotalPrice() {
        // The price is shown unless it is empty or exactly the string "0.00", in which case
        // payable is shown. For example, price "0.00" with payable "58.00" displays 58.00. A price
        // of "0" does not match and is displayed as it is.
        if (StringUtil.isEmpty(mOrder.price) || mOrder.price.equals("0.00")) {
            totalPriceTv.setText(String.format(getString(R.string.format_price), mOrder.payable));
        } else {
            totalPriceTv.setText(String.format(getString(R.string.format_price), mOrder.price));
        }
    }

    private void setPaymentType() {
        // 1 is WeChat, 2 is Alipay and 3 is offline. Any other value leaves all three icons as
        // they are.
        switch (mOrder.paymentType) {
            case 1:
                wxPayIv.setImageResource(R.drawable.button_danxuan_select);
                aliPayIv.setImageResource(R.drawable.button_danxuan_normal);
                offlinePayIv.setImageResource(R.drawable.button_danxuan_normal);
                break;
            case 2:
                wxPayIv.setImageResource(R.drawable.button_danxuan_normal);
                aliPayIv.setImageResource(R.drawable.button_danxuan_select);
                offlinePayIv.setImageResource(R.drawable.button_danxuan_normal);
                break;
            case 3:
                wxPayIv.setImageResource(R.drawable.button_danxuan_normal);
                aliPayIv.setImageResource(R.drawable.button_danxuan_normal);
                offlinePayIv.setImageResource(R.drawable.button_danxuan_select);
                break;
        }
    }

    private void setCoupon() {
        payableTv.setText(String.format(getString(R.string.format_price), mOrder.payable));
    }

    private void setProduct() {
        // The adapter uses mOrder.mshoppingCarts directly, so a new fetch builds a new adapter.
        mList.setAdapter(new BaseRecyclerAdapter<MshoppingCart>(mOrder.mshoppingCarts, R.layout.item_settlement_product) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MshoppingCart model, int position) {
                holder.text(R.id.commodityNameTv, model.commodityName);
                // The line is hidden when the billing type is empty, but its text is still set to
                // the quantity with the billing type appended.
                holder.setVisible(R.id.quantityAndbillingTypeTv, StringUtil.isNotEmpty(model.getBillingType()));
                holder.text(R.id.quantityAndbillingTypeTv, model.quantity + model.getBillingType());
                holder.text(R.id.priceTv, String.format(SettlementActivity.this.getString(R.string.format_price), model.price));
                if (model.getServiceTimeList() != null && model.getServiceTimeList().size() > 0) {
                    // The service times are joined with the list separator and end with a fixed
                    // suffix. When the full-time flag is set, a fixed label replaces the list. The
                    // line only appears if the list is non-empty.
                    String datastr = "服务时间：" + (model.isFullTimeFlag() ? "全部时段" : StringUtils.join(model.getServiceTimeList().toArray(new String[model.getServiceTimeList().size()]), "、")) + "适用" ;
                    holder.text(R.id.tv_serviceTime, datastr);
                    holder.getView(R.id.tv_serviceTime).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_serviceTime).setVisibility(View.GONE);
                }
            }
        });
    }

    private void setTypeOrder() {
        // Remembering the server's type lets onViewClicked ignore a tap on the type that is
        // already selected.
        typeOrder = mOrder.typeOrder;
        // 0 is treated as hospital pickup: the hospital name fills the address row and the
        // receiver row is hidden. Any other value is treated as delivery and triggers the address
        // lookup.
        if (mOrder.typeOrder == 0) {
            typeOrder0Iv.setImageResource(R.drawable.hospital_select);
            typeOrder1Iv.setImageResource(R.drawable.expressage_normal);
            receiverAndrPhoneLl.setVisibility(View.GONE);
            addressTv.setText(mOrder.hospitalName);
        } else {
            typeOrder0Iv.setImageResource(R.drawable.hospital_normal);
            typeOrder1Iv.setImageResource(R.drawable.expreesage_select);
            receiverAndrPhoneLl.setVisibility(View.VISIBLE);
            getAddressList();
        }
    }

    private void getAddressList() {
        UserManager.getAddresssList(this, new MyCallBack<MyResponse<List<MyAddress>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<MyAddress>>> response) {
                // Only the default address is used. If no entry has isDefault 1, myAddress becomes
                // null and setAddress shows the add-address prompt.
                myAddress = getDefaulAddress(response.body().content);
                setAddress();
            }

            @Override
            public void onError(Response<MyResponse<List<MyAddress>>> response) {
                super.onError(response);
                // On failure, myAddress keeps its earlier value and only the prompt text is set.
                addressTv.setText(R.string.please_add_the_receiving_address);
            }
        });
    }

    private void setAddress() {
        if (myAddress == null) {
            addressTv.setText("请添加收货地址");
        } else {
            receiverTv.setText(myAddress.name);
            phoneTv.setText(myAddress.mobile);
            // Province, city and detail are joined without separators. saveOrder builds the same
            // string.
            addressTv.setText(myAddress.province + myAddress.city + myAddress.address);
        }
    }

    /**
     * Returns the first address with isDefault == 1, or null when the list is empty or none is
     * marked.
     */
    private MyAddress getDefaulAddress(List<MyAddress> addresses) {
        for (MyAddress address : addresses) {
            if (address.isDefault == 1) {
                return address;
            }
        }
        return null;
    }


    @OnClick({R.id.typeOrder0Iv, R.id.typeOrder1Iv, R.id.wxPayRl, R.id.aliPayRl, R.id.addressLl, R.id.addToOrderBt, R.id.offlinePayRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.typeOrder0Iv:
                // Tapping the current type does nothing. A new type triggers a full reload through
                // getOrder.
                if (typeOrder == 0) return;
                typeOrder = 0;
                getOrder();
                break;
            case R.id.typeOrder1Iv:
                if (typeOrder == 1) return;
                typeOrder = 1;
                getOrder();
                break;
            case R.id.wxPayRl:
                if (mOrder.paymentType == 1) return;
                mOrder.paymentType = 1;
                setPaymentType();
                break;
            case R.id.aliPayRl:
                if (mOrder.paymentType == 2) return;
                mOrder.paymentType = 2;
                setPaymentType();
                break;
            case R.id.offlinePayRl:
                if (mOrder.paymentType == 3) return;
                mOrder.paymentType = 3;
                setPaymentType();
                break;
            case R.id.addressLl:
                // The address picker only opens for delivery orders. The extra from=1 is passed to
                // MyAddressListActivity, which is expected to post the choice back as an
                // AddressEvent.
                if (mOrder.typeOrder == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 1);
                    startActivity(MyAddressListActivity.class, bundle);
                }
                break;
            case R.id.addToOrderBt:
                saveOrder();
                break;
        }
    }

    private void saveOrder() {
        // Repeated taps within NoDoubleClickUtil's window are ignored, so the order cannot be
        // submitted twice by quick taps.
        if (NoDoubleClickUtil.isDoubleClick()){
            Log.d(TAG, "saveOrder: 属于重复点击...");
            return;
        }
        // The address fields are copied into mOrder just before it is serialized, so the saved
        // order carries the receiver. Pickup orders skip this step.
        if (mOrder.typeOrder == 1) {
            if (myAddress == null) {
                toastShort(R.string.please_add_the_receiving_address);
                return;
            }
            mOrder.address = myAddress.province + myAddress.city + myAddress.address;
            mOrder.receiver = myAddress.name;
            mOrder.phone = myAddress.mobile;
        }
        // A trimmed remark is copied only when it is not blank. Otherwise the description from the
        // server is kept.
        if (StringUtil.isNotEmpty(descriptionEt.getText().toString().trim())) {
            mOrder.description = descriptionEt.getText().toString().trim();
        }
        // packageType 4 orders are saved with status 4. fillData already forced them to offline
        // payment, so pay() goes straight to the result screen.
        if (mOrder.packageType == 4) {
            mOrder.status = 4;
        }
        // The loading indicator is hidden in the save callback's onFinish. The online payment
        // requests also hide it in their own onFinish.
        showNetLoading();
        OrderManager.saveOrder(this, GsonUtil.GsonString(mOrder), new MyCallBack<MyResponse>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // Payment starts only after the server accepts the save. It uses the id from the
                // fetched mOrder.
                pay();
            }

            @Override
            public void onFinish() {
                dismissNetLoading();
            }
        });
    }

    private void pay() {
        switch (mOrder.paymentType) {
            case 1:
                wxPay();
                break;
            case 2:
                aliPay();
                break;
            case 3:
                toPayResult();
                break;
            default:
        }
    }

    /**
     * 订单支付结果
     */
    private void toPayResult() {
        Bundle bundle = new Bundle();
        // The order, including its paySuccess flag, travels as a Serializable extra. Calling
        // finish means Back does not return to this screen.
        bundle.putSerializable("order", mOrder);
        startActivity(PayResultActivity.class, bundle);
        finish();
    }

    private void aliPay() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrder.id);
        OrderManager.alipayAppPay(this, params, new MyCallBack<MyResponse<PayInfo>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<PayInfo>> response) {
                aliPaySdk(response.body().content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissNetLoading();
            }
        });
    }

    private void aliPaySdk(PayInfo payInfo) {
        // A result status of "9000" marks the order as paid and any other status marks it as
        // failed. Either way the result screen opens.
        AliPayUtil.pay(this, payInfo.content, (resultStatus, memo) -> {
            if (resultStatus.equals("9000")) {
                //支付成功
                mOrder.paySuccess = true;
            } else {
                //支付失败
                mOrder.paySuccess = false;
            }
            toPayResult();
        });
    }

    private void wxPay() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrder.id);
        OrderManager.wxAppPay(this, params, new DialogCallback<MyResponse<PayInfo>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<PayInfo>> response) {
                PayInfo payInfo = response.body().content;
                // errCode 0 means paid and -1 style errors mean failed; both open the result
                // screen. For -3 the code only shows a toast and stays here, so the user can
                // choose another method.
                WXPayUtil.pay(SettlementActivity.this, payInfo.content, (errCode, errMsg) -> {
                    if (errCode == 0) {
                        mOrder.paySuccess = true;
                        toPayResult();
                    } else if (errCode == -3) {
                        toastShort("微信客户端未安装");
                    } else {
                        mOrder.paySuccess = false;
                        toPayResult();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissNetLoading();
            }
        });
    }
}
