/*
 * Binds one expert article entry to a card showing cover, avatar, nickname, title and view, reply
 * and like counts with a like icon, and forwards taps to a click presenter. Setters store the
 * presenter or article item in superclass fields, set a dirty bit and request a rebind;
 * executeBindings clears the bits and applies the article's values in one pass. Four
 * ViewClickListener instances with source ids 1 to 4 are attached on full rebinds, and every id
 * ends in the same onItemClick call with the tapped view and the current item.
 */
package com.norvador.sjhw.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.ArticleItem;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.listener.ViewClickListener;
import com.solnorio.android.library.webase.util.TextFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExpertArticleItemBinding extends ItemInfoBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The divider has an id but no binding expression, so it is mapped by id into slot 12 and
        // handed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView coverImage;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    @NonNull
    private final android.widget.TextView nickText;
    @NonNull
    private final android.widget.TextView titleText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener replyClickListener;
    @Nullable
    private final android.view.View.OnClickListener likeClickListener;
    @Nullable
    private final android.view.View.OnClickListener viewClickListener;
    @Nullable
    private final android.view.View.OnClickListener avatarClickListener;
    // dirty flag
    private long dirtyFlags = -1L;

    public ExpertArticleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, indices 0 to 12, with slot 12 filled through the id map above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public void setListener(@Nullable ItemClickListener presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int sourceId, View v) {
        ItemClickListener presenterImpl = presenter;
        ArticleItem articleItem = info;
        boolean presenterJavaLangObjectNull = (presenterImpl) != (null);



        // All four ids take the same action; the presenter tells them apart by the view passed in.
        // An id outside 1 to 4 does nothing.
        switch (sourceId) {
            case 1: {

                if (presenterJavaLangObjectNull) {

                        presenterImpl.onItemClick(v, articleItem);

                }

                break;
            }
            case 2: {

                if (presenterJavaLangObjectNull) {

                        presenterImpl.onItemClick(v, articleItem);

                }

                break;
            }
            case 3: {

                if (presenterJavaLangObjectNull) {

                        presenterImpl.onItemClick(v, articleItem);

                }

                break;
            }
            case 4: {

                if (presenterJavaLangObjectNull) {

                        presenterImpl.onItemClick(v, articleItem);

                }

                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes made during binding wait for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ArticleItem articleItem = info;
        String imgUrl = null;
        String userNick = null;
        String userImg = null;
        String title = null;
        Drawable likeDrawable = null;
        String viewCountText = null;
        String replyCountText = null;
        String likeCountText = null;

        // Derived values are computed only for an article change (0x2) or a full rebind (0x4);
        // otherwise the locals stay null and the apply block is skipped too.
        if ((dirtyFlags & 0x6L) != 0) {
            ExpertArticleInfo articleInfo;
            if (articleItem != null) {
                articleInfo = articleItem.articleInfo;
            } else {
                articleInfo = null;
            }
            // With no article the counts stay 0 and liked stays false, so the counts are still
            // formatted and the icon shows the not-liked drawable while the texts and images get
            // null.
            boolean liked = false;
            int viewCount = 0;
            int replyCount = 0;
            int likeCount = 0;
            if (articleInfo != null) {
                liked = articleInfo.isLike;
                userNick = articleInfo.userNick;
                imgUrl = articleInfo.imgUrl;
                viewCount = articleInfo.viewCount;
                userImg = articleInfo.userImg;
                replyCount = articleInfo.replyCount;
                likeCount = articleInfo.likeCount;
                title = articleInfo.title;
            }
            dirtyFlags |= liked ? 0x10L : 0x8L;
            // The icon view shows the selected like drawable only when isLike is true.
            likeDrawable = ViewDataBinding.getDrawableFromResource(this.iconView, liked ? R.drawable.ic_like_selected : R.drawable.ic_like);
            // Each count is turned into its display text by TextFormatter before being set, so the
            // raw integers never reach the text views.
            viewCountText = TextFormatter.formatCount(viewCount);
            replyCountText = TextFormatter.formatCount(replyCount);
            likeCountText = TextFormatter.formatCount(likeCount);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, likeDrawable);
            // A null URL reaches the image loader unchanged when there is no article.
            BindingAdapters2.loadImageUrl(this.coverImage, imgUrl);
            BindingAdapters2.loadImageUrl(this.avatarImage, userImg);
            TextViewBindingAdapter.setText(this.nickText, userNick);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.viewCountView, viewCountText);
            TextViewBindingAdapter.setText(this.replyCountView, replyCountText);
            TextViewBindingAdapter.setText(this.likeCountView, likeCountText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // By source id, the left layout reports 2, the center 4, the right 3 and the root 1;
            // this happens only on a full rebind.
            this.leftLayout.setOnClickListener(this.avatarClickListener);
            this.centerLayout.setOnClickListener(this.viewClickListener);
            this.rightLayout.setOnClickListener(this.replyClickListener);
            this.rootLayout.setOnClickListener(this.likeClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4, which by itself satisfies both checks in
                // executeBindings.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setArticle((ArticleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private ExpertArticleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[12], (ImageView) bindings[8], (LinearLayout) bindings[5], (LinearLayout) bindings[10],
                (LinearLayout) bindings[7], (TextView) bindings[6], (TextView) bindings[11], (TextView) bindings[9]);
        this.iconView.setTag(null);
        this.leftLayout.setTag(null);
        this.centerLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.avatarImage = (CircleImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.nickText = (TextView) bindings[3];
        this.nickText.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.viewCountView.setTag(null);
        this.replyCountView.setTag(null);
        this.likeCountView.setTag(null);
        setRootTag(root);
        // These ids must match the cases in onPositionClick; any id without a case is ignored
        // there.
        this.replyClickListener = new ViewClickListener(this, 3);
        this.likeClickListener = new ViewClickListener(this, 1);
        this.viewClickListener = new ViewClickListener(this, 4);
        this.avatarClickListener = new ViewClickListener(this, 2);
        invalidateAll();
    }

    public void setArticle(@Nullable ArticleItem item) {
        // Only bit 0x2 is raised, which is enough to redraw the article views but leaves the click
        // listeners as they were.
        this.info = item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
