/*
 * Shows a two-pane catalogue: a category list loaded once from the server on the left, and on the
 * right the packages of the selected category, fetched again on each selection. selectItem is the
 * single path for changing the selection. Taps, pulling the package list past its header or footer
 * to step back or forward, and sticky IntEvent messages naming a category all go through it. An
 * event that arrives before the categories are loaded is held in intEvent and replayed when the
 * category response lands. A package response whose category no longer matches selectPos is
 * discarded, and the isUp/isDown latches reopen only when a matching response arrives.
 */
package com.selbetor.luckymom.fragment.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.CartActivity;
import com.selbetor.luckymom.activity.product.PackgeDetailActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.ClassInfo;
import com.selbetor.luckymom.model.MPackage;
import com.selbetor.luckymom.utils.UILog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassFragment extends BaseFragment {

    @BindView(R.id.mClassLv)
    ListView mClassLv;
    @BindView(R.id.bodyLv)
    ListView bodyLv;
    @BindView(R.id.mBodySRL)
    SmartRefreshLayout mBodySRL;
    @BindView(R.id.hospitalNameTv)
    TextView hospitalNameTv;
    @BindView(R.id.statusbar)
    View statusBarView;
    Unbinder unbinder;

    private BaseRecyclerAdapter<ClassInfo> mClassAdapter;
    private BaseRecyclerAdapter<MPackage> mBodyAdapter;

    /**
     * Index into classInfos of the selected category; it starts at 0, so the first category after
     * sorting is selected on load.
     */
    private int selectPos = 0;
    private WeakReference<Activity> weak;
    private List<ClassInfo> classInfos;
    private List<MPackage> mPackages;
    private String hospitalId;

    /**
     * Latches for pull-to-step. A pull sets one of them false, and only a matching package
     * response sets them true again. Past the threshold, onFooterMoving and onHeaderMoving fire on
     * every frame, so without the latch one pull would skip several categories.
     */
    private boolean isUp = true;
    private boolean isDown = true;
    /**
     * Holds the most recent event that came in while classInfos was still null or empty; it is
     * cleared after being replayed.
     */
    private IntEvent intEvent = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_class, container, false);
        unbinder = ButterKnife.bind(this, root);
        setStatusBarHeight(statusBarView);
        weak = new WeakReference<Activity>(getActivity());
        initTopBar(root, getString(R.string.classification));
        // The host is cast to MainActivity, so this fragment only works inside that activity.
        hospitalId = ((MainActivity) weak.get()).getHospitalId();
        initViews();
        // A sticky event is delivered during register itself. Registering after initViews ensures
        // mClassAdapter exists, since Event can reach it through selectItem.
        EventBus.getDefault().register(this);
        return root;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(IntEvent intEvent) {
        // Categories not loaded yet (or none): keep the event until they arrive
        if (classInfos == null || classInfos.isEmpty()) {
            this.intEvent = intEvent;
            return;
        }
        // Types other than these five are ignored. getPos falls back to position 0 when no
        // category name matches.
        switch (intEvent.getType()) {
            case 10010: // 胎心服务
                selectItem(getPos("胎心服务"));
                break;
            case 10011: // 报告解读
                selectItem(getPos("报告解读"));
                break;
            case 10012: // 胎监服务
                selectItem(getPos("胎监服务"));
                break;
            case 10013: // 血糖服务
                selectItem(getPos("血糖服务"));
                break;
            case 10014: // 血压服务
                selectItem(getPos("血压服务"));
                break;
        }
    }


    @Override
    protected void setTopBar(RelativeLayout topbar, ImageView back, TextView title) {
        back.setVisibility(View.GONE);
    }

    private void initViews() {

        if (getActivity() != null) {
            hospitalNameTv.setText(((MainActivity) weak.get()).getHospitalName());
        }

        // 分类
        mClassLv.setAdapter(mClassAdapter = new BaseRecyclerAdapter<ClassInfo>(R.layout.item_class_type) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ClassInfo model, int position) {
                holder.text(R.id.nameTv, model.name);
                holder.textColorId(R.id.nameTv, model.isSelect ? R.color.red1 : R.color.black4);
                holder.setVisible(R.id.selectV, model.isSelect);
            }
        });
        // Tapping the row that is already selected does nothing, so no second package request is
        // sent.
        mClassAdapter.setOnItemClickListener((parent, view, position, id) -> {
            if (position == selectPos) {
                return;
            }
            selectItem(position);
        });

        // 包列表
        bodyLv.setAdapter(mBodyAdapter = new BaseRecyclerAdapter<MPackage>(R.layout.item_class_body) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MPackage model, int position) {
                holder.text(R.id.nameTv, model.name);
                ImageView bodyImg = (ImageView) holder.getView(R.id.imgIv);
                GlideUtil.loadImageView(ClassFragment.this.getContext(), model.imageUrl, 2, bodyImg);
            }
        });
        mBodyAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes mPackages, the same list handed to the adapter. When the
            // response list is null an empty list is shown instead, so there is no row to click.
            MPackage mPackage = mPackages.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("package", mPackage);
            bundle.putString("hospitalId", hospitalId);
            startActivity(PackgeDetailActivity.class, bundle);
        });

        mBodySRL.setOnMultiPurposeListener(new OnMultiPurposeListener() {


            @Override// 下拉
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // A percent above 1 means the header has been pulled beyond its own height, and
                // !isDragging means the finger is lifted. The step therefore happens as the header
                // springs back after release.
                if (percent > 1 && !isDragging) {
                    // Stops at the first category; pulling down there only shows the header.
                    if (isDown && selectPos > 0) {
                        isDown = false;
                        selectItem(selectPos - 1);
                    }
                }
            }

            @Override// 上拉
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                if (percent > 1 && !isDragging) {
                    // The null check covers a pull made before the categories have loaded; the
                    // size bound stops stepping at the last category.
                    if (isUp && classInfos != null && selectPos < classInfos.size() - 1) {
                        isUp = false;
                        selectItem(selectPos + 1);
                    }
                }
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }
        });


        // Categories are requested once per view creation; packages follow in the response
        // callback.
        getByParentId();
    }

    /**
     * Needs classInfos loaded and pos in range. The old flag is cleared before the new one is set,
     * so pos == selectPos still ends selected. selectPos is updated before the request so the
     * response check in getPackageByHospitalIdAndType compares against the new choice.
     */
    private void selectItem(int pos) {
        classInfos.get(selectPos).isSelect = false;
        classInfos.get(pos).isSelect = true;
        selectPos = pos;
        getPackageByHospitalIdAndType(classInfos.get(selectPos).value);
        mClassAdapter.notifyListDataSetChanged();
    }

    private void getByParentId() {
        Map<String, String> map = new HashMap<>();
        // pageSize 999 asks for all categories in a single page under the fixed parentId.
        map.put("pageNum", String.valueOf(1));
        map.put("pageSize", String.valueOf(999));
        map.put("parentId", "269827693909127168");
        ProductManager.getByParentId(this, map, new MyCallBack<MyResponse<BasePageModle<ClassInfo>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<ClassInfo>>> response) {
                classInfos = response.body().content.list;
                if (classInfos != null && classInfos.size() > 0) {
                    // Sorting uses ClassInfo's natural ordering, so list positions refer to the
                    // sorted order that getPos and selectPos rely on.
                    Collections.sort(classInfos);
                    classInfos.get(selectPos).isSelect = true;
                    mClassAdapter.refresh(classInfos);
                    // A held event is replayed only once categories exist, and may move selectPos
                    // before the package fetch below.
                    if (intEvent != null) {
                        Event(intEvent);
                        intEvent = null;
                    }
                    getPackageByHospitalIdAndType(classInfos.get(selectPos).value);
                }
            }
        });
    }

    /**
     * Returns the first category whose name contains typeName, a substring match. If none match it
     * returns 0; for example, with no category containing "血压服务" the first category is chosen.
     */
    private int getPos(String typeName) {
        UILog.d("getPos" + classInfos.size());
        int pos = 0;
        for (int i = 0; i < classInfos.size(); i++) {
            if (classInfos.get(i).name.contains(typeName)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private void getPackageByHospitalIdAndType(String value) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(1));
        map.put("pageSize", String.valueOf(999));
        map.put("hospitalId", hospitalId);
        // The category's value field is sent as the type filter, together with the hospital read
        // from MainActivity at view creation.
        map.put("type", value);
        ProductManager.getPackageByHospitalIdAndType(this, map, new MyCallBack<MyResponse<BasePageModle<MPackage>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<MPackage>>> response) {
                // An answer for a category that is no longer selected is dropped.
                if (!TextUtils.equals(value, classInfos.get(selectPos).value)) {
                    return;
                }
                mPackages = response.body().content.list;
                if (mPackages != null) {
                    mBodyAdapter.refresh(mPackages);
                } else {
                    mBodyAdapter.refresh(new ArrayList<MPackage>());
                }
                // Both latches reopen only here, so a failed package request leaves pull-to-step
                // disabled until another selection succeeds.
                isDown = true;
                isUp = true;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. Unregistering stops events from reaching a fragment
        // whose views are gone, and the isRegistered check keeps unregister from being called
        // twice.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.toCartIv)
    public void onViewClicked() {
        startActivity(CartActivity.class);
    }
}
