/*
 * Shows one points-mall gift: its image in a banner, its detail lines in a list, and a quantity
 * picker bounded by the gift's stock. initContent wires the binding, click listeners and list.
 * onPostCreate shows the loading indicator and fetches the detail for the "uuid" extra. The
 * success handler fills the list, the banner, the stock and the enabled state of the exchange
 * control. Tapping pointsView hands the chosen quantity, inside the GiftInfo, to PointsChangeAct
 * with request code 600. A RESULT_OK reply for that code fetches the detail again, so stock and
 * state are refreshed.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.content.ProgressIndicator;
import com.lornelio.malt.api.model.AdvertInfo;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GiftInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.GoodsApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.ActivityGoodsBinding;
import com.norvador.sjhw.adapter.item.TitleItem2;
import com.norvador.sjhw.binding.BindingAdapters;
import com.youth.banner.Banner;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PointsGoodsAct extends BaseEnjoyActivity implements View.OnClickListener {

    private ActivityGoodsBinding binding;
    protected Banner banner;
    private LoadMoreAdapter<TitleItem2> adapter;
    private RecyclerView recyclerView;
    private GiftInfo giftInfo;
    protected LinearLayoutManager layoutManager;
    /**
     * One-based banner page number bound into the layout; the page listener in showBanners sets it
     * to position + 1, so page 0 shows as 1.
     */
    private ObservableInt pageIndex = new ObservableInt(1);
    /**
     * Chosen amount, kept between 1 and stock by the increment and decrement handlers; it starts
     * at 1 and is not reset when the detail reloads.
     */
    private int quantity = 1;
    /**
     * Copied from giftInfo.store on each successful load and 0 until then, so with quantity 1 and
     * stock 0 an increment tap is refused with the toast.
     */
    private int stock;
    /**
     * Read from the "uuid" extra in initContent; PointsMallFrg puts the gift's uuid there when it
     * starts this screen.
     */
    private String goodsUuid;

    @Override
    public void initContent(Bundle savedInstanceState) {
        goodsUuid = getExtra(String.class, "uuid");
        binding = DataBindingUtil.setContentView(this, R.layout.ac_points_goods);
        binding.setPageIndex(pageIndex);
        banner = binding.cycleViewPager;
        banner.setBannerStyle(0);
        binding.backView.setOnClickListener(this);
        binding.decrementView.setOnClickListener(this);
        binding.incrementView.setOnClickListener(this);
        binding.customServiceView.setOnClickListener(this);
        binding.pointsView.setOnClickListener(this);
        recyclerView = binding.listView;
        // The cast requires the factory to hand back a LinearLayoutManager; any other type throws
        // ClassCastException here.
        layoutManager = (LinearLayoutManager) LayoutManagerFactory.getInstance().create(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LoadMoreAdapter<TitleItem2>() {
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The loading indicator stays up until onSuccess or onFailure calls hideLoading.
        showLoading(ProgressIndicator.DIRECT_SHOW_LOADING);
        loadGoodsDetail();
    }

    private void loadGoodsDetail() {
        addDisposable(ServiceHolder.getInstance()
                .create(GoodsApi.class)
                .getGiftDetail(goodsUuid)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribeWith(new ResultObserver<CommonResult<GiftInfo>>() {
                    @Override
                    public void onSuccess(CommonResult<GiftInfo> result) {
                        // A reply that is not a success or has no model leaves the screen as it
                        // was, and only the hideLoading call below runs.
                        if (result.isSuccess() && result.model != null) {
                            giftInfo = result.model;
                            // A reload (after an exchange) replaces the detail lines.
                            adapter.clearItems(false);
                            // Each string in giftDetailList becomes one TitleItem2 row, and a
                            // single notifyDataSetChanged after the loop redraws the list.
                            for (String detail : giftInfo.giftDetailList) {
                                adapter.addItem(new TitleItem2(detail));
                            }
                            adapter.notifyDataSetChanged();
                            stock = giftInfo.store;
                            // The gift has one image, so the banner gets a one-element list and
                            // showBanners sets the page count to 1.
                            List<AdvertInfo> items = new ArrayList<>();
                            AdvertInfo advertInfo = new AdvertInfo();
                            advertInfo.imgUrl = giftInfo.giftImg;
                            items.add(advertInfo);
                            showBanners(items);

                            binding.setGiftInfo(giftInfo);

                            // Order matters: a deleted (hasDel "Y") or offline (online "N") gift
                            // shows the first remark even when its store is also 0. Only a live
                            // gift with store above 0 is enabled.
                            if ("Y".equals(giftInfo.hasDel) || "N".equals(giftInfo.online)) {
                                binding.setRemarks("商品已下架");
                                binding.setEnabled(false);
                            } else if (giftInfo.store <= 0) {
                                binding.setRemarks("商品缺货");
                                binding.setEnabled(false);
                            } else {
                                binding.setEnabled(true);
                            }
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The loading indicator shown in onPostCreate is also hidden on failure.
                        hideLoading();
                        ToastUtils.showShort(PointsGoodsAct.this, e.getLocalizedMessage());
                    }
                }));
    }

    private void showBanners(List<AdvertInfo> models) {
        // A null or empty list returns before anything changes, so the page count and listener
        // keep their earlier values.
        if (models == null || models.size() == 0) return;
        binding.setPageCount(models.size());
        // A new listener replaces the old one on every call, so each reload leaves exactly one
        // listener updating pageIndex.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndex.set(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        BindingAdapters.setAdvertBanner(banner, models, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the PointsChangeAct request started in onClick reloads the
        // detail; any other result keeps the current detail and quantity.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            loadGoodsDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (clickId(v)) {
            case R.id.backView:
                finish();
                break;
            case R.id.customServiceView:
                Bundle bundle1 = new Bundle();
                bundle1.putString("relationId", "11111111");
                bundle1.putString("titleName", "优选商城客服");
                Navigator.startActivityWithExtras(this, ChatListAct.class, bundle1);
                break;
            case R.id.incrementView:
                // Example: with stock 3 and quantity 3 the tap only toasts; with quantity 2 it
                // becomes 3 and the quantity view shows "3".
                if (quantity >= stock) {
                    ToastUtils.showShort(this, "已是最大库存");
                    return;
                }
                quantity++;
                binding.quantityView.setText(String.valueOf(quantity));
                break;
            case R.id.decrementView:
                // Quantity never goes below 1; at 1 the tap is ignored without a message.
                if (quantity <= 1) return;
                quantity--;
                binding.quantityView.setText(String.valueOf(quantity));
                break;
            case R.id.pointsView:
                Bundle bundle = new Bundle();
                // The quantity travels inside the serialized GiftInfo under "goodsInfoList", so
                // this step relies on a completed load having set giftInfo.
                giftInfo.quantity = quantity;
                bundle.putSerializable("goodsInfoList", giftInfo);
                Navigator.startActivityForResultWithExtras(this, PointsChangeAct.class, bundle, 600);
                break;
            default:
                break;
        }
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Maps the views the listeners are set on (binding fields) to the ids onClick tests; any
     * other view keeps its own id.
     */
    private int clickId(View v) {
        if (v == binding.backView) return R.id.backView;
        if (v == binding.customServiceView) return R.id.customServiceView;
        if (v == binding.incrementView) return R.id.incrementView;
        if (v == binding.decrementView) return R.id.decrementView;
        if (v == binding.pointsView) return R.id.pointsView;
        return v.getId();
    }
}
