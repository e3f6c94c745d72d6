/*
 * Shows a read-only list of cart items in a dialog pinned to the bottom of the screen. The
 * constructor or setItems supplies the list. Each show call builds a new AlertDialog and adapter
 * from whatever list is held at that moment, so setItems only takes effect on the next show.
 * Besides the close button, the dialog can be cancelled by the back key or an outside tap only
 * when cancelable is true.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import common.framework.app.dialog.BaseDialog;

import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.CartItemInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CartItemSummaryItem;

import java.util.List;

public class CartDialog extends BaseDialog {

    /**
     * Drives both back-key cancel and cancel on a touch outside the dialog.
     */
    private boolean cancelable;
    private AlertDialog dialog;

    private List<CartItemInfo> items;

    public CartDialog(boolean cancelable, List<CartItemInfo> items) {
        this.cancelable = cancelable;
        this.items = items;
    }

    public void setItems(List<CartItemInfo> items) {
        this.items = items;
    }

    private MaxHeightRecyclerView itemList;
    public LoadMoreAdapter<CartItemSummaryItem> adapter;


    public void show(final Context context) {
        // Nothing is built or shown when the base dialog's canShow check fails.
        if (!canShow()) {
            return;
        }

        dialog = new AlertDialog.Builder(context, R.style.BottomDialogTheme)
                .setView(R.layout.dialog_cart)
                .setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();

        // The window and views are reached only after show(), since the layout given to setView is
        // installed when the dialog is shown.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        itemList = dialog.findViewById(R.id.rv_goods);
        itemList.addItemDecoration(new SpaceItemDecoration(context,
                R.drawable.divider_line, false, false));
        itemList.setLayoutManager(LayoutManagerFactory.getInstance().create(context));
        // Caps the list at 303dp converted to pixels with the system density; at density 2.0 that
        // is 606 pixels, past which the list scrolls.
        itemList.setMaxHeight((int) (303 * Resources.getSystem().getDisplayMetrics().density));

        adapter = new LoadMoreAdapter<CartItemSummaryItem>() {
        };
        itemList.setAdapter(adapter);

        // Rows keep the list's order, and the single notifyDataSetChanged after the loop redraws
        // them all at once.
        for (CartItemInfo item : items) {
            adapter.addItem(new CartItemSummaryItem(item), false);
        }

        adapter.notifyDataSetChanged();

        ImageView closeView = dialog.findViewById(R.id.btn_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
