/*
 * Lets the user pick one coupon from a list shown in a bottom-anchored dialog, or shows an empty
 * view when there are none. Callers pass the coupons through the constructor or setCoupons and
 * register a CouponSelectListener before calling show. Each show builds a fresh dialog and
 * adapter. Tapping a row closes the dialog and then hands that row's coupon to the listener, while
 * the close button only dismisses, with no callback.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import common.framework.app.dialog.BaseDialog;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.CouponInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CouponItem2;

import java.util.List;

public class CouponDialog extends BaseDialog {

    private boolean cancelable;
    private AlertDialog dialog;

    /**
     * Receives the chosen coupon; it is called on every row tap without a null check, so it has to
     * be set before the user can tap a row.
     */
    private CouponSelectListener listener;
    private List<CouponInfo> coupons;

    public CouponDialog(boolean cancelable, List<CouponInfo> coupons) {
        this.cancelable = cancelable;
        this.coupons = coupons;
    }

    public void setListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    public void setCoupons(List<CouponInfo> coupons) {
        this.coupons = coupons;
    }

    private LinearLayout emptyView;
    private RecyclerView couponList;
    public LoadMoreAdapter<CouponItem2> adapter;


    public void show(final Context context) {
        if (!canShow()) {
            return;
        }

        // Each show replaces the dialog held here, and the click handlers read this field when
        // clicked, so they act on the most recently shown dialog.
        dialog = new AlertDialog.Builder(context, R.style.BottomDialogTheme)
                .setView(R.layout.dialog_coupon)
                .setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        emptyView = dialog.findViewById(R.id.empty_view);

        couponList = dialog.findViewById(R.id.rv_coupon);
        couponList.setLayoutManager(LayoutManagerFactory.getInstance().create(context));
        couponList.addItemDecoration(new SpaceItemDecoration(context,
                R.drawable.divider_gray, false, false));

        adapter = new LoadMoreAdapter<CouponItem2>() {
        };
        couponList.setAdapter(adapter);

        // Dismisses first, then reports the coupon held by the tapped CouponItem2.
        adapter.setOnItemClickListener(new ItemClickListener<CouponItem2>() {
            @Override
            public void onItemClick(View v, CouponItem2 item) {
                dialog.dismiss();
                listener.onCouponSelected(item.couponInfo);
            }
        });

        // A null list is treated like an empty one: only the empty view is shown and no rows are
        // added.
        if (coupons == null || coupons.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            for (CouponInfo item : coupons) {
                adapter.addItem(new CouponItem2(item), false);
            }
        }

        // Runs on both branches so the list redraws once, with rows or with none.
        adapter.notifyDataSetChanged();

        ImageView closeView = dialog.findViewById(R.id.btn_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public interface CouponSelectListener {
        void onCouponSelected(CouponInfo coupon);
    }

}
