/*
 * First refund step: the courier name and tracking number are required, and the description is
 * optional; all three go into a clearing record. For payment types 1 and 2 it submits at once
 * through the same two chained requests as ARefundActivity: the order status change, then the
 * clearing save. For other payment types it passes the clearing and the order to ARefundActivity
 * to collect bank details, and closes itself. finish warns unless the save succeeded.
 */
package com.selbetor.luckymom.activity.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.model.MOrder;
import com.selbetor.luckymom.model.MOrderClearing;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退款的第一步,填写物流信息
 */
public class ARefundAddressActivity extends BaseActivity {
    @BindView(R.id.logisticsNameEt)
    EditText logisticsNameEt;
    @BindView(R.id.logisticsIdEt)
    EditText logisticsIdEt;
    @BindView(R.id.summaryEt)
    EditText summaryEt;
    @BindView(R.id.submitBt)
    Button submitBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arefund_address);
        ButterKnife.bind(this);
        initTopBar("申请退款");

        // mOrder is read at submit without a null check, so the intent must carry "mOrder".
        mOrder = (MOrder) getIntent().getSerializableExtra("mOrder");
    }

    private MOrder mOrder;
    /**
     * Created at the first valid submit and reused if the user submits again.
     */
    private MOrderClearing clearing;

    @OnClick(R.id.submitBt)
    public void onViewClicked() {
        String logisticsName = logisticsNameEt.getText().toString().trim();
        if (StringUtil.isEmpty(logisticsName)) {
            toastShort(R.string.please_fill_in_the_express_name);
            return;
        }
        String logisticsId = logisticsIdEt.getText().toString().trim();
        if (StringUtil.isEmpty(logisticsId)) {
            toastShort(R.string.please_fill_in_the_express_number);
            return;
        }
        String summary = summaryEt.getText().toString().trim();
        if (clearing == null) {
            clearing = new MOrderClearing();
        }
        //描述可以不填
        if (StringUtil.isNotEmpty(summary)) {
            // An empty summary leaves any earlier description unchanged.
            clearing.description = summary;
        }
        clearing.logisticsId = logisticsId;
        clearing.logisticsName = logisticsName;
        //支付方式为1或2时直接提交退款申请，否则到下一个界面填写退款信息
        if (mOrder.paymentType == 1
                || mOrder.paymentType == 2) {
            clearing.status = 1;
            clearing.orderId = mOrder.id;
            Map<String, String> map = new HashMap<>();
            // Same mapping as in ARefundActivity: status 2 becomes "6" with operation "1", and any
            // other status becomes "5" with operation "3".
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
        } else {
            // Because the next screen receives a non-null clearing, its isTop is false and it
            // shows no leave warning of its own.
            Bundle bundle = new Bundle();
            bundle.putSerializable("clearing", clearing);
            bundle.putSerializable("mOrder", mOrder);
            startActivity(ARefundActivity.class, bundle);
            finish();
        }
    }

    /**
     * The clearing is saved only after the status change succeeds. On error the loading dialog is
     * dismissed here.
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
     * onFinish dismisses the loading dialog after both success and failure. Success sets isSuccess
     * before finish, so no warning toast appears.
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

    /**
     * Only save's success callback sets this to true.
     */
    private boolean isSuccess = false;

    @Override
    public void finish() {
        // The toast is shown after super.finish whenever isSuccess is false, including when this
        // step closes after forwarding to ARefundActivity.
        super.finish();
        if (!isSuccess) {
            toastShort("未填写完退款信息退出此界面,结束服务无效");
        }
    }
}
