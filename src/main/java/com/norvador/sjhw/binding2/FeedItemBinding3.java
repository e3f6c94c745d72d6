/*
 * Binds one feed entry to its row: the avatar image, the nickname, the publish time, and a follow
 * button whose text, colour and background follow the item's followed state. Setters store the
 * item or the click listener, mark a dirty bit under the object lock and request a rebind.
 * executeBindings later takes and clears those bits and writes only the views they affect. Taps on
 * the avatar and on the follow button both go through ViewClickListener to onPositionClick, which
 * hands the current item to the listener.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.FeedInfo;
import com.solnorio.android.library.webase.user.UserSession;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedItemBinding3 extends CommentUserBinding implements ViewClickListener.ClickCallback {

    /**
     * Both are null, so mapBindings finds all five views by their binding tags rather than by
     * resource id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = null;
    }

    @NonNull
    private final TextView nameView2;
    @NonNull
    private final TextView timeView;
    private final View.OnClickListener clickCallbackOne;
    private final View.OnClickListener clickCallbackTwo;
    /**
     * Every read and write happens under synchronized(this), so setters and executeBindings don't
     * lose each other's bits. The constructor's invalidateAll overwrites the -1 start value with
     * 0x4.
     */
    private long dirtyFlags = -1L;

    public FeedItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five view slots, going by the casts in the private constructor: 0 container, 1 avatar, 2
        // nickname, 3 time, 4 follow button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }
    private FeedItemBinding3(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[4]
            );
        // The binding tags were needed only for mapBindings to locate these views, so each is
        // reset to null once the reference is kept.
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.nameView2 = (TextView) bindings[2];
        this.nameView2.setTag(null);
        this.timeView = (TextView) bindings[3];
        this.timeView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallbackTwo = new ViewClickListener(this, 2);
        clickCallbackOne = new ViewClickListener(this, 1);
        // Forces the first pass to attach the click listeners, which happens only under the 0x4
        // bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending bits are replaced by the full-refresh
                // bit, which the 0x4 and 0x6 masks in executeBindings both match.
                dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 2 routes to the click listener and 3 to the item. Any other id returns
            // false, so the caller knows this binding did not take it.
            if (2 == variableId) {
                setClickListener((ItemClickListener) variable);
            }
            else if (3 == variableId) {
                setUser((FeedItemBase) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable ItemClickListener Listener) {
        // The 0x1 bit updates no view in executeBindings, because onPositionClick reads this field
        // at the moment of the tap.
        this.clickListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable FeedItemBase User) {
        // Example: on a fresh binding dirtyFlags is 0x4, so setting the item makes it 0x6 and the
        // next pass both attaches listeners and fills every view. A later setUser alone gives 0x2,
        // which refills the views but leaves the listeners as they are.
        this.comment = User;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means bits set by a setter during this pass survive
        // for the next pass instead of being wiped afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FeedItemBase comment = this.comment;
        String userId = null;
        Drawable followBackground = null;
        boolean feedHidden = false;
        FeedInfo feed = null;
        String followText = null;
        long publishTime = 0L;
        int followTextColor = 0;
        boolean isSelf = false;

        // 0x6 means the item changed or everything was invalidated. The values below depend only
        // on the item, so a listener-only change skips them.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean followed = false;

                // A null item leaves followed false and feed null. The button then takes the
                // not-followed resources, and the feed-derived values keep their defaults: null
                // id, not hidden, time 0.
                if (comment != null) {
                    // read user.isFollowed() and user.feed
                    followed = comment.isFollowed();
                    feed = comment.feedInfo;
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if (followed) {
                        dirtyFlags |= 0x10L | 0x40L | 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L | 0x20L | 0x80L;
                }
            }
            // Colour, text and background are all picked by the same followed value from resources
            // on the follow button, so the three always agree.
            followTextColor = ViewDataBinding.getColorFromResource(this.nameView, followed ? R.color.followed_text : R.color.follow_text);
            followText = this.nameView.getResources().getString(followed ? R.string.followed : R.string.follow);
            followBackground = ViewDataBinding.getDrawableFromResource(this.nameView, followed ? R.drawable.bg_followed : R.drawable.bg_follow);

                if (feed != null) {
                    userId = feed.userId;
                    feedHidden = feed.isHidden();
                    publishTime = feed.publishTime;
                }
            // This runs even when feed is null, passing a null id. A true result hides the follow
            // button below through setGone.
            isSelf = UserSession.isCurrentUser(userId);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.avatar.setOnClickListener(this.clickCallbackOne);
            this.nameView.setOnClickListener(this.clickCallbackTwo);
        }
        // The writes use the same 0x6 mask as the computation above, so no view is ever set from
        // the unfilled default locals.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters2.loadFeedAvatar(this.avatar, feed);
            BindingAdapters3.setInvisible(this.container, feedHidden);
            BindingAdapters.setFeedNick(this.nameView2, feed);
            BindingAdapters.setPublishTime(this.timeView, publishTime);
            ViewBindingAdapter.setBackground(this.nameView, followBackground);
            // The follow button is gone on the current user's own entry. Separately, the whole
            // container becomes invisible when the feed reports itself hidden.
            BindingAdapters3.setGone(this.nameView, isSelf);
            TextViewBindingAdapter.setText(this.nameView, followText);
            this.nameView.setTextColor(followTextColor);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        ItemClickListener listener = this.clickListener;
        FeedItemBase comment = this.comment;
        boolean listener1 = (listener) != (null);

        if (position == 1) {
            if (listener1) {
                    listener.onItemClick(view, comment);
            }
        }
        else if (position == 2) {
            if (listener1) {
                    listener.onItemClick(view, comment);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): user
        flag 2 (0x4L): invalidate all
        flags 3-8 (0x8L-0x100L): user.isFollowed() branches
    flag mapping end*/
}
