/*
 * Shows one package's details for a hospital, lets the user pick options inside each group, and
 * sends the picks to the cart or straight to an order. onCreate reads the package and hospitalId
 * from the Intent, builds three tabs, and then calls getInfo. getInfo's callback, initData, fills
 * the banner, the picture list and the grouped option list, then computes the total. The isSelect
 * and status flags live on the shared MpackageDetailJsons objects, which the price sum,
 * getSelectShop and the group adapter (handed this activity) all read. Tabs and scrolling drive
 * each other: a tab tap scrolls to its section, and a user drag moves the tab indicator.
 */
package com.selbetor.luckymom.activity.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideBannerImageLoader;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.adapter.GroupParentAdapter;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.MPackage;
import com.selbetor.luckymom.model.MPackageDetailsAndPictureJson;
import com.selbetor.luckymom.model.MpackageDetailJsons;
import com.selbetor.luckymom.model.MshoppingCart;
import com.selbetor.luckymom.model.OrderCreat;
import com.selbetor.luckymom.model.ProductCarousels;
import com.selbetor.luckymom.utils.BigDecimalUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.widget.ScrollChangedScrollView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PackgeDetailActivity extends BaseActivity {
	@BindView(R.id.mTab) TabLayout mTab;
	private List<View> mCustomViewList;
	@BindView(R.id.banner) Banner banner;
	@BindView(R.id.commodityNameTv) TextView commodityNameTv;
	@BindView(R.id.descriptionTv) TextView descriptionTv;
	private MPackage mPackage;
	/**
	 * Image URLs of carousel entries with type 1, fed to the banner; it stays null when no such
	 * entry arrives, and then the banner is never started.
	 */
	private List<String> paths;
	@BindView(R.id.packageTypeTv) TextView packageTypeTv;
	/**
	 * Detail items keyed by their number field; all items sharing a number form one group.
	 */
	private Map<Long,List<MpackageDetailJsons>> groupMap;
	@BindView(R.id.gropList) ScrollListView gropList;
	/**
	 * The groups in groupMap's value order, which is HashMap iteration order rather than the order
	 * the server sent; the price sum and getSelectShop walk this list.
	 */
	private List<List<MpackageDetailJsons>> groupLists;
	@BindView(R.id.zuni)
	LinearLayout zuni;
	@BindView(R.id.pictureList)
	ScrollListView pictureList;
	/**
	 * Carousel entries with type 2, shown as one image per row in the lower detail list.
	 */
	private List<ProductCarousels> shopPictures;
	@BindView(R.id.mScrollView)
	ScrollChangedScrollView mScrollView;
    @BindView(R.id.totalPriceTv) TextView totalPriceTv;
	/**
	 * Held as a decimal string and summed through BigDecimalUtils rather than with double
	 * arithmetic.
	 */
	private String totalPrice = "0.00";
    private final String[] navigationTag = {"基本信息","商品组合","详情介绍"};
    @BindView(R.id.tab1Ll) LinearLayout tab1Ll;
    @BindView(R.id.tab2Ll) LinearLayout tab2Ll;
    @BindView(R.id.tv_unscrambleDesc) TextView tvUnscrambleDesc;
    /**
     * Set once the user drags the scroll view and cleared on tab selection, so the smooth scroll a
     * tab tap starts does not move the indicator.
     */
    private boolean tagFlag = false;
    /**
     * Section index seen by the previous scroll event, used to spot when the section changes.
     */
    private int lastTagIndex = 0;
    private String hospitalId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packge_detail);
        ButterKnife.bind(this);
        initTopBar("商品详情 ");
        // Must run before initView, because initView and getInfo read mPackage and hospitalId.
        getIntentData();
        initView();
        installListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopAutoPlay in onStop, so the banner only cycles while the screen is
        // visible.
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    private void initView() {
    	for (String navigationTag : navigationTag) {
			View tabView = getTabView(mContext, navigationTag);
			mCustomViewList = new ArrayList<>();
			mCustomViewList.add(tabView);
			mTab.addTab(mTab.newTab().setCustomView(tabView));
		}
        if (mPackage != null) {
            commodityNameTv.setText(mPackage.name);
            packageTypeTv.setText(mPackage.getPackageType());
            // Package types 1 and 4 get red text and a red outline; any other type gets orange.
            packageTypeTv.setTextColor(getResColor((mPackage.packageType == 1 || mPackage.packageType == 4) ? R.color.red1 : R.color.orange));
            packageTypeTv.setBackgroundResource((mPackage.packageType == 1 || mPackage.packageType == 4) ? R.drawable.shape_stroke_red1 : R.drawable.shape_stroke_orange);
            descriptionTv.setText(mPackage.description);
            // Hidden until initData finds a group with a selectable timed item; INVISIBLE keeps
            // its space in the layout.
            tvUnscrambleDesc.setVisibility(View.INVISIBLE);
        }
        initBanner();
        getInfo();

    }

    private View getTabView(Context c, String str){
        View v = LayoutInflater.from(c).inflate(R.layout.tab_item1, null);
        TextView tabTv = v.findViewById(R.id.tabTv);
        tabTv.setText(str);
        return v;
    }

    private void initBanner() {
        banner.setImageLoader(new GlideBannerImageLoader());
    }

    private void getInfo() {
    	// A missing id shows a toast and skips the request, so no groups, pictures or total are
    	// ever loaded.
    	if(mPackage == null || StringUtil.isEmpty(mPackage.id)) {
    		toastShort("packageId为空");
    		return;
    	}
    	if(StringUtil.isEmpty(hospitalId)) {
    		toastShort("hospitalId为空");
    		return;
    	}
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("packageId", mPackage.id);
    	map.put("hospitalId", hospitalId);
    	ProductManager.getPackageByHospitalIdAndInfo(this, map, new MyCallBack<MyResponse<MPackageDetailsAndPictureJson>>(mContext) {
			@Override
			public void onSuccess(Response<MyResponse<MPackageDetailsAndPictureJson>> response) {
				// Only the success path reaches initData.
				MPackageDetailsAndPictureJson cPackageById = response.body().content;
				initData(cPackageById);
			}
		});
	}

	private void initData(MPackageDetailsAndPictureJson cPackageById) {

    	// Each inner list is flattened: type 1 entries go to the banner, type 2 entries to the
    	// picture list, and any other type is dropped.
    	for(List<ProductCarousels> productCarousel : cPackageById.productCarousels){
    		for( ProductCarousels bs : productCarousel){
                  if(bs.type == 1){
                      if (this.paths == null) {
            			this.paths = new ArrayList<>();
        			}
        			this.paths.add(bs.imgUrl);
                  }
                  if(bs.type == 2){
                      if (this.shopPictures == null) {
            			this.shopPictures = new ArrayList<>();
        			}
        			this.shopPictures.add(bs);
                  }
    		}
    	}
    	if (this.paths != null) {
			this.banner.setImages(this.paths);
			this.banner.start();
		}
    	if (this.shopPictures != null) {
			this.pictureList.setAdapter(new BaseRecyclerAdapter<ProductCarousels>(shopPictures,R.layout.item_picture_detail) {
				@Override
				protected void onBindViewHolder(SmartViewHolder holder, ProductCarousels model, int position) {
					ImageView imgIv = (ImageView) holder.getView(R.id.imgIv);
					GlideUtil.loadImageViewDrawable(PackgeDetailActivity.this.mContext, model.imgUrl, imgIv);
				}
			});
		}
    	// With no detail items this returns before groupLists is built, so the total keeps its
    	// layout text and getSelectShop later returns null.
    	if(cPackageById.mpackageDetailJsons == null || cPackageById.mpackageDetailJsons.size() == 0){
    		return;
    	}
        for (MpackageDetailJsons mj:cPackageById.mpackageDetailJsons) {
        	if (groupMap == null) {
        		groupMap = new HashMap<>();
			}
        	// Items are appended in server order, so within a group the first item is the first
        	// one the server sent with that number.
        	List<MpackageDetailJsons> groupMapList = groupMap.get(mj.number);
        	if (groupMapList == null) {
        		groupMapList = new ArrayList<>();
        		groupMapList.add(mj);
        		groupMap.put(mj.number, groupMapList);
			}else {
				groupMapList.add(mj);
			}
		}
        groupLists = new ArrayList<List<MpackageDetailJsons>>();
        for (List<MpackageDetailJsons> value : groupMap.values()) {

            int childRandomSelectIndex = 0;     // 默认选中有服务时间、可以被选择的第一项
            boolean unscrambleFoundFlag = false; // 至少存在一项有服务时间、可以被选择；
            // Finds the first item that has a service time and that isCanSelect allows; if none
            // does, the index stays 0, but arrItemCount below is then 0 and nothing is
            // preselected.
            for (int i = 0; i < value.size(); i++) {
                MpackageDetailJsons vi = value.get(i);
                if (vi.serviceTime != null && vi.isCanSelect()) {
                    childRandomSelectIndex = i;
                    unscrambleFoundFlag = true;
                    break;
                }
            }

            // 显示“解读说明”提示文字
            if (unscrambleFoundFlag) {
                // mPackage is non-null here because getInfo returned early otherwise; the hint
                // shows only for package type 6.
                tvUnscrambleDesc.setVisibility(mPackage.type == 6 ? View.VISIBLE : View.INVISIBLE);
            }

            int arrItemCount = 0;               // 允许被选择的有服务时间的规格数量；
            for (int i = 0; i < value.size(); i++) {
                MpackageDetailJsons vi = value.get(i);
                if (vi.serviceTime != null && vi.isCanSelect()) {
                    arrItemCount++;
                }
            }
            
            // 默认选中有服务时间、可以被选择的第一项
            if (value.size() > 0 && value.get(0).checkType == 1 && arrItemCount > 0) {
                // Preselection needs the group's first item to have checkType 1. Example: for
                // group [A with no service time, B timed and selectable, C timed and selectable]
                // where A.checkType is 1, the index is 1 and the count is 2, so B is selected.
                value.get(childRandomSelectIndex).isSelect = true;
            }

            groupLists.add(value);
        }
		gropList.setAdapter(new GroupParentAdapter(groupLists, R.layout.item_group_packge, this));
		// Reflects the preselections just made.
		setTotalPrice();
	}
    /**
     * Rebuilds the sum from "0.00" on each call, so it can be re-run after a selection change
     * without double counting; groupLists must already be built. Items with checkType 0 always
     * count, others only when isSelect is set, and each counted item also adds its children's
     * prices. Example: a checkType 0 item at 100 with one child at 20, plus an unselected optional
     * item at 50, gives 100 + 20 = 120.
     */
    public void setTotalPrice() {
    	totalPrice = "0.00";
    	for (List<MpackageDetailJsons> fathers : groupLists) {
			for (MpackageDetailJsons father : fathers) {
				if (father.checkType == 0) {
					totalPrice = BigDecimalUtils.add(totalPrice, father.price);
					if (father.children != null) {
						for (MpackageDetailJsons mj : father.children) {
							totalPrice = BigDecimalUtils.add(totalPrice, mj.price);
						}
					}
					continue;
				}
				if (father.isSelect ) {
					totalPrice = BigDecimalUtils.add(totalPrice, father.price);
					if (father.children != null) {
						for (MpackageDetailJsons mj : father.children) {
							totalPrice = BigDecimalUtils.add(totalPrice, mj.price);
						}
					}
				}
			}
		}
    	totalPriceTv.setText( String.format("￥%s", totalPrice));
    }
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The "package" extra must hold an MPackage, or this cast throws.
            mPackage = (MPackage) intent.getSerializableExtra("package");
            hospitalId = intent.getStringExtra("hospitalId");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
	public void installListener(){

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any drag marks scrolling as user-driven; returning false lets the scroll view
				// still handle the touch.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (!tagFlag) {
						tagFlag = true;
					}
				}
				return false;
			}
		});
        mScrollView.setScrollViewListener(new ScrollChangedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                scrollRefreshNavigationTag(scrollView);
            }

            @Override
            public void onScrollStop(boolean action) {

            }
        });
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				tagFlag = false;
				int position = 0;
				// Tab 0 keeps position 0, the top of the content.
				switch (tab.getPosition()) {
                    case 1:
                        position = tab1Ll.getTop();
                        break;
                    case 2:
                        position = tab2Ll.getTop();
                        break;
                }
				// The 5-pixel offset puts scrollY past the section top, because
				// scrollRefreshNavigationTag tests with strict greater-than. Example: if tab1Ll's
				// top is 800, the view scrolls to 805, and 805 > 800 maps to index 1 rather than
				// 0.
				mScrollView.smoothScrollTo(0,position + 5);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {}
		});
    }

    /**
     * Set once a section has been handled and cleared when the section changes, so repeated scroll
     * events inside one section act only once.
     */
    private boolean content2NavigateFlagInnerLock = false;
    private void scrollRefreshNavigationTag(ScrollView scrollView) {
        if (scrollView == null){
            return;
        }
        int scrollHeight = scrollView.getScrollY();

        // The tab2Ll test comes first, so with tab2Ll below tab1Ll, a position past both tops maps
        // to 2.
        if (scrollHeight > tab2Ll.getTop()) {
            refreshContent2NavigationFlag(2);
        } else if (scrollHeight > tab1Ll.getTop()) {
            refreshContent2NavigationFlag(1);
        } else {
            refreshContent2NavigationFlag(0);
        }
    }
    private void refreshContent2NavigationFlag(int navitageIndex) {
        // If tagFlag is false when the section changes, the lock still closes, and the indicator
        // waits for the next section change.
        if (lastTagIndex != navitageIndex) {
            content2NavigateFlagInnerLock = false;
        }
        if (!content2NavigateFlagInnerLock){
            content2NavigateFlagInnerLock = true;
            if (tagFlag) {
                // setScrollPosition moves only the indicator without selecting a tab, so
                // onTabSelected is not fired and tagFlag stays set.
                mTab.setScrollPosition(navitageIndex,0,true);
            }
        }
        lastTagIndex = navitageIndex;
    }

    @OnClick(R.id.tv_unscrambleDesc)
    public void onViewtoReportUnscrambleDescClick() {
        System.out.println("跳转到解读说明页面......");
        Bundle b = new Bundle();
        b.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_REPORT_UNSCRAMBLE_DESC);
        startActivity(WebviewActivity.class, b);
    }

    @OnClick({R.id.addToCartBt, R.id.addToOrderBt})
	public void onViewClicked(View view) {
		switch (view.getId()) {
            case R.id.addToCartBt:
            	addToCart(true);
                break;
            case R.id.addToOrderBt:
            	addToCart(false);
                break;
        }
	}

    /**
     * 加入购物车。
     * @param toCart true 加入购物车，false 立即下单
     */
	private void addToCart(final boolean toCart) {
		// toCart is passed on so getSelectShop stamps each item's status for cart or order.
		List<MpackageDetailJsons> shops = getSelectShop(toCart);
        if (shops == null || shops.size() == 0) {
        	toastShort("请选择商品");
        	return;
		}

        // “按天计价”的服务，天数一致，才能生成在订单。
        int billingDaysFirst = -1;
        boolean isDifferent = false;
        // Only items with billingType 1 are compared, and the first one fixes the day count.
        // Example: quantities 3, 3, 5 set isDifferent at the 5 and stop the submit.
        for (MpackageDetailJsons ms : shops) {
            if (ms.billingType == 1){
                if (billingDaysFirst < 0){
                    billingDaysFirst = ms.quantity;
                }else if (ms.quantity != billingDaysFirst){
                    isDifferent = true;
                }
            }
        }
        if (isDifferent) {
            toastShort("请选择服务天数相同的设备");
            return ;
        }

    	// The JSON holds parents and children together, each with the status set by getSelectShop.
    	String GsonString = GsonUtil.GsonString(shops);
    	if (StringUtil.isEmpty(GsonString)) {
    		toastShort("没有选中商品");
    		return;
    	}
    	UILog.e("" + GsonString );
    	Map<String, String> map = new HashMap<>();
    	map.put("json", GsonString);
		ProductManager.saveMobileCart(this, map, new DialogCallback<MyResponse<MshoppingCart>>(this) {
			@Override
			public void onSuccess(Response<MyResponse<MshoppingCart>> response) {
				// The cart path opens the cart. The buy-now path turns the saved cart entry,
				// identified by serialNumber, into an order.
				if (toCart) {
					toastShort("添加成功");
					startActivity(CartActivity.class);
					finish();
				} else {
					// 立即下单
                    saveForShoppingCartMobile(response.body().content.serialNumber);
				}
			}
		});
	}

    /**
     * Second request of the buy-now path; the returned orderId and this screen's hospitalId go to
     * SettlementActivity, and this screen then finishes.
     */
    private void saveForShoppingCartMobile(long serialNumber) {
        Map<String, String> map = new HashMap<String, String>();
    	map.put("serialNumber",String.valueOf(serialNumber));
        OrderManager.saveForShoppingCartMobile(this, map, new DialogCallback<MyResponse<OrderCreat>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<OrderCreat>> response) {
                Bundle b = new Bundle();
                b.putString("orderId", response.body().content.orderId);
                b.putString("hospitalId", hospitalId);
                startActivity(SettlementActivity.class, b);
                finish();
            }
        });
    }

    /**
     * 获取选择的商品
     * @param isCreate 是否加入购物车
     * @return 选中的商品，没有时为 null
     */
	private List<MpackageDetailJsons> getSelectShop(boolean isCreate) {
		// Null until initData has built the groups.
		if (groupLists == null) {
			return null;
		}
		List<MpackageDetailJsons> shops = new ArrayList<>();
		for (List<MpackageDetailJsons> fathers : groupLists) {
			for (MpackageDetailJsons father : fathers) {

				// The checkType conditions exclude each other, so each item is added at most once.
				// Status is written on the shared model objects: 0 for the cart, 1 for an order.
				if (father.isSelect && father.checkType != 0) {
					father.status = isCreate ? 0 : 1;
					shops.add(father);
					if (father.children != null) {
						// Children follow their parent directly in the returned list.
						shops.addAll(father.children);
					}
				}
				if (father.checkType == 0) {
					father.status = isCreate ? 0 : 1;
					shops.add(father);
					if (father.children != null) {
						shops.addAll(father.children);
					}
				}
			}
		}
		// An empty result becomes null, so addToCart covers both cases with one check.
		return shops.size() == 0 ? null : shops;
	}

}
