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
  public final TextView titleView;

  @NonNull
  public final RelativeLayout firstPanel;

  @NonNull
  public final RelativeLayout secondPanel;

  @NonNull
  public final RelativeLayout thirdPanel;

  @NonNull
  public final RelativeLayout fourthPanel;

  /**
   * The four panels are stored in order: the charity, gift, favor and reply panels become the
   * first to fourth panels.
   */
  protected ShareZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, RelativeLayout charityPanel, RelativeLayout giftPanel, RelativeLayout
      favorPanel, RelativeLayout replyPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = title;
    this.firstPanel = charityPanel;
    this.secondPanel = giftPanel;
    this.thirdPanel = favorPanel;
    this.fourthPanel = replyPanel;
  }
}
