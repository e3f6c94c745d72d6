/*
 * Binds one recommended-user row: an avatar image, a nickname and a follow button whose label,
 * colour and background track the item's observable following flag. Callers set the item through
 * setViewModel and the click target through setAdapterHandler; each setter marks a dirty bit and
 * requests a rebind. executeBindings later snapshots and clears mDirtyFlags under the lock and
 * updates only the views whose inputs changed. The following flag is registered as observable slot
 * 0, so flipping it reaches onFieldChange and re-runs only the button styling. Clicks on the
 * avatar and on the button both go through onPositionClick to the adapter handler, together with
 * the current item.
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
import com.lornelio.malt.api.model.RecommendUserMO;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.norvador.sjhw.listener.ViewClickListener;
import com.norvador.sjhw.adapter.item.RecommendUserItem;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;

public class RecommendUserItemBinding extends ImageTextBinding2 implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view this binding uses has a binding expression, so mapBindings finds
     * each one by its tag and no id table is needed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nickNameView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callbackTwo;
    @Nullable
    private final android.view.View.OnClickListener callbackOne;

    /**
     * Dirty bits: 0x1 means the following flag changed, 0x2 the adapter handler was set, 0x4 the
     * item was set, and 0x8 is a full invalidation. The value is -1 until the constructor's
     * invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public RecommendUserItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of view slots: the root at 0, the avatar at 1, the nickname at 2 and
        // the follow button at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecommendUserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding may register; slot 0 holds the
        // following flag.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        // Each tag is cleared once its view has been mapped, so it no longer points at a binding
        // slot.
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickNameView = (TextView) bindings[2];
        this.nickNameView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        callbackTwo = new ViewClickListener(this, 2);
        // The ids 1 and 2 given to the two listeners are the values onPositionClick switches on to
        // tell avatar clicks from button clicks.
        callbackOne = new ViewClickListener(this, 1);
        // Schedules the first full bind, which also attaches both click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is contained in every mask that executeBindings tests (0xd, 0xc and 0x8), so a
            // full invalidation refreshes every view and reattaches the listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids 2 and 3 match the property ids the setters pass to notifyPropertyChanged. Any
        // other id returns false, telling the caller that this layout has no such variable.
        if (2 == variableId) {
            setAdapterHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        } else if (3 == variableId) {
            setViewModel((RecommendUserItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This only sets bit 0x2, which no mask in executeBindings tests, so setting a handler changes
     * no view. The click code reads the field when a click happens, so a handler set later still
     * takes effect.
     */
    public void setAdapterHandler(@Nullable ItemClickListener AdapterHandler) {
        this.adapterHandler = AdapterHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 0x4 falls in both 0xd and 0xc. A new item therefore refreshes the avatar, nickname,
     * hasAlias input and follow styling, and re-registers the new item's following observable.
     */
    public void setViewModel(@Nullable RecommendUserItem ViewModel) {
        this.model = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Local field 0 is the ObservableBoolean that executeBindings registers through
     * updateRegistration(0, ...).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelFollowing((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableBoolean reports a change of its value with field id 0. Returning true makes the
     * base class schedule a rebind. Bit 0x1 then selects only the follow-button blocks, because
     * 0xc does not include it.
     */
    private boolean onChangeModelFollowing(androidx.databinding.ObservableBoolean ModelFollowing, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing the flags under the lock means a setter called during this pass
        // marks work for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelFollowingGet = false;
        java.lang.String textViewRootTextResourcesGetString = null;
        android.graphics.drawable.Drawable textViewRootTextResourcesGetDrawableTextViewAndroidDrawableDrawableTextViewAndroidDrawableDrawable = null;
        RecommendUserItem viewModel = model;
        RecommendUserMO viewModelRecommendUser = null;
        java.lang.String viewModelRecommendUserNickName = null;
        java.lang.String viewModelRecommendUserAvatar = null;
        androidx.databinding.ObservableBoolean modelFollowing = null;
        int textViewRootTextColorResourceColor = 0;
        java.lang.String viewModelRecommendUserUserId = null;
        boolean textViewIsAliasRegistered = false;

        // Runs when the following flag, the item or everything is dirty. For example, following
        // true picks followed_text, followed and bg_followed, while false picks follow_text,
        // follow and bg_follow.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read model.following
                    modelFollowing = viewModel.getFollowing();
                }
                // Registers the current flag in slot 0, or clears the slot when the item or its
                // flag is null, so changes to a previous item's flag stop reaching this row.
                updateRegistration(0, modelFollowing);


                // With no item or no flag, modelFollowingGet stays false and the button gets the
                // not-followed styling.
                if (modelFollowing != null) {
                    // read model.following.get()
                    modelFollowingGet = modelFollowing.get();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(modelFollowingGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                // text color, label and background of the button follow the following state
                textViewRootTextColorResourceColor = ViewDataBinding.getColorFromResource(textView, modelFollowingGet ? R.color.followed_text : R.color.follow_text);
                textViewRootTextResourcesGetString = textView.getResources().getString(modelFollowingGet ? R.string.followed : R.string.follow);
                textViewRootTextResourcesGetDrawableTextViewAndroidDrawableDrawableTextViewAndroidDrawableDrawable = ViewDataBinding.getDrawableFromResource(textView, modelFollowingGet ? R.drawable.bg_followed : R.drawable.bg_follow);
                // Only an item change or a full invalidation needs the user fields. A change to
                // the following flag alone skips this block and leaves them null, but the view
                // updates that use them run under the same 0xc mask, so they are skipped too.
                if ((dirtyFlags & 0xcL) != 0) {



                        if (viewModel != null) {
                            // read model.recommendUser
                            viewModelRecommendUser = viewModel.recommendUser;
                        }


                        // A null recommendUser leaves the id, avatar and nickname null, and those
                        // nulls are passed on to the image loader, setText and hasAlias.
                        if (viewModelRecommendUser != null) {
                            // read model.recommendUser.userId
                            viewModelRecommendUserUserId = viewModelRecommendUser.userId;
                            // read model.recommendUser.avatar
                            viewModelRecommendUserAvatar = viewModelRecommendUser.avatar;
                            // read model.recommendUser.nickName
                            viewModelRecommendUserNickName = viewModelRecommendUser.nickName;
                        }


                        // read WebaseManager.hasAlias(model.recommendUser.userId)
                        textViewIsAliasRegistered = WebaseManager.hasAlias(viewModelRecommendUserUserId);
                }
        }
        // Listeners are attached only on a full invalidation, because the callbacks are created
        // once in the constructor and read the handler and item at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imageView.setOnClickListener(callbackOne);
            this.textView.setOnClickListener(callbackTwo);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The follow button's setGone argument is the WebaseManager.hasAlias result for this
            // row's user id.
            BindingAdapters2.loadCircleImage(this.imageView, viewModelRecommendUserAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameView, viewModelRecommendUserNickName);
            BindingAdapters3.setGone(this.textView, textViewIsAliasRegistered);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The background, label and colour are applied together in one block, so the button's
            // three style parts always come from the same following value.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.textView, textViewRootTextResourcesGetDrawableTextViewAndroidDrawableDrawableTextViewAndroidDrawableDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, textViewRootTextResourcesGetString);
            this.textView.setTextColor(textViewRootTextColorResourceColor);
        }
    }
    @Override
    public final void onPositionClick(int position, View view) {
        // Case 1 is the avatar's listener and case 2 the follow button's. Both forward the clicked
        // view and the current item, so the handler must use the view to tell them apart; a null
        // handler makes the click do nothing.
        switch(position) {
            case 1: {
                com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener adapterHandler = this.adapterHandler;
                RecommendUserItem viewModel = this.model;
                boolean adapterHandlerJavaLangObjectNull = (adapterHandler) != (null);
                if (adapterHandlerJavaLangObjectNull) {
                    adapterHandler.onItemClick(view, viewModel);
                }
                break;
            }
            case 2: {
                com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener adapterHandler = this.adapterHandler;
                RecommendUserItem viewModel = this.model;
                boolean adapterHandlerJavaLangObjectNull = (adapterHandler) != (null);
                if (adapterHandlerJavaLangObjectNull) {
                    adapterHandler.onItemClick(view, viewModel);
                }
                break;
            }
        }
    }
}
