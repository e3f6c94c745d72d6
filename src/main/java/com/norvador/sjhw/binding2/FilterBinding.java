package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding for the filter screen. It holds the views and four observable flags, and a subclass
 * supplies the setters and the binding logic.
 */
public abstract class FilterBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected ObservableBoolean loading;

  @Bindable
  protected ObservableBoolean refreshing;

  @Bindable
  protected ObservableBoolean empty;

  @Bindable
  protected ObservableBoolean hasMore;

  /**
   * _localFieldCount tells ViewDataBinding how many observable values the subclass may register
   * for change tracking.
   */
  protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchInput, RecyclerView recyclerView, ImageView leftIcon, ImageView rightIcon,
      RecyclerView flowLayout, SmartRefreshLayout refreshLayout, TextView titleText,
      TextView subtitleText, TextView emptyText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.recyclerView = recyclerView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emptyText = emptyText;
    this.footerText = footerText;
  }

  /**
   * Each setter takes an ObservableBoolean, so later set() calls can reach the views without
   * calling the setter again. Null is accepted.
   */
  public abstract void setLoading(@Nullable ObservableBoolean loading);

  public abstract void setRefreshing(@Nullable ObservableBoolean refreshing);

  public abstract void setEmpty(@Nullable ObservableBoolean empty);

  public abstract void setHasMore(@Nullable ObservableBoolean hasMore);
}
