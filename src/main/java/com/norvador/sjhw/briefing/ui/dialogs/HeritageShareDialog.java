/*
 * Shows a bottom-sheet dialog that draws a HeritageInfo as a card and shares a picture of it to
 * WeChat, QQ or Weibo. show binds the heritage, opens the sheet, wires five buttons to onClick and
 * finally stores the card container in shareView. Each share renders shareView; WeChat and Weibo
 * go through loadCompressedBitmap, which captures and compresses as an RxUtils task and calls back
 * with the result, while QQ captures and sends on the spot. Dismissal happens in the callback for
 * the first two and at once for QQ and cancel.
 */
package com.norvador.sjhw.briefing.ui.dialogs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import common.framework.app.dialog.BaseDialog;

import com.lornelio.malt.api.model.HeritageInfo;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.retrofit.RequestTask;
import com.solnorio.android.retrofit.RxUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.norvador.sjhw.R;
import com.norvador.sjhw.util.ViewBitmapUtil;
import com.norvador.sjhw.binding2.AbstractHeritageBinding;
import com.norvador.sjhw.wxapi.WeChatApiManager;

import java.io.ByteArrayOutputStream;

public class HeritageShareDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Bound unchanged to the card layout in show.
     */
    private HeritageInfo heritage;

    /**
     * Set only at the end of show; captureBitmap reads it, so shares need show to have run first.
     */
    private View shareView;

    /**
     * Passed to both setCancelable and setCanceledOnTouchOutside.
     */
    private boolean cancelable;

    public HeritageShareDialog(Activity activity, boolean cancelable, HeritageInfo heritage) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.heritage = heritage;
    }

    /**
     * Puts the bitmap into the ImageObject that a one-image Weibo message carries.
     */
    private ImageObject buildImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    @Override
    public void onClick(View v) {
        // Dispatch on the clicked view's id; unknown ids fall through with no effect.
        switch (v.getId()) {
            case R.id.share_wx_friend_circle:
                // The sheet stays up while the task runs and closes only in the callback; an error
                // leaves it open with a toast.
                loadCompressedBitmap(activity, (bitmap) -> {
                    // Timeline shares a fresh capture, not the compressed bitmap
                    WeChatApiManager.getInstance().shareImage(captureBitmap(), WeChatApiManager.ShareType.TIMELINE,
                            shareResult());
                    dialog.dismiss();
                });
                break;

            case R.id.share_wx_friend:
                // The friends share uses the bitmap the task produced, the JPEG round trip aimed
                // at 500 bytes.
                loadCompressedBitmap(activity, (bitmap) -> {
                    WeChatApiManager.getInstance().shareImage(bitmap, WeChatApiManager.ShareType.FRIENDS,
                            shareResult());
                    dialog.dismiss();
                });
                break;

            case R.id.share_qq:
                // Synchronous branch with no compression; the sheet closes whether or not the QQ
                // launch succeeded.
                shareToQq();
                dialog.dismiss();
                break;

            case R.id.share_hc:
                loadCompressedBitmap(activity, (bitmap) -> {
                    // Installing the SDK, building the handler and registering it all happen per
                    // click and must precede shareMessage.
                    WbSdk.install(activity, new AuthInfo(activity, "WEIBO_APP_KEY", "https://redirect.example", ""));
                    WbShareHandler shareHandler = new WbShareHandler((Activity) activity);
                    shareHandler.registerApp();

                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    // Only imageObject is filled in, matching the one-image message type.
                    weiboMessage.setMsgType(WeiboMultiMessage.OneImageType);
                    weiboMessage.imageObject = buildImageObject(bitmap);

                    shareHandler.shareMessage(weiboMessage, false);

                    dialog.dismiss();
                });
                break;

            case R.id.share_cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Does nothing when canShow fails. The card must be shown and bound before shareView can be
     * found, so captureBitmap only works after this method has returned.
     */
    public void show(Context context) {
        if (!canShow()) return;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AbstractHeritageBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.share_heritage_layout, null, false);
        // Set before the dialog is created so the inflated card already carries the heritage
        // values.
        binding.setHeritage(this.heritage);
        // The action-sheet style plus the window calls below make the dialog a full-width bottom
        // sheet.
        dialog = new AlertDialog.Builder(context, R.style.ActionSheetDialogStyle)
                .setView(binding.getRoot())
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);

        dialog.show();
        // Flushes the bindings immediately, so the container found below is drawn with the
        // heritage data when it is captured.
        binding.executePendingBindings();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Matches the screen width and wraps the content height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The five share-layout buttons all use this class as listener, routing clicks to onClick.
        binding.shareLayout.shareWxFriendCircle.setOnClickListener(this);
        binding.shareLayout.shareWxFriend.setOnClickListener(this);
        binding.shareLayout.shareQq.setOnClickListener(this);
        binding.shareLayout.shareHc.setOnClickListener(this);
        binding.shareLayout.shareCancel.setOnClickListener(this);

        // Found through the shown dialog, which is why the assignment comes after show and the
        // bindings.
        shareView = (View)dialog.findViewById(R.id.share_container);
    }

    public void shareToQq() {
        try {
            Bitmap bitmap = captureBitmap();
            // Stores the captured card in the shared image store under the current time in
            // milliseconds plus .jpg and sends the resulting Uri; a null result from insertImage
            // makes Uri.parse throw into the catch.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, System.currentTimeMillis() + ".jpg", null));

            Intent intent = new Intent();
            // Targets QQ's activity directly by package and class name, and the chooser wraps this
            // single explicit intent.
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(intent, "Share");
            activity.startActivity(chooserIntent);
        } catch (Exception e) {
            // One toast covers every failure in capture, insert or launch.
            ToastUtils.showShort(activity, "分享到 QQ 失败~");
        }
    }

    /** Tells the user when WeChat could not take the share (no WeChat app, or nothing drawn). */
    private WeChatApiManager.ShareCallback shareResult() {
        return sent -> {
            if (!sent) {
                ToastUtils.showShort(activity, R.string.share_wechat_unavailable);
            }
        };
    }

    /**
     * Draws a new bitmap of shareView each time it is called.
     */
    private Bitmap captureBitmap() {
        return ViewBitmapUtil.createBitmap(shareView);
    }

    /**
     * The capture and compression are passed to RxUtils as a task. The callback receives whatever
     * response[0] holds when onComplete fires, and an error shows the exception message as a toast.
     */
    private void loadCompressedBitmap(Context context, FeedShareDialog.BitmapCallback callback) {
        // Single-slot array so the anonymous RequestTask can write the result into a local it may
        // only capture when effectively final.
        Bitmap[] response = new Bitmap[]{null};
        RxUtils.subscribeTask(new RequestTask() {
            @Override
            public void execute() throws Exception {
                // Capture and compression both happen inside the task, with a 500-byte target and
                // the quality loop on.
                response[0] = compressBitmap(captureBitmap(), 500, true);
            }

            @Override
            public void onComplete() {
                callback.onBitmapReady(response[0]);
            }

            @Override
            public void onError(Throwable e) {
                // Shows the throwable's message on the given context, which is the activity in
                // every call here.
                ToastUtils.showShort(context, e.getMessage());
            }
        });
    }

    /**
     * Round-trips the bitmap through JPEG; pixel dimensions stay the same while quality may drop.
     * maxSize counts encoded bytes, and with compressParam false only the quality-100 encode is
     * used.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSize, boolean compressParam) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode at full quality; if it already fits maxSize the loop below never runs.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        if (compressParam) {
            // Lower the JPEG quality in steps of 10 until the data fits maxSize bytes
            int options = 100;
            // Example for data that stays over 500 bytes: encodes at 100, then 90 down to 20, and
            // breaks once options has reached 10, so quality never goes below 20.
            while (baos.toByteArray().length > maxSize) {
                if (options == 10) break;

                // Without this reset the next encode would be appended after the old bytes.
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
        }

        // Decodes whichever encode was written last.
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
    }
}
