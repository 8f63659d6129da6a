/*
 * Shows the outcome of an order passed in the intent and offers two buttons whose meaning depends
 * on that outcome. onCreate binds views and reads the MOrder. initView then picks the icon,
 * messages and button texts from paymentType and paySuccess. onViewClicked later recovers the
 * chosen case by comparing button text to the same string resources.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.OrderListActivity;
import com.selbetor.luckymom.activity.product.SettlementActivity;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.model.MOrder;

/**
 * Describe:支付结果
 */
public class PayResultActivity extends BaseActivity {

    @BindView(R.id.payStatusIv)
    ImageView payStatusIv;
    @BindView(R.id.payStatusTv)
    TextView payStatusTv;
    @BindView(R.id.orderIdTv)
    TextView orderIdTv;
    @BindView(R.id.createTimeTv)
    TextView createTimeTv;
    @BindView(R.id.paymentTypeTv)
    TextView paymentTypeTv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.orderLl)
    LinearLayout orderLl;
    @BindView(R.id.leftBt)
    Button leftBt;
    @BindView(R.id.rightBt)
    Button rightBt;
    /**
     * Read once in onCreate from the "order" extra; the intent must carry a serializable MOrder
     * there, since initView and the left-button path dereference it.
     */
    private MOrder mOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        initTopBar("支付结果");
        mOrder = (MOrder) getIntent().getSerializableExtra("order");
        // Must follow both binding and reading the order, because initView writes to bound views
        // from mOrder.
        initView();
    }

    private void initView() {
        // paymentType 3 takes the order-placed branch whatever paySuccess holds, with a browse
        // button on the left and a view-order button on the right.
        if (mOrder.paymentType == 3) {
            payStatusIv.setImageResource(R.drawable.successful);
            payStatusTv.setText(R.string.place_an_order_successfully);
            statusTv.setText(R.string.for_the_payment);
            leftBt.setText(R.string.continue_to_browse);
            rightBt.setText(R.string.to_view_the_order);
        } else {
            // Otherwise paySuccess picks each resource: true gives continue_to_browse and
            // to_view_the_order, false gives continue_to_pay and give_up_to_pay.
            payStatusIv.setImageResource(mOrder.paySuccess ? R.drawable.successful : R.drawable.pay_failed);
            payStatusTv.setText(getString(mOrder.paySuccess ? R.string.pay_to_complete : R.string.pay_for_failure));
            statusTv.setText(getString(mOrder.paySuccess ? R.string.to_send_the_goods : R.string.for_the_payment));
            leftBt.setText(getString(mOrder.paySuccess ? R.string.continue_to_browse : R.string.continue_to_pay));
            rightBt.setText(getString(mOrder.paySuccess ? R.string.to_view_the_order : R.string.give_up_to_pay));

        }
        // These four detail lines are filled in both branches.
        orderIdTv.setText(mOrder.id);
        createTimeTv.setText(mOrder.createTime);
        paymentTypeTv.setText(mOrder.getPaymentType());
        userNameTv.setText(mOrder.userName);
    }


    @OnClick({R.id.leftBt, R.id.rightBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftBt:
                // The button text set in initView acts as the state. With paySuccess false, the
                // left text equals continue_to_pay, so this first check fails and the next one
                // opens SettlementActivity.
                if (leftBt.getText().equals(getString(R.string.continue_to_browse))) {
                    startActivityClean(MainActivity.class);
                    finish();
                }
                if (leftBt.getText().equals(getString(R.string.continue_to_pay))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mOrder.id);
                    bundle.putString("hospitalId", mOrder.hospitalId);
                    startActivity(SettlementActivity.class, bundle);
                    finish();
                }
                break;
            case R.id.rightBt:
                // Both right-button texts end the same way: OrderListActivity through
                // startActivityClean, then finish.
                if (rightBt.getText().equals(getString(R.string.to_view_the_order))) {
                    startActivityClean(OrderListActivity.class);
                    finish();
                }
                if (rightBt.getText().equals(getString(R.string.give_up_to_pay))) {
                    startActivityClean(OrderListActivity.class);
                    finish();
                }
                break;
        }
    }
}
