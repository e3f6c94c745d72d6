/*
 * Handles the quantity typed into a cart item's input dialog: it reads the number, checks it
 * against the item's stock, then writes the accepted value to the item, passes it to the shop
 * cart's changeQuantity with the adapter and row position, and updates the row's quantity text.
 */
package com.norvador.sjhw.briefing.ui.shop;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lornelio.malt.api.model.CartItemInfo;
import com.solnorio.android.common.NumberUtils;

class CartQuantityDialogListener implements MaterialDialog.InputCallback {
    CartQuantityDialogListener(ShopCartFrg.CartItemAdapter.CartItemViewHolder holder, View anchorView) {
        this.holder = holder;
        this.anchorView = anchorView;
    }

    final ShopCartFrg.CartItemAdapter.CartItemViewHolder holder;
    final View anchorView;

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        // The fallback passed here is 0, so text the parser rejects ends up in the "至少购买一个"
        // branch, the same as an explicit 0 or a negative number.
        int qty = NumberUtils.parseIntOrDefault(input.toString(), 0);
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder is no longer
        // bound, and then the input is dropped without a toast.
        int pos = holder.getAdapterPosition();
        if (pos >= 0) {
            CartItemInfo cartItemInfo = holder.adapter.items.get(pos);
            if (qty <= 0) {
                Toast.makeText(anchorView.getContext(), "至少购买一个", Toast.LENGTH_SHORT).show();
            } else if (qty > cartItemInfo.stock) {
                Toast.makeText(anchorView.getContext(), "购买数量不能超过库存", Toast.LENGTH_SHORT).show();
                // Too large a value is clamped, not rejected: with stock 5 and input 8, the item
                // gets 5 and the row shows "5".
                qty = cartItemInfo.stock;
                cartItemInfo.qty = qty;

                holder.adapter.shopCart.changeQuantity(holder.adapter, pos, cartItemInfo, qty);
                holder.quantityText.setText(cartItemInfo.stock + "");
            } else {
                cartItemInfo.qty = qty;

                holder.adapter.shopCart.changeQuantity(holder.adapter, pos, cartItemInfo, qty);
                // The raw input text is shown here, not the parsed number, so "07" is displayed as
                // typed while the stored qty is 7.
                holder.quantityText.setText(input);
            }
        }
    }
}
