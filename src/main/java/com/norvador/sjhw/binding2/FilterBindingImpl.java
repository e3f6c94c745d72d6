/*
 * Drives the visibility of the search screen's views from four ObservableBoolean variables. Each
 * setter stores its value in a field: setSearching in mVisibleFlag, setHistoryVisible in
 * mEditableFlag, setHintVisible in mCheckedFlag and setHasResults in mLoadingFlag. Each setter
 * registers that field under local ids 0 to 3, sets one dirty bit and requests a rebind. A later
 * set() on a registered boolean comes back through onFieldChange and sets the same bit.
 * executeBindings reads only the flags that the dirty bits make relevant and passes the resulting
 * booleans to BindingAdapters3.setVisible for six views.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters3;

public class FilterBindingImpl extends FilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These id-only views fill slots 7 to 10. Views with bindings sit in slots 1 to 6, and the
     * root sits in slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.search_input, 8);
        sViewsWithIds.put(R.id.search_input_line, 9);
        sViewsWithIds.put(R.id.list_layout, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 belong to mVisibleFlag, mEditableFlag, mCheckedFlag and
     * mLoadingFlag. Bit 0x10 is a full rebind. The initial -1 marks everything until invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public FilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots that updateRegistration uses; the setters fill
        // slots 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        this.historyList.setTag(null);
        this.clearHistory.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchRefresh.setTag(null);
        this.typeSelect.setTag(null);
        this.searchEmpty.setTag(null);
        this.searchTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x10 is enough, because every mask tested in executeBindings
                // includes 0x10. The first pass therefore reads all four flags.
                mDirtyFlags = 0x10L;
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
        // Each known id routes to its setter, and an unknown id returns false. A variable that is
        // not an ObservableBoolean fails at the cast.
        if (35 == variableId) {
            setSearching((androidx.databinding.ObservableBoolean) variable);
        }
        else if (9 == variableId) {
            setHistoryVisible((androidx.databinding.ObservableBoolean) variable);
        }
        else if (25 == variableId) {
            setHintVisible((androidx.databinding.ObservableBoolean) variable);
        }
        else if (19 == variableId) {
            setHasResults((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasResults(@Nullable androidx.databinding.ObservableBoolean LoadingFlag) {
        // Registering before storing the field makes a later set() on this boolean reach
        // onFieldChange with local id 3, which marks bit 0x8 again without another setter call.
        updateRegistration(3, LoadingFlag);
        this.mLoadingFlag = LoadingFlag;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setHistoryVisible(@Nullable androidx.databinding.ObservableBoolean EditableFlag) {
        updateRegistration(1, EditableFlag);
        this.mEditableFlag = EditableFlag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSearching(@Nullable androidx.databinding.ObservableBoolean VisibleFlag) {
        updateRegistration(0, VisibleFlag);
        this.mVisibleFlag = VisibleFlag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setHintVisible(@Nullable androidx.databinding.ObservableBoolean CheckedFlag) {
        updateRegistration(2, CheckedFlag);
        this.mCheckedFlag = CheckedFlag;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the slot that the setter registered the object under, so each case maps
        // back to one flag's dirty bit. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEditableFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeCheckedFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLoadingFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibleFlag(androidx.databinding.ObservableBoolean VisibleFlag, int fieldId) {
        // Only field id 0 marks the flag dirty and returns true, which asks for a rebind. Any
        // other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditableFlag(androidx.databinding.ObservableBoolean EditableFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckedFlag(androidx.databinding.ObservableBoolean CheckedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingFlag(androidx.databinding.ObservableBoolean LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // bits 0x1-0x8 mark the four flags, 0x10 a full rebind; higher bits record which branches need which flag
        ObservableBoolean visibleFlag = mVisibleFlag;
        ObservableBoolean editableFlag = mEditableFlag;
        ObservableBoolean checkedFlag = mCheckedFlag;
        ObservableBoolean loadingFlag = mLoadingFlag;

        // 0x19 covers mVisibleFlag, mLoadingFlag and a full rebind, which are exactly the inputs
        // that searchTip depends on. A null flag counts as false.
        long visibleDirty = dirtyFlags & 0x19L;
        boolean visible;
        if (visibleDirty != 0L) {
            if (visibleFlag != null) {
                visible = visibleFlag.get();
            } else {
                visible = false;
            }
            if (visibleDirty != 0L) {
                // 0x100 records that visible is true. Later, 0x500 uses this bit to decide whether
                // notLoading must be computed for searchTip.
                dirtyFlags |= visible ? 0x100L : 0x80L;
            }
        } else {
            visible = false;
        }

        boolean checked;
        // The checked flag is needed whenever the editable, checked or loading bit changes,
        // because it gates all three of the history, empty and type views.
        if ((dirtyFlags & 0x1eL) != 0L) {
            if (checkedFlag != null) {
                checked = checkedFlag.get();
            } else {
                checked = false;
            }
            // 0x400 marks checked as true for the typeSelect result. 0x1000 and 0x4000 then
            // request the editable flag, so mEditableFlag is read only while checked is true.
            if ((dirtyFlags & 0x1cL) != 0L) {
                dirtyFlags |= checked ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x1eL) != 0L) {
                if (checked) {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x4000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
                }
            }
        } else {
            checked = false;
        }

        boolean loading;
        // Loading is read whenever its own bit or a full rebind is set, and it stays false when
        // mLoadingFlag is null.
        if ((dirtyFlags & 0x18L) != 0L && loadingFlag != null) {
            loading = loadingFlag.get();
        } else {
            loading = false;
        }

        boolean editable;
        boolean notEditable;
        // 0x5000 is set only when checked is true, so mEditableFlag is skipped entirely when
        // checked is false.
        if ((dirtyFlags & 0x5000L) != 0L) {
            if (editableFlag != null) {
                editable = editableFlag.get();
            } else {
                editable = false;
            }
            if ((dirtyFlags & 0x4000L) != 0L) {
                notEditable = !editable;
            } else {
                notEditable = false;
            }
        } else {
            editable = false;
            notEditable = false;
        }

        boolean notLoading;
        // notLoading is needed only if visible or checked is true (0x100 or 0x400). Otherwise both
        // dependent results are false anyway.
        if ((dirtyFlags & 0x500L) != 0L) {
            if (loadingFlag != null) {
                loading = loadingFlag.get();
            }
            notLoading = !loading;
        } else {
            notLoading = false;
        }
        // searchTip shows only while visible is true and loading is false. For example, visible
        // true and loading true gives false.
        boolean showVisibleContent = (dirtyFlags & 0x19L) != 0L && visible ? notLoading : false;
        // typeSelect shows only while checked is true and loading is false.
        boolean showCheckedContent = (dirtyFlags & 0x1cL) != 0L ? checked ? notLoading : false : false;

        long checkedDirty = dirtyFlags & 0x1eL;
        if (checkedDirty != 0L) {
            // With checked false, both editable results are forced to false. That hides
            // historyList, clearHistory and searchEmpty, whatever mEditableFlag holds.
            if (!checked) {
                editable = false;
            }
            if (!checked) {
                notEditable = false;
            }
            if (checkedDirty != 0L) {
                // 0x10000 and 0x40 record that editable or notEditable is true. 0x10040 then makes
                // sure notLoading is computed even when visible and checked did not request it.
                dirtyFlags |= editable ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x1eL) != 0L) {
                dirtyFlags |= notEditable ? 0x40L : 0x20L;
            }
        } else {
            editable = false;
            notEditable = false;
        }
        if ((dirtyFlags & 0x10040L) != 0L) {
            if (loadingFlag != null) {
                loading = loadingFlag.get();
            }
            notLoading = !loading;
        }

        long bindDirty = 0x1eL & dirtyFlags;
        boolean showReadOnlyContent;
        boolean showEditableContent;
        if (bindDirty != 0L) {
            // Worked case: checked true, editable false and loading false gives read-only true and
            // editable false. searchEmpty is shown and the history views are hidden. Setting
            // loading to true turns both results false.
            showReadOnlyContent = notEditable ? notLoading : false;
            showEditableContent = !editable ? false : notLoading;
        } else {
            showEditableContent = false;
            showReadOnlyContent = false;
        }

        // Only the 0x1e bits affect these three views, so a change to mVisibleFlag alone leaves
        // them untouched.
        if (bindDirty != 0L) {
            BindingAdapters3.setVisible(this.historyList, showEditableContent);
            BindingAdapters3.setVisible(this.clearHistory, showEditableContent);
            BindingAdapters3.setVisible(this.searchEmpty, showReadOnlyContent);
        }
        // searchRefresh simply mirrors the loading flag.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters3.setVisible(this.searchRefresh, loading);
        }
        // Written only when the checked, loading or full-rebind bit is set, because those are the
        // inputs of showCheckedContent.
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters3.setVisible(this.typeSelect, showCheckedContent);
        }
        // Written only when the visible, loading or full-rebind bit is set, because those are the
        // inputs of showVisibleContent.
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters3.setVisible(this.searchTip, showVisibleContent);
        }
    }
}
