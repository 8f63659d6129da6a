/*
 * Lists the user's orders under five status tabs. The clamped "index" extra picks the starting
 * tab, selecting a tab fetches up to 100 orders with that tab's status, and the callback fills the
 * list and toggles the empty text. Tapping a row opens the order detail, and an IntEvent of type
 * 1000 reloads the current tab. The activity is registered on the EventBus from onCreate to
 * onDestroy.
 */
package com.selbetor.luckymom.activity.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.model.MOrder;
import com.selbetor.luckymom.model.MshoppingCart;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单：extra "index" 选中的标签（0 全部、1 待付款、2 使用中、3 已逾期、4 退款/售后），
 * 每个标签列出该状态的订单；点一行打开订单详情（"orderId"）；IntEvent(1000) 时重新加载。
 */
public class OrderListActivity extends BaseActivity {
    private static final String[] TABS = {"全部", "待付款", "使用中", "已逾期", "退款/售后"};
    /** The order status each tab lists ("" = all). */
    private static final String[] STATUS = {"", "1", "4", "7", "6"};

    private TabLayout mTab;
    private TextView emptyTv;
    private BaseRecyclerAdapter<MOrder> adapter;
    /**
     * Position of the selected tab, shared by the tab listener, getOrders and the stale-reply
     * check.
     */
    private int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initTopBar("我的订单");
        EventBus.getDefault().register(this);
        // Clamped to 0..4, so an index of 9 opens 退款/售后 and -1 opens 全部.
        index = Math.max(0, Math.min(TABS.length - 1, getIntent().getIntExtra("index", 0)));
        emptyTv = findViewById(R.id.emptyTv);
        ListView mList = findViewById(R.id.mList);
        mList.setAdapter(adapter = new BaseRecyclerAdapter<MOrder>(R.layout.item_order) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MOrder model, int position) {
                holder.text(R.id.numberTv, "订单号：" + model.number);
                holder.text(R.id.statusNameTv, model.statusName);
                List<String> names = new ArrayList<>();
                if (model.mshoppingCarts != null) {
                    for (MshoppingCart cart : model.mshoppingCarts) {
                        names.add(cart.commodityName);
                    }
                }
                // Product names are joined by 、; an order without carts shows an empty line.
                holder.text(R.id.commodityNamesTv, android.text.TextUtils.join("、", names));
                holder.text(R.id.createTimeTv, model.createTime);
                holder.text(R.id.payableTv, String.format(getString(R.string.format_price), model.payable));
            }
        });
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", adapter.get(position).id);
            startActivity(OrderDetailActivity.class, bundle);
        });
        mTab = findViewById(R.id.mTab);
        for (String tab : TABS) {
            // Tabs are added unselected, so select() below is a real change and fires
            // onTabSelected, which makes the first load. The listener must be in place before that
            // call.
            mTab.addTab(mTab.newTab().setText(tab), false);
        }
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                index = tab.getPosition();
                getOrders();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab again does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mTab.getTabAt(index).select();
    }

    private void getOrders() {
        // The tab is captured at request time, and a reply that arrives after the user switched
        // tabs is dropped, so it cannot overwrite the newer tab's list.
        final int tab = index;
        Map<String, String> map = new HashMap<>();
        // Tab 0 sends no status, so no status filter is applied.
        if (!STATUS[tab].isEmpty()) {
            map.put("status", STATUS[tab]);
        }
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        OrderManager.getOrderStatus(this, map, new MyCallBack<MyResponse<BasePageModle<MOrder>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<MOrder>>> response) {
                if (tab != index) {
                    return;
                }
                List<MOrder> list = response.body().content.list;
                adapter.refresh(list);
                emptyTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        // Other event types are ignored.
        if (event.getType() == 1000) {
            getOrders();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
