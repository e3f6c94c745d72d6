/*
 * Abstract base for a goods card binding that exposes the card view and an included
 * ShareZoneBinding, and keeps a bindable GoodsInfo. Subclasses supply setGoodsInfo.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lornelio.malt.api.model.GoodsInfo;
import com.google.android.material.card.MaterialCardView;

public abstract class GoodsItemBindingBase extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ShareZoneBinding includedBinding;

  @Bindable
  protected GoodsInfo mGoodsInfo;

  protected GoodsItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, MaterialCardView secondCard, ShareZoneBinding includedBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.includedBinding = includedBinding;
    // Registers the included binding with this one, so its rebind requests go through this
    // binding.
    setContainedBinding(this.includedBinding);
  }

  /**
   * Abstract, so each subclass decides how a GoodsInfo, which may be null, is stored and bound.
   */
  public abstract void setGoodsInfo(@Nullable GoodsInfo goodsInfo);
}
