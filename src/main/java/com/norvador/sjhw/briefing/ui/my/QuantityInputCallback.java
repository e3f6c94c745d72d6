/*
 * Checks the number typed into QuantityDialog's quantity input and writes an accepted or clamped
 * value straight into the owner's quantity and quantityView fields.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solnorio.android.common.NumberUtils;

class QuantityInputCallback implements MaterialDialog.InputCallback {
    QuantityInputCallback(QuantityDialog owner, View view) {
        this.owner = owner;
        this.view = view;
    }
    
    final QuantityDialog owner;
    final View view;
    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        // Unparseable text falls back to 0, so it is rejected like an explicit zero and the old
        // quantity stays.
        int num = NumberUtils.parseIntOrDefault(input.toString(), 0);
        if (num <= 0) {
            Toast.makeText(view.getContext(), "至少购买一个", Toast.LENGTH_SHORT).show();
        } else if (num > owner.stock) {
            Toast.makeText(view.getContext(), "购买数量不能超过库存", Toast.LENGTH_SHORT).show();
            owner.quantityView.setText("" + owner.stock);
            owner.quantity = owner.stock;
        } else {
            // The raw input is shown, so "007" displays as typed while quantity holds 7.
            owner.quantityView.setText(input);
            owner.quantity = num;
        }
    }
}
