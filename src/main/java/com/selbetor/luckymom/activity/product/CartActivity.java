/*
 * Shows the user's shopping cart as one list row per serialNumber group. The fetch callback
 * buckets the cart rows, the adapter renders each bucket's items and sum, and a row's order button
 * sends that serialNumber to create an order. A successful order opens SettlementActivity with the
 * new order id and the stored hospital id, then closes the cart.
 */
package com.selbetor.luckymom.activity.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.MshoppingCart;
import com.selbetor.luckymom.model.OrderCreat;
import com.selbetor.luckymom.utils.HospitalSpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车：当前用户购物车里的商品，同一次加入（serialNumber 相同）的为一组，可整组下单。
 */
public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        initTopBar("购物车");
        ListView mList = findViewById(R.id.mList);
        final BaseRecyclerAdapter<List<MshoppingCart>> adapter = new BaseRecyclerAdapter<List<MshoppingCart>>(R.layout.item_cart) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, List<MshoppingCart> rows, int position) {
                StringBuilder items = new StringBuilder();
                BigDecimal total = BigDecimal.ZERO;
                // Items go one per line, and total is the plain sum of each row's price, computed
                // with BigDecimal; for example, prices 99 and 1.5 give 100.5.
                for (MshoppingCart model : rows) {
                    if (items.length() > 0) items.append('\n');
                    items.append(model.commodityName).append("  ").append(model.quantity).append(model.getBillingType())
                            .append("  ").append(getString(R.string.format_price, model.price));
                    total = total.add(new BigDecimal(model.price));
                }
                holder.text(R.id.commodityNameTv, items);
                holder.text(R.id.priceTv, "合计：" + getString(R.string.format_price, total.toPlainString()));
                // All rows in a group share one serialNumber, so the first row's value stands for
                // the whole group.
                holder.getView(R.id.orderBt).setOnClickListener(v -> saveForShoppingCartMobile(rows.get(0).serialNumber));
            }
        };
        mList.setAdapter(adapter);
        // The empty view shows while no groups are loaded.
        mList.setEmptyView(findViewById(R.id.emptyTv));
        ProductManager.getShoppingCat(this, new MyCallBack<MyResponse<List<MshoppingCart>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<MshoppingCart>>> response) {
                // LinkedHashMap keeps groups in the order their first row arrived; for example,
                // serials 7, 9, 7 give group 7 with two rows, then group 9.
                Map<Long, List<MshoppingCart>> entries = new LinkedHashMap<>();
                for (MshoppingCart row : response.body().content) {
                    if (!entries.containsKey(row.serialNumber)) entries.put(row.serialNumber, new ArrayList<>());
                    entries.get(row.serialNumber).add(row);
                }
                adapter.refresh(entries.values());
            }
        });
    }

    /** 组合套系下单，同套餐详情的立即下单 */
    private void saveForShoppingCartMobile(long serialNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("serialNumber", String.valueOf(serialNumber));
        OrderManager.saveForShoppingCartMobile(this, map, new DialogCallback<MyResponse<OrderCreat>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<OrderCreat>> response) {
                Bundle b = new Bundle();
                b.putString("orderId", response.body().content.orderId);
                b.putString("hospitalId", HospitalSpUtils.getHospitalId());
                // The cart finishes once settlement starts, so going back does not return to the
                // cart that was just ordered.
                startActivity(SettlementActivity.class, b);
                finish();
            }
        });
    }
}
