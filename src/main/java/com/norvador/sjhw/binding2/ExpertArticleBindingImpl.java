/*
 * Binds one article into the article screen: the author avatar, nickname, title, formatted update
 * time, like and favourite icons, and reply and like counts. Setting the article or calling
 * invalidateAll ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those flags under the lock, reads every field once, and writes all eight views together.
 * No observable fields are registered, so only these two calls cause a rebind. The private
 * constructor pulls the views out of the array built by mapBindings.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.norvador.sjhw.binding.BindingAdapters2;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExpertArticleBindingImpl extends ExpertArticleBinding3 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  private final CircleImageView mboundView1;

  @NonNull
  private final TextView mboundView2;

  @NonNull
  private final TextView mboundView3;

  @NonNull
  private final TextView mboundView4;

  @NonNull
  private final ImageView mboundView8;

  /**
   * Starts as -1, which sets every bit, so hasPendingBindings reports true before the first
   * executeBindings. Bit 0x1 means the article changed and 0x2 means a full invalidate.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_main, 9);
    sViewsWithIds.put(R.id.refreshLayout, 10);
    sViewsWithIds.put(R.id.layoutVideo, 11);
    sViewsWithIds.put(R.id.video_view, 12);
    sViewsWithIds.put(R.id.cover_image, 13);
    sViewsWithIds.put(R.id.btnPlay, 14);
    sViewsWithIds.put(R.id.layoutControls, 15);
    sViewsWithIds.put(R.id.ivPlayPause, 16);
    sViewsWithIds.put(R.id.tvCurrentPosition, 17);
    sViewsWithIds.put(R.id.progressBar, 18);
    sViewsWithIds.put(R.id.tvDuration, 19);
    sViewsWithIds.put(R.id.ivFullScreen, 20);
    sViewsWithIds.put(R.id.webView, 21);
    sViewsWithIds.put(R.id.recycler_view, 22);
    sViewsWithIds.put(R.id.comment_layout, 23);
    sViewsWithIds.put(R.id.shareButton, 24);
    sViewsWithIds.put(R.id.addCollectionButton, 25);
    sViewsWithIds.put(R.id.commentButton, 26);
    sViewsWithIds.put(R.id.likeButton, 27);
  }

  public ExpertArticleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slot count 28 covers indices 0 through 27, the highest index used in both the id map and the
    // constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  /**
   * Assigns the field before marking it dirty, so a rebind that runs right after sees the new
   * article.
   */
  public void setArticleInfo(@Nullable ExpertArticleInfo ArticleInfo) {
    this.articleInfo = ArticleInfo;
    synchronized(this) {
      // Sets bit 0x1 under the same lock that executeBindings uses to read and clear the flags, so
      // this change cannot be lost between the read and the clear.
      mDirtyFlags |= 0x1L;
    }
    // Uses the same id that setVariable accepts. The property change is announced before
    // requestRebind schedules executeBindings.
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copies and then zeroes the flags atomically. A change made while binding is running sets
    // bits again and gets its own pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the field once into a local, so one pass works on a single article even if
    // setArticleInfo is called partway through.
    ExpertArticleInfo articleInfo = this.articleInfo;
    String articleInfoUserNick = null;
    String articleInfoTitle = null;
    String articleInfoUserImg = null;
    String StringDate = null;
    String StringFormat0 = null;
    String StringFormat1 = null;
    Drawable likeDrawable = null;
    Drawable favouriteDrawable = null;
    // bit 0: article changed, bit 1: full rebind
    if ((dirtyFlags & 0x3L) != 0) {
        boolean articleInfoIsLike = false;
        boolean articleInfoIsFavourite = false;
        int articleInfoLikeCount = 0;
        int articleInfoReplyCount = 0;
        long articleInfoUpdateTime = 0L;

        // With a null article every value keeps its default. The texts become null, both counts
        // format from 0, the time formats from 0L, and both icons use their unselected drawable.
        if (articleInfo != null) {
          articleInfoUserNick = articleInfo.userNick;
          articleInfoUpdateTime = articleInfo.updateTime;
          articleInfoIsLike = articleInfo.isLike;
          articleInfoTitle = articleInfo.title;
          articleInfoUserImg = articleInfo.userImg;
          articleInfoLikeCount = articleInfo.likeCount;
          articleInfoReplyCount = articleInfo.replyCount;
          articleInfoIsFavourite = articleInfo.isFavourite;
        }

        // These branches set bits 0x4/0x8 and 0x10/0x20 only on the local copy, recording which
        // like and favourite branch was taken. mDirtyFlags is left untouched.
        if((dirtyFlags & 0x3L) != 0) {
          if(articleInfoIsLike) {
		dirtyFlags |= 0x8L;
	}else {
		dirtyFlags |= 0x4L;
	}
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(articleInfoIsFavourite) {
		dirtyFlags |= 0x20L;
	}else {
		dirtyFlags |= 0x10L;
	}
        }
        StringDate = com.solnorio.android.library.webase.util.TextFormatter.formatDateTime(articleInfoUpdateTime);
        // Example: isLike true gives ic_like_selected and false gives ic_like. The drawable is
        // resolved through coverImage's context and set on coverImage below.
        likeDrawable = getDrawableFromResource(this.coverImage, articleInfoIsLike ? R.drawable.ic_like_selected : R.drawable.ic_like);
        StringFormat0 = com.solnorio.android.library.webase.util.TextFormatter.formatCount(articleInfoLikeCount);
        StringFormat1 = com.solnorio.android.library.webase.util.TextFormatter.formatCount(articleInfoReplyCount);
        // The favourite icon follows the same rule as the like icon: ic_favourite_selected when
        // isFavourite is true, otherwise ic_favourite, applied to mboundView8.
        favouriteDrawable = getDrawableFromResource(this.mboundView8, articleInfoIsFavourite ? R.drawable.ic_favourite_selected : R.drawable.ic_favourite);
      
    }
    // Every bound view depends on the article, so a single mask check writes all of them together,
    // whether the pass came from the setter or from invalidateAll.
    if ((dirtyFlags & 0x3L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.coverImage, likeDrawable);
        BindingAdapters2.loadImageUrl(this.mboundView1, articleInfoUserImg);
        TextViewBindingAdapter.setText(this.mboundView2, articleInfoUserNick);
        TextViewBindingAdapter.setText(this.mboundView3, articleInfoTitle);
        TextViewBindingAdapter.setText(this.mboundView4, StringDate);
        ImageViewBindingAdapter.setImageDrawable(this.mboundView8, favouriteDrawable);
        // StringFormat1 comes from replyCount and StringFormat0 from likeCount. Each text view
        // gets the count it is named for.
        TextViewBindingAdapter.setText(this.replyCount, StringFormat1);
        TextViewBindingAdapter.setText(this.likeCount, StringFormat0);
    }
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
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x2 rather than ORing it, so any earlier bits are replaced, but executeBindings
      // still rebinds everything because its mask 0x3 includes this bit.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other id leaves the binding unchanged and returns false, so the caller can tell that the
    // variable does not belong to this layout.
    if (14 == variableId) {
      setArticleInfo((ExpertArticleInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  private ExpertArticleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    // The local-field count is 0 because nothing is observed. The array slots are cast in the
    // order the superclass constructor declares its parameters.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.LinearLayout) bindings[15]
        , (androidx.recyclerview.widget.RecyclerView) bindings[22]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[10]
        , (android.widget.SeekBar) bindings[18]
        , (androidx.appcompat.widget.Toolbar) bindings[9]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[19]
        , (com.pili.pldroid.player.widget.PLVideoTextureView) bindings[12]
        , (android.webkit.WebView) bindings[21]
        );
    // Clears the tags that mapBindings used to locate the bound views, leaving them free for other
    // code to use.
    this.coverImage.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (CircleImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView8 = (ImageView) bindings[8];
    this.mboundView8.setTag(null);
    this.replyCount.setTag(null);
    this.likeCount.setTag(null);
    setRootTag(root);
    // Marks the binding fully dirty at the end of construction, so the first frame shows the
    // default, null-article state.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no registered observables there is nothing to handle, and every field change is
    // reported as ignored.
    switch (localFieldId) {
      default:
      return false;
    }
  }
}
