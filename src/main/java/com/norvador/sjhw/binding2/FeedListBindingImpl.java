/*
 * Binds one FeedItemBase to the feed detail layout: the collect and like icons follow the item's
 * collected and liked ObservableBoolean fields, and the reply and like counters show its FeedInfo
 * counts. setItem, invalidateAll and the observable callbacks record changes as bits in
 * mDirtyFlags. executeBindings later takes and clears those bits under one lock and updates only
 * the views whose bits are set. Each ObservableBoolean is registered as a local field (0 for
 * collected, 1 for liked), so a toggle reaches onFieldChange and redraws just its own icon.
 */
package com.norvador.sjhw.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornelio.malt.api.model.FeedInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.FeedItemBase;

public class FeedListBindingImpl extends FeedListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids to bindings slots 5 to 10; the constructor reads slots 0 to 4 as the root, the
   * collect icon, the two counters and the like icon.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  private final ImageView likeIcon;

  static {
      sViewsWithIds.put(R.id.refreshList, 5);
      sViewsWithIds.put(R.id.feedComment, 6);
      sViewsWithIds.put(R.id.icCollect, 7);
      sViewsWithIds.put(R.id.feedLike, 8);
      sViewsWithIds.put(R.id.feedShare, 9);
      sViewsWithIds.put(R.id.icLike, 10);
  }

  // bit 0: item.collected, bit 1: item.liked, bit 2: item, bit 3: full rebind
  private long mDirtyFlags = -1L;
  public FeedListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  /**
   * A local field count of 2 gives one slot each to the collected and liked observables. Slot 5,
   * found under R.id.refreshList, becomes the RecyclerView, and the root in slot 0 is the refresh
   * layout.
   */
  private FeedListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 2
          , (android.widget.LinearLayout) bindings[6]
          , (android.widget.ImageView) bindings[1]
          , (android.widget.LinearLayout) bindings[8]
          , (android.widget.LinearLayout) bindings[9]
          , (android.widget.LinearLayout) bindings[10]
          , (android.widget.LinearLayout) bindings[7]
          , (androidx.recyclerview.widget.RecyclerView) bindings[5]
          , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
          , (android.widget.TextView) bindings[3]
          , (android.widget.TextView) bindings[2]
          );
      this.collectIcon.setTag(null);
      this.likeIcon = (android.widget.ImageView) bindings[4];
      this.likeIcon.setTag(null);
      this.refreshLayout.setTag(null);
      this.replyCountView.setTag(null);
      this.likeCountView.setTag(null);
      setRootTag(root);
      // Sets the full-rebind bit 0x8 and schedules the first executeBindings, which fills every
      // view.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Overwrites all pending bits with 0x8, which every mask in executeBindings (0xd, 0xc,
          // 0xe) contains.
          mDirtyFlags = 0x8L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      // Id 3 is item, the same id setItem notifies; any other id returns false.
      if (3 == variableId) {
          setItem((FeedItemBase) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setItem(@Nullable FeedItemBase Item) {
      // Writes the field before setting bit 0x4 so the rebind reads the new item; listeners move
      // to the new item's observables in executeBindings, not here.
      this.item = Item;
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(3);
      super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
          case 0 :
              return onCollectChanged((androidx.databinding.ObservableBoolean) object, fieldId);
          case 1 :
              return onLikeChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      }
      return false;
  }
  private boolean onCollectChanged(androidx.databinding.ObservableBoolean CollectEtCollected, int fieldId) {
      // fieldId 0 is what an ObservableBoolean reports when its value is set. Only then is bit 0x1
      // marked and true returned, which makes the base class schedule a rebind.
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }
  private boolean onLikeChanged(androidx.databinding.ObservableBoolean LikeEtLiked, int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags;
      // Takes and clears the flags in one lock, so changes arriving during the rebind set fresh
      // bits for the next pass instead of being lost.
      synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      FeedItemBase item = this.item;
      Drawable collectDrawable;
      String replyCountText;
      String likeCountText;
      Drawable likeDrawable;
      if ((dirtyFlags & 0xfL) != 0) {
          // 0xd is collected (0x1), item (0x4) and full rebind (0x8); a liked-only change, 0x2,
          // gives 0 here and skips the collect icon.
          long collectDirty = dirtyFlags & 0xdL;
          if (collectDirty != 0) {
              ObservableBoolean collected;
              if (item != null) {
                  collected = item.collected;
              } else {
                  collected = null;
              }
              // Registers the current collected observable as local field 0, replacing the
              // previous item's. With a null item or field, nothing is registered and the value
              // reads as false.
              updateRegistration(0, collected);
              boolean collectedGet;
              if (collected != null) {
                  collectedGet = collected.get();
              } else {
                  collectedGet = false;
              }
              if (collectDirty != 0) {
                  dirtyFlags |= collectedGet ? 0x80L : 0x40L;
              }
              collectDrawable = ViewDataBinding.getDrawableFromResource(this.collectIcon, collectedGet ? R.drawable.ic_favourite_selected : R.drawable.ic_favourite);
          } else {
              collectDrawable = null;
          }
          // Counts are recomputed only for a new item or a full rebind (0xc), never for a like or
          // collect toggle.
          if ((dirtyFlags & 0xcL) != 0) {
              FeedInfo feedInfo;
              if (item != null) {
                  feedInfo = item.feedInfo;
              } else {
                  feedInfo = null;
              }
              int replyCount;
              int likeCount;
              if (feedInfo != null) {
                  replyCount = feedInfo.replyCount;
                  likeCount = feedInfo.likeCount;
              } else {
                  likeCount = 0;
                  replyCount = 0;
              }
              replyCountText = com.solnorio.android.library.webase.util.TextFormatter.formatCount(replyCount);
              likeCountText = com.solnorio.android.library.webase.util.TextFormatter.formatCount(likeCount);
          } else {
              likeCountText = null;
              replyCountText = null;
          }
          // 0xe is liked, item and full rebind. Flags of 0x2 alone pass here but fail 0xd and 0xc,
          // so only likeIcon is redrawn.
          long likeDirty = dirtyFlags & 0xeL;
          if (likeDirty != 0) {
              ObservableBoolean liked;
              if (item != null) {
                  liked = item.liked;
              } else {
                  liked = null;
              }
              updateRegistration(1, liked);
              boolean likedGet;
              if (liked != null) {
                  likedGet = liked.get();
              } else {
                  likedGet = false;
              }
              if (likeDirty != 0) {
                  dirtyFlags |= likedGet ? 0x20L : 0x10L;
              }
              likeDrawable = ViewDataBinding.getDrawableFromResource(this.likeIcon, likedGet ? R.drawable.ic_like_selected : R.drawable.ic_like);
          } else {
              likeDrawable = null;
          }
      } else {
          likeDrawable = null;
          likeCountText = null;
          replyCountText = null;
          collectDrawable = null;
      }
      // Each write is guarded by the same mask its value was computed under, so the null left by a
      // skipped branch is never written to a view.
      if ((dirtyFlags & 0xdL) != 0) {
          ImageViewBindingAdapter.setImageDrawable(this.collectIcon, collectDrawable);
      }
      if ((dirtyFlags & 0xeL) != 0) {
          ImageViewBindingAdapter.setImageDrawable(this.likeIcon, likeDrawable);
      }
      if ((dirtyFlags & 0xcL) != 0) {
          TextViewBindingAdapter.setText(this.replyCountView, replyCountText);
          TextViewBindingAdapter.setText(this.likeCountView, likeCountText);
      }
  }
}
