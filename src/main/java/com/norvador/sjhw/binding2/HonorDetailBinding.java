/*
 * Binds a detail screen for one honor record. From the record it fills the trademark, company
 * name, introduction, like and reply counts, and the like and favourite icons. A separate string
 * becomes the image-list text. Most views in the layout are found only by id and passed up to the
 * parent class without being bound here; this class fills just eight views. Each setter stores a
 * value, sets a dirty bit and requests a rebind. executeBindings takes and clears the bits under
 * the lock and updates the views tied to changed inputs. The bits are 0x1 for the record, 0x2 for
 * the image-list text and 0x4 for a full refresh.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorio.android.library.webase.util.TextFormatter;

public class HonorDetailBinding extends ProfileHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the binding array. Slots 9 to 31 hold views
        // located by id only, with no expression bound to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_main, 9);
        sViewsWithIds.put(R.id.refreshLayout, 10);
        sViewsWithIds.put(R.id.app_bar_layout, 11);
        sViewsWithIds.put(R.id.layoutVideo, 12);
        sViewsWithIds.put(R.id.video_view, 13);
        sViewsWithIds.put(R.id.cover_image, 14);
        sViewsWithIds.put(R.id.btnPlay, 15);
        sViewsWithIds.put(R.id.layoutControls, 16);
        sViewsWithIds.put(R.id.ivPlayPause, 17);
        sViewsWithIds.put(R.id.tvCurrentPosition, 18);
        sViewsWithIds.put(R.id.progressBar, 19);
        sViewsWithIds.put(R.id.tvDuration, 20);
        sViewsWithIds.put(R.id.ivFullScreen, 21);
        sViewsWithIds.put(R.id.honor_banner_layout, 22);
        sViewsWithIds.put(R.id.honor_banner, 23);
        sViewsWithIds.put(R.id.recyclerView, 24);
        sViewsWithIds.put(R.id.magic_indicator, 25);
        sViewsWithIds.put(R.id.viewPager, 26);
        sViewsWithIds.put(R.id.comment_layout, 27);
        sViewsWithIds.put(R.id.shareButton, 28);
        sViewsWithIds.put(R.id.addCollectionButton, 29);
        sViewsWithIds.put(R.id.commentButton, 30);
        sViewsWithIds.put(R.id.likeButton, 31);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView trademarkView;
    @NonNull
    private final android.widget.TextView imageListView;
    @NonNull
    private final android.widget.TextView companyNameView;
    @NonNull
    private final android.widget.TextView introduceView;
    @NonNull
    private final android.widget.ImageView favouriteIcon;

    public HonorDetailBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        // The array has 32 slots. Slot 0 is the root RelativeLayout, slots 1 to 8 are bound views,
        // and slots 9 to 31 come from sViewsWithIds.
        this(component, view, mapBindings(component, view, 32, sIncludes, sViewsWithIds));
    }
    private HonorDetailBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange returns false.
        // Every slot except 0 to 4 and 8 is handed to the parent, in the order of the parent
        // constructor's parameters.
        super(component, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (com.youth.banner.Banner) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[10]
            , (android.widget.SeekBar) bindings[19]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[25]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (com.pili.pldroid.player.widget.PLVideoTextureView) bindings[13]
            , (androidx.viewpager.widget.ViewPager) bindings[26]
            );
        // likeIconView, replyCountView and likeCountView are inherited fields filled by the call
        // above. Their binding marker tags are cleared here along with those of the local views.
        this.likeIconView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.trademarkView = (android.widget.TextView) bindings[1];
        this.trademarkView.setTag(null);
        this.imageListView = (android.widget.TextView) bindings[2];
        this.imageListView.setTag(null);
        this.companyNameView = (android.widget.TextView) bindings[3];
        this.companyNameView.setTag(null);
        this.introduceView = (android.widget.TextView) bindings[4];
        this.introduceView.setTag(null);
        this.favouriteIcon = (android.widget.ImageView) bindings[8];
        this.favouriteIcon.setTag(null);
        this.replyCountView.setTag(null);
        this.likeCountView.setTag(null);
        // This attaches the binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // This overwrites the all-ones initial value with only the full-refresh bit and schedules
        // the first pass. That first pass therefore runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 14 takes the honor record and id 12 takes the image-list text. A value of the wrong
        // type throws ClassCastException at the cast, and an unknown id returns false.
        if (14 == variableId) {
            setHonorInfo((com.lornelio.malt.api.model.HonorInfo) variable);
        }
        else if (12 == variableId) {
            setImageIndex((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHonorInfo(@Nullable com.lornelio.malt.api.model.HonorInfo honorInfo) {
        // The field is stored before the bit is set and the rebind is requested, so the pass that
        // follows reads the new value.
        this.mHonorInfo = honorInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setImageIndex(@Nullable java.lang.String title) {
        // The string is kept in mTitle and ends up as the image-list view's text, not in a title
        // view.
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and zero happen in one locked step, so setters that run mid-pass set new
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean honorInfoIsLike = false;
        java.util.List<java.lang.String> honorInfoImageList = null;
        java.lang.String honorInfoCompanyName = null;
        int honorInfoLikeCount = 0;
        boolean honorInfoIsFavourite = false;
        java.lang.String honorInfoTrademark = null;
        java.lang.String honorInfoIntroduce = null;
        int honorInfoReplyCount = 0;
        // Each field is read once into a local and used for the whole pass.
        com.lornelio.malt.api.model.HonorInfo honorInfo = mHonorInfo;
        java.lang.String stringFormatCountHonorInfoLikeCount = null;
        android.graphics.drawable.Drawable likeIconViewAndroidDrawableIcLikeSelectedLikeIconViewAndroidDrawableIcLike = null;
        android.graphics.drawable.Drawable favouriteIconAndroidDrawableIcFavouriteSelectedFavouriteIconAndroidDrawableIcFavourite = null;
        java.lang.String stringFormatCountHonorInfoReplyCount = null;
        java.lang.String title = mTitle;

        // Mask 0x5 means the record changed or a full refresh is running. With a null record every
        // value keeps its default: texts and the image list stay null, counts stay 0 and both
        // flags stay false. As a result the unselected like and favourite icons are shown.
        if ((dirtyFlags & 0x5L) != 0) {



                if (honorInfo != null) {
                    // read honorInfo.imageList
                    honorInfoImageList = honorInfo.imageList;
                    // read honorInfo.companyName
                    honorInfoCompanyName = honorInfo.companyName;
                    // read honorInfo.isLike
                    honorInfoIsLike = honorInfo.isLike;
                    // read honorInfo.introduce
                    honorInfoIntroduce = honorInfo.introduce;
                    // read honorInfo.likeCount
                    honorInfoLikeCount = honorInfo.likeCount;
                    // read honorInfo.trademark
                    honorInfoTrademark = honorInfo.trademark;
                    // read honorInfo.replyCount
                    honorInfoReplyCount = honorInfo.replyCount;
                    // read honorInfo.isFavourite
                    honorInfoIsFavourite = honorInfo.isFavourite;
                }
            // These bits go only into the local copy of the flags. 0x10 marks liked and 0x8 not
            // liked; 0x40 and 0x20 do the same for favourite.
            if((dirtyFlags & 0x5L) != 0) {
                if(honorInfoIsLike) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(honorInfoIsFavourite) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // If isLike is true, ic_like_selected is loaded onto the like icon; if false,
                // ic_like is. The favourite icon follows isFavourite the same way with
                // ic_favourite_selected and ic_favourite. Both counts pass through
                // TextFormatter.formatCount, so a null record still gives formatCount(0) for each
                // count view.
                likeIconViewAndroidDrawableIcLikeSelectedLikeIconViewAndroidDrawableIcLike = honorInfoIsLike ? getDrawableFromResource(likeIconView, R.drawable.ic_like_selected) : getDrawableFromResource(likeIconView, R.drawable.ic_like);
                // read TextFormatter.formatCount(honorInfo.likeCount)
                stringFormatCountHonorInfoLikeCount = TextFormatter.formatCount(honorInfoLikeCount);
                // read TextFormatter.formatCount(honorInfo.replyCount)
                stringFormatCountHonorInfoReplyCount = TextFormatter.formatCount(honorInfoReplyCount);
                favouriteIconAndroidDrawableIcFavouriteSelectedFavouriteIconAndroidDrawableIcFavourite = honorInfoIsFavourite ? getDrawableFromResource(this.favouriteIcon, R.drawable.ic_favourite_selected) : getDrawableFromResource(this.favouriteIcon, R.drawable.ic_favourite);
        }


        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.likeIconView, likeIconViewAndroidDrawableIcLikeSelectedLikeIconViewAndroidDrawableIcLike);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trademarkView, honorInfoTrademark);
            // The image-list view takes its visibility from the record's image list here and its
            // text from the separate string below. The two inputs change it independently.
            com.norvador.sjhw.binding.BindingAdapters3.setVisibilityByList(this.imageListView, honorInfoImageList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyNameView, honorInfoCompanyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introduceView, honorInfoIntroduce);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favouriteIcon, favouriteIconAndroidDrawableIcFavouriteSelectedFavouriteIconAndroidDrawableIcFavourite);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyCountView, stringFormatCountHonorInfoReplyCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeCountView, stringFormatCountHonorInfoLikeCount);
        }
        // Mask 0x6 covers a change to the image-list text or a full refresh. A record change alone
        // does not reset this text.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imageListView, title);
        }
    }
    /**
     * The flags start with every bit set. The constructor's invalidateAll replaces them before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
