/*
 * Shows the items of a package, each with a selection icon, image, name, quantity with billing
 * unit, price and service time slots, plus a nested list of its child items. checkType sets how an
 * item is chosen. With 1, at most one of all checkType 1 items is chosen. With 0, the item is
 * always chosen and a click does nothing. Any other value toggles the item on its own. An item
 * with a serviceTime that isCanSelect rejects is shown greyed out, and clicking it opens a dialog
 * offering the interpretation page. After each change of selection the list is refreshed and a
 * hosting PackgeDetailActivity or RenewalActivity gets setTotalPrice.
 */
package com.selbetor.luckymom.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiniu.android.utils.StringUtils;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.product.PackgeDetailActivity;
import com.selbetor.luckymom.activity.product.RenewalActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.model.MpackageDetailJsons;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.ShowMissageDialog;

import java.util.ArrayList;
import java.util.Collection;

public class GroupChildAdapter extends BaseRecyclerAdapter<MpackageDetailJsons> {
	/*选择的消费项目*/
	/**
	 * 存放点击的位置，每次存放上次点击的位置，在单选情况下判断是否重复点击
	 */
	private Integer oldSelect = null;

	/**
	 * Used as the context for images and dialogs, and as the target for price updates and
	 * navigation. Only PackgeDetailActivity and RenewalActivity receive those calls. Under any
	 * other activity a click only changes the list.
	 */
	private Activity activity;
	/**
	 * 1 shows reprice and any other value shows price. This applies to parent rows and to child
	 * rows.
	 */
	private int type;
	public GroupChildAdapter(Collection<MpackageDetailJsons> data, int layoutId, Activity activity, int type) {
		super(data, layoutId);
		this.activity = activity;
		this.type = type;
	}

	/**
	 * postion serves both as the tag read by the click listener and, through getCount()-1, to hide
	 * the divider on the last row.
	 */
	@Override
	protected void onBindViewHolder(SmartViewHolder holder, MpackageDetailJsons model, int postion) {
		/*复选框*/
		ImageView checkTypeIv = (ImageView) holder.getView(R.id.checkTypeIv);
		//单选
		if(model.checkType == 1){
			//查看当前时间是否为某时段服务;
			if(model.serviceTime != null){
				//当前时间可用
				if(model.isCanSelect()){
					// An unavailable time slot shows the disabled icon whatever isSelect holds.
					// Without a serviceTime only isSelect decides the icon.
					holder.image(R.id.checkTypeIv, model.isSelect ? R.drawable.button_danxuan_select : R.drawable.button_danxuan_normal);
				}else{
					//置灰
					holder.image(R.id.checkTypeIv, R.drawable.button_danxuan_notcheck);
				}
			}else{
				holder.image(R.id.checkTypeIv, model.isSelect ? R.drawable.button_danxuan_select : R.drawable.button_danxuan_normal);
			}
			//复选
		}else if(model.checkType == 0){
			// Each bind sets this flag again, so a checkType 0 item always counts as chosen. Its
			// click returns without any change.
			model.isSelect = true;
			holder.image(R.id.checkTypeIv, R.drawable.button_duoxuan_no);
		}else{
			//查看当前时间是否为某时段服务;
			if(model.serviceTime != null){
				//当前时间可用
				if(model.isCanSelect()){
					holder.image(R.id.checkTypeIv, model.isSelect ? R.drawable.button_duoxuan_select : R.drawable.button_duoxuan_normal);
				}else{
					//置灰
					holder.image(R.id.checkTypeIv, R.drawable.button_duoxuan_nocheck);
				}
			}else{
				holder.image(R.id.checkTypeIv, model.isSelect ? R.drawable.button_duoxuan_select : R.drawable.button_duoxuan_normal);
			}
		}

		//存消费项目在列表中的位置
		checkTypeIv.setTag(R.id.imageId, postion);
		checkTypeIv.setOnClickListener(v -> {
			// The position comes from the tag set just above, and the item is fetched again by
			// that position.
			int position = (int) v.getTag(R.id.imageId);
			MpackageDetailJsons subTempJsons = get(position);
			// Greyed-out items are tested first, so their click never changes a selection. It only
			// offers the interpretation page, which opens through one of the two known activity
			// types.
			if(subTempJsons.serviceTime != null && !subTempJsons.isCanSelect()){
				new ShowMissageDialog.ShowMissageBuilder(activity).setTilte("温馨提示").setMsg("该商品在此时段内无法使用，具体情况请查看解读说明。")
						.setLeftBt("取消").setRightBt("查看", dialog -> {
					//跳转解读说明页面
					System.out.println("跳转到解读说明页面......");
					Bundle msg = new Bundle();
					msg.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_REPORT_UNSCRAMBLE_DESC);
					//套系详情
					if (activity instanceof PackgeDetailActivity) {
						((PackgeDetailActivity) activity).startActivity(WebviewActivity.class, msg);
					} else if (activity instanceof RenewalActivity) {
						((RenewalActivity) activity).startActivity(WebviewActivity.class, msg);
					}
				}).create().show();
			}else{
				//单选
				if(subTempJsons.checkType == 1){
					// On the first single-choice click, oldSelect takes the clicked position; the
					// clear below also drops the item the screen preselected.
					if(oldSelect == null){
						oldSelect = position;
					}else{
						//如果点击的位置没有变化就不在更新
						if(position == oldSelect){
							// Clicking the chosen item again returns before any reset or price
							// update. Example: with oldSelect null, clicking 2 stores 2 and
							// selects it. Clicking 2 again stops here. Clicking 4 then clears
							// every checkType 1 item and selects 4.
							return;
						}
					}
					//取消上次的选中状态
					for (MpackageDetailJsons item : getDatas()) if (item.checkType == 1) item.isSelect = false;

					//最新的点击变为选中
					subTempJsons.isSelect = true;
					//保存当前的选中状态
					oldSelect = position;

					// Every row is refreshed so the icons follow the new flags, and setTotalPrice
					// is called only after the flags have changed.
					notifyListDataSetChanged();

					//计算所有复选框的价格
					//套系详情点击套餐项目计算总费用
					if (activity instanceof PackgeDetailActivity) {
						((PackgeDetailActivity) activity).setTotalPrice();
					}
					//续费界面点击所有的套餐项目计算总费用
					if (activity instanceof RenewalActivity) {
						((RenewalActivity) activity).setTotalPrice();
					}
					//复选
				}else if(subTempJsons.checkType == 0){
					return;
				}else{
					//置反
					subTempJsons.isSelect = !subTempJsons.isSelect;
					// A multiple-choice item toggles on its own. oldSelect is neither read nor
					// written here.
					notifyListDataSetChanged();

					//计算所有复选框的价格
					//套系详情点击套餐项目计算总费用
					if (activity instanceof PackgeDetailActivity) {
						((PackgeDetailActivity) activity).setTotalPrice();
					}
					//续费界面点击所有的套餐项目计算总费用
					if (activity instanceof RenewalActivity) {
						((RenewalActivity) activity).setTotalPrice();
					}
				}
			}
		});

		/*商品图片*/
		GlideUtil.loadImageViewLoding(activity, model.commodityImageUrl, (ImageView) holder.getView(R.id.commodityImageUrlIv));
		/*商品名称*/
		holder.text(R.id.commodityNameTv, model.commodityName);
		/*商品的数量和计费单位*/
		holder.text(R.id.quantityAndbillingTypeTv, "" + model.quantity+model.getBillingType()
		);
		/*商品价格*/
		TextView priceTv = (TextView) holder.getView(R.id.priceTv);

		//子网点详情的价格
		String price = (type == 1 ? model.reprice : model.price);
		//如果该商品价格为0，则显示“赠送”
		if(price.equals("0.00")){
			// Only the exact string "0.00" shows the gift label, in 10sp text with a red outline.
			// Any other value is shown as ￥ followed by the string at 13sp. For example, "12.50"
			// shows as ￥12.50, and "0" also takes this path.
			priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			priceTv.setBackgroundResource(R.drawable.shape_stroke_red1);
			priceTv.setText("赠送");
		}else{
			// Both branches set the size and the background, so a row that was shown as a gift
			// does not keep the outline when its view is bound again.
			priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			priceTv.setBackgroundResource(R.color.transparent);
			priceTv.setText(String.format("￥%s", price));
		}
		/*底部的横线：最后一个item不显示*/
		holder.setVisible(R.id.lineView, postion == getCount()-1 ? false : true);
		/*是否显示服务时段*/
		checkIsShowServiceTime(holder, model);

		/*嵌套的列表*/
		ScrollListView childChildList = (ScrollListView) holder.getView(R.id.childChildList);
		// A null children list is replaced on the model itself, so the nested adapter always
		// receives a list.
		if(model.children == null){
			model.children = new ArrayList<>();
		}
		// Each bind creates a new nested adapter. Child rows use the same price and time-slot
		// rules but have no selection icon and no image.
		childChildList.setAdapter(new BaseRecyclerAdapter<MpackageDetailJsons>(model.children,R.layout.item_child_child_packge) {

			@Override
			protected void onBindViewHolder(SmartViewHolder holder, MpackageDetailJsons model, int postion) {
				/*商品名称*/
				holder.text(R.id.commodityNameTv, model.commodityName);
				/*商品的数量和计费单位*/
				holder.text(R.id.quantityAndbillingTypeTv, "" + model.quantity+model.getBillingType());
				/*商品价格*/
				TextView priceTv = (TextView) holder.getView(R.id.priceTv);

				/*是否显示服务时段*/
				checkIsShowServiceTime(holder, model);

				//子网点详情的价格
				String price = (type == 1 ? model.reprice : model.price);
				//如果该商品价格为0，则显示“赠送”
				if(price.equals("0.00")){
					priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					priceTv.setBackgroundResource(R.drawable.shape_stroke_red1);
					priceTv.setText("赠送");
				}else{
					priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					priceTv.setBackgroundResource(R.color.transparent);
					priceTv.setText(String.format("￥%s", price));
				}
			}
		});
	}

	/**
	 * 是否显示服务时段
	 * @param holder
	 * @param jsons
	 */
	private void checkIsShowServiceTime(SmartViewHolder holder, MpackageDetailJsons jsons) {
		// A null or empty slot list hides the label with GONE, so it takes no space. Otherwise the
		// label is the full-time text when the flag is set, or the slots joined by "、", with "适用"
		// added in both cases. For example, ["上午","下午"] becomes "上午、下午适用".
		if(jsons.getServiceTimeList() != null && jsons.getServiceTimeList().size() > 0){
			holder.text(R.id.tv_serviceTime, (jsons.isFullTimeFlag() ? "全部时段" : StringUtils.join(jsons.getServiceTimeList().toArray(new String[jsons.getServiceTimeList().size()]), "、"))+"适用");
			holder.getView(R.id.tv_serviceTime).setVisibility(View.VISIBLE);
		}else{
			holder.getView(R.id.tv_serviceTime).setVisibility(View.GONE);
		}
	}
}
