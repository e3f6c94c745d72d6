/*
 * Edit text whose getHint, on Meizu devices below Android P, returns TextView's private mHint
 * field read by reflection instead of the inherited result. If the reflective read throws, or on
 * any other device, it returns super.getHint().
 */
package com.solnorio.android.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.reflect.Field;

public class FixedTextInputEditText extends TextInputEditText {

    public FixedTextInputEditText(Context context) {
        super(context);
    }

    private CharSequence getSuperHintHack() throws NoSuchFieldException, IllegalAccessException {
        // The field is looked up on TextView.class because getDeclaredField finds only fields
        // declared by that exact class.
        Field localField = TextView.class.getDeclaredField("mHint");
        localField.setAccessible(true);
        return (CharSequence)localField.get(this);
    }

    @Override
    public CharSequence getHint() {
        // Upper-casing the manufacturer makes the match ignore case.
        if ((Build.MANUFACTURER.toUpperCase().contains("MEIZU"))&&(Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
            try {
                return getSuperHintHack();
            } catch (Exception e) {
                return super.getHint();
            }
        }
        return super.getHint();
    }

    public FixedTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
