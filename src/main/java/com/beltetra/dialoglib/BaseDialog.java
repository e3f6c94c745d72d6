/*
 * Gives dialog fragments a shared lifecycle: onCreate applies a no-title style with the subclass
 * theme, onCreateView inflates the subclass layout and passes it to bindView, and onStart sizes,
 * places and dims the window through overridable getters. Subclasses must supply the layout,
 * theme, gravity and view binding. Width, height, dim amount and cancel-on-outside-touch have
 * defaults. show adds the fragment under one fixed tag.
 */
package com.beltetra.dialoglib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(STYLE_NO_TITLE, getDialogStyle());
    }

    public boolean isTouchOutsideCancelable() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // requestFeature must run before the dialog gets its content, which happens only after
        // this method returns the inflated view.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(isTouchOutsideCancelable());
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置dialog的尺寸
        Window window = getDialog().getWindow();
        // Window attributes are applied in onStart because the dialog window exists by then; with
        // the default dimAmount of 0.2, the content behind is dimmed by 20 percent on a scale from
        // 0 to 1.
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = getWidth();
        params.height = getHeight();
        params.gravity = getGravity();
        window.setAttributes(params);
    }

    public abstract void bindView(View view);

    public abstract int getDialogStyle();


    /**
     * 宽度，默认match_parent
     *
     * @return
     */
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 高度，默认wrap
     *
     * @return
     */
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public float getDimAmount() {
        return 0.2f;
    }

    public abstract int getGravity();


    /**
     * 布局
     *
     * @return
     */
    @LayoutRes
    public abstract int getLayoutRes();

    public void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        // Every subclass is added under the same tag, so findFragmentByTag cannot tell instances
        // apart; commitAllowingStateLoss lets show run even after the host state has been saved.
        ft.add(this, "BaseDialog");
        ft.commitAllowingStateLoss();
    }
}
