/*
 * Lets the user spend one remaining interpretation reading from a purchased package on a
 * fetal-monitoring record, or go buy a package when none can be used. onCreate reads the record
 * from the intent and requests its package list; fillData then picks a preselected row, builds the
 * list adapter and sets the button label. selectPos is shared by fillData, the row click listener
 * and the button handler, and always names the row whose reading would be spent. The button's own
 * label decides between loading purchasable packages and calling reducePresentation, which closes
 * the screen on success. Monitor requests are passed TAG, the tag onDestroy cancels through OkGo.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qiniu.android.utils.StringUtils;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.product.PackgeDetailActivity;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.LastQuantityResponse;
import com.selbetor.luckymom.model.MPackage;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.widget.ShowMissageDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 次数使用
 */
public class NumberOfReadsUsedActivity extends BaseWhiteActivity {

    /**
     * Created in fillData; the row click listener and the button handler read rows back from it by
     * position, so both rely on fillData having run.
     */
    private BaseRecyclerAdapter<LastQuantityResponse> mAdapter;

    /**
     * Also passed as the request tag to MonitorManager, so onDestroy can cancel those requests.
     */
    private static final String TAG = "NumberOfReadsUsedActivity";

    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.queshengLl)
    LinearLayout queshengLl;
    @BindView(R.id.mBt)
    Button mBt;

    /**
     * Monitor record passed in under the "gMonitor" extra; its id keys the package-list request,
     * and its id and type id go into the usage request.
     */
    private GMonitor gMonitor;
    @BindView(R.id.tv_noCanSelectTips)
    TextView tvNoCanSelectTips;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_of_reads_use);

        ButterKnife.bind(this);
        // The extra must be present, because getDatas dereferences gMonitor right away.
        gMonitor = (GMonitor) getIntent().getSerializableExtra("gMonitor");

        initTopBar(getString(R.string.number_of_reads_used), "解读说明");
        // Stays hidden until fillData finds at least one row with a service time.
        findViewById(R.id.rightTv).setVisibility(View.GONE);
        tvNoCanSelectTips.setVisibility(View.GONE);

        getDatas();

    }
    /** 右上角"解读说明" */
    @Override
    protected void toRight() {
        toReportUnscrambleDescView();
    }

    /** 跳转到解读说明页面*/
    private void toReportUnscrambleDescView() {
        System.out.println("跳转到解读说明页面......");
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_REPORT_UNSCRAMBLE_DESC);
        startActivity(WebviewActivity.class, bundle);
    }

    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorId", gMonitor.getId());
        // The result arrives asynchronously, and only fillData builds the adapter and sets the
        // button text.
        MonitorManager.getLastQuantityPresentation(TAG, map, new MyCallBack<MyResponse<List<LastQuantityResponse>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<LastQuantityResponse>>> response) {
                List<LastQuantityResponse> content = response.body().content;
                fillData(content);
            }

            @Override
            public void onError(Response<MyResponse<List<LastQuantityResponse>>> response) {
                super.onError(response);
                // With no list to choose from, the button is hidden so neither buying nor spending
                // can start from this screen.
                mBt.setVisibility(View.GONE);
                toastShort("获取数据失败,退出重试");
            }
        });

    }

    /**
     * Row index whose reading the button spends; it starts at 0 and is moved by fillData and by
     * row taps.
     */
    private int selectPos = 0;
    /**
     * Counts rows usable right now: rows with no service time, plus limited rows whose canSelect
     * flag is true.
     */
    private int canSelectCount = 0;
    private void fillData(List<LastQuantityResponse> datas){
        // A null list returns before the button is shown or any adapter is set.
        if (datas == null){
            return;
        }
        mBt.setVisibility(View.VISIBLE);
        if (datas.size() != 0){
            mList.setVisibility(View.VISIBLE);
            queshengLl.setVisibility(View.GONE);

            // Example: [A without service time, B with service time but not selectable, C with
            // service time and selectable] gives isExistLimitSell true, selectPos 2 and
            // canSelectCount 2, so C is preselected and the button reads "use once".
            boolean isExistLimitSell = false;
            // Any row with a service time sets isExistLimitSell and reveals the top-right link;
            // the loop stops at the first limited row that can be selected and records its index.
            for (int i = 0; i < datas.size(); i++) {
                LastQuantityResponse response = datas.get(i);
                if (response.getServiceTime() != null) {
                    isExistLimitSell = true;
                    findViewById(R.id.rightTv).setVisibility(View.VISIBLE);
                }
                if (response.getServiceTime() != null && response.isCanSelect()) {
                    selectPos = i;
                    break;
                }
            }
            // Counted in a separate full pass because the loop above may stop early. Items
            // without a service time can be used at any time; with no usable limited item, the
            // first of them is preselected.
            for (int i = 0; i < datas.size(); i++) {
                LastQuantityResponse response = datas.get(i);
                if (response.getServiceTime() == null || response.isCanSelect()) {
                    // Example: [A limited and blocked, B without service time] leaves selectPos at
                    // 0 after the first pass; at B the count is still 0 and A is blocked, so
                    // selectPos becomes 1 and the count becomes 1.
                    if (canSelectCount == 0 && !datas.get(selectPos).isCanSelect()) {
                        selectPos = i;
                    }
                    canSelectCount ++;
                }

            }


            // 存在限售商品
            if (isExistLimitSell) {
                // 可选商品 >0
                if (canSelectCount > 0){
                    // The preselected row is flagged before the adapter is built, so the first
                    // bind already shows it as checked.
                    datas.get(selectPos).setSelected(true);
                    mBt.setText(getString(R.string.use_once_submit_the_read));
                    tvNoCanSelectTips.setVisibility(View.GONE);

                } else { // 不存在可选商品，显示无可选商品的文案
                    // Every limited row is blocked and no unrestricted row exists, so a notice is
                    // shown and the button switches to buying.
                    tvNoCanSelectTips.setVisibility(View.VISIBLE);
                    mBt.setText(getString(R.string.to_buy));
                }

            } else { // 不存在限售商品
                // 有可选商品
                if (datas.size() > 0) {
                    // With no limited rows neither pass moves selectPos, so it is still 0 and the
                    // first row is preselected.
                    datas.get(selectPos).setSelected(true);
                    mBt.setText(getString(R.string.use_once_submit_the_read));
                    tvNoCanSelectTips.setVisibility(View.GONE);
                } else { // 不存在可选商品，显示无可选商品的文案
                    tvNoCanSelectTips.setVisibility(View.VISIBLE);
                    mBt.setText(getString(R.string.to_buy));
                }
            }

        }else{
            // An empty list shows the placeholder layout instead of the list and turns the button
            // into a buy button.
            queshengLl.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
            mBt.setText(R.string.to_buy);
        }
        // The adapter is built for empty lists as well, so the list view always gets one once data
        // has arrived.
        mAdapter = new BaseRecyclerAdapter<LastQuantityResponse>
                (datas, R.layout.item_number_or_reads){
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, LastQuantityResponse model, int position) {
                holder.text(R.id.orderNameTv, model.getOrderName());
                holder.text(R.id.statusTv, model.getStatus());
                GlideUtil.loadImageViewLoding(NumberOfReadsUsedActivity.this.mContext,model.getImageUrl(), (ImageView) holder.getView(R.id.img1Iv));

                // A row with service times lists them joined by "、", or shows the all-periods
                // label when the full-time flag is set; a null or empty list hides the line.
                if (model.getServiceTimeList() != null && model.getServiceTimeList().size() > 0) {
                    holder.text(R.id.tv_serviceTime, (model.isFullTimeFlag() ? "全部时段" : StringUtils.join(model.getServiceTimeList().toArray(new String[model.getServiceTimeList().size()]), "、")) + "适用");
                    holder.getView(R.id.tv_serviceTime).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_serviceTime).setVisibility(View.GONE);
                }
                holder.text(R.id.createTimeTv, model.getCreateTime());
                holder.text(R.id.priceTv, "￥"+model.getPrice());
                holder.text(R.id.lastQuantityTv, "胎监解读报告剩余"+model.getLastQuantity()+"次");

                // Blocked limited rows always show the unavailable icon whatever their selected
                // flag; other rows show checked or unchecked from that flag.
                if (!model.isCanSelect() && model.getServiceTime() != null) {
                    holder.image(R.id.selectIv, R.drawable.button_danxuan_notcheck);
                } else {
                    holder.image(R.id.selectIv, model.isSelected() ? R.drawable.button_danxuan_select : R.drawable.button_danxuan_normal);
                }
            }
        }.setOnItemClickListener((parent, view, position, id) -> {
            List<LastQuantityResponse> mDatas = mAdapter.getDatas();
            LastQuantityResponse lastQuantityResponse = mDatas.get(position);
            // The previous item is cleared first, unless the tapped one is blocked, so that one
            // item at most carries the selected flag.
            if (lastQuantityResponse.getServiceTime() == null || lastQuantityResponse.isCanSelect()) {
                mDatas.get(selectPos).setSelected(false);
            }
            // A tap on a blocked limited row changes nothing in the list; it opens a dialog whose
            // right button leads to the interpretation notes page.
            if (lastQuantityResponse.getServiceTime() != null) {
                if (lastQuantityResponse.isCanSelect()) {
                    lastQuantityResponse.setSelected(true);
                    // The whole list is redrawn, so the old row loses its check mark and the new
                    // row gains one.
                    mAdapter.notifyListDataSetChanged();
                    selectPos = position;
                } else {
                    new ShowMissageDialog.ShowMissageBuilder(this).setTilte("温馨提示")
                            .setMsg("该商品在此时段内无法使用，具体情况请查看解读说明。")
                            .setLeftBt("取消").setRightBt("查看", view1 -> {
                        toReportUnscrambleDescView();
                    }).create().show();
                }
            } else {
                lastQuantityResponse.setSelected(true);
                mAdapter.notifyListDataSetChanged();
                selectPos = position;
            }
        } );
        mList.setAdapter(mAdapter);
    }

    @OnClick(R.id.mBt)
    public void onViewClicked() {
        // The mode is chosen by comparing the button label with the to_buy string, so the label
        // that fillData sets acts as the switch.
        if (mBt.getText().toString().trim().equals(getString(R.string.to_buy))) {
            Map<String, String> param = new HashMap<>();
            String id = HospitalSpUtils.getHospitalId();
            param.put("hospitalId", id);
            param.put("type", "6");
            // Requests the packages of the hospital saved in preferences, with the hospital id and
            // a fixed type value.
            ProductManager.getPackageByHospitalIdAndType(this, param, new MyCallBack<MyResponse<BasePageModle<MPackage>>>(mContext) {
                @Override
                public void onSuccess(Response<MyResponse<BasePageModle<MPackage>>> response) {
                    List<MPackage> mPackages = response.body().content.list;
                    // Exactly one package opens its detail page; otherwise the main screen opens
                    // at position 1, with the same sticky event posted before and after the start
                    // so a subscriber that registers later still receives it.
                    if (mPackages.size() == 1) {
                        MPackage pk = mPackages.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("package", pk);
                        bundle.putString("hospitalId", id);
                        startActivity(PackgeDetailActivity.class, bundle);
                    } else {
                        EventBus.getDefault().postSticky(new IntEvent(10011));
                        Bundle bundle = new Bundle();
                        bundle.putInt("pos", 1);
                        startActivityClean(MainActivity.class, bundle);
                        EventBus.getDefault().postSticky(new IntEvent(10011));
                    }

                }
            });
        }else{
            // This branch is reached only when the label is not the buy text, which fillData sets
            // only after marking a usable row at selectPos.
            LastQuantityResponse lastQuantityResponse = mAdapter.get(selectPos);
            reducePresentation(lastQuantityResponse);
        }
    }

    /**
     * 使用次数
     */
    private void reducePresentation(LastQuantityResponse response) {
        // The server identifies the reading to spend by order and commodity, and the record it
        // applies to by monitor and monitor type.
        Map<String,String> map = new HashMap<>();
        map.put("orderId",response.getOrderId());
        map.put("monitorId", gMonitor.getId());
        map.put("monitorTypeId", gMonitor.getMonitorTypeId());
        map.put("commodityId", response.getCommodityId());
        MonitorManager.reducePresentation(TAG, map,new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("使用成功，您的监测数据已提交解读，请耐心等待。");
                // Posts an event for other screens before finish closes this one.
                EventBus.getDefault().post(new IntEvent(1003));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests that carry TAG, so their callbacks do not reach this
        // destroyed screen.
        OkGo.getInstance().cancelTag(TAG);
    }
}
