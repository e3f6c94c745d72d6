/*
 * Base binding for a heritage detail layout. It keeps a top card, a web view for the description
 * and an included share-zone binding, and exposes the heritage record through an abstract setter
 * that a subclass implements.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lornelio.malt.api.model.HeritageInfo;
import com.google.android.material.card.MaterialCardView;
import com.norvador.sjhw.briefing.ui.dialogs.MaxHeightWebView;

public abstract class AbstractHeritageBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView topCard;

  @NonNull
  public final ShareZoneBinding shareLayout;

  @NonNull
  public final MaxHeightWebView descriptionCard;

  @Bindable
  protected HeritageInfo heritage;

  /**
   * coverCard is accepted but not stored; firstCard becomes topCard, actionGroup becomes
   * shareLayout and contentText becomes descriptionCard.
   */
  protected AbstractHeritageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView firstCard, MaterialCardView coverCard, ShareZoneBinding actionGroup,
      MaxHeightWebView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topCard = firstCard;
    this.shareLayout = actionGroup;
    // Registers shareLayout as a contained binding, tying its binding state to this one. It must run
    // after the field is assigned.
    setContainedBinding(this.shareLayout);
    this.descriptionCard = contentText;
  }

  public abstract void setHeritage(@Nullable HeritageInfo heritage);
}
