/*
 * Binds a heritage detail screen's views to a HeritageInfo record and an ObservableBoolean held in
 * the field loading, and refreshes only the views whose inputs changed. Setters and the
 * observable's callback only set bits in mDirtyFlags and call requestRebind. The data binding
 * library later calls executeBindings, which takes and clears the bits under the object's lock.
 * Bit 1 gates the title, the like and favourite icons and the two count texts; bit 0 gates the
 * visibility of the divider and progress views; bit 2, set by invalidateAll, passes both gates.
 * The constructor ends with invalidateAll so the first pass fills every view.
 */
package com.norvador.sjhw.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lornelio.malt.api.model.HeritageInfo;
import com.solnorio.android.library.webase.util.TextFormatter;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters3;

public class HeritageDetailBinding extends HeritageDetailBindingBase {

    /**
     * No sub-layouts are included, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids that have no binding expressions to their slots in the bindings array, 8
     * through 28; slots 0 through 7 are filled from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tool_bar, 8);
        viewIdMap.put(R.id.refresh_view, 9);
        viewIdMap.put(R.id.app_bar_layout, 10);
        viewIdMap.put(R.id.collapse_view, 11);
        viewIdMap.put(R.id.video_view, 12);
        viewIdMap.put(R.id.backward_view, 13);
        viewIdMap.put(R.id.play_view, 14);
        viewIdMap.put(R.id.forward_view, 15);
        viewIdMap.put(R.id.fullscreen_view, 16);
        viewIdMap.put(R.id.length_view, 17);
        viewIdMap.put(R.id.progress_view, 18);
        viewIdMap.put(R.id.current_view, 19);
        viewIdMap.put(R.id.fullscreen_button, 20);
        viewIdMap.put(R.id.cover_view, 21);
        viewIdMap.put(R.id.cultural_info_view, 22);
        viewIdMap.put(R.id.view_pager, 23);
        viewIdMap.put(R.id.comment_layout, 24);
        viewIdMap.put(R.id.all_comment_view, 25);
        viewIdMap.put(R.id.share_button, 26);
        viewIdMap.put(R.id.comment_button, 27);
        viewIdMap.put(R.id.like_button2, 28);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleView;
    /**
     * Shown or hidden together with progressView, from the loading value.
     */
    @NonNull
    private final View dividerView;
    /**
     * Shows the favourite drawable chosen from heritageInfo.isFavourite; likeButton, held by the
     * base class, shows the like drawable.
     */
    @NonNull
    private final ImageView likeIcon;

    /**
     * mapBindings walks root once and fills a 29-slot array, indices 0 to 28, with every tagged or
     * id-mapped view; the private constructor then casts each slot to its view type.
     */
    public HeritageDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, includes, viewIdMap));
    }
    private HeritageDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching the single ObservableBoolean that
        // setHasMore registers at slot 0; each cast must match the layout's view type or a
        // ClassCastException is thrown.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[9]
            , (android.widget.SeekBar) bindings[18]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[22]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (com.pili.pldroid.player.widget.PLVideoTextureView) bindings[12]
            , (androidx.viewpager.widget.ViewPager) bindings[23]
            , (com.norvador.sjhw.briefing.ui.dialogs.MaxHeightWebView) bindings[21]
            );
        // mapBindings found these views by their binding tags; each tag is cleared once the view
        // has been captured.
        this.likeButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.dividerView = (android.view.View) bindings[2];
        this.dividerView.setTag(null);
        this.likeIcon = (android.widget.ImageView) bindings[7];
        this.likeIcon.setTag(null);
        this.replyCountView.setTag(null);
        this.likeCountView.setTag(null);
        this.progressView.setTag(null);
        // Records this binding on root so that a library lookup from the root view returns it.
        setRootTag(root);
        // Runs last so the first executeBindings writes every view, using defaults when no
        // variable has been set yet.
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
        if (14 == variableId) {
            setHeritageInfo((com.lornelio.malt.api.model.HeritageInfo) variable);
        }
        else if (6 == variableId) {
            setHasMore((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeritageInfo(@Nullable com.lornelio.malt.api.model.HeritageInfo HeritageInfo) {
        this.heritageInfo = HeritageInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setHasMore(@Nullable androidx.databinding.ObservableBoolean Loading) {
        // Registers a listener on the new observable at slot 0 before storing it, so a later set
        // on it reaches onFieldChange with local id 0.
        updateRegistration(0, Loading);
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        // Field id 0 is what ObservableBoolean reports when it is set, so only that id sets bit 0;
        // any other id is ignored and returns false.
        switch (fieldId) {
            case 0: {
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
        // Copies and clears the bits inside the lock so that a setter called during the pass adds
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HeritageInfo heritageInfo = this.heritageInfo;
        ObservableBoolean loading = this.loading;
        // 0x6 is bit 1 (heritageInfo) or bit 2 (invalidate all).
        long heritageInfoDirty = dirtyFlags & 0x6L;
        boolean loadingGet = false;
        String heritageInfoCulturalName = null;
        Drawable likeButtonDrawable;
        String likeCountText;
        Drawable likeIconDrawable;
        String replyCountText;

        if (heritageInfoDirty != 0) {
                boolean heritageInfoIsLike;
                int heritageInfoLikeCount;
                int heritageInfoReplyCount;
                boolean heritageInfoIsFavourite;
                if (heritageInfo != null) {
                    // read heritageInfo.culturalName
                    heritageInfoCulturalName = heritageInfo.culturalName;
                    // read heritageInfo.isLike
                    heritageInfoIsLike = heritageInfo.isLike;
                    // read heritageInfo.likeCount
                    heritageInfoLikeCount = heritageInfo.likeCount;
                    // read heritageInfo.replyCount
                    heritageInfoReplyCount = heritageInfo.replyCount;
                    // read heritageInfo.isFavourite
                    heritageInfoIsFavourite = heritageInfo.isFavourite;
                } else {
                    // With no record the title stays null, both counts are formatted from 0, and
                    // both icons get their unselected drawables.
                    heritageInfoIsFavourite = false;
                    heritageInfoIsLike = false;
                    heritageInfoLikeCount = 0;
                    heritageInfoReplyCount = 0;
                }
            // The bits OR-ed here (0x8 or 0x10 for isLike, 0x20 or 0x40 for isFavourite) go only
            // into the local copy; mDirtyFlags is not touched.
            if (heritageInfoDirty != 0) {
                    if(heritageInfoIsLike) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                    if(heritageInfoIsFavourite) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
            }

            // Each drawable is looked up through the view's resources on every pass; isLike picks
            // the selected or plain like icon, and isFavourite the selected or plain favourite
            // icon.
            likeButtonDrawable = ViewDataBinding.getDrawableFromResource(likeButton, heritageInfoIsLike ? R.drawable.ic_like_selected : R.drawable.ic_like);
            likeCountText = TextFormatter.formatCount(heritageInfoLikeCount);
            replyCountText = TextFormatter.formatCount(heritageInfoReplyCount);
            likeIconDrawable = ViewDataBinding.getDrawableFromResource(likeIcon, heritageInfoIsFavourite ? R.drawable.ic_favourite_selected : R.drawable.ic_favourite);
        } else {
            // These nulls are never applied, because the 0x6 gate below is false whenever this
            // branch runs.
            likeButtonDrawable = null;
            likeCountText = null;
            likeIconDrawable = null;
            replyCountText = null;
        }
        // 0x5 is bit 0 (loading) or bit 2 (invalidate all).
        long loadingDirty = dirtyFlags & 0x5L;
        // When loading is null, loadingGet stays false, so the divider and progress views get
        // setVisible(false).
        if (loadingDirty != 0 && loading != null) {
                // read loading.get()
                loadingGet = loading.get();
        }
        // For example, after only a set on the observable dirtyFlags is 0x1, so 0x1 & 0x6 is 0 and
        // this block is skipped while the 0x5 block runs; after invalidateAll it is 0x4 and both
        // blocks run.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.likeButton, likeButtonDrawable);
            TextViewBindingAdapter.setText(this.titleView, heritageInfoCulturalName);
            ImageViewBindingAdapter.setImageDrawable(this.likeIcon, likeIconDrawable);
            TextViewBindingAdapter.setText(this.replyCountView, replyCountText);
            TextViewBindingAdapter.setText(this.likeCountView, likeCountText);
        }
        if (loadingDirty != 0) {
            BindingAdapters3.setVisible(this.dividerView, loadingGet);
            BindingAdapters3.setVisible(this.progressView, loadingGet);
        }
    }
    // dirty flag: bit 0 loading, bit 1 heritageInfo, bit 2 invalidate all
    private  long mDirtyFlags = -0x1L;
}
