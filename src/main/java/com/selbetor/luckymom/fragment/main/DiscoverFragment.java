/*
 * Shows content rows in a ListView through BaseRecyclerAdapter's ListAdapter side and loads them
 * while the view is built. getDatas asks FoundManager for the homepage_column_1 content and hands
 * the answer to adapter.refresh, which redraws the list. A tap looks the row up in the adapter and
 * opens its details by contentId.
 */
package com.selbetor.luckymom.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.FoundManager;
import com.selbetor.luckymom.model.ContentCommonBO;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.utils.WebUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The discover tab: the content rows of the home news column; a row opens its web page.
 */
public class DiscoverFragment extends BaseFragment {
    private BaseRecyclerAdapter<ContentCommonBO> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        initTopBar(root, "发现");
        ListView listView = root.findViewById(R.id.listView);
        // The adapter is assigned inside the expression so the click lambda, which runs later, can
        // read it through the field.
        listView.setAdapter(adapter = new BaseRecyclerAdapter<ContentCommonBO>(R.layout.item_content_vo1) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ContentCommonBO model, int position) {
                // The view is cast to ImageView, so imageUrlIv must be an ImageView in
                // item_content_vo1.
                GlideUtil.loadImageViewDef(mContext, model.imageUrl, (ImageView) holder.getView(R.id.imageUrlIv));
                holder.text(R.id.nameTv, model.name);
                holder.text(R.id.sourceTv, model.source);
                holder.text(R.id.categoryNameTv, model.categoryName);
                // clickCount becomes a String because text() takes a CharSequence.
                holder.text(R.id.clickCountTv, String.valueOf(model.clickCount));
            }
        }.setOnItemClickListener((parent, view, position, id) ->
                WebUtils.toInformationForDetails(getActivity(), adapter.get(position).contentId)));
        // Called from onCreateView, so each rebuild of the view fetches the list again.
        getDatas();
        return root;
    }

    @Override
    protected void setTopBar(RelativeLayout topbar, ImageView back, TextView title) {
        back.setVisibility(View.GONE);
    }

    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("code", "homepage_column_1");
        String hospitalId = HospitalSpUtils.getHospitalId();
        // hospitalId is sent only when Util.isWyAppcationId() is false and a hospital id is
        // stored; otherwise only the code is sent.
        if (!Util.isWyAppcationId() && hospitalId != null) {
            map.put("hospitalId", hospitalId);
        }
        FoundManager.getEffectiveContentByCode(this, map, new MyCallBack<MyResponse<List<ContentCommonBO>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<ContentCommonBO>>> response) {
                // A null content list becomes an empty list in refresh, clearing the rows.
                adapter.refresh(response.body().content);
            }
        });
    }
}
