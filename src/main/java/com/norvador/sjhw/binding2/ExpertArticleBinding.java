/*
 * Binding base for an expert article card, where a bindable ExpertArticleInfo feeds an avatar,
 * card views and an included ShareZoneBinding header. The constructor keeps the avatar (passed as
 * avatarIcon), the first card view and the header, and leaves setArticle to subclasses.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ExpertArticleBinding extends ViewDataBinding {
  @Bindable
  protected ExpertArticleInfo article;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ShareZoneBinding header;

  protected ExpertArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarIcon, LinearLayout bottomView, MaterialCardView cardView,
      MaterialCardView cardView2, ShareZoneBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarIcon;
    this.cardView = cardView;
    this.header = header;
    // Registers header as a contained binding, so its pending changes are executed along with this
    // binding's.
    setContainedBinding(this.header);
  }

  public abstract void setArticle(@Nullable ExpertArticleInfo article);
}
