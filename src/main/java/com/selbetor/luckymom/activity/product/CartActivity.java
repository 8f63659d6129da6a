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
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.MshoppingCart;

import java.util.List;

/**
 * 购物车：当前用户购物车里的商品。
 */
public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        initTopBar("购物车");
        ListView mList = findViewById(R.id.mList);
        final BaseRecyclerAdapter<MshoppingCart> adapter = new BaseRecyclerAdapter<MshoppingCart>(R.layout.item_settlement_product) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MshoppingCart model, int position) {
                holder.text(R.id.commodityNameTv, model.commodityName);
                holder.text(R.id.quantityAndbillingTypeTv, model.quantity + model.getBillingType());
                holder.text(R.id.priceTv, getString(R.string.format_price, model.price));
                holder.setVisible(R.id.tv_serviceTime, false);
            }
        };
        mList.setAdapter(adapter);
        mList.setEmptyView(findViewById(R.id.emptyTv));
        ProductManager.getShoppingCat(this, new MyCallBack<MyResponse<List<MshoppingCart>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<MshoppingCart>>> response) {
                adapter.refresh(response.body().content);
            }
        });
    }
}
