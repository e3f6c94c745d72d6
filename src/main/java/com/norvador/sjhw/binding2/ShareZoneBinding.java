package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the included share-zone layout; ExpertArticleBinding2 and AbstractHeritageBinding hold
 * it as a contained binding.
 */
public abstract class ShareZoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView shareCancel;

  @NonNull
  public final RelativeLayout shareHc;

  @NonNull
  public final RelativeLayout shareQq;

  @NonNull
  public final RelativeLayout shareWxFriend;

  @NonNull
  public final RelativeLayout shareWxFriendCircle;

  /**
   * The title is the cancel button; the charity, gift, favor and reply panels are the HC, QQ,
   * WeChat friend and WeChat moments share buttons.
   */
  protected ShareZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, RelativeLayout charityPanel, RelativeLayout giftPanel, RelativeLayout
      favorPanel, RelativeLayout replyPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareCancel = title;
    this.shareHc = charityPanel;
    this.shareQq = giftPanel;
    this.shareWxFriend = favorPanel;
    this.shareWxFriendCircle = replyPanel;
  }
}
