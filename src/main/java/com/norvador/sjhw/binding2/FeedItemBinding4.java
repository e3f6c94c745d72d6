/*
 * Binds a feed entry to a row view. The avatar, nickname, publish time, comment body and content
 * visibility all come from the bound FeedItemBase and its FeedInfo, and three views pass clicks on
 * to an ItemClickListener. setFeed and setListener store their variable, raise a bit in
 * mDirtyFlags under this object's lock and request a rebind. executeBindings later takes the bits,
 * clears them and repaints only the groups those bits select. Each click reads the current
 * listener and feed at click time, so changing either needs no rebind for clicks to see it.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.FeedInfo;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;
import com.zld.expandlayout.ExpandLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedItemBinding4 extends AvatarTextBinding implements ViewClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the comment_item_layout id to slot 7 of the bindings array so mapBindings can place
     * that view; the private constructor passes slot 7 to the parent class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.comment_item_layout, 7);
    }

    // views
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final ExpandLayout expandLayout;
    // listeners
    private final View.OnClickListener nameClickListener;
    /**
     * Each of these listeners is a ViewClickListener built with its own id (name 3, header 1,
     * avatar 2), and that id comes back as the switch value in onPositionClick.
     */
    private final View.OnClickListener headerClickListener;
    private final View.OnClickListener avatarClickListener;

    /**
     * Bits of pending work: 0x1 means the listener changed, 0x2 the feed changed, 0x4 a full
     * rebind. The start value of -1 sets every bit, so hasPendingBindings reports true before the
     * first pass; the constructor's invalidateAll then narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        // Reads the bits under the same lock the setters use, so a bit raised by a setter on
        // another thread is not missed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the listener and id 3 is the feed; any other id is reported as not set
        // by returning false.
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (3 == variableId) {
            setFeed((FeedItemBase) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener Listener) {
        this.viewModel = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Only bit 0x1 is raised here, and executeBindings tests only 0x4 and 0x6, so a new
        // listener repaints nothing; clicks still reach it because onPositionClick reads viewModel
        // when the click happens.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setFeed(@Nullable FeedItemBase feed) {
        this.user = feed;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits in one locked step, so any bit a setter raises during
            // this pass stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FeedItemBase feed = this.user;

        FeedInfo feedInfo = null;
        boolean visible = false;
        long timeLong = 0;

        // 0x6 covers a feed change (0x2) or a full rebind (0x4). Example: after setFeed alone,
        // dirtyFlags is 0x2; 0x2 & 0x6 is nonzero, so the feed values are read and the views
        // repainted, while the 0x4 listener block below is skipped.
        if ((dirtyFlags & 0x6L) != 0L) {

            // A null feed or a null feedInfo leaves feedInfo null, visible false and timeLong 0,
            // and these defaults are still passed to the adapters below.
            if (feed != null) {
                feedInfo = feed.feedInfo;
                visible = feed.enabled;
            }

            if (feedInfo != null) {
                timeLong = feedInfo.publishTime;
            }
        }
        // Listeners are attached only on a full rebind, which the constructor requests once; the
        // listener objects are final and never replaced.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.avatar.setOnClickListener(avatarClickListener);
            this.headerLayout.setOnClickListener(headerClickListener);
            this.name.setOnClickListener(nameClickListener);
        }

        if ((dirtyFlags & 0x6L) != 0L) {

            BindingAdapters2.loadFeedAvatar(this.avatar, feedInfo);

            BindingAdapters3.setVisible(this.contentLayout, visible);

            BindingAdapters.setFeedNick(this.nameText, feedInfo);

            BindingAdapters.setPublishTime(this.timeText, timeLong);

            BindingAdapters.setCommentText(this.expandLayout, feedInfo);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of OR-ing, which drops any earlier bits; this loses nothing, because 0x4
        // alone already selects both blocks in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public FeedItemBinding4(@Nullable DataBindingComponent component, @NonNull View view) {
        // Collects the layout's views into an array of 8 slots, which the private constructor
        // unpacks by index.
        this(component, view, mapBindings(component, view, 8, sIncludes, sViewsWithIds));

    }

    private FeedItemBinding4(DataBindingComponent component, View view, Object[] bindings) {
        // Zero observable local fields. Slots 2, 7 and 6 go to the parent class, and the remaining
        // slots become this class's own view fields below.
        super(component, view, 0
            , (CircleImageView) bindings[2]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[6]);
        // Clears the tag on each bound view once mapBindings has matched it to its slot.
        this.avatar.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.expandLayout = (ExpandLayout) bindings[5];
        this.expandLayout.setTag(null);

        this.name.setTag(null);

        setRootTag(view);
        // listeners
        nameClickListener = new ViewClickListener(this, 3);
        // The integers given to these listeners are the ids that onPositionClick switches on.
        headerClickListener = new ViewClickListener(this, 1);
        avatarClickListener = new ViewClickListener(this, 2);

        // Requests the first pass, so the listeners are attached and the initial data is painted.
        invalidateAll();
    }

    @Override
    public final void onPositionClick(int viewID, View view) {
        // All three cases act the same way: if a listener is set, it is called with the clicked
        // view and the current feed, which may be null. With no listener set, nothing happens, and
        // an unknown id also does nothing.
        switch(viewID) {
            case 2: {

                ItemClickListener Listener = this.viewModel;
                FeedItemBase feed = this.user;

                boolean JavaViewModelNull = (Listener) != null;
                if (JavaViewModelNull) {

                    Listener.onItemClick(view,feed);
                }
                break;
            }

            case 1: {

                ItemClickListener Listener = this.viewModel;
                FeedItemBase feed = this.user;

                boolean JavaViewModelNull = (Listener) != null;
                if (JavaViewModelNull) {

                    Listener.onItemClick(view,feed);
                }
                break;
            }

            case 3: {

                ItemClickListener Listener = this.viewModel;
                FeedItemBase feed = this.user;

                boolean JavaViewModelNull = (Listener) != null;
                if (JavaViewModelNull) {

                    Listener.onItemClick(view,feed);
                }
                break;
            }

        }
    }

}
