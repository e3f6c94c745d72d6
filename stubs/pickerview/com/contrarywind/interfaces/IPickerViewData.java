// Stand-in for Android-PickerView 4.x (no registry serves it): only what this app calls.
package com.contrarywind.interfaces;

/** An item that supplies its own label for a picker wheel. */
public interface IPickerViewData {
    String getPickerViewText();
}
