/*
 * Base binding for a search layout with a result list, a history list, pull-to-refresh and a
 * no-result text. It stores the views handed in by the subclass and leaves binding the observable
 * refreshing and empty flags to the two abstract setters.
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

public abstract class AbstractSearchListBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RecyclerView listResult;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView searchBack;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TextView clearButton;

  /**
   * Both flags are ObservableBoolean instances, so their values can change after they are set; the
   * abstract setters below are how a subclass receives them, and null is allowed.
   */
  @Bindable
  protected ObservableBoolean mRefreshing;

  @Bindable
  protected ObservableBoolean mEmpty;

  /**
   * Parameter names differ from the fields: categoryList goes to listResult, titleList to
   * historyList, tagTextView to tvNoResult and titleBar to clearButton.
   */
  protected AbstractSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchEditText, RecyclerView categoryList, ImageView backButton, ImageView searchButton,
      RecyclerView titleList, SmartRefreshLayout refreshLayout, TextView firstText, TextView
      tagTextView, TextView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchEdit = searchEditText;
    this.listResult = categoryList;
    this.backButton = backButton;
    this.searchButton = searchButton;
    this.historyList = titleList;
    this.refreshLayout = refreshLayout;
    // firstText is stored as searchBack, the one renamed view that the constructor comment leaves
    // out.
    this.searchBack = firstText;
    this.tvNoResult = tagTextView;
    this.clearButton = titleBar;
  }

  public abstract void setRefreshing(@Nullable ObservableBoolean refreshing);

  public abstract void setEmpty(@Nullable ObservableBoolean empty);
}
