/*
 * Shows the detail of one gift order, identified by the "order_no" extra. initContent reads that
 * number, binds the layout and wires the click targets. onPostCreate then shows a loading state
 * and fetches the order from OrderApi. The order's status picks the toolbar title. For physical
 * ("ENTITY") gifts that are shipped or finished, the response also fills the courier fields and
 * turns on hasExpress. Clicks copy the order or express number, open the customer-service chat, or
 * open the logistics detail for this order.
 */
package com.norvador.sjhw.briefing.ui.my;

import com.norvador.sjhw.R;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GiftOrder;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.binding2.OrderDetailBindingBase2;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 礼品订单详情界面
 */
public class GiftOrderDetailAct extends BaseEnjoyActivity implements View.OnClickListener {
	private OrderDetailBindingBase2 binding;
	private String orderNo;
	/**
	 * Stays null until a shipped or finished ENTITY order loads; the copy-express handler passes
	 * whatever it holds.
	 */
	private String expressNo;
	/**
	 * Given to the binding in initContent, so the layout's express section follows it when the
	 * response sets it to true.
	 */
	private ObservableBoolean hasExpress =  new ObservableBoolean(false);

	@Override
	public String getTitleText() {
		// No fixed title; the status switch in loadOrderDetail sets it with setToolbarTitle.
		return null;
	}
	
	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		showLoading(ContentConstants.DEFAULT_PAGE_SIZE);

		// The request uses orderNo and writes into binding, both of which initContent sets.
		loadOrderDetail();
	}

	private void loadOrderDetail() {
		Map<String, Object> params = new ArrayMap<>();
		params.put("orderNo", orderNo);

		Observable listService = ServiceHolder.getInstance()
				.create(OrderApi.class)
				.getGiftOrderDetail(RequestBodies.toJsonBody(params))
				.subscribeOn(Schedulers.io())
				.compose(RxUtils.ioMainTransformer());

		ResultObserver<CommonResult<GiftOrder>> listObserver = new ResultObserver<CommonResult<GiftOrder>>() {
			@Override
			public void onSuccess(CommonResult<GiftOrder> result) {
				if (result.isSuccess() && result.model != null) {
					// Unknown statuses leave type at -1, which matches no case below, so the title
					// is not set and only the model is bound. For example, "CLOSE" maps to 2 and
					// the title becomes 已关闭.
					int type = -1;
					switch (result.model.status) {
						case "WAIT_SEND":
							type = 0;
							break;
						case "HAS_SEND":
							type = 1;
							break;
						case "CLOSE":
							type = 2;
							break;
						case "SUCCESS":
							type = 3;
							break;
					}

					switch (type) {
						case 0:
							setToolbarTitle("待发货");
							break;

						case 1:
							setToolbarTitle("待收货");
							// 实物
							switch (result.model.giftType) {
								case "ENTITY":
									expressNo = result.model.expressNo;
									hasExpress.set(true);
									binding.expressCompanyText.setText("物流公司：" +  result.model.express);
									binding.expressNoText.setText("快递单号：" +  result.model.expressNo);
									break;
							}
							break;

						case 2:
							setToolbarTitle("已关闭");
							break;

						case 3:
							setToolbarTitle("已完成");
							// 实物
							switch (result.model.giftType) {
								case "ENTITY":
									expressNo = result.model.expressNo;
									hasExpress.set(true);
									binding.expressCompanyText.setText("物流公司：" +  result.model.express);
									binding.expressNoText.setText("快递单号：" +  result.model.expressNo);
									break;
							}
							break;
					}

					// The model is bound for every successful response, whatever its status.
					binding.setModel(result.model);
				} else {
					// Both a failed result and a successful one with no model end up here.
					showResponseMessage(result);
				}

				// The loading indicator is cleared on both branches.
				hideLoading();
			}

			@Override
			public void onFailure(Throwable t) {
				ToastUtils.showShort(GiftOrderDetailAct.this, t.getLocalizedMessage());
				hideLoading();
			}
		};

		listService.subscribe(listObserver);
		addDisposable(listObserver);
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		orderNo = getExtra(String.class, "order_no");

		binding = DataBindingUtil.setContentView(this, R.layout.ac_gift_order);
		binding.setHasExpress(hasExpress);
		binding.copyOrderNoView.setOnClickListener(this);
		binding.serviceView.setOnClickListener(this);
		binding.logisticsView.setOnClickListener(this);
		binding.copyExpressNoView.setOnClickListener(this);
		// The long-click handler copies the text without its first four characters and returns
		// false, so the long click is not consumed.
		binding.copyableText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// 去掉前 4 个字符的标签后复制
				boolean result = app.util.CommonUtils.copyToClipboard(binding.copyableText.getText().toString().substring(4), GiftOrderDetailAct.this);

				if (result) {
					ToastUtils.showShort(GiftOrderDetailAct.this, "已复制");
				}

				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The listeners are set on binding views, so clickId turns each one into the id tested by
		// the cases below.
		switch (clickId(v)) {
			case R.id.tv_copy_order_no:  // 复制订单编号
				if (app.util.CommonUtils.copyToClipboard(orderNo, this)) {
					ToastUtils.showShort(this, "已复制");
				}
				break;
			case R.id.tv_copy_express_no:  // 复制快递单号
				if (app.util.CommonUtils.copyToClipboard(expressNo, this)) {
					ToastUtils.showShort(this, "已复制");
				}
				break;
			case R.id.tv_contact_service:  // 联系客服
				Bundle args = new Bundle();
				// The service chat always opens with this fixed relation id and title, using the
				// same extra keys as message rows in FriendMsgFragment.
				args.putString("relationId", "11111111");
				args.putString("titleName", "示例商城客服");
				Navigator.startActivityWithExtras(this, ChatListAct.class, args);
				break;
			case R.id.logistics_layout:
				Bundle params = new Bundle();
				// Passes the order number under the same "order_no" key that this activity reads
				// in initContent.
				params.putString("order_no", orderNo);
				Navigator.startActivityWithExtras(this, LogisticsDetailAct.class, params);
				break;
		}
	}

	/**
	 * Maps the views the listeners are set on (binding fields) to the ids onClick tests; any
	 * other view keeps its own id.
	 */
	private int clickId(View v) {
		if (v == binding.copyOrderNoView) return com.norvador.sjhw.R.id.tv_copy_order_no;
		if (v == binding.copyExpressNoView) return com.norvador.sjhw.R.id.tv_copy_express_no;
		if (v == binding.serviceView) return com.norvador.sjhw.R.id.tv_contact_service;
		if (v == binding.logisticsView) return com.norvador.sjhw.R.id.logistics_layout;
		// Any view not wired in initContent falls back to its own id.
		return v.getId();
	}
}
