// Stand-in for Android-PickerView 4.x (no registry serves it): only what this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Date / time wheels (year, month, day, hour, minute, second; each shown when its type flag is
 * set) kept inside [start, end]. Turning a wheel reports the new date to the change listener;
 * setDate does not.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener,
                          boolean[] type, Calendar date, Calendar start, Calendar end, boolean dialogMode,
                          int textSizeSp, int submitColor, int cancelColor) {
        super(context, dialogMode, textSizeSp, submitColor, cancelColor);
        this.listener = listener;
        this.changeListener = changeListener;
        this.start = copy(start, 1900, 0, 1, 0, 0, 0);
        this.end = copy(end, 2100, 11, 31, 23, 59, 59);
        if (this.start.after(this.end)) {
            Calendar swap = (Calendar) this.start.clone();
            this.start.setTimeInMillis(this.end.getTimeInMillis());
            this.end.setTimeInMillis(swap.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            if (type == null || (i < type.length && type[i])) {
                final int field = i;
                final String unit = UNITS[i];
                NumberPicker wheel = addWheel();
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return (field >= 3 && value < 10 ? "0" + value : String.valueOf(value)) + unit;
                    }
                });
                wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        onWheelChanged(field, newVal);
                    }
                });
                wheels[i] = wheel;
            }
        }
        setDate(date != null ? date : Calendar.getInstance());
    }

    /** Moves the wheels to the given date, kept inside the range; no change callback. */
    public void setDate(Calendar date) {
        if (date != null) {
            selected.setTimeInMillis(date.getTimeInMillis());
        }
        syncWheels();
    }

    private void onWheelChanged(int field, int wheelValue) {
        int value = field == 1 ? wheelValue - 1 : wheelValue;
        int day = selected.get(Calendar.DAY_OF_MONTH);
        if (field == 2) {
            selected.set(Calendar.DAY_OF_MONTH, value);
        } else {
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[field], value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        syncWheels();
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(selected.getTime());
        }
    }

    private void syncWheels() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int offset = i == 1 ? 1 : 0;
            int low = sameUpTo(selected, start, i) ? start.get(FIELDS[i]) : selected.getActualMinimum(FIELDS[i]);
            int high = sameUpTo(selected, end, i) ? end.get(FIELDS[i]) : selected.getActualMaximum(FIELDS[i]);
            wheel.setMinValue(0);
            wheel.setMaxValue(high + offset);
            wheel.setMinValue(low + offset);
            wheel.setValue(selected.get(FIELDS[i]) + offset);
        }
    }

    /** True when a and b agree on every field above the given one (year is always compared true). */
    private static boolean sameUpTo(Calendar a, Calendar b, int field) {
        for (int i = 0; i < field; i++) {
            if (a.get(FIELDS[i]) != b.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private static Calendar copy(Calendar source, int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        if (source != null) {
            c.setTimeInMillis(source.getTimeInMillis());
        } else {
            c.clear();
            c.set(y, m, d, h, min, s);
        }
        return c;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onTimeSelect(new Date(selected.getTimeInMillis()), clickView);
        }
    }
}
