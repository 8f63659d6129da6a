/*
 * Shows one order's details and lets the user act on it. onCreate reads the order ID from the
 * intent and requests the detail; the response is stored in mOrder, and fillData draws the header,
 * the product and device lists, and the action buttons from it. Each button's action is chosen by
 * comparing its current label with string resources, so the labels that setBody1 writes also
 * decide what a tap does. Status changes write into the shared map field, and changeOrderStatus
 * posts it as JSON, reloads the detail and posts IntEvent 1000. An EventBus subscription,
 * registered in onCreate and removed in onDestroy, reloads the order when event 1002 arrives.
 */
package com.selbetor.luckymom.activity.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.qiniu.android.utils.StringUtils;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.model.GMonitorType;
import com.selbetor.luckymom.model.Logistics;
import com.selbetor.luckymom.model.LogisticsContext;
import com.selbetor.luckymom.model.MOrder;
import com.selbetor.luckymom.model.MonitorJudgeVO;
import com.selbetor.luckymom.model.MshoppingCart;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.MonitorUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.widget.LogisticsDialog;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.ShowMissageDialog;
import com.selbetor.luckymom.widget.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Passed as the request tag to both MonitorManager calls in toUse.
     */
    private static final String TAG = "OrderDetailActivity";
    @BindView(R.id.deviceIv)
    ImageView deviceIv;
    @BindView(R.id.deviceTopLl)
    LinearLayout deviceTopLl;
    @BindView(R.id.deviceLl)
    LinearLayout deviceLl;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightBt)
    Button rightBt;
    @BindView(R.id.body1Iv)
    ImageView body1Iv;
    @BindView(R.id.body1Ll)
    LinearLayout body1Ll;
    @BindView(R.id.body2Iv)
    ImageView body2Iv;
    @BindView(R.id.body3Ll)
    LinearLayout body3Ll;
    @BindView(R.id.body3Iv)
    ImageView body3Iv;
    @BindView(R.id.body4Ll)
    LinearLayout body4Ll;
    @BindView(R.id.body4Iv)
    ImageView body4Iv;
    @BindView(R.id.mshoppingCartsList)
    ScrollListView mshoppingCartsList;
    @BindView(R.id.totalPriceTv)
    TextView totalPriceTv;
    @BindView(R.id.logisticsPriceTv)
    TextView logisticsPriceTv;
    @BindView(R.id.payableTv)
    TextView payableTv;
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.statusNameTv)
    TextView statusNameTv;
    @BindView(R.id.paymentTypeTv)
    TextView paymentTypeTv;
    @BindView(R.id.createTimeTv)
    TextView createTimeTv;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.mobileTv)
    TextView mobileTv;
    @BindView(R.id.hospitalNameTv)
    TextView hospitalNameTv;
    @BindView(R.id.receiverTv)
    TextView receiverTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.leftBt)
    Button leftBt;
    @BindView(R.id.toPayBt)
    Button toPayBt;
    @BindView(R.id.centerBt)
    Button centerBt;
    @BindView(R.id.receiverAndrPhoneLl)
    LinearLayout receiverAndrPhoneLl;
    @BindView(R.id.beginTimeTv)
    TextView beginTimeTv;
    @BindView(R.id.endTimeTv)
    TextView endTimeTv;
    @BindView(R.id.endDayTv)
    TextView endDayTv;
    @BindView(R.id.bodyTop1Ll)
    LinearLayout bodyTop1Ll;
    @BindView(R.id.bodyTop2Ll)
    LinearLayout bodyTop2Ll;
    @BindView(R.id.bodyTop3Ll)
    LinearLayout bodyTop3Ll;
    @BindView(R.id.bodyTop4Ll)
    LinearLayout bodyTop4Ll;
    @BindView(R.id.mDeviceList)
    ScrollListView mDeviceList;
    /**
     * Each flag tracks whether one collapsible section is open; all start true, so the first tap
     * on a header hides its section.
     */
    private boolean isOpen1 = true, isOpen2 = true, isOpen3 = true, isOpen4 = true, isOpen5 = true;
    /**
     * Read from the intent extra "orderId"; it can be null when the extra is absent, which
     * getDetail checks before any request.
     */
    private String orderId;
    /**
     * Null until the first detail response arrives; fillData and every action method read it
     * directly, and each reload replaces it.
     */
    private MOrder mOrder;
    /**
     * Shared payload for changeOrderStatus; every writer clears it first so keys from an earlier
     * action are not sent again. getDetail, toUse and getLogistics use their own local maps
     * instead.
     */
    private Map<String, String> map = new HashMap<>();
    @BindView(R.id.logisticsBt)
    Button logisticsBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");

        initTopBar(getString(R.string.the_order_details));
        getDetail();
        // Registration happens after the detail request is started; the response comes back
        // asynchronously, so the order is not loaded yet at this point.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks registration first, so unregister is only called when this activity is
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        // Only type 1002 is handled: the order is reloaded and IntEvent 1000 is posted, which is
        // the same event changeOrderStatus sends after a successful update.
        if (event.getType() == 1002) {
            getDetail();
            EventBus.getDefault().post(new IntEvent(1000));
        }
    }
    private void getDetail() {
        // With no ID, a toast is shown and no request is sent; mOrder and the views keep whatever
        // they held before.
        if (StringUtil.isEmpty(orderId)) {
            toastShort("订单ID为空");
            return;
        }
        // This local map hides the field, so a reload never disturbs the shared status payload.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        OrderManager.getOrderDetail(this, map, new MyCallBack<MyResponse<MOrder>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MOrder>> response) {
                // fillData redraws every section from the new object, so reloading after an action
                // refreshes the buttons as well.
                mOrder = response.body().content;
                fillData();
            }
        });
    }

    private void fillData() {
        // setBody1 sets the rental dates and the visible buttons; setList then fills the two
        // lists.
        setBody1();
        setList();
        numberTv.setText(mOrder.number);
        createTimeTv.setText(mOrder.createTime);
        paymentTypeTv.setText(mOrder.getPaymentType());
        statusNameTv.setText(mOrder.statusName);

        userNameTv.setText(mOrder.userName);
        mobileTv.setText(mOrder.mobile);
        hospitalNameTv.setText(mOrder.hospitalName);
        // An empty description is shown as the "no" string resource rather than left blank.
        descriptionTv.setText(StringUtil.isEmpty(mOrder.description) ? getString(R.string.no) : mOrder.description);
        payableTv.setText(mOrder.payable);
        // The total falls back to payable when price is empty or exactly "0.00". For example,
        // price "0.00" and payable "99.00" show the total formatted from "99.00". The test is
        // string equality, so "0" or "0.0" would still be shown as the price.
        if (StringUtil.isEmpty(mOrder.price) || mOrder.price.equals("0.00")) {
            totalPriceTv.setText(String.format(getString(R.string.format_price), mOrder.payable));
        } else {
            totalPriceTv.setText(String.format(getString(R.string.format_price), mOrder.price));
        }


        // Only typeOrder 1 shows the receiver row and the real address; any other value hides that
        // row and puts the hospital name in the address field.
        if (mOrder.typeOrder == 1) {
            receiverAndrPhoneLl.setVisibility(View.VISIBLE);
            receiverTv.setText(mOrder.receiver);
            phoneTv.setText(mOrder.phone);
            addressTv.setText(mOrder.address);
        } else {
            receiverAndrPhoneLl.setVisibility(View.GONE);
            addressTv.setText(mOrder.hospitalName);
        }

    }

    private void setList() {
        // Keeps only carts that have a device ID; these feed the device list, while the product
        // list below receives every cart.
        List<MshoppingCart> mshoppingCarts = new ArrayList<>();
        for (MshoppingCart mshoppingCart : mOrder.mshoppingCarts) {
            if (StringUtil.isNotEmpty(mshoppingCart.deviceId)) {
                mshoppingCarts.add(mshoppingCart);
            }
        }
        mshoppingCartsList.setAdapter(new BaseRecyclerAdapter<MshoppingCart>(mOrder.mshoppingCarts, R.layout.item_settlement_product) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MshoppingCart o, int position) {
                holder.text(R.id.commodityNameTv, o.commodityName);
                // The quantity line shows only when a billing type exists; its text is the
                // quantity joined directly to the billing type, so 2 and "X" give "2X".
                holder.setVisible(R.id.quantityAndbillingTypeTv, StringUtil.isNotEmpty(o.getBillingType()));
                holder.text(R.id.quantityAndbillingTypeTv, o.quantity + o.getBillingType());
                holder.text(R.id.priceTv, String.format(getString(R.string.format_price), o.price));
                // When full-time is flagged, the fixed all-periods text is shown. Otherwise the
                // times are joined with "、", so ["8:00-12:00", "14:00-18:00"] becomes
                // "8:00-12:00、14:00-18:00". With no list, or an empty one, the line is hidden.
                if (o.getServiceTimeList() != null && o.getServiceTimeList().size() > 0) {

                    holder.text(R.id.tv_serviceTime, "服务时间：" + (o.isFullTimeFlag() ? "全部时段" :
                            StringUtils.join(o.getServiceTimeList().toArray(new String[o.getServiceTimeList().size()]), "、"))
                            + "适用");
                    holder.getView(R.id.tv_serviceTime).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_serviceTime).setVisibility(View.GONE);
                }
            }
        });

        // The device section appears only when at least one cart has a device ID; otherwise it is
        // hidden and keeps no adapter.
        if (mshoppingCarts.size() > 0) {
            deviceLl.setVisibility(View.VISIBLE);
            mDeviceList.setAdapter(new BaseRecyclerAdapter<MshoppingCart>(mshoppingCarts, R.layout.item_order_device) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, MshoppingCart o, int position) {
                    holder.text(R.id.nameTv, o.commodityName);
                    holder.text(R.id.deviceIdTv, o.deviceId);
                    GlideUtil.loadImageViewLoding(mContext, o.commodityImageUrl, (ImageView) holder.getView(R.id.imageIv));
                    // Each row's button passes its own cart to toUse.
                    holder.getView(R.id.mBt).setOnClickListener(v -> toUse(o));
                }
            });
        } else {
            deviceLl.setVisibility(View.GONE);
        }

    }


    /**
     * Two requests run in a chain. The first fetches the monitor type for this order and
     * commodity. If it is not null, its ID is added to the same map and the equipment check runs.
     * That result is attached to the type, and MonitorUtils opens the monitor screen in mode 1. A
     * null type ends the flow without any message.
     */
    private void toUse(MshoppingCart mshoppingCart) {
        Map<String, String> map = new HashMap<>();
        map.put("OrderId", orderId);
        map.put("commodityId", mshoppingCart.commodityId);
        MonitorManager.getMonitorProperty(TAG, map, new DialogCallback<MyResponse<GMonitorType>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GMonitorType>> response) {
                GMonitorType type = response.body().content;
                if (type != null) {
                    // This is the local map captured by the callback, so the second request sends
                    // all three keys.
                    map.put("monitorTypeId", type.getId());
                    MonitorManager.inspectEquipment(TAG, map, new DialogCallback<MyResponse<MonitorJudgeVO>>(OrderDetailActivity.this) {
                        @Override
                        public void onSuccess(Response<MyResponse<MonitorJudgeVO>> response) {
                            MonitorJudgeVO monitorJudgeVO = response.body().content;
                            type.setMonitorJudgeVO(monitorJudgeVO);
                            MonitorUtils.toMonitorActivity(1, type, mContext);
                        }
                    });
                }

            }
        });


    }

    private void setBody1() {
        // Picks the last cart in the list whose category is the rental string and whose begin time
        // is set; a later match overwrites an earlier one.
        MshoppingCart mshoppingCart = null;
        for (MshoppingCart m : mOrder.mshoppingCarts) {
            if (m.categoryType.equals("租赁类") && StringUtil.isNotEmpty(m.beginTime)) {
                mshoppingCart = m;
            }
        }
        // Stays 0 when no rental cart is found, so a status 7 order with no rental cart takes the
        // within-five-days branch below, because |0| <= 5.
        int time = 0;
        if (mshoppingCart != null) {
            beginTimeTv.setText(mshoppingCart.beginTime);
            endTimeTv.setText(mshoppingCart.endTime);
            // Day count to the end time, parsed with the pattern "yyyy-MM-dd HH:mm:ss". The
            // overdue text negates it, so a past end date is expected to give a negative number.
            // For example, -3 shows 3 overdue days and, since |-3| <= 5, the end-service and renew
            // buttons.
            time = TimeUtil.intervalAfterTimeDay(TimeUtil.covertToLong("yyyy-MM-dd HH:mm:ss", mshoppingCart.endTime));
            if (mOrder.status == 7) {
                endDayTv.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
                endDayTv.setText(String.format(getString(R.string.format_overdue_days), -time));
            } else {
                endDayTv.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
                endDayTv.setText(String.format(getString(R.string.format_remaining_rental_time_days), time));
            }

        }
        // Every action button is hidden first, because fillData runs again after each reload and
        // buttons from the previous status must not stay visible.
        toPayBt.setVisibility(View.GONE);
        rightBt.setVisibility(View.GONE);
        centerBt.setVisibility(View.GONE);
        leftBt.setVisibility(View.GONE);

        logisticsBt.setVisibility(View.GONE);
        // A typeOrder 1 order with a tracking number shows the logistics button; status 3 below
        // also shows it, whatever the order type or number.
        if (mOrder.typeOrder == 1 && StringUtil.isNotEmpty(mOrder.logisticsNumber)) {
            logisticsBt.setVisibility(View.VISIBLE);
        }


        // Each status branch sets labels as well as visibility. Where two buttons get the same
        // label, such as toPayBt and rightBt here, either one triggers the same action in
        // onViewClicked.
        if (mOrder.status == 1) {
            toPayBt.setVisibility(View.VISIBLE);
            rightBt.setVisibility(View.VISIBLE);
            leftBt.setVisibility(View.VISIBLE);
            toPayBt.setText(R.string.to_pay_for);
            leftBt.setText(R.string.cancel_the_order);
            rightBt.setText(R.string.to_pay_for);
        } else if (mOrder.status == 2) {
            // A status 2 order offers cancelling only when it has no parentId.
            if (TextUtils.isEmpty(mOrder.parentId)) {
                centerBt.setVisibility(View.VISIBLE);
                centerBt.setText(R.string.cancel_the_order);
            }
        } else if (mOrder.status == 3) {
            toPayBt.setVisibility(View.VISIBLE);
            centerBt.setVisibility(View.VISIBLE);
            logisticsBt.setVisibility(View.VISIBLE);
            toPayBt.setText(R.string.confirm_the_goods);
            centerBt.setText(R.string.confirm_the_goods);
        } else if (mOrder.status == 4) {
            // Renewal is offered for status 4 unless packageType is 2, 3 or 4.
            if (mOrder.packageType != 2 && mOrder.packageType !=3 && mOrder.packageType != 4) {
                centerBt.setVisibility(View.VISIBLE);
                toPayBt.setVisibility(View.VISIBLE);
                centerBt.setText(R.string.for_renewal);
                toPayBt.setText(R.string.for_renewal);
            }
        } else if (mOrder.status == 7) {
            // A status 7 order ending within five days either way offers end-service and renew; a
            // larger gap offers only contact with customer service.
            if (Math.abs(time) <= 5) {
                leftBt.setVisibility(View.VISIBLE);
                rightBt.setVisibility(View.VISIBLE);
                leftBt.setText(R.string.the_end_of_the_service);
                rightBt.setText(R.string.for_renewal);
            } else {
                centerBt.setVisibility(View.VISIBLE);
                centerBt.setText(R.string.contact_customer_service);
            }


        } else if (mOrder.status == 6) {
            centerBt.setVisibility(View.VISIBLE);
            centerBt.setText(R.string.contact_customer_service);
        }


    }


    /**
     * Section headers toggle their flag and redraw. Action buttons pick what to run by their
     * current text, so a label changed in setBody1 without a matching case here makes the button
     * do nothing.
     */
    @OnClick({R.id.bodyTop1Ll, R.id.bodyTop2Ll, R.id.bodyTop3Ll, R.id.bodyTop4Ll, R.id.rightBt, R.id.centerBt, R.id.toPayBt, R.id.leftBt, R.id.logisticsBt, R.id.deviceTopLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bodyTop1Ll:
                isOpen1 = !isOpen1;
                changeViewOpenStatus(body1Iv, body1Ll, isOpen1);
                break;
            case R.id.bodyTop2Ll:
                isOpen2 = !isOpen2;
                changeViewOpenStatus(body2Iv, mshoppingCartsList, isOpen2);
                break;
            case R.id.bodyTop3Ll:
                isOpen3 = !isOpen3;
                changeViewOpenStatus(body3Iv, body3Ll, isOpen3);
                break;
            case R.id.bodyTop4Ll:
                isOpen4 = !isOpen4;
                changeViewOpenStatus(body4Iv, body4Ll, isOpen4);
                break;
            case R.id.centerBt:
                // The checks are separate ifs, so every action whose string matches the label
                // runs.
                if (centerBt.getText().toString().equals(getString(R.string.cancel_the_order))) {
                    cancelOrder();
                }
                if (centerBt.getText().toString().equals(getString(R.string.confirm_the_goods))) {
                    confirmOrder();
                }
                if (centerBt.getText().toString().equals(getString(R.string.for_renewal))) {
                    renewalOrder();
                }
                if (centerBt.getText().toString().equals(getString(R.string.contact_customer_service))) {
                    customerService();
                }
                break;
            case R.id.deviceTopLl:
                isOpen5 = !isOpen5;
                changeViewOpenStatus(deviceIv, mDeviceList, isOpen5);
                break;
            case R.id.leftBt:
                if (leftBt.getText().toString().equals(getString(R.string.cancel_the_order))) {
                    cancelOrder();
                }
                if (leftBt.getText().toString().equals(getString(R.string.confirm_the_goods))) {
                    confirmOrder();
                }
                if (leftBt.getText().toString().equals(getString(R.string.the_end_of_the_service))) {
                    endOrder();
                }
                break;
            case R.id.logisticsBt:
                getLogistics();
                break;
            case R.id.rightBt:
                if (rightBt.getText().toString().equals(getString(R.string.for_renewal))) {
                    renewalOrder();
                }
                if (rightBt.getText().toString().equals(getString(R.string.to_pay_for))) {
                    toPay();
                }
                break;
            case R.id.toPayBt:
                if (toPayBt.getText().toString().equals(getString(R.string.confirm_the_goods))) {
                    confirmOrder();
                }
                if (toPayBt.getText().toString().equals(getString(R.string.for_renewal))) {
                    renewalOrder();
                }
                if (toPayBt.getText().toString().equals(getString(R.string.to_pay_for))) {
                    toPay();
                }
                break;
        }
    }

    /**
     * The dialog shows the hotline number; its right button opens the dialer with that same
     * number.
     */
    private void customerService() {
        new ShowMissageDialog.ShowMissageBuilder(this).setTilte("客服电话")
                .setMsg("400-123-4567")
                .setLeftBt("取消")
                .setRightBt("确定", v -> callPhone("400-123-4567"))
                .create().show();
    }

    //打开拨号界面
    public void callPhone(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    private void renewalOrder() {
        Bundle bundle = new Bundle();
        // The whole order is passed as a Serializable under the key "Order".
        bundle.putSerializable("Order", mOrder);
        startActivity(RenewalActivity.class, bundle);
    }

    private void endOrder() {
        // Only the right-hand choice ends the service, through aRefund; the left choice just
        // closes the dialog, and one() does nothing.
        ToastDialog toastDialog = new ToastDialog(this, "是否结束服务?", "否", "是");
        toastDialog.setToastDialogListener(new ToastDialog.ToastDialogListener() {
            @Override
            public void left() {
                toastDialog.dismiss();
            }

            @Override
            public void right() {
                aRefund();
                toastDialog.dismiss();

            }

            @Override
            public void one() {

            }
        });
        toastDialog.show();
    }

    /**
     * With paymentType 1 or 2 and typeOrder 0, a status change is posted: status "6" with
     * operation "1" for a status 2 order, otherwise "5" with "3". Any other typeOrder posts
     * "6"/"1" for status 2 and otherwise opens ARefundAddressActivity. Other payment types always
     * open ARefundActivity. For example, paymentType 1, typeOrder 1 and status 7 opens the address
     * screen.
     */
    private void aRefund() {
        if (mOrder.paymentType == 1 || mOrder.paymentType == 2) {
            if (mOrder.typeOrder == 0) {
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
                changeOrderStatus();
            } else {
                if (mOrder.status == 2) {
                    map.clear();
                    map.put("status", "6");
                    map.put("operation", "1");
                    map.put("id", mOrder.id);
                    changeOrderStatus();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mOrder", mOrder);
                    startActivity(ARefundAddressActivity.class, bundle);
                }
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("mOrder", mOrder);
            startActivity(ARefundActivity.class, bundle);
        }


    }

    /**
     * Posts status "4" with the order id straight away, with no confirmation dialog.
     */
    private void confirmOrder() {
        map.clear();
        map.put("status", "4");
        map.put("id", mOrder.id);
        changeOrderStatus();
    }

    /**
     * After confirmation, a status 2 order goes through aRefund, and any other order posts status
     * "8".
     */
    private void cancelOrder() {
        ToastDialog toastDialog = new ToastDialog(this, "是否确定取消订单?", "否", "是");
        toastDialog.setToastDialogListener(new ToastDialog.ToastDialogListener() {
            @Override
            public void left() {
                toastDialog.dismiss();
            }

            @Override
            public void right() {
                if (mOrder.status == 2) {
                    aRefund();
                } else {
                    map.clear();
                    map.put("status", "8");
                    map.put("id", mOrder.id);
                    changeOrderStatus();
                }
                toastDialog.dismiss();
            }

            @Override
            public void one() {

            }
        });
        toastDialog.show();

    }

    private void toPay() {
        Bundle bundle = new Bundle();
        // The order number, not its id, is sent under the key "orderId", together with the
        // hospital ID.
        bundle.putString("orderId", mOrder.number);
        bundle.putString("hospitalId", mOrder.hospitalId);
        startActivity(SettlementActivity.class, bundle);
    }

    private void getLogistics() {
        // Both the tracking number and the vendor are required; if either is empty, a toast is
        // shown and no request is made.
        if (StringUtil.isEmpty(mOrder.logisticsNumber)) {
            toastShort("快递单号为空,请联系客服");
            return;
        }
        if (StringUtil.isEmpty(mOrder.logisticsVendor)) {
            toastShort("快递公司为空,请联系客服");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("logisticsNumber", mOrder.logisticsNumber);
        map.put("logisticsVendor", mOrder.logisticsVendor);
        OrderManager.getLogistics(this, map, new MyCallBack<MyResponse<Logistics>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<Logistics>> response) {
                Logistics logistics = response.body().content;
                showLogisticsDialog(logistics);
            }
        });

    }

    private void showLogisticsDialog(Logistics logistics) {
        // The vendor shown is replaced by the order's Chinese vendor name, and the raw context
        // JSON is parsed into LogisticsContext before the dialog reads it.
        logistics.logisticsVendor = mOrder.logisticsChineseName;
        logistics.logisticsContext = GsonUtil.GsonToBean(logistics.context, LogisticsContext.class);
        LogisticsDialog dialog = new LogisticsDialog(this, logistics);
        // Neither the back key nor a touch outside closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void changeOrderStatus() {
        // Sends the shared map as JSON. On success it shows a toast, reloads the detail so the
        // buttons match the new status, and posts IntEvent 1000.
        OrderManager.saveOrder(this, GsonUtil.GsonString(map), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("操作成功");
                getDetail();
                EventBus.getDefault().post(new IntEvent(1000));
            }
        });
    }

    private void changeViewOpenStatus(ImageView imageView, View view, boolean isOpen) {

        // An open section gets the first drawable and is shown; a closed one gets the second and
        // is removed from the layout with GONE.
        imageView.setImageResource(isOpen ? R.drawable.dingdanxiangq_button_shouqi : R.drawable.dingdanxiangq_button_zhankai);
        view.setVisibility(isOpen ? View.VISIBLE : View.GONE);


    }
}
