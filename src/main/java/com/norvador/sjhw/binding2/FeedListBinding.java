/*
 * Binding base for a feed detail screen: a refreshable comment list with comment, like, collect
 * and share controls, all driven by one bindable FeedItemBase. The constructor takes ten views
 * from FeedListBindingImpl and keeps four of them as public fields: the collect icon, the refresh
 * layout and the reply and like counters. The like icon is held privately by FeedListBindingImpl.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvador.sjhw.adapter.item.FeedItemBase;

public abstract class FeedListBinding extends ViewDataBinding {
  @Bindable
  protected FeedItemBase item;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView replyCountView;

  @NonNull
  public final TextView likeCountView;

  protected FeedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout feedComment, ImageView collectIcon, LinearLayout feedLike,
      LinearLayout feedShare, LinearLayout icLike, LinearLayout icCollect,
      RecyclerView commentList, SmartRefreshLayout refreshLayout, TextView replyCountView,
      TextView likeCountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectIcon = collectIcon;
    this.refreshLayout = refreshLayout;
    this.replyCountView = replyCountView;
    this.likeCountView = likeCountView;
  }

  /**
   * Implemented by FeedListBindingImpl, which stores the item and schedules a rebind.
   */
  public abstract void setItem(@Nullable FeedItemBase item);
}
