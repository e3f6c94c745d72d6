/*
 * Declares the article screen's binding, with the cover image, reply count and like count exposed
 * as fields and a single bindable article variable. The constructor receives every view found in
 * the layout, including the video, web, list and refresh views, but stores only those three.
 * setArticleInfo is left abstract, so each subclass decides how a new article marks the binding
 * dirty and triggers a refresh of the views.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ExpertArticleBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView replyCount;

  @NonNull
  public final TextView likeCount;

  /**
   * This is the current article. It is null until setArticleInfo is called, and binding code must
   * then fall back to defaults.
   */
  @Bindable
  protected ExpertArticleInfo articleInfo;

  protected ExpertArticleBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout commentLayout, ImageView coverImage, LinearLayout likeIconLayout,
      LinearLayout likeTextLayout, LinearLayout shareLayout, LinearLayout replyLayout,
      ImageView icon1, ImageView footprintIcon, ImageView favouriteIcon, ImageView icon4,
      LinearLayout fabLayout, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      SeekBar seekBar, Toolbar toolbar, RelativeLayout coverLayout, TextView replyCount,
      TextView likeCount, TextView updateTimeText, TextView textView4, PLVideoTextureView videoView,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.replyCount = replyCount;
    this.likeCount = likeCount;
  }

  /**
   * Subclasses store the article and schedule a rebind. A null value is allowed and clears the
   * bound article.
   */
  public abstract void setArticleInfo(@Nullable ExpertArticleInfo articleInfo);
}
