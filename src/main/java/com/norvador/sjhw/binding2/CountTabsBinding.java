/*
 * Binds a header of five category tabs and a cart count badge to two ObservableInt values. The
 * selected tab value, from -1 to 3, decides which tab text gets the selected color and bold flag
 * and which indicator view gets a true flag; the count sets the badge's text and visibility. Both
 * observables are registered, so a later set on either one marks its own dirty bit through
 * onFieldChange, and executeBindings then refreshes only the views under that bit. The remaining
 * mapped views, such as the refresh layouts and the goods list, are only passed to CountTabsBase.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters3;

public class CountTabsBinding extends CountTabsBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven views, in slots 12 to 22, are found by view id; slots 0 to 11 come from binding
        // tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_good_thing_view_12, 12);
        sViewsWithIds.put(R.id.tv_search, 13);
        sViewsWithIds.put(R.id.iv_shop_cart, 14);
        sViewsWithIds.put(R.id.refreshLayout, 15);
        sViewsWithIds.put(R.id.tab_good_thing_iv_16, 16);
        sViewsWithIds.put(R.id.tab_good_thing_iv_17, 17);
        sViewsWithIds.put(R.id.tab_good_thing_iv_18, 18);
        sViewsWithIds.put(R.id.tab_good_thing_iv_19, 19);
        sViewsWithIds.put(R.id.tab_good_thing_iv_20, 20);
        sViewsWithIds.put(R.id.load_more_layout, 21);
        sViewsWithIds.put(R.id.goods_list, 22);
    }

    @NonNull
    // views
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View indicatorFifth;
    @NonNull
    private final View indicatorFirst;
    @NonNull
    private final View indicatorFourth;
    @NonNull
    private final View indicatorSecond;
    @NonNull
    private final View indicatorThird;
    // state: bit 0 selectedTab, bit 1 count, bit 2 whole binding
    private long mDirtyFlags = -1L;

    public CountTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 23 slots; the root is slot 0, and the indicators sit in slots 3, 5, 7, 9
        // and 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private CountTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 2, is the number of observable slots; setCategory uses slot 0 and
        // setCartCount uses slot 1.
        super(bindingComponent, root, 2, (ImageView) bindings[16], (ImageView) bindings[19], (ImageView) bindings[17], (ImageView) bindings[20], (ImageView) bindings[14], (ImageView) bindings[18], (SmartRefreshLayout) bindings[21], (RecyclerView) bindings[22], (SmartRefreshLayout) bindings[15], (View) bindings[12], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[13], (TextView) bindings[6]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.indicatorFifth = (View) bindings[11];
        this.indicatorFifth.setTag(null);
        this.indicatorFirst = (View) bindings[3];
        this.indicatorFirst.setTag(null);
        this.indicatorFourth = (View) bindings[5];
        this.indicatorFourth.setTag(null);
        this.indicatorSecond = (View) bindings[7];
        this.indicatorSecond.setTag(null);
        this.indicatorThird = (View) bindings[9];
        this.indicatorThird.setTag(null);
        this.allTabText.setTag(null);
        this.countText.setTag(null);
        this.eatTabText.setTag(null);
        this.useTabText.setTag(null);
        this.playTabText.setTag(null);
        this.seeTabText.setTag(null);
        setRootTag(root);
        // Narrows the all-bits initial flags to bit 2 and requests the first full pass.
        invalidateAll();
    }

    @Override
    public void setCartCount(@Nullable ObservableInt count) {
        updateRegistration(1, count);
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 1 << 1;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setCategory(@Nullable ObservableInt selectedTab) {
        updateRegistration(0, selectedTab);
        this.selectedTab = selectedTab;
        synchronized (this) {
            mDirtyFlags |= 1 << 0;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes that arrive during binding set
        // fresh bits for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt selectedTab = this.selectedTab;
        ObservableInt count = this.count;
        int selectedTabInt = 0;
        String countString = null;
        boolean countVisible = false;
        boolean tab3Selected1 = false;
        int countInt = 0;
        boolean tab4Selected = false;
        boolean tab0Selected2 = false;
        boolean tab2Selected2 = false;
        boolean tab1Selected2 = false;
        int tabZeroColor = 0;
        int tabOneColor = 0;
        int tabTwoColor = 0;
        int tabThreeColor = 0;
        int tabNegOneColor = 0;

        // Mask 5 covers bit 0 (selectedTab) and bit 2 (full rebind). At most one of the five
        // comparisons is true, and a value outside -1 to 3, such as 5, leaves every tab in its
        // normal state.
        if ((dirtyFlags & 5) != 0) {


            if (selectedTab != null) {
                // read selectedTab.get()
                selectedTabInt = selectedTab.get();
            }
            // read selectedTab == 0
            tab0Selected2 = (selectedTabInt) == (0);
            // read selectedTab == 3
            tab3Selected1 = (selectedTabInt) == (3);
            // read selectedTab == -1
            tab4Selected = (selectedTabInt) == (-1);
            // read selectedTab == 2
            tab2Selected2 = (selectedTabInt) == (2);
            // read selectedTab == 1
            tab1Selected2 = (selectedTabInt) == (1);
            if ((dirtyFlags & 5) != 0) {
                if (tab0Selected2) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (tab3Selected1) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (tab4Selected) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (tab2Selected2) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (tab1Selected2) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }


            // Each tab text resolves tab_text_selected or tab_text_normal through its own view's
            // context. Worked case: value 2 makes tab2Selected2 true, so eatTabText gets the
            // selected color and the other four get the normal one.
            tabZeroColor = tab0Selected2 ? getColorFromResource(useTabText, R.color.tab_text_selected) : getColorFromResource(useTabText, R.color.tab_text_normal);
            tabThreeColor = tab3Selected1 ? getColorFromResource(playTabText, R.color.tab_text_selected) : getColorFromResource(playTabText, R.color.tab_text_normal);
            // tab4Selected is true when the value is -1, and -1 belongs to allTabText.
            tabNegOneColor = tab4Selected ? getColorFromResource(allTabText, R.color.tab_text_selected) : getColorFromResource(allTabText, R.color.tab_text_normal);
            tabTwoColor = tab2Selected2 ? getColorFromResource(eatTabText, R.color.tab_text_selected) : getColorFromResource(eatTabText, R.color.tab_text_normal);
            tabOneColor = tab1Selected2 ? getColorFromResource(seeTabText, R.color.tab_text_selected) : getColorFromResource(seeTabText, R.color.tab_text_normal);
        }

        // Mask 6 covers bit 1 (count) and bit 2. Examples: a count of 7 gives text 7 and visible
        // true; 0 or a null observable gives text 0 and visible false; -2 gives text -2 and
        // visible false.
        if ((dirtyFlags & 6) != 0) {


            if (count != null) {
                // read count.get()
                countInt = count.get();
            }
            // read count.get() > 0
            countVisible = (countInt) > (0);


            // read String.valueOf(count.get())
            countString = String.valueOf(countInt);
        }

        // Each indicator gets the same flag as its tab: indicatorFirst with -1 and allTabText,
        // indicatorSecond with 1 and seeTabText, indicatorThird with 2 and eatTabText,
        // indicatorFourth with 0 and useTabText, indicatorFifth with 3 and playTabText.
        if ((dirtyFlags & 5) != 0) {

            BindingAdapters3.setInvisible(this.indicatorFifth, tab3Selected1);
            BindingAdapters3.setInvisible(this.indicatorFirst, tab4Selected);
            BindingAdapters3.setInvisible(this.indicatorFourth, tab0Selected2);
            BindingAdapters3.setInvisible(this.indicatorSecond, tab1Selected2);
            BindingAdapters3.setInvisible(this.indicatorThird, tab2Selected2);
            this.allTabText.setTextColor(tabNegOneColor);
            // setBoldText receives the same flag that chose the text color, so color and boldness
            // always follow one comparison.
            BindingAdapters.setBoldText(this.allTabText, tab4Selected);
            this.eatTabText.setTextColor(tabTwoColor);
            BindingAdapters.setBoldText(this.eatTabText, tab2Selected2);
            this.useTabText.setTextColor(tabZeroColor);
            BindingAdapters.setBoldText(this.useTabText, tab0Selected2);
            this.playTabText.setTextColor(tabThreeColor);
            BindingAdapters.setBoldText(this.playTabText, tab3Selected1);
            this.seeTabText.setTextColor(tabOneColor);
            BindingAdapters.setBoldText(this.seeTabText, tab1Selected2);
        }
        // The badge is refreshed apart from the tabs, so a change in the count leaves the tab
        // views untouched.
        if ((dirtyFlags & 6) != 0) {

            TextViewBindingAdapter.setText(this.countText, countString);
            BindingAdapters3.setVisible(this.countText, countVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with bit 2, which is in both mask 5 and mask 6, so the next pass
            // refreshes every view.
            mDirtyFlags = 1 << 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by observable slot: 0 is selectedTab and 1 is count. Any other slot returns
        // false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onSelectedChanged((ObservableInt) object, fieldId);
            case 1:
                return onCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onSelectedChanged(ObservableInt selectedTab, int fieldId) {
        // Field id 0 is the id ObservableInt reports when its value is set. Returning true makes
        // the library schedule a rebind, which refreshes the tab views under mask 5.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1 << 0;
            }
            return true;
        }
        return false;
    }

    private boolean onCountChanged(ObservableInt count, int fieldId) {
        // Same pattern for the count: bit 1 brings only the badge views under mask 6 into the next
        // pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1 << 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 34 and 24 match the property ids the two setters raise; any other id returns false.
        boolean variableSet = true;
        if (34 == variableId) {
            setCategory((ObservableInt) variable);
        } else if (24 == variableId) {
            setCartCount((ObservableInt) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
