/*
 * Binds a FeedInfo to a user row: a LinearLayout root with a CircleImageView avatar and two
 * TextViews for the nick and a summary. setFeedInfo, called directly or through setVariable with
 * id 3, stores the value and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings then
 * loads the avatar from the whole FeedInfo, sets the nick, and applies the summary text with its
 * emptiness flag.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FeedUserBinding extends FeedItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.TextView mboundView2;

    @NonNull
    private final android.widget.TextView mboundView3;

    private long mDirtyFlags = -1L;

    public FeedUserBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four view slots: the root at 0, the avatar at 1, and the two TextViews at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FeedUserBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The avatar and root go to the base class, and the two TextViews stay private here.
        super(bindingComponent, root, 0
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
        );
        this.avatarView.setTag(null);
        this.rootLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (3 == variableId) {
            // A value that is not a FeedInfo fails the cast with ClassCastException.
            setFeedInfo((com.lornelio.malt.api.model.FeedInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedInfo(@Nullable com.lornelio.malt.api.model.FeedInfo FeedInfo) {
        this.mFeedInfo = FeedInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            com.lornelio.malt.api.model.FeedInfo feedInfo = mFeedInfo;
            boolean feedInfoContentEmpty = false;
            java.lang.String feedInfoNick = null;
            java.lang.String feedInfoContent = null;

        // Either bit passes the 0x3 mask, so any change redraws all three views.
        if ((dirtyFlags & 0x3L) != 0) {
                        if (feedInfo != null) {
                            // read feedInfo.nick
                            feedInfoNick = feedInfo.nick;
                            // The nick is read as a field, while the displayed body comes from
                            // getSummary().
                            feedInfoContent = feedInfo.getSummary();
                        }


                        // A null feedInfo or an empty summary both make this flag true.
                        feedInfoContentEmpty = android.text.TextUtils.isEmpty(feedInfoContent);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // loadFeedAvatar receives the FeedInfo itself, which may be null, rather than a URL.
            com.norvador.sjhw.binding.BindingAdapters2.loadFeedAvatar(this.avatarView, feedInfo);
            TextViewBindingAdapter.setText(this.mboundView2, feedInfoNick);
            // Here the flag is applied before the text, and both use the same summary value.
            com.norvador.sjhw.binding.BindingAdapters3.setGone(this.mboundView3, feedInfoContentEmpty);
            TextViewBindingAdapter.setText(this.mboundView3, feedInfoContent);
        }
    }
}
