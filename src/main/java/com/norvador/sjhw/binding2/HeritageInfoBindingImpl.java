/*
 * Binds a heritage detail screen: name and subtitle texts, a cover image taken from the first
 * entry of an image list, an HTML description, and an included share-zone layout. setHeritage
 * stores the model and marks bit 0x2. executeBindings derives the texts, the subtitle visibility,
 * the image visibility and the cover URL, applies them through the binding adapters, then runs the
 * included layout's own pending bindings. invalidateAll, hasPendingBindings, executeBindings and
 * setLifecycleOwner each forward to the included binding. Changes in that binding reach this one
 * through onFieldChange.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.R;

public class HeritageInfoBindingImpl extends AbstractHeritageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine views are tracked. The view at index 6 holds an include of include_share_zone,
        // whose binding is placed at index 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(6, 
            new String[] {"include_share_zone"},
            new int[] {7},
            new int[] {R.layout.include_share_zone});
        sViewsWithIds = new SparseIntArray();
        // The view with the imageContainer id has no binding tag, so mapBindings finds it by id
        // and stores it at index 8.
        sViewsWithIds.put(R.id.imageContainer, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mainLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subtitleView;
    @NonNull
    private final android.widget.LinearLayout imageContainer;
    @NonNull
    private final android.widget.ImageView coverImage;

    public HeritageInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HeritageInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves slot 0 for the included shareLayout, which is the slot
        // onFieldChange checks.
        super(bindingComponent, root, 1
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (IncludeShareZoneBinding) bindings[7]
            , (com.norvador.sjhw.briefing.ui.dialogs.MaxHeightWebView) bindings[3]
            );
        this.mainLayout = (android.widget.RelativeLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.imageContainer = (android.widget.LinearLayout) bindings[4];
        this.imageContainer.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[5];
        this.coverImage.setTag(null);
        this.topCard.setTag(null);
        this.descriptionCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // The included layout is invalidated as well, so its own views are also rebound on a full
        // refresh.
        shareLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so this binding reports pending while
        // the child still has bindings to run.
        if (shareLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setHeritage((com.lornelio.malt.api.model.HeritageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeritage(@Nullable com.lornelio.malt.api.model.HeritageInfo Heritage) {
        this.heritage = Heritage;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Any other slot returns false, so no rebind is requested.
                return onShareZoneChanged((IncludeShareZoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onShareZoneChanged(IncludeShareZoneBinding ShareZone, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets the share-zone bit 0x1, and returning true asks the runtime for
            // another pass. That bit lies outside the 0x6 mask, so the pass changes none of this
            // layout's views and only reaches executeBindingsOn(shareLayout).
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variables
        com.lornelio.malt.api.model.HeritageInfo heritage = this.heritage;

        // values
        java.lang.String subtitle = null;
        boolean isEmpty = false;
        java.lang.String imageUrl = null;
        boolean visibleOfImage = false;
        java.lang.String culturalName = null;
        java.lang.String content = null;
        java.util.List<java.lang.String> imageList = null;
        int sizeOfImageList = 0;

        // The mask 0x6 is the heritage bit plus invalidateAll. A null heritage leaves every value
        // at its default: title and subtitle null, subtitle hidden, image area hidden and no cover
        // URL.
        if ((dirtyFlags & 0x6L) != 0) {



                if (heritage != null) {
                    // read heritage.getContent()
                    content = heritage.getContent();
                    // read heritage.getSubtitle()
                    subtitle = heritage.getSubtitle();
                    // read heritage.imageList
                    imageList = heritage.imageList;
                    // read heritage.culturalName
                    culturalName = heritage.culturalName;
                }


                // read isEmpty(subtitle)
                isEmpty = android.text.TextUtils.isEmpty(subtitle);


                // Example: a list of three URLs gives size 3, so visibleOfImage is true and the
                // first URL goes to coverImage. An empty list keeps the size at 0 and hides
                // imageContainer.
                if (imageList != null) {
                    // read imageList.size()
                    sizeOfImageList = imageList.size();
                    // read imageList[0]
                    imageUrl = getFromList(imageList, 0);
                }


                // read imageList.size() > 0
                visibleOfImage = sizeOfImageList > 0;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, culturalName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            // The subtitle view is hidden when the subtitle is null or empty, as judged by
            // TextUtils.isEmpty.
            com.norvador.sjhw.binding.BindingAdapters3.setGone(this.subtitleView, isEmpty);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.imageContainer, visibleOfImage);
            com.norvador.sjhw.binding.BindingAdapters2.loadScaledBitmapImage(this.coverImage, imageUrl);
            com.norvador.sjhw.binding.BindingAdapters.loadHtml(this.descriptionCard, content);
        }
        // This call sits outside the flag checks, so the included layout is flushed on every pass,
        // including a pass started only by its own change.
        executeBindingsOn(shareLayout);
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the included layout observes the same lifecycle as this one.
        shareLayout.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shareLayout
        flag 1 (0x2L): heritage
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
