/*
 * Shows a bottom-sheet dialog with an honor card and shares that card as an image to WeChat, QQ or
 * Weibo. show makes a FeedInfo for the card header, binds it with the honor, opens the dialog,
 * wires the five share buttons to onClick and then keeps the card container as shareView. All
 * shares render shareView; the WeChat and Weibo paths capture and compress in loadCompressedBitmap
 * and close the sheet in its callback, while QQ captures immediately and the sheet closes right
 * after, as it does on cancel.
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

import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.HonorInfo;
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
import com.norvador.sjhw.binding2.HonorBaseBinding;
import com.norvador.sjhw.wxapi.WeChatApiManager;

import java.io.ByteArrayOutputStream;

public class HonorShareDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Bound to the card and read in show to fill the header FeedInfo.
     */
    private HonorInfo honor;

    /**
     * The container to capture, set at the end of show and null before it.
     */
    private View shareView;

    /**
     * Decides both back-button cancel and cancel on an outside touch.
     */
    private boolean cancelable;

    public HonorShareDialog(Activity activity, boolean cancelable, HonorInfo honor) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.honor = honor;
    }

    /**
     * Builds the Weibo image part from the compressed bitmap.
     */
    private ImageObject buildImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    @Override
    public void onClick(View v) {
        // Each case matches one share-layout button; other ids are ignored.
        switch (v.getId()) {
            case R.id.share_wx_friend_circle:
                // Dismissal waits for the task's onComplete; on error the toast appears and the
                // sheet remains.
                loadCompressedBitmap(activity, (bitmap) -> {
                    // Timeline shares a fresh capture, not the compressed bitmap
                    WeChatApiManager.getInstance().shareImage(captureBitmap(), WeChatApiManager.ShareType.TIMELINE,
                            shareResult());
                    dialog.dismiss();
                });
                break;

            case R.id.share_wx_friend:
                // The compressed result, not a new capture, goes to WeChat friends.
                loadCompressedBitmap(activity, (bitmap) -> {
                    WeChatApiManager.getInstance().shareImage(bitmap, WeChatApiManager.ShareType.FRIENDS,
                            shareResult());
                    dialog.dismiss();
                });
                break;

            case R.id.share_qq:
                // No background work here: the sheet is dismissed as soon as shareToQq returns,
                // whatever its outcome.
                shareToQq();
                dialog.dismiss();
                break;

            case R.id.share_hc:
                loadCompressedBitmap(activity, (bitmap) -> {
                    // The Weibo SDK is set up anew on every click: install, then build the
                    // handler, then register, then send.
                    WbSdk.install(activity, new AuthInfo(activity, "WEIBO_APP_KEY", "https://redirect.example", ""));
                    WbShareHandler shareHandler = new WbShareHandler((Activity) activity);
                    shareHandler.registerApp();

                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    // A single-image message whose only payload is the card bitmap.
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
     * Does nothing when canShow fails. The honor card reuses the feed header, so a FeedInfo is
     * built from the honor's logo, trademark and update time.
     */
    public void show(Context context) {
        if (!canShow()) return;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        HonorBaseBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.share_honor_layout, null, false);
        // A new FeedInfo on each show call, with only these three fields set from the honor.
        FeedInfo feedInfo = new FeedInfo();
        feedInfo.userImg = honor.logo;
        feedInfo.nick = honor.trademark;
        feedInfo.publishTime = honor.updateTime;
        // Both variables are set before the dialog is built so the inflated card has its data.
        binding.setFeed(feedInfo);
        binding.setHonor(this.honor);
        // Action-sheet style plus the bottom gravity below gives a sheet along the screen's lower
        // edge.
        dialog = new AlertDialog.Builder(context, R.style.ActionSheetDialogStyle)
                .setView(binding.getRoot())
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);

        dialog.show();
        // Runs the pending bindings now, so header and honor data are drawn when shareView is
        // later captured.
        binding.executePendingBindings();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width, with the height following the card and buttons.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // All five buttons share one listener, this dialog, and are told apart by id in onClick.
        binding.shareLayout.shareWxFriendCircle.setOnClickListener(this);
        binding.shareLayout.shareWxFriend.setOnClickListener(this);
        binding.shareLayout.shareQq.setOnClickListener(this);
        binding.shareLayout.shareHc.setOnClickListener(this);
        binding.shareLayout.shareCancel.setOnClickListener(this);

        // Looked up via the dialog after show and binding, so captures only work after this line.
        shareView = (View)dialog.findViewById(R.id.share_container);
    }

    public void shareToQq() {
        try {
            Bitmap bitmap = captureBitmap();
            // Inserts the capture into the shared image store, named by the current millisecond
            // count plus .jpg, and shares the content Uri; if insertImage returns null, Uri.parse
            // throws into the catch.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, System.currentTimeMillis() + ".jpg", null));

            Intent intent = new Intent();
            // An explicit component so the send goes to QQ's activity, not to whichever app
            // handles images.
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(intent, "Share");
            activity.startActivity(chooserIntent);
        } catch (Exception e) {
            // Capture, insert and launch errors all end in this one toast.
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
     * Renders the card container fresh on each call.
     */
    private Bitmap captureBitmap() {
        return ViewBitmapUtil.createBitmap(shareView);
    }

    /**
     * The capture and compression are passed to RxUtils as a task. The callback receives whatever
     * response[0] holds when onComplete fires, and errors become a toast.
     */
    private void loadCompressedBitmap(Context context, FeedShareDialog.BitmapCallback callback) {
        // The one-slot array carries the task's result out of the anonymous class, which can only
        // capture effectively final locals.
        Bitmap[] response = new Bitmap[]{null};
        RxUtils.subscribeTask(new RequestTask() {
            @Override
            public void execute() throws Exception {
                // The 500-byte target and the true flag switch on the stepwise quality reduction.
                response[0] = compressBitmap(captureBitmap(), 500, true);
            }

            @Override
            public void onComplete() {
                callback.onBitmapReady(response[0]);
            }

            @Override
            public void onError(Throwable e) {
                // Shows the exception message using the context given, the activity in all calls
                // here.
                ToastUtils.showShort(context, e.getMessage());
            }
        });
    }

    /**
     * Re-encodes as JPEG, optionally lowering quality until the byte count fits maxSize, and
     * decodes the final bytes into a bitmap with the same pixel size.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSize, boolean compressParam) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        if (compressParam) {
            // Lower the JPEG quality in steps of 10 until the data fits maxSize bytes
            int options = 100;
            // For data that never fits, qualities 100, 100, 90 and on to 20 are tried, then the
            // loop breaks at options 10; a first encode within maxSize skips the loop.
            while (baos.toByteArray().length > maxSize) {
                if (options == 10) break;

                // Empties the stream so each encode replaces the old bytes rather than following
                // them.
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
        }

        // Returns the decode of the last bytes written.
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
    }
}
