/*
 * Binds a login layout to one ObservableBoolean set through setLoading. Its value goes to the
 * visibility adapters of leftPanel and rightPanel and picks the title string: login_loading while
 * true, login while false. setLoading and the observable's change callback set bit 0x1 in
 * mDirtyFlags, invalidateAll sets bit 0x2, and executeBindings consumes both under the same lock
 * before touching views. The remaining views are only fetched by id and handed to the parent
 * class.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnorio.android.views.CountDownTextView;
import com.norvador.sjhw.binding.BindingAdapters3;

public class ActLoginBinding extends AbstractFilterPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_login_mobile, 4);
        sViewsWithIds.put(R.id.et_login_code, 5);
        sViewsWithIds.put(R.id.tv_send_code, 6);
        sViewsWithIds.put(R.id.login_top_bar, 7);
        sViewsWithIds.put(R.id.login_first_text, 8);
        sViewsWithIds.put(R.id.login_grid_layout, 9);
        sViewsWithIds.put(R.id.login_first_grid, 10);
        sViewsWithIds.put(R.id.share_qq, 11);
        sViewsWithIds.put(R.id.login_second_grid, 12);
        sViewsWithIds.put(R.id.login_third_text, 13);
        sViewsWithIds.put(R.id.login_back_button, 14);
        sViewsWithIds.put(R.id.login_second_text, 15);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public ActLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0, the three tagged views at 1 to 3 and the id-mapped views at 4
        // to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludedLayouts, sViewsWithIds));
    }
    private ActLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One tracked observable, the loading flag under local id 0, matching the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (EditText) bindings[4]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[9]
            , (CountDownTextView) bindings[6]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[12]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.leftPanel.setTag(null);
        this.rightPanel.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit is 0x2, just above the loading bit 0x1.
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
        // Variable id 30 is the only one accepted; any other id returns false so the caller knows
        // this layout lacks it.
        if (30 == variableId) {
            setLoading((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        // fieldId 0 is the whole-object change an ObservableBoolean reports from set; only that
        // marks the loading bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(@Nullable ObservableBoolean Loading) {
        // Rewires the change listener to the new observable under local id 0, so later set calls
        // on it come back through onChangeLoading.
        updateRegistration(0, Loading);
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step lets a change during the view
            // updates schedule a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loadingGet = false;
        java.lang.String title = null;
        ObservableBoolean loading = mLoading;
        // 0x3 joins the loading bit and the full-rebind bit, so either a new loading value or
        // invalidateAll recomputes the panels and the title.
        long loadingDirty = dirtyFlags & 0x3L;

        if (loadingDirty != 0) {
            // A null observable counts as not loading, which selects R.string.login.
            if (loading != null) {
                loadingGet = loading.get();
            }
            if (loadingDirty != 0) {
                if (loadingGet) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // The string is looked up through the title view's own resources; for example
            // loadingGet true yields the text of R.string.login_loading.
            title = this.title.getResources().getString(loadingGet ? R.string.login_loading : R.string.login);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both panels get the same loading value in the same pass, leftPanel through setGone
            // and rightPanel through setVisible, while the title text is set alongside them.
            BindingAdapters3.setGone(this.leftPanel, loadingGet);
            BindingAdapters3.setVisible(this.rightPanel, loadingGet);
            TextViewBindingAdapter.setText(this.title, title);
        }
    }
}
