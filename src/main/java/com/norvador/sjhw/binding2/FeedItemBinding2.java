/*
 * Binds one feed entry to a row view: FeedItemBinding2 reads the FeedItem's FeedMO and pushes the
 * avatar, nickname, formatted date, rating, expandable text and picture grid into the views held
 * by BriefingItemBinding. Setters store a variable, set a dirty bit under the instance lock and
 * call requestRebind. executeBindings later takes and clears those bits and refreshes only what
 * they cover. Bit 1 is the click handler, bit 2 the feed item, and bit 4 the full-invalidate bit,
 * which also attaches the avatar click listener. Avatar taps go through ViewClickListener to
 * onPositionClick, which hands the current item to the click handler.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.FeedMO;
import com.norvador.sjhw.adapter.item.FeedItem;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.briefing.widget.CustomRatingBar;
import com.norvador.sjhw.listener.ViewClickListener;
import com.zld.expandlayout.ExpandLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.CommonUtils;

import java.util.List;

public class FeedItemBinding2 extends BriefingItemBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; the line view is found by id and stored in
     * slot 7 of the eight-slot bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 4 before any bind
     * runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView dateText;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 7);
    }

    public FeedItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public void setClickHandler(@Nullable ItemClickListener Handler) {
        this.clickHandler = Handler;
        // The lock pairs with executeBindings, which reads and clears the flags in one step, so a
        // bit set from another thread during a bind is kept for the next pass.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Bit 1 is outside the mask of 6 in executeBindings: the handler is only read when a click
        // arrives, so no view needs updating.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int id, View view) {
        ItemClickListener Handler = this.clickHandler;
        FeedItem feedItem = this.feedItem;

        // True when a handler is set; with none, the tap is ignored.
        boolean handlerNull = (Handler != null);
        if (handlerNull) {
            Handler.onItemClick(view, feedItem);
        }
    }

    @Override
    protected void executeBindings() {
        String feedImage = null;
        List<String> picUrls = null;
        String date = null;
        String nickName = null;
        FeedMO feedInfo = null;
        float score = 0.0F;
        long flag;
        synchronized (this) {
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FeedItem feedItem = this.feedItem;
        // Mask 6 covers bit 2 from setFeedItem and bit 4 from invalidateAll; a flag of 1 from
        // setClickHandler alone gives 0 and skips every view update.
        long itemDirty = 6L & flag;
        long md = 0L;

        if (itemDirty != 0L) {
            if (feedItem != null) {
                feedInfo = feedItem.feedInfo;
            }

            // When the item or its feed info is null, all values stay null or zero and are still
            // pushed to the views, and the date is formatted from a time of 0.
            if (feedInfo != null) {
                feedImage = feedInfo.userImg;
                picUrls = feedInfo.picUrls;
                nickName = feedInfo.userNick;
                md = feedInfo.createTime;
                score = feedInfo.itemScore;
            }

            date = CommonUtils.formatTime(md, "yyyy-MM-dd");
        }

        if (itemDirty != 0L) {
            BindingAdapters.setMoMoreText(this.expandLayout, feedInfo);
            // The rating goes to setStarStep as is, 0 when there is no feed info.
            this.ratingBar.setStarStep(score);
            BindingAdapters2.loadAvatar(this.avatarImage, feedImage);
            TextViewBindingAdapter.setText(this.dateText, date);
            // Visibility is set from the same URL list before the grid loads it.
            BindingAdapters3.setVisibilityByList(this.picGrid, picUrls);
            BindingAdapters2.loadNineGridImages(this.picGrid, picUrls);
            TextViewBindingAdapter.setText(this.nickText, nickName);
        }

        // Only a full invalidate attaches the listener; the listener object is final and the
        // handler is read at click time, so handler changes need no reattachment.
        if ((4L & flag) != 0L) {
            this.avatarImage.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            this.setClickHandler((ItemClickListener) variable);
        } else {
            if (3 != variableId) {
                return false;
            }

            this.setFeedItem((FeedItem) variable);
        }

        return true;
    }

    private FeedItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout and slot 7 the id-found line; the other slots come from tagged
        // views.
        super(bindingComponent, root, 0, (ExpandLayout) bindings[5], (CustomRatingBar) bindings[3], (CircleImageView) bindings[1], (View) bindings[7], (AssNineGridView) bindings[6], (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        // Clears the tags that mapBindings used to locate the views.
        this.expandLayout.setTag(null);
        this.ratingBar.setTag(null);
        this.avatarImage.setTag(null);
        this.dateText = (TextView) bindings[4];
        this.dateText.setTag(null);
        this.picGrid.setTag(null);
        this.contentLayout.setTag(null);
        this.nickText.setTag(null);
        this.setRootTag(root);
        // Id 1 comes back as the id argument of onPositionClick, which ignores it.
        this.clickListener = new ViewClickListener(this, 1);
        // Sets bit 4 so the first bind fills every view and attaches the click listener.
        this.invalidateAll();
    }

    public void setFeedItem(@Nullable FeedItem item) {
        this.feedItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never trigger a rebind.
        return false;
    }
}
