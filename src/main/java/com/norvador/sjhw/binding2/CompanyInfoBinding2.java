/*
 * Shows a CompanyItem's company logo, inheritor and introduction in a clickable row and forwards
 * row taps to an ItemClickListener. setAdapter and setCompanyInfo each store their value and set
 * their own dirty bit (0x1 and 0x2), while invalidateAll sets 0x4. executeBindings reads those
 * bits to decide what to write. Taps arrive through mCallback1, which calls onClick here, and
 * onClick reads the adapter and company current at tap time.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.CompanyInfo;
import com.norvador.sjhw.binding.listener.OnClickListener;
import com.norvador.sjhw.adapter.item.CompanyItem;
import com.norvador.sjhw.binding.BindingAdapters2;

public class CompanyInfoBinding2 extends CompanyItemBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all four views are found by their binding tags; index 0 is the root
     * LinearLayout handed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ImageView logoView;
    @NonNull
    private final TextView inheritorView;
    @NonNull
    private final TextView introduceView;
    // listeners
    private final View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public CompanyInfoBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CompanyInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.logoView = (ImageView) bindings[1];
        this.logoView.setTag(null);
        this.inheritorView = (TextView) bindings[2];
        this.inheritorView.setTag(null);
        this.introduceView = (TextView) bindings[3];
        this.introduceView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Leaves only 0x4 pending, so the first pass both attaches the click listener and fills
        // the texts.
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
        if (2 == variableId) {
            setAdapter((ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setCompanyInfo((CompanyItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter( @Nullable ItemClickListener Adapter) {
        this.adapter = Adapter;
        synchronized(this) {
            // The adapter bit 0x1 lies outside both masks in executeBindings, so changing the
            // adapter alone updates no view; onClick still uses the new adapter because it reads
            // the field at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setCompanyInfo( @Nullable CompanyItem company) {
        this.company = company;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // localize variables for thread safety
        // adapter
        ItemClickListener adapter = this.adapter;
        // company
        CompanyItem company = this.company;

        // With no adapter the tap is dropped; a null company is still passed on when an adapter
        // exists.
        if (adapter != null) {
            adapter.onItemClick(callbackArg_0, company);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock shared with the setters, so bits set during this
            // pass wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // company
        CompanyItem company = this.company;
        // company.company.logo
        String companyInfoCompanyLogo = null;
        // company.company.introduce
        String companyInfoCompanyIntroduce = null;
        // company.company.inheritor
        String companyInfoCompanyInheritor = null;

        // Mask 0x6 covers the company bit and the full-refresh bit. After setCompanyInfo the flags
        // are 0x2, and 0x2 & 0x6 = 0x2, so the three values are read; a null item or null company
        // leaves them all null.
        if ((dirtyFlags & 0x6L) != 0) {
            // company != null ? company.company : null
            CompanyInfo companyInfo = company != null ? company.company : null;
            if (companyInfo != null) {
                companyInfoCompanyLogo = companyInfo.logo;
                companyInfoCompanyIntroduce = companyInfo.introduce;
                companyInfoCompanyInheritor = companyInfo.inheritor;
            }
        }
        // Only a full refresh attaches the listener; mCallback1 never changes, so data changes
        // need not touch it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters2.loadGoodRoundedImage3(this.logoView, companyInfoCompanyLogo);
            TextViewBindingAdapter.setText(this.inheritorView, companyInfoCompanyInheritor);
            TextViewBindingAdapter.setText(this.introduceView, companyInfoCompanyIntroduce);
        }
    }
}
