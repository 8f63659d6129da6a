/*
 * Builds the profile tab. onCreateView inflates fragment_my, binds its views through ButterKnife,
 * keeps a weak reference to the host MainActivity, fills the header from values read through
 * SPUtils, and registers with EventBus. Each onResume fetches order counts through OrderManager
 * and puts number badges on four order-status icons. An IntEvent of type 1005 or 1012 reloads the
 * header, and type 1012 also fetches the counts again. Clicks on the bound rows reach
 * onViewClicked, which starts the matching activity, and onDestroyView undoes both the binding and
 * the EventBus registration.
 */
package com.selbetor.luckymom.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.selbetor.luckymom.Glide.GlideApp;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.found.MyCollectionActivity;
import com.selbetor.luckymom.activity.product.CartActivity;
import com.selbetor.luckymom.activity.product.OrderListActivity;
import com.selbetor.luckymom.activity.users.MessageActivity;
import com.selbetor.luckymom.activity.users.MyAddressListActivity;
import com.selbetor.luckymom.activity.users.PersonalInformationActivity;
import com.selbetor.luckymom.activity.users.SelfHelpDocumentActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.model.OrderCont;
import com.selbetor.luckymom.utils.ClickUtil;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MyFragment extends BaseFragment {
    Unbinder unbinder;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.photoCiv)
    QMUIRadiusImageView photoCiv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.allOrderLl)
    LinearLayout allOrderLl;
    @BindView(R.id.forThePaymentLl)
    LinearLayout forThePaymentLl;
    @BindView(R.id.inTheUseLl)
    LinearLayout inTheUseLl;
    @BindView(R.id.overdueLl)
    LinearLayout overdueLl;
    @BindView(R.id.afterSalesLl)
    LinearLayout afterSalesLl;
    @BindView(R.id.forThePaymentIv)
    ImageView forThePaymentIv;
    @BindView(R.id.inTheUseIv)
    ImageView inTheUseIv;
    @BindView(R.id.overdueIv)
    ImageView overdueIv;
    @BindView(R.id.afterSalesIv)
    ImageView afterSalesIv;
    @BindView(R.id.vipcard)
    ImageView vipcard;
    @BindView(R.id.moreIv)
    ImageView moreIv;
    @BindView(R.id.header)
    View header;
    /**
     * Holds the host activity without keeping it alive; onViewClicked asks it whether to open
     * SelfHelpDocumentActivity or to show a dialog.
     */
    private WeakReference<MainActivity> weak;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_my,container,false);
        // The binding must come before setView, because setView and setUserInfo write to the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        weak=new WeakReference<>((MainActivity) getActivity());
        setView();
        // The check keeps the fragment from registering twice when its view is created again,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getOrderCount();
    }

    /**
     * Only onSuccess is overridden, so this method touches the badges only when a response body
     * arrives. The fragment is passed to OrderManager and mContext to the callback.
     */
    private void getOrderCount(){
        OrderManager.getOrderCount(this,new MyCallBack<List<OrderCont>>(mContext){
            @Override
            public void onSuccess(Response<List<OrderCont>> response) {
                fillOrderCount(response.body());
            }
        });
    }

    /**
     * Picks an icon by an exact match of cont.name against four fixed labels. An entry that
     * matches none of them is skipped, and an icon with no entry in the list keeps whatever badge
     * it had. For example, one entry whose name equals the first label, with count 3, gives
     * forThePaymentIv a badge of 3 and leaves the other three icons unchanged. The list and every
     * name must be non-null.
     */
    private void fillOrderCount(List<OrderCont> list){
        for (OrderCont cont: list){
            // Reset for each entry, so an unmatched entry cannot reuse the previous entry's icon.
            View view=null;
            if(cont.name.equals("待付款")){
                view=forThePaymentIv;
            }
            if(cont.name.equals("使用中")){
                view=inTheUseIv;
            }
            if(cont.name.equals("已逾期")){
                view=overdueIv;
            }
            if(cont.name.equals("退款/售后")){
                view=afterSalesIv;
            }
            if(view!=null){
                addQBadgeView(cont.count,view);
            }
        }
    }

    /**
     * Attaches a badge showing nums to targetView, with the shadow off and the text size 7
     * given in dp (the true flag). The icon keeps its first badge in its tag, and later counts
     * renumber that one.
     */
    private void addQBadgeView(int nums,View targetView) {
        // Reusing the badge stored in the tag means repeated calls from onResume update one badge
        // instead of stacking new ones on the icon.
        QBadgeView qBadgeView = targetView.getTag() instanceof QBadgeView ? (QBadgeView) targetView.getTag() : new QBadgeView(getActivity());
        targetView.setTag(qBadgeView);
        qBadgeView.setShowShadow(false);
        qBadgeView.bindTarget(targetView);
        qBadgeView.setBadgeTextSize(7, true);
        qBadgeView.setBadgeNumber(nums);
    }

    /**
     * Runs on the main thread because it writes to views. Type 1005 only reloads the header, type
     * 1012 reloads the header and then fetches the counts, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent intEvent){
        if(intEvent.getType()==1005
                ||intEvent.getType()==1012
                ){
            setUserInfo();
            if(intEvent.getType()==1012){
                getOrderCount();//刷新订单统计数量
            }
        }
    }

    /**
     * Pull-down refresh and load-more reload nothing here. Each one only closes its indicator
     * after a fixed delay: 3000 ms for refresh and 2000 ms for load-more.
     */
    private void setView(){
        setUserInfo();

        //下拉刷新
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
             @Override
             public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
             }
             @Override
             public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                 refreshlayout.finishRefresh(3000);
             }
             @Override
             public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                 refreshlayout.finishLoadMore(2000);
             }
        });
    }

    /**
     * Reads imageUrl, nickName and mobile from the values stored through SPUtils. The image_photo
     * drawable shows while the photo loads and stays if the load fails.
     */
    private void setUserInfo(){
        String imgUrl= SPUtils.get(mContext, "imageUrl");
        GlideApp.with(mContext)
                .load(imgUrl)
                .error(R.drawable.image_photo)
                .placeholder(R.drawable.image_photo)
                .into(photoCiv);
        nameTv.setText(SPUtils.get(mContext, "nickName"));
        phoneTv.setText(SPUtils.get(mContext, "mobile"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears every bound field and click listener. After it runs, this fragment must
        // not touch those fields until a new view is bound.
        unbinder.unbind();
        // Matches the registration in onCreateView, so an event posted after the view is gone does
        // not reach setUserInfo's writes to the cleared fields.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * One handler for all twelve ids. The five order rows open OrderListActivity with an index
     * that runs from 0 for allOrderLl to 4 for afterSalesLl; for example, overdueLl puts index 3.
     * Every case except myCollectionLl first checks ClickUtil.isNotFastClick(). Only the order
     * rows use the bundle.
     */
    @OnClick({R.id.myCollectionLl, R.id.myLl, R.id.settingIv, R.id.addressLl, R.id.shopCartLl, R.id.selfHelpDocumentLl, R.id.messageLl, R.id.allOrderLl, R.id.forThePaymentLl, R.id.inTheUseLl, R.id.overdueLl, R.id.afterSalesLl})
    public void onViewClicked(View view) {
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.allOrderLl:
                if(ClickUtil.isNotFastClick()){
                    bundle.putInt("index",0);
                    startActivity(OrderListActivity.class,bundle);
                }
                break;
            case R.id.forThePaymentLl:
                if(ClickUtil.isNotFastClick()){
                    bundle.putInt("index",1);
                    startActivity(OrderListActivity.class,bundle);
                }
                break;
            case R.id.inTheUseLl:
                if(ClickUtil.isNotFastClick()){
                    bundle.putInt("index",2);
                    startActivity(OrderListActivity.class,bundle);
                }
                break;
            case R.id.overdueLl:
                if(ClickUtil.isNotFastClick()){
                    bundle.putInt("index",3);
                    startActivity(OrderListActivity.class,bundle);
                }
                break;
            case R.id.afterSalesLl:
                if(ClickUtil.isNotFastClick()){
                    bundle.putInt("index",4);
                    startActivity(OrderListActivity.class,bundle);
                }
                break;
            case R.id.myLl:
                if(ClickUtil.isNotFastClick()){
                    startActivity(PersonalInformationActivity.class);
                }
                break;
            case R.id.settingIv: //设置
                if(ClickUtil.isNotFastClick()){
                    startActivity(SetTheCenterActivity.class);
                }
                break;
            case R.id.addressLl: //地址管理
                if(ClickUtil.isNotFastClick()){
                    startActivity(MyAddressListActivity.class);
                }
                break;
            case R.id.shopCartLl:
                if(ClickUtil.isNotFastClick()){
                    startActivity(CartActivity.class);
                }
                break;
            case R.id.selfHelpDocumentLl:
                if(ClickUtil.isNotFastClick()){
                    // Opens SelfHelpDocumentActivity only when the host's isTrueGPregnant returns
                    // true. Otherwise the host shows its own dialog.
                    if(weak.get().isTrueGPregnant()){
                        startActivity(SelfHelpDocumentActivity.class);
                    }else {
                        weak.get().showGregnantDialog();
                    }
                }
                break;
            case R.id.messageLl:
                if(ClickUtil.isNotFastClick()){
                    startActivity(MessageActivity.class);
                }
                break;
            case R.id.myCollectionLl:
                startActivity(MyCollectionActivity.class);
                break;
            default:
                break;
        }
    }
}
