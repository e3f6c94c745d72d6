/*
 * Holds a label and observable checked and enabled flags built from the given booleans, and
 * reports rv_iv_photo_date as its view type.
 */
package com.norvador.sjhw.adapter.item;

import androidx.databinding.ObservableBoolean;

import com.norvador.sjhw.R;

public class ToggleItem extends BaseItem {
    public String label;
    public ObservableBoolean checked;
    public ObservableBoolean enabled;
    public ObservableBoolean visible;

    /**
     * The constructor never sets visible, so it stays null until something assigns it.
     */
    public ToggleItem(String label, boolean checked, boolean enabled) {
        this.label = label;
        this.checked = new ObservableBoolean(checked);
        this.enabled = new ObservableBoolean(enabled);
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_photo_date;
    }
}
