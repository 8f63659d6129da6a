/*
 * Shows the user's prenatal check reminders as text rows. The adapter is attached to the list
 * empty first, then filled once the reminder request returns; each row formats the check number,
 * pregnancy week and the date part of the reminder time, and marks the check done or not.
 */
package com.selbetor.luckymom.activity;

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
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.GRemindResultBO;

import java.util.List;

/**
 * The user's prenatal check schedule: every check-up reminder with its date and state.
 */
public class InspectionScheduleActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initTopBar("产检日程");
        BaseRecyclerAdapter<GRemindResultBO> adapter = new BaseRecyclerAdapter<GRemindResultBO>(R.layout.item_text_row) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GRemindResultBO model, int position) {
                // Example: number 3 and weeks 12 give "第3次产检（孕12周）  " followed by the text of
                // remindTime before its first space, so any time part is dropped.
                holder.text(R.id.nameTv, String.format("第%s次产检（孕%s周）  %s", model.number, model.weeks, model.remindTime.split(" ")[0]));
                // Only checkStatus 1 reads as done ("已完成"); every other value reads as not done.
                holder.text(R.id.stateTv, model.checkStatus == 1 ? "已完成" : "未完成");
            }
        };
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        // The list is replaced by the server's content in one refresh; nothing is loaded on
        // failure.
        UserManager.getRemindResultList(this, new MyCallBack<MyResponse<List<GRemindResultBO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GRemindResultBO>>> response) {
                adapter.refresh(response.body().content);
            }
        });
    }
}
