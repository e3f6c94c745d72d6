/*
 * Shows a list of coupons in a dialog and passes the tapped coupon on to a caller's listener. The
 * constructor only creates the dialog. showCoupons shows it, sizes its window, fills a
 * height-capped list with one CouponItem per coupon and registers this object as the item click
 * listener. onItemClick forwards to the listener set by setItemListener and then dismisses the
 * dialog.
 */
package com.norvador.sjhw.briefing.ui.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.model.CouponInfo;
import com.solnorio.android.common.CommonInit;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.my.MaxHeightRecyclerView;

import java.util.List;

//领取优惠券对话框
public class CouponDialog<T extends AdapterItem> implements ItemClickListener<T> {
    private Context context;
    private AlertDialog dialog;
    private ItemClickListener<T> itemListener = null;


    /**
     * Cap on the list height in pixels; 0 means no cap was chosen, and showCoupons then uses
     * 225dp.
     */
    private int maxHeight;

    public CouponDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setView(R.layout.layout_coupon_dialog)
                .create();
        dialog.setCanceledOnTouchOutside(false);
    }


    public void showCoupons(List<CouponInfo> couponInfos) {
        // Shown first because the views looked up below are only found once the dialog is shown;
        // the window is then 80% of the screen wide and wraps its content in height.
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int) (CommonInit.screenWidth * 0.8);
        dialog.getWindow().setAttributes(layoutParams);
        // Both the close region and the focus region just dismiss the dialog.
        dialog.findViewById(R.id.view_close_region).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.view_focus_region).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        MaxHeightRecyclerView recyclerView = dialog.findViewById(R.id.recycler_view_coupons);
        if(maxHeight != 0){
            recyclerView.setMaxHeight(maxHeight);
        }else{
            recyclerView.setMaxHeight(CommonInit.dp2px(context, 225.0F));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(context));
        LoadMoreAdapter adapter = new LoadMoreAdapter<CouponItem>() {
        };

        adapter.setOnItemClickListener(this);
        // Every coupon becomes one row, and the adapter is attached and refreshed after all rows
        // are added; an empty list shows the dialog with no rows.
        for (CouponInfo couponInfo : couponInfos) {
            adapter.addItem(new CouponItem(couponInfo), false);
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setItemListener(ItemClickListener<T> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onItemClick(View view, T item) {
        if (itemListener != null) {
            itemListener.onItemClick(view, item);
        }
        dialog.dismiss();
    }

}
