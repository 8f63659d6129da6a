/*
 * Fetches the hospitals for a place through UserManager.getHospital, shows them in a list and
 * returns the tapped one to the caller. onCreate sets up the adapter and starts the request. The
 * callback fills the adapter and shows or hides the empty label. The item click reads the hospital
 * back from the same adapter and finishes with RESULT_OK.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GHospital;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hospitals of the place in extra "hospitalAddress"; a tap returns RESULT_OK with "hospital" (GHospital).
 */
public class HospitalListActivity extends BaseActivity {
    private BaseRecyclerAdapter<GHospital> mAdapter;
    private View emptyTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        initTopBar("选择医院");
        emptyTv = findViewById(R.id.emptyTv);
        mAdapter = new BaseRecyclerAdapter<GHospital>(R.layout.item_hospital) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GHospital model, int position) {
                holder.text(R.id.nameTv, model.name);
                holder.text(R.id.addressTv, model.address);
            }
        }.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // The listener reads the mAdapter field, which setOnItemClickListener's returned
            // adapter was assigned to before any tap can arrive, so the field is set when this
            // runs.
            data.putExtra("hospital", mAdapter.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
        ((ListView) findViewById(R.id.listView)).setAdapter(mAdapter);
        getHospitals(getIntent().getStringExtra("hospitalAddress"));
    }

    private void getHospitals(String hospitalAddress) {
        Map<String, String> map = new HashMap<>();
        // A missing extra is sent as an empty "city" value instead of null.
        map.put("city", hospitalAddress == null ? "" : hospitalAddress);
        UserManager.getHospital(this, map, new DialogCallback<MyResponse<List<GHospital>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GHospital>>> response) {
                List<GHospital> list = response.body().content;
                mAdapter.refresh(list);
                // Null or empty content shows the empty label; a non-empty list hides it.
                emptyTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
