/*
 * Manages the user's delivery addresses through UserManager. The list reloads in every onResume,
 * so returning from AddAddressActivity after an add or edit shows the change without a result
 * callback. Each row's set-default and delete actions call the server and reload the list on
 * success. When "from" is 1 the screen also acts as a picker, posting the tapped address on
 * EventBus and closing.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.AddressEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.MyAddress;
import com.selbetor.luckymom.utils.GsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址：列出、设为默认、删除、添加/编辑；extra "from"=1 时点选一个地址以 AddressEvent 交回并关闭。
 */
public class MyAddressListActivity extends BaseActivity {
    private BaseRecyclerAdapter<MyAddress> adapter;
    private int from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address_list);
        // Any value other than 1, including a missing extra (0), keeps the screen in manage-only
        // mode.
        from = getIntent().getIntExtra("from", 0);
        initTopBar("收货地址");
        ListView mList = findViewById(R.id.mList);
        mList.setAdapter(adapter = new BaseRecyclerAdapter<MyAddress>(R.layout.item_my_address) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MyAddress model, int position) {
                holder.text(R.id.nameTv, model.name);
                holder.text(R.id.mobileTv, model.mobile);
                holder.text(R.id.addressTv, model.province + model.city + model.address);
                holder.image(R.id.isDefaultIv, model.isDefault == 1 ? R.drawable.button_danxuan_select : R.drawable.button_danxuan_normal);
                // Listeners are set in each bind, so every lambda captures the model of that bind
                // and acts on the address the row currently shows.
                holder.getView(R.id.isDefaultLl).setOnClickListener(v -> setDefault(model));
                holder.getView(R.id.editTv).setOnClickListener(v -> {
                    Bundle b = new Bundle();
                    b.putSerializable("address", model);
                    startActivity(AddAddressActivity.class, b);
                });
                holder.getView(R.id.deleteTv).setOnClickListener(v -> delete(model));
            }
        });
        // Taps with from other than 1 do nothing; row actions are handled by the buttons bound
        // above.
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            if (from == 1) {
                // No result Intent is set; the caller gets the address only through this
                // AddressEvent.
                EventBus.getDefault().post(new AddressEvent(adapter.get(position)));
                finish();
            }
        });
        findViewById(R.id.addBt).setOnClickListener(v -> startActivity(AddAddressActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also covers the first show, since onResume follows
        // onCreate.
        getAddressList();
    }

    private void getAddressList() {
        UserManager.getAddresssList(this, new MyCallBack<MyResponse<List<MyAddress>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<MyAddress>>> response) {
                adapter.refresh(response.body().content);
            }
        });
    }

    private void setDefault(MyAddress address) {
        // An address that is already the default sends no request.
        if (address.isDefault == 1) return;
        // The address goes through Gson and back to get a separate object, so the shown model
        // keeps its isDefault until the reloaded list replaces it; if the request fails the row
        // stays as it was.
        MyAddress copy = GsonUtil.GsonToBean(GsonUtil.GsonString(address), MyAddress.class);
        copy.isDefault = 1;
        UserManager.saveAddress(this, GsonUtil.GsonString(copy), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                getAddressList();
            }
        });
    }

    private void delete(MyAddress address) {
        Map<String, String> map = new HashMap<>();
        // Only the id is sent; on success the list is reloaded from the server rather than the row
        // being removed locally.
        map.put("id", address.id);
        UserManager.deleteAddress(this, map, new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("删除成功");
                getAddressList();
            }
        });
    }
}
