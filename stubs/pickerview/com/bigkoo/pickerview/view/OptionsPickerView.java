// Stand-in for Android-PickerView 4.x (no registry serves it): only what this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Up to three option wheels. setPicker links them (the second wheel lists the children of the
 * first wheel's item, the third those of the second); setNPicker fills them independently.
 * A wheel with no items is hidden and reports index 0.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private boolean linked;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean dialogMode,
                             int textSizeSp, int submitColor, int cancelColor) {
        super(context, dialogMode, textSizeSp, submitColor, cancelColor);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linked) {
                    refreshLinked(picker == wheel1);
                }
            }
        };
        wheel1.setOnValueChangedListener(relink);
        wheel2.setOnValueChangedListener(relink);
        fill(wheel1, null);
        fill(wheel2, null);
        fill(wheel3, null);
    }

    /** Linked wheels: options2.get(i) belongs to options1 item i, options3.get(i).get(j) to item j of it. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        linked2 = options2Items;
        linked3 = options3Items;
        fill(wheel1, options1Items);
        refreshLinked(true);
    }

    /** Independent wheels; null or empty lists hide their wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        fill(wheel1, options1Items);
        fill(wheel2, options2Items);
        fill(wheel3, options3Items);
    }

    private void refreshLinked(boolean firstChanged) {
        int i1 = index(wheel1);
        if (firstChanged) {
            fill(wheel2, linked2 != null && i1 < linked2.size() ? linked2.get(i1) : null);
        }
        int i2 = index(wheel2);
        List<List<T>> thirdLevel = linked3 != null && i1 < linked3.size() ? linked3.get(i1) : null;
        fill(wheel3, thirdLevel != null && i2 < thirdLevel.size() ? thirdLevel.get(i2) : null);
    }

    private void fill(NumberPicker wheel, List<?> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        wheel.setValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }

    private int index(NumberPicker wheel) {
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onOptionsSelect(index(wheel1), index(wheel2), index(wheel3), clickView);
        }
    }
}
