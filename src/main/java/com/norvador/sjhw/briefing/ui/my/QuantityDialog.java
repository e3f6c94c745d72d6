/*
 * Lets the user choose how many units of one product to buy, showing its image, description, stock
 * and price in a bottom-anchored dialog. The constructor fixes the starting values, and the
 * setters change fields that are read on the next show. updateQuantity also rewrites the quantity
 * text, so it needs a dialog that has already been shown. Tapping the quantity opens a numeric
 * input whose QuantityInputCallback writes the checked value back into quantity and quantityView.
 * The four buttons report to QuantityListener; cart and cancel dismiss first, while buy-now and
 * confirm leave the dialog open.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import common.framework.app.dialog.BaseDialog;

import app.util.CommonUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.norvador.sjhw.R;

public class QuantityDialog extends BaseDialog {

    private boolean cancelable;
    private AlertDialog dialog;

    private String title;
    private String description;
    /**
     * Package-private so QuantityInputCallback can read stock as the upper bound and set quantity
     * directly.
     */
    int stock;
    private double price;
    int quantity;
    QuantityListener listener;

    public QuantityDialog(boolean cancelable, String title, String description, int stock, double price, int quantity) {
        this.cancelable = cancelable;
        this.title = title;
        this.description = description;
        this.stock = stock;
        this.price = price;
        this.quantity = quantity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Updates both the stored value and the text; quantityView exists only after show has run.
     */
    public void updateQuantity(int quantity) {
        setQuantity(quantity);
        quantityView.setText(String.valueOf(quantity));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Assigned in show, and rewritten by QuantityInputCallback when input is accepted or clamped.
     */
    TextView quantityView;


    public void show(final Context context) {
        if (!canShow()) {
            return;
        }

        dialog = new AlertDialog.Builder(context, R.style.BottomDialogTheme)
                .setView(R.layout.dialog_quantity)
                .setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView thumbImageView = dialog.findViewById(R.id.photo_view);
        // title is passed to Glide as the image source, while description fills the name text.
        Glide.with(context).load(title)
                .into(thumbImageView);

        TextView nameText = dialog.findViewById(R.id.text_title);
        nameText.setText(description);

        TextView stockText = dialog.findViewById(R.id.text_stock);
        stockText.setText("库存" + stock + "瓶");

        TextView priceText = dialog.findViewById(R.id.text_price);
        priceText.setText("￥" + CommonUtils.formatDecimal(price));

        quantityView = dialog.findViewById(R.id.text_quantity);
        quantityView.setText(String.valueOf(quantity));
        // The input is prefilled with the current quantity and accepts digits only; the callback
        // gets the tapped view so it can reach a context for its toasts.
        quantityView.setOnClickListener((v) -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title("请输入");
            builder.input("", String.valueOf(quantity), false,
                    new QuantityInputCallback(this, v));
            builder.inputType(InputType.TYPE_CLASS_NUMBER);
            builder.positiveText("确定");
            builder.negativeText("取消");
            builder.show();
        });

        ImageView closeView = dialog.findViewById(R.id.btn_close);
        closeView.setOnClickListener((v) -> {
            dialog.dismiss();
        });

        TextView btn_cart = dialog.findViewById(R.id.btn_cart);
        // Cart and cancel close the dialog before calling the listener; the buy-now and confirm
        // handlers below call it without dismissing, so the dialog stays open after those
        // callbacks.
        btn_cart.setOnClickListener((v) -> {
            dialog.dismiss();
            listener.onAddToCart();
        });

        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });

        TextView btn_buy = dialog.findViewById(R.id.btn_buy);
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuyNow();
            }
        });

        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    public void setListener(QuantityListener listener) {
        this.listener = listener;
    }

    public interface QuantityListener {
        void onCancel();
        void onConfirm();
        void onAddToCart();
        void onBuyNow();
    }
}
