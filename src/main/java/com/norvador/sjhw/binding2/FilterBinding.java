/*
 * Abstract binding base for a search screen. It exposes the search input, a history list, a
 * refresh layout, two image buttons and four text views. It also holds four bindable
 * ObservableBoolean flags, which subclasses receive through the four abstract setters.
 */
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

public abstract class FilterBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearHistory;

  @NonNull
  public final SmartRefreshLayout searchRefresh;

  @NonNull
  public final TextView typeSelect;

  @NonNull
  public final TextView searchEmpty;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final TextView searchTip;

  @Bindable
  protected ObservableBoolean mLoadingFlag;

  @Bindable
  protected ObservableBoolean mEditableFlag;

  @Bindable
  protected ObservableBoolean mVisibleFlag;

  @Bindable
  protected ObservableBoolean mCheckedFlag;

  /**
   * Parameters are assigned by position, not by name: recyclerView becomes historyList, titleText
   * becomes typeSelect, subtitleText becomes searchEmpty, emptyText becomes searchButton and
   * footerText becomes searchTip.
   */
  protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchInput, RecyclerView recyclerView, ImageView leftIcon, ImageView rightIcon,
      RecyclerView flowLayout, SmartRefreshLayout refreshLayout, TextView titleText,
      TextView subtitleText, TextView emptyText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.historyList = recyclerView;
    this.backButton = leftIcon;
    this.clearHistory = rightIcon;
    this.searchRefresh = refreshLayout;
    this.typeSelect = titleText;
    this.searchEmpty = subtitleText;
    this.searchButton = emptyText;
    this.searchTip = footerText;
  }

  /**
   * Each of the four setters accepts null, as annotated.
   */
  public abstract void setHasResults(@Nullable ObservableBoolean loading);

  public abstract void setHistoryVisible(@Nullable ObservableBoolean refreshing);

  public abstract void setSearching(@Nullable ObservableBoolean empty);

  public abstract void setHintVisible(@Nullable ObservableBoolean hasMore);
}
