/*
 * showDialog inflates the poster card with its goods bound and shows it as an AlertDialog pinned
 * full width to the bottom of the screen. It routes the five share buttons to onClick. onClick
 * tells the buttons apart by comparing the clicked view with the ones held in binding, hands
 * WeChat targets to shareToWeChat and then closes the sheet. shareToWeChat draws the card
 * container into a bitmap and passes it to the WeChat manager, with a toast if drawing fails or
 * WeChat cannot send.
 */
package com.norvador.sjhw.briefing.ui.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lornelio.malt.api.model.GoodsInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.GoodsItemBindingBase;
import com.norvador.sjhw.util.ViewBitmapUtil;
import com.norvador.sjhw.wxapi.WeChatApiManager;
import com.solnorio.android.common.ToastUtils;

import common.framework.app.dialog.BaseDialog;

/**
 * Bottom sheet with the goods poster card (dialog_share_goods): the card is drawn into a bitmap
 * and shared to WeChat friends or the timeline; the other targets tell that they are not offered
 * for goods. Opened from the goods page's share button.
 */
public class GoodsPosterShareDialog extends BaseDialog implements View.OnClickListener {

    protected final GoodsInfo goods;
    /**
     * True by default; protected and non-final, so a subclass can change it before showDialog to
     * block back-key and outside-touch cancelling.
     */
    protected boolean cancelable = true;
    /**
     * Kept after showDialog because onClick compares clicked views against its included buttons;
     * it is set before any listener is attached.
     */
    private GoodsItemBindingBase binding;

    public GoodsPosterShareDialog(Context activity, GoodsInfo goods) {
        this.activity = activity;
        this.goods = goods;
    }

    /** Shows the sheet over the given screen; nothing when there are no goods or it can't show. */
    public void showDialog(Context context) {
        // A non-null context replaces the one from the constructor and is then used for inflating,
        // the dialog and later toasts.
        if (context != null) {
            activity = context;
        }
        if (goods == null || !canShow()) {
            return;
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_share_goods, null, false);
        binding.setGoodsInfo(goods);
        dialog = new AlertDialog.Builder(activity, R.style.ActionSheetDialogStyle)
                .setView(binding.getRoot())
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        binding.executePendingBindings();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.includedBinding.shareWxFriend.setOnClickListener(this);
        binding.includedBinding.shareWxFriendCircle.setOnClickListener(this);
        binding.includedBinding.shareQq.setOnClickListener(this);
        binding.includedBinding.shareHc.setOnClickListener(this);
        binding.includedBinding.shareCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.includedBinding.shareWxFriend) {
            shareToWeChat(WeChatApiManager.ShareType.FRIENDS);
        } else if (v == binding.includedBinding.shareWxFriendCircle) {
            shareToWeChat(WeChatApiManager.ShareType.TIMELINE);
        } else if (v == binding.includedBinding.shareQq || v == binding.includedBinding.shareHc) {
            ToastUtils.showShort(activity, "暂不支持该分享方式");
        }
        dialog.dismiss();
    }

    private void shareToWeChat(WeChatApiManager.ShareType type) {
        // Called from onClick before dismiss, so the container is still laid out when it is drawn.
        Bitmap poster = ViewBitmapUtil.createBitmap(dialog.findViewById(R.id.share_container));
        if (poster == null) {
            ToastUtils.showShort(activity, "海报生成失败");
            return;
        }
        WeChatApiManager.getInstance().shareImage(poster, type, sent -> {
            if (!sent) ToastUtils.showShort(activity, R.string.share_wechat_unavailable);
        });
    }
}
