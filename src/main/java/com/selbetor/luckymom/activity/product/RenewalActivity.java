/*
 * Shows the cart of an existing order and lets the user pick items from that order's package to
 * renew it, then sends the renewal. onCreate reads the order from the intent, initView lists its
 * cart and sums the deposit into allYaJin, and getDatas fetches the package whose callback,
 * fillData, groups the items into groupLists and shows them. setTotalPrice reads groupLists and
 * allYaJin to put the total on the pay button. Tapping that button runs toRenwal, which checks the
 * picks against the original rental items, posts them and opens settlement.
 */
package com.selbetor.luckymom.activity.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.qiniu.android.utils.StringUtils;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.adapter.GroupParentAdapter;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.MOrder;
import com.selbetor.luckymom.model.MPackageDetailsAndPictureJson;
import com.selbetor.luckymom.model.MpackageDetailJsons;
import com.selbetor.luckymom.model.MshoppingCart;
import com.selbetor.luckymom.model.OrderCreat;
import com.selbetor.luckymom.utils.BigDecimalUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenewalActivity extends BaseActivity {

    @BindView(R.id.body1Iv)
    ImageView body1Iv;
    @BindView(R.id.bodyTop1Ll)
    LinearLayout bodyTop1Ll;
    @BindView(R.id.mshoppingCartsList)
    ScrollListView mshoppingCartsList;

    @BindView(R.id.toastLl)
    LinearLayout toastLl;
    @BindView(R.id.bodyTop2Ll)
    LinearLayout bodyTop2Ll;
    @BindView(R.id.mList)
    ScrollListView mList;
    @BindView(R.id.toPayBt)
    Button toPayBt;
    /**
     * Starts false, so the first tap on the cart header expands the cart list.
     */
    private boolean isOpen1;


    private Map<Long, List<MpackageDetailJsons>> groupMap;//设备分组集合
    /**
     * One inner list per distinct number; getSelectShop and setTotalPrice both read it.
     */
    private List<List<MpackageDetailJsons>> groupLists = new ArrayList<>();
    /**
     * Kept as a decimal string because BigDecimalUtils adds and subtracts strings.
     */
    private String totalPrice = "0.00";
    @BindView(R.id.allYaJinTv)
    TextView allYaJinTv;
    /**
     * Deposit total from the original cart; set in initView and subtracted in setTotalPrice.
     */
    String allYaJin = "0.0";

    /**
     * Must be present in the "Order" extra: initView and getDatas dereference it and its cart
     * without a null check.
     */
    private MOrder mOrder;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal);
        ButterKnife.bind(this);
        initTopBar("续租");

        mOrder = (MOrder) getIntent().getSerializableExtra("Order");

        // initView runs before getDatas so allYaJin is already summed when fillData calls
        // setTotalPrice.
        initView();


        getDatas();
    }

    //获取数据
    private void getDatas() {
        // Either id missing ends the load after a toast, leaving the package list empty and the
        // pay button with its layout text.
        if (StringUtil.isEmpty(mOrder.packageId)) {
            toastShort("packageId为空");
            return;
        }
        if (StringUtil.isEmpty(mOrder.hospitalId)) {
            toastShort("hospitalId为空");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("packageId", mOrder.packageId);
        map.put("hospitalId", mOrder.hospitalId);

        ProductManager.getPackageByHospitalIdAndInfo(this, map, new MyCallBack<MyResponse<MPackageDetailsAndPictureJson>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MPackageDetailsAndPictureJson>> response) {
                // The package payload goes straight to fillData, so no list is shown until the
                // request succeeds.
                MPackageDetailsAndPictureJson bean = response.body().content;
                fillData(bean);
            }
        });


    }

    private void fillData(MPackageDetailsAndPictureJson bean) {
        // With no items the method returns before any adapter or total is set.
        if (bean.mpackageDetailJsons == null || bean.mpackageDetailJsons.size() == 0) {
            return;
        }
        for (MpackageDetailJsons mpackageDetailJson : bean.mpackageDetailJsons) {
            // An item sent without children gets an empty list, as toRenwal walks every item's.
            if (mpackageDetailJson.children == null) {
                mpackageDetailJson.children = new ArrayList<>();
            }
            // Created on first use and never cleared, so a second call adds items to the groups
            // already built.
            if (groupMap == null) {
                groupMap = new HashMap<>();
            }
            // Items sharing a number form one group: numbers 1, 1, 2 give the groups [a, b] and
            // [c].
            List<MpackageDetailJsons> groupItems = groupMap.get(mpackageDetailJson.number);
            if (groupItems == null) {
                groupItems = new ArrayList<>();
                groupItems.add(mpackageDetailJson);
                groupMap.put(mpackageDetailJson.number, groupItems);
            } else {
                groupItems.add(mpackageDetailJson);
            }
        }
        // Group order follows the HashMap's iteration, not the order the server sent.
        groupLists = new ArrayList<>();
        for (List<MpackageDetailJsons> jsons : groupMap.values()) {
            // In a group whose first item has checkType 1, that item starts selected, so the first
            // total already counts it.
            if (jsons.size() > 0 && jsons.get(0).checkType == 1) {
                jsons.get(0).isSelect = true;//必选中第一个
            }
            groupLists.add(jsons);
        }

        mList.setAdapter(new GroupParentAdapter(groupLists, R.layout.item_group_packge, this, 1));
        // The total is computed only after groupLists is filled, because setTotalPrice sums it.
        setTotalPrice();

    }


    private void initView() {
        // The order's own cart is shown with a fixed layout; it does not change with the package
        // picks.
        mshoppingCartsList.setAdapter(new BaseRecyclerAdapter<MshoppingCart>(mOrder.mshoppingCarts, R.layout.item_settlement_product) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MshoppingCart bean, int position) {
                holder.text(R.id.commodityNameTv, bean.commodityName);
                // The quantity/billing line is hidden when the billing type is empty, though its
                // text is still set.
                holder.setVisible(R.id.quantityAndbillingTypeTv, StringUtil.isNotEmpty(bean.getBillingType()));
                holder.text(R.id.quantityAndbillingTypeTv, bean.quantity + bean.getBillingType());
                holder.text(R.id.priceTv, String.format(getString(R.string.format_price), bean.price));

                if (bean.getServiceTimeList() != null && bean.getServiceTimeList().size() > 0) {
                    // The full-time flag overrides the list; otherwise times are joined with "、",
                    // e.g. ["8:00", "20:00"] gives "8:00、20:00".
                    String str = bean.isFullTimeFlag() ? "全部时段" : StringUtils.join(bean.getServiceTimeList().toArray(new String[bean.getServiceTimeList().size()]), "、");
                    holder.text(R.id.tv_serviceTime, "服务时间：" + str + "适用");
                    holder.getView(R.id.tv_serviceTime).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_serviceTime).setVisibility(View.GONE);
                }

            }
        });

        //计算押金
        for (MshoppingCart mo : mOrder.mshoppingCarts) {
            // Only cart lines with this fixed commodity id count toward the deposit; two lines
            // priced 100 and 50 give 150.
            if (mo.commodityId.equals("288042367364378624")) {
                allYaJin = BigDecimalUtils.add(allYaJin, mo.price);
            }
        }
        // Shown with the negative-price format because setTotalPrice subtracts it.
        allYaJinTv.setText(String.format(getString(R.string.format_negative_price), allYaJin));
    }

    @OnClick({R.id.bodyTop1Ll, R.id.toastLl, R.id.toPayBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bodyTop1Ll:
                // The flag flips on every tap and drives both the arrow icon and the list's
                // visibility.
                isOpen1 = !isOpen1;
                changeViewOpenStatus(body1Iv, mshoppingCartsList, isOpen1);
                break;
            case R.id.toPayBt:
                toRenwal();
                break;
        }
    }

    //去续租
    private void toRenwal() {
        // getSelectShop returns null rather than an empty list when nothing is picked, hence both
        // checks.
        List<MpackageDetailJsons> mList = getSelectShop();

        if (mList == null || mList.size() == 0) {
            toastShort("请选择续租商品");
            return;
        }

        //判断所选租赁设备的服务天数是否一致，且是否包含原有设备
        List<MshoppingCart> shoppingCarts = new ArrayList<>();
        List<MpackageDetailJsons> packageDetailJsons = new ArrayList<>();

        //筛选出所有租赁 (别忘子节点还有)
        for (MshoppingCart mo : mOrder.mshoppingCarts) {
            if (mo.billingType == 1) {
                shoppingCarts.add(mo);
            }
        }
        // Each picked item and its children are checked for rental billing, so a rental child
        // under a non-rental parent still counts.
        for (MpackageDetailJsons mo : mList) {
            if (mo.billingType == 1) {
                packageDetailJsons.add(mo);
            }
            for (MpackageDetailJsons chil : mo.children) {
                if (chil.billingType == 1) {
                    packageDetailJsons.add(chil);
                }
            }
        }
        // The first rental pick's quantity becomes the reference; any rental pick with a different
        // quantity stops the renewal. With no original rentals these loops never run, so the
        // quantity check is skipped too.
        int firstQuantity = -1;
        int count = 0;
        for (MshoppingCart shoppingCart : shoppingCarts) {
            for (MpackageDetailJsons detailJsons : packageDetailJsons) {
                if (firstQuantity == -1) {
                    firstQuantity = detailJsons.quantity;
                }
                if (firstQuantity != detailJsons.quantity) {
                    toastShort("请选择相同服务天数的设备");
                    return;
                } else {
                    // Counts every pairing of an original rental with a picked rental of the same
                    // commodity id.
                    if (shoppingCart.commodityId.equals(detailJsons.commodityId)) {
                        count++;
                    }
                }
            }
        }
        // With 2 original rentals, fewer than 2 matching pairs fails; for example, only one of
        // them picked once gives a count of 1.
        if (count < shoppingCarts.size()) {
            toastShort("所选设备必须包含原有设备");
            return;
        }


        //状态4：租赁设备数须与原订单一致；状态7：不能少于原订单
        if (mOrder.status == 4) {
            // Sizes include rental children: 2 original rentals need exactly 2 rental picks here,
            // while status 7 below accepts 2 or more.
            if (shoppingCarts.size() != packageDetailJsons.size()) {
                toastShort("使用中的订单：续租长度与原订单必须一致");
                return;
            }
        }
        if (mOrder.status == 7) {
            if (shoppingCarts.size() > packageDetailJsons.size()) {
                toastShort("续租续租长度不能小于原订单");
                return;
            }
        }


        // Flattened as each parent followed by its children, all sent in one list.
        List<MpackageDetailJsons> commodities = new ArrayList<>();
        String userId = UserSp.getUserId(mContext);
        for (MpackageDetailJsons bean : mList) {
            bean.status = 1;
            bean.userId = userId;
            // The picked objects are changed in place, so the items in groupLists keep the renewal
            // price, status and user id afterwards.
            bean.price = bean.reprice;
            commodities.add(bean);
            for (MpackageDetailJsons child : bean.children) {
                child.status = 1;
                child.userId = userId;
                child.price = child.reprice;
                commodities.add(child);
            }
        }


        Map<String, String> json = new HashMap<>();
        // The whole list goes as one JSON string, together with status "1" and the original order
        // id.
        json.put("json", GsonUtil.GsonString(commodities));
        json.put("status", String.valueOf(1));
        json.put("orderId", mOrder.id);


        OrderManager.saveOrderRenew(this, json, new MyCallBack<MyResponse<OrderCreat>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<OrderCreat>> response) {
                // Only status code "201" counts as success; it opens settlement for the new order
                // and closes this screen, and any other code shows the server's message.
                if (response.body().content.statusCode.equals("201")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", response.body().content.orderId);
                    bundle.putString("hospitalId", mOrder.hospitalId);
                    startActivity(SettlementActivity.class, bundle);
                    toastShort("提交成功");
                    finish();
                } else {
                    toastLong(response.body().content.statusMessage);
                }
            }
        });
    }

    //获取选中的商品
    private List<MpackageDetailJsons> getSelectShop() {
        List<MpackageDetailJsons> mList = new ArrayList<>();

        // Items with checkType 0 are always included; any other checkType only when selected.
        for (List<MpackageDetailJsons> list : groupLists) {
            for (MpackageDetailJsons item : list) {
                if (item.checkType == 0) {
                    mList.add(item);
                } else {
                    if (item.isSelect) {
                        mList.add(item);
                    }
                }
            }
        }
        if (mList.size() == 0) {
            return null;
        }
        return mList;
    }

    public void setTotalPrice() {
        // Reset first because the method recomputes from scratch each time it is called.
        totalPrice = "0.00";
        for (List<MpackageDetailJsons> list : groupLists) {
            for (MpackageDetailJsons item : list) {
                // Same inclusion rule as getSelectShop, but children are added here too: a
                // mandatory 100 with a 20 child plus a selected 50, less a 30 deposit, gives 140.
                if (item.checkType == 0) {
                    totalPrice = BigDecimalUtils.add(totalPrice, item.reprice);
                    if (item.children != null) {
                        for (MpackageDetailJsons child : item.children) {
                            totalPrice = BigDecimalUtils.add(totalPrice, child.reprice);
                        }
                    }
                } else {
                    if (item.isSelect) {
                        totalPrice = BigDecimalUtils.add(totalPrice, item.reprice);
                        if (item.children != null) {
                            for (MpackageDetailJsons child : item.children) {
                                totalPrice = BigDecimalUtils.add(totalPrice, child.reprice);
                            }
                        }
                    }
                }
            }
        }
        // The deposit is subtracted, so the result can be negative when the deposit exceeds the
        // picks.
        totalPrice = BigDecimalUtils.sub(totalPrice, allYaJin);
        if (Double.valueOf(totalPrice) < 0) {
            toPayBt.setText(String.format("共计：￥%s  续租", totalPrice));
        } else {
            toPayBt.setText(String.format("共计：￥%s  续租", totalPrice));
        }

    }

    //更改开关状态
    private void changeViewOpenStatus(ImageView iv, View view, boolean isOpen) {
        // The same flag sets both the icon and the visibility, so they cannot disagree.
        iv.setImageResource(isOpen ? R.drawable.dingdanxiangq_button_shouqi : R.drawable.dingdanxiangq_button_zhankai);
        view.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }


}
