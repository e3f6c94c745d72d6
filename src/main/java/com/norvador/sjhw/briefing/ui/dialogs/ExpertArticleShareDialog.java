/*
 * showDialog inflates the card with its bound article and shows it as an AlertDialog pinned full
 * width to the screen bottom. It wires the five share buttons to onClick and keeps the card
 * container in shareView. onClick draws that container into a bitmap for the two WeChat targets
 * and shows a toast when WeChat does not take it. It then closes the sheet after any button.
 */
package com.norvador.sjhw.briefing.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.ExpertArticleBinding;
import com.norvador.sjhw.util.ViewBitmapUtil;
import com.norvador.sjhw.wxapi.WeChatApiManager;
import com.solnorio.android.common.ToastUtils;

import common.framework.app.dialog.BaseDialog;

/**
 * Bottom sheet showing an expert article as a card (share_expert_layout) with the share buttons:
 * WeChat friends and timeline share a picture of the card; QQ and Weibo are not available for
 * articles and say so; cancel closes the sheet.
 */
public class ExpertArticleShareDialog extends BaseDialog implements View.OnClickListener {

    private final ExpertArticleInfo article;

    /**
     * Governs both back-key cancelling and cancelling by a touch outside the sheet.
     */
    private final boolean cancelable;

    /**
     * Set at the end of showDialog, once the dialog is shown and its views exist; onClick draws it
     * into the shared bitmap.
     */
    private View shareView;

    public ExpertArticleShareDialog(Activity activity, boolean cancelable, ExpertArticleInfo article) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.article = article;
    }

    /** Does nothing when canShow fails or there is no article yet. */
    public void showDialog(Context context) {
        if (!canShow() || article == null) return;

        // Inflated with no parent and not attached, so the root can be handed to the AlertDialog
        // as its view.
        ExpertArticleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.share_expert_layout, null, false);
        binding.setArticle(article);
        dialog = new AlertDialog.Builder(context, R.style.ActionSheetDialogStyle)
                .setView(binding.getRoot())
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        // Runs after show, so the article's values are written to the views at once rather than on
        // a later frame, before shareView can be captured.
        binding.executePendingBindings();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        binding.header.shareWxFriendCircle.setOnClickListener(this);
        binding.header.shareWxFriend.setOnClickListener(this);
        binding.header.shareQq.setOnClickListener(this);
        binding.header.shareHc.setOnClickListener(this);
        binding.header.shareCancel.setOnClickListener(this);

        shareView = dialog.findViewById(R.id.share_container);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_wx_friend_circle || id == R.id.share_wx_friend) {
            Bitmap bitmap = ViewBitmapUtil.createBitmap(shareView);
            WeChatApiManager.getInstance().shareImage(bitmap,
                    id == R.id.share_wx_friend ? WeChatApiManager.ShareType.FRIENDS : WeChatApiManager.ShareType.TIMELINE,
                    sent -> {
                        if (!sent) ToastUtils.showShort(activity, R.string.share_wechat_unavailable);
                    });
        } else if (id == R.id.share_qq || id == R.id.share_hc) {
            ToastUtils.showShort(activity, "暂不支持该分享方式");
        }
        // Runs for every click, cancel included, and only after any bitmap has been taken.
        dialog.dismiss();
    }
}
