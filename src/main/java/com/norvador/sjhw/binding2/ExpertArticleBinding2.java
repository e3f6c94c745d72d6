/*
 * Binds an expert article record to a card layout that also includes a share-zone layout.
 * setArticle stores the article and marks it dirty; executeBindings then reads the cover URL,
 * title, subtitle, nickname and user image, loads two images, sets three texts, and hides the
 * subtitle and user panel when their strings are empty. A nested binding the superclass holds as
 * header is kept in step, because executeBindings, invalidateAll, hasPendingBindings and
 * setLifecycleOwner are all passed on to it. The dirty bits are 0x1 for share-zone changes, 0x2
 * for the article and 0x4 for a full invalidation.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.LifecycleOwner;

import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.google.android.material.card.MaterialCardView;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExpertArticleBinding2 extends ExpertArticleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // The layout has eleven binding slots; the view in slot 7 contains the include_share_zone
        // layout, and that layout's binding goes into slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(7,
                new String[]{"include_share_zone"},
                new int[]{8},
                new int[]{com.norvador.sjhw.R.layout.include_share_zone});
    }

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These two views have ids but no binding tags, so they are located by id and placed in
        // slots 9 and 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_zone_card_bottom, 9);
        sViewsWithIds.put(R.id.share_bottom_layout, 10);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView avatarView2;
    @NonNull
    private final TextView timeView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final LinearLayout userPanel;

    private long mDirtyFlags = -1L;

    public ExpertArticleBinding2(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private ExpertArticleBinding2(DataBindingComponent component, View rootBindings, Object[] components) {
        // Slot 1 is the avatar image, slot 10 a layout, slots 7 and 9 cards and slot 8 the
        // share-zone binding, passed in the order the superclass expects. The local field count of
        // 1 is the share-zone binding, observed as field 0.
        super(component, rootBindings, 1, (CircleImageView) components[1], (LinearLayout) components[10], (MaterialCardView) components[7], (MaterialCardView) components[9], (ShareZoneBinding) components[8]);
        this.avatarView.setTag(null);
        this.rootLayout = ((RelativeLayout) components[0]);
        this.rootLayout.setTag(null);
        this.titleView = ((TextView) components[2]);
        this.titleView.setTag(null);
        this.subtitleView = ((TextView) components[3]);
        this.subtitleView.setTag(null);
        this.timeView = ((TextView) components[4]);
        this.timeView.setTag(null);
        this.userPanel = ((LinearLayout) components[5]);
        this.userPanel.setTag(null);
        this.avatarView2 = ((ImageView) components[6]);
        this.avatarView2.setTag(null);
        this.cardView.setTag(null);
        setRootTag(rootBindings);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is handled, the same id setArticle passes to notifyPropertyChanged; other ids
        // return false.
        if (3 == variableId) {
            setArticle((ExpertArticleInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setArticle(@Nullable ExpertArticleInfo Article) {
        this.article = Article;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onShareZoneChanged((ShareZoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onShareZoneChanged(ShareZoneBinding ShareZone, int fieldId) {
        switch (fieldId) {
            // Any change the included binding reports sets bit 0x1, and returning true tells the
            // base class that a rebind is needed.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String articleTitle = null;
        String articleSubtitle = null;
        String articleUserImg = null;
        boolean articleSubtitleEmpty = false;
        String articleCoverUrl = null;
        ExpertArticleInfo article2 = article;
        String articleUserNick = null;
        boolean articleCoverUrlEmpty = false;

        // The 0x6 mask covers the article bit and the invalidate bit, so a share-zone change alone
        // (0x1) skips the article reads and only reaches executeBindingsOn below.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null article every string stays null, TextUtils.isEmpty gives true for
                // both, and the subtitle view and user panel are both passed true for setGone.
                if (article2 != null) {
                    // read article.coverUrl
                    articleCoverUrl = article2.getCoverUrl();
                    // read article.title
                    articleTitle = article2.title;
                    // read article.subtitle
                    articleSubtitle = article2.getSubtitle();
                    // read article.userNick
                    articleUserNick = article2.userNick;
                    // read article.userImg
                    articleUserImg = article2.userImg;
                }


                // read TextUtils.isEmpty(article.coverUrl)
                articleCoverUrlEmpty = TextUtils.isEmpty(articleCoverUrl);
                // read TextUtils.isEmpty(article.subtitle)
                articleSubtitleEmpty = TextUtils.isEmpty(articleSubtitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdapters2.loadImageUrl(this.avatarView, articleUserImg);
            TextViewBindingAdapter.setText(this.titleView, articleUserNick);
            // setGone gets true when the string is empty: a subtitle of "" passes true for
            // subtitleView, while "Notes" passes false and the text is shown.
            BindingAdapters3.setGone(this.subtitleView, articleSubtitleEmpty);
            TextViewBindingAdapter.setText(this.subtitleView, articleSubtitle);
            TextViewBindingAdapter.setText(this.timeView, articleTitle);
            BindingAdapters3.setGone(this.userPanel, articleCoverUrlEmpty);
            BindingAdapters2.loadScaledBitmapImage(this.avatarView2, articleCoverUrl);
        }
        // This runs on every pass, whatever the dirty bits, so pending changes in the nested
        // binding are applied together with this one.
        executeBindingsOn(header);
    }

    /* flag mapping
        flag 0 (0x1L): shareZone
        flag 1 (0x2L): article
        flag 2 (0x4L): null
    flag mapping end*/


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The nested binding is invalidated as well, so the next pass redraws both layouts.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner, so anything lifecycle-aware it binds
        // follows the same owner as this one.
        header.setLifecycleOwner(lifecycleOwner);
    }

}
