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
 * Base binding for the search list; refreshing and empty are bindable flags that subclasses
 * observe.
 */
public abstract class AbstractSearchListBinding extends ViewDataBinding {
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
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @Bindable
  protected ObservableBoolean refreshing;

  @Bindable
  protected ObservableBoolean empty;

  /**
   * Parameter names differ from the fields: categoryList goes to recyclerView, backButton to
   * leftIcon, tagTextView to secondText, and titleList is not stored.
   */
  protected AbstractSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchEditText, RecyclerView categoryList, ImageView backButton, ImageView searchButton,
      RecyclerView titleList, SmartRefreshLayout refreshLayout, TextView firstText, TextView
      tagTextView, TextView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchEditText;
    this.recyclerView = categoryList;
    this.leftIcon = backButton;
    this.rightIcon = searchButton;
    this.refreshLayout = refreshLayout;
    this.firstText = firstText;
    this.secondText = tagTextView;
    this.thirdText = titleBar;
  }

  /**
   * Subclasses implement these setters to record the value and schedule a rebind.
   */
  public abstract void setRefreshing(@Nullable ObservableBoolean refreshing);

  public abstract void setEmpty(@Nullable ObservableBoolean empty);
}
