/*
 * Builds one line of text from two strings, a title and a subtitle, by formatting them through a
 * string resource. Each setter stores its value, sets its dirty bit (0x1 for the title, 0x2 for
 * the subtitle) and requests a rebind. executeBindings then rebuilds the text from both current
 * values, so changing either one reformats the whole line. The layout's other views are only
 * handed to the superclass.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class NicknameSubtitleBinding extends ArticleHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These eight views have ids but no binding tags, so mapBindings finds them by id and puts
        // them in slots 2 to 9; the tagged root and the text view take slots 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.norvador.sjhw.R.id.auth_flag, 2);
        sViewsWithIds.put(com.norvador.sjhw.R.id.follow_button, 3);
        sViewsWithIds.put(com.norvador.sjhw.R.id.reward, 4);
        sViewsWithIds.put(com.norvador.sjhw.R.id.subtitle, 5);
        sViewsWithIds.put(com.norvador.sjhw.R.id.beVipButton, 6);
        sViewsWithIds.put(com.norvador.sjhw.R.id.title_group, 7);
        sViewsWithIds.put(com.norvador.sjhw.R.id.level, 8);
        sViewsWithIds.put(com.norvador.sjhw.R.id.rank, 9);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public NicknameSubtitleBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    private NicknameSubtitleBinding(DataBindingComponent component, View rootBindings, Object[] components) {
        // Views are passed in the superclass's parameter order, not slot order: slot 2 comes first
        // and slot 1, the text view, is sixth.
        super(component, rootBindings, 0, (RelativeLayout) components[2], (ImageView) components[8], (ImageView) components[9], (ImageView) components[6], (ImageView) components[3], (TextView) components[1], (TextView) components[5], (TextView) components[7], (TextView) components[4]);
        this.rootLayout = ((ConstraintLayout) components[0]);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(rootBindings);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 26 and 5 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (26 == variableId) {
            setTitle((String) variable);
        }
        else if (5 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;
        String subtitle = this.subtitle;
        String stringValueOfs = null;


        // The 0x7 mask means a title change, a subtitle change or a full invalidation all rebuild
        // the text. The subtitle is the first format argument and the title the second. Example:
        // after setTitle("A") alone the flags are 0x1, and the format still uses the current
        // subtitle field, which may be null.
        if ((dirtyFlags & 0x7L) != 0) {



                    stringValueOfs = titleView.getResources().getString(
                                R.string.about_copyright, subtitle, title);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, stringValueOfs);
        }
    }

    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): subtitle
        flag 2 (0x4L): null
    flag mapping end*/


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
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 forces the next executeBindings to rebuild the text even if neither
                // setter has run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
