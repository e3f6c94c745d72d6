/*
 * Abstract data-binding base for the heritage detail layout. It keeps the like, share, comment,
 * favourite and preview controls and three text views as eight public final fields. Two @Bindable
 * properties, the heritage model and an observable loading flag, are set through abstract setters.
 * The constructor also receives player, pager, indicator, toolbar and web views, but assigns only
 * the eight fields.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableBoolean;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.lornelio.malt.api.model.HeritageInfo;
import com.norvador.sjhw.briefing.ui.dialogs.MaxHeightWebView;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the heritage detail screen binding (frg_heritage_index).
 */
public abstract class HeritageDetailBindingBase extends ViewDataBinding {
  /**
   * The like control is an ImageView, while the four buttons after it are LinearLayouts. Code
   * using these fields gets layouts, not buttons.
   */
  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final LinearLayout commentButton;

  @NonNull
  public final LinearLayout favouriteButton;

  @NonNull
  public final LinearLayout previewButton;

  /**
   * The reply and like counts are shown as TextViews and filled from outside, since this class has
   * no setter for them.
   */
  @NonNull
  public final TextView replyCountView;

  @NonNull
  public final TextView likeCountView;

  /**
   * This is the TextView argument named progressView. The SeekBar arrives separately as
   * progressViewId and is not this field.
   */
  @NonNull
  public final TextView progressView;

  @Bindable
  protected HeritageInfo heritageInfo;

  /**
   * ObservableBoolean that can be toggled in place after it is bound.
   */
  @Bindable
  protected ObservableBoolean loading;

  /**
   * Twenty-five arguments are matched by position and span several view types. Each one's type has
   * to match the layout slot it fills.
   */
  protected HeritageDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      LinearLayout commentLayout,
      ImageView likeButton,
      LinearLayout shareButton,
      LinearLayout commentButton,
      LinearLayout favouriteButton,
      LinearLayout previewButton,
      ImageView playView,
      ImageView backwardView,
      ImageView fullscreenButton,
      ImageView fullscreenView,
      LinearLayout forwardView,
      SmartRefreshLayout refreshView,
      SeekBar progressViewId,
      MagicIndicator culturalInfoView,
      Toolbar toolBar,
      RelativeLayout collapseView,
      TextView replyCountView,
      TextView likeCountView,
      TextView lengthView,
      TextView progressView,
      TextView currentView,
      PLVideoTextureView videoView,
      ViewPager viewPager,
      MaxHeightWebView coverView) {
    // Runs first; the eight final fields follow it.
    super(_bindingComponent, _root, _localFieldCount);
    this.likeButton = likeButton;
    this.shareButton = shareButton;
    this.commentButton = commentButton;
    this.favouriteButton = favouriteButton;
    this.previewButton = previewButton;
    this.replyCountView = replyCountView;
    this.likeCountView = likeCountView;
    this.progressView = progressView;
  }

  /**
   * Takes the heritage model, which may be null.
   */
  public abstract void setHeritageInfo(@Nullable HeritageInfo heritageInfo);

  /**
   * Takes the loading property value.
   */
  public abstract void setHasMore(@Nullable ObservableBoolean loading);
}
