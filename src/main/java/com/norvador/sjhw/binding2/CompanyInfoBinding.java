/*
 * Shows company details in a refreshable layout: two images loaded from URLs, a name text, and a
 * divider and title text whose visibility follows a boolean observable. Setting the company or the
 * refreshing observable stores it, ORs a dirty bit and requests a rebind. executeBindings later
 * takes and clears the bits under the lock and reapplies only the view groups whose bits are set.
 * The refreshing observable is also registered as local field 1, so its later changes reach
 * onFieldChange, set the same bit and trigger a rebind without another setter call.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CompanyInfoBinding extends CompanyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 9 are views found only by id, and slots 0 to 5 are filled from the layout's
        // tagged views, which gives the count of 10 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.norvador.sjhw.R.id.topLayout, 6);
        sViewsWithIds.put(com.norvador.sjhw.R.id.topView, 7);
        sViewsWithIds.put(com.norvador.sjhw.R.id.webView, 8);
        sViewsWithIds.put(com.norvador.sjhw.R.id.contentList, 9);
    }
    // views
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView avatarView;
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.view.View dividerView;

    public CompanyInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CompanyInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable field slots, which onFieldChange cases 0 and 1 handle.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.norvador.sjhw.briefing.ui.dialogs.MaxHeightWebView) bindings[8]
            );
        this.imageView.setTag(null);
        // Slots 2 to 4 are not passed to the parent constructor, so this class keeps its own
        // references for executeBindings.
        this.avatarView = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.avatarView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[3];
        this.nameView.setTag(null);
        this.dividerView = (android.view.View) bindings[4];
        this.dividerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the all-fields bit; it falls in both the 0x14 and 0x12 masks, so a full
                // invalidate reapplies every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    private boolean onSelectedChange(androidx.databinding.ObservableBoolean Observable, int fieldId) {
        // fieldId 0 is the whole-object change an ObservableBoolean reports on set, so only that
        // id marks bit 0x1 dirty; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEditableChange(androidx.databinding.ObservableBoolean Observable, int fieldId) {
        // Local field 1 holds the refreshing observable, so its changes set the same 0x2 bit that
        // setRefreshing sets.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 14, 22, 2 and 6 are accepted and return true, even the two whose setters ignore
            // the value; any other id returns false.
            if (14 == variableId) {
                setCompany((com.lornelio.malt.api.model.CompanyInfo) variable);
            }
            else if (22 == variableId) {
                setLoading((androidx.databinding.ObservableBoolean) variable);
            }
            else if (2 == variableId) {
                setItemListener((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
            }
            else if (6 == variableId) {
                setRefreshing((androidx.databinding.ObservableBoolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setCompany(@Nullable com.lornelio.malt.api.model.CompanyInfo Company) {
        this.company = Company;
        synchronized(this) {
            // Bit 0x4 marks the company dirty; observers of this binding are told of property 14
            // before the rebind is scheduled.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setLoading(@Nullable androidx.databinding.ObservableBoolean Loading) {
        // not used, ignore
    }
    public void setItemListener(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ItemListener) {
        // not used, ignore
    }
    @Override
    public void setRefreshing(@Nullable androidx.databinding.ObservableBoolean Refreshing) {
        // Registering at local field 1 replaces any earlier observable there, so only the newest
        // one triggers onFieldChange; the value is kept in the loading field that executeBindings
        // reads.
        updateRegistration(1, Refreshing);
        this.loading = Refreshing;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSelectedChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onEditableChange((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive while views update set
            // fresh bits and get their own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String companyImgUrl = null;
        java.lang.String companyLogo = null;
        java.lang.String companySupplierName = null;
        com.lornelio.malt.api.model.CompanyInfo Company = this.company;
        androidx.databinding.ObservableBoolean Loading = this.loading;
        boolean loadingGet = false;

        // Example: after setCompany alone the bits are 0x4, so 0x4 & 0x14 is nonzero and the
        // images and name reload, while 0x4 & 0x12 is 0 and visibility is untouched. A null
        // company leaves all three strings null for the adapters.
        if ((dirtyFlags & 0x14L) != 0) {

                if (Company != null) {
                    // read company.imgUrl
                    companyImgUrl = Company.imgUrl;
                    // read company.logo
                    companyLogo = Company.logo;
                    // read company.supplierName
                    companySupplierName = Company.supplierName;
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

                // A null observable counts as false, so the divider and title both get setVisible
                // with false.
                if (Loading != null) {
                    // read loading.get()
                    loadingGet = Loading.get();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.imageView, companyImgUrl);
            com.norvador.sjhw.binding.BindingAdapters2.loadImageUrl(this.avatarView, companyLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, companySupplierName);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.dividerView, loadingGet);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.titleView, loadingGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
