package com.beltetra.dialoglib;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * A BaseDialog set up by calls instead of by a subclass: the layout, a listener that binds the
 * inflated view, the dim amount, whether a touch outside cancels it, and the fragment tag. It sits
 * at the bottom of the screen, full width (a comment or reply input).
 * <pre>
 * DialogFragmentBuilder dialog = DialogFragmentBuilder.create(getFragmentManager());
 * dialog.setLayoutRes(R.layout.x);
 * dialog.setViewListener(view -> ...);
 * dialog.show();   // later: dialog.dismiss();
 * </pre>
 */
public class DialogFragmentBuilder extends BaseDialog {

    /**
     * Binds the dialog's view once it is inflated.
     */
    public interface OnDialogViewListener {
        void bindView(View view);
    }

    private FragmentManager fragmentManager;
    private int layoutRes;
    private OnDialogViewListener viewListener;
    /**
     * The super call reads BaseDialog's default, not this override, during construction.
     */
    private float dimAmount = super.getDimAmount();
    private boolean cancelOutside = true;
    /**
     * add does not replace: showing two dialogs with the same tag adds both.
     */
    private String tag = "BaseDialog";

    public static DialogFragmentBuilder create(FragmentManager fragmentManager) {
        DialogFragmentBuilder builder = new DialogFragmentBuilder();
        builder.fragmentManager = fragmentManager;
        return builder;
    }

    public DialogFragmentBuilder setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public DialogFragmentBuilder setViewListener(OnDialogViewListener listener) {
        this.viewListener = listener;
        return this;
    }

    public DialogFragmentBuilder setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * Whether a touch outside the dialog cancels it (default true).
     */
    public DialogFragmentBuilder setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    /**
     * Whether the dialog can be cancelled at all (back and touch outside). Not cancelable also
     * means a touch outside does not cancel it: BaseDialog's setCanceledOnTouchOutside(true)
     * would otherwise make it cancelable again.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        // super first, then the outside-touch flag. Passing true later does not restore
        // cancelOutside; call setCancelOutside(true) again.
        super.setCancelable(cancelable);
        if (!cancelable) {
            this.cancelOutside = false;
        }
    }

    public DialogFragmentBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Shows the dialog through the fragment manager given to create.
     */
    public void show() {
        // Allows state loss, so showing after onSaveInstanceState does not throw, but the add may
        // then not survive a restore.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void bindView(View view) {
        // Without a listener the inflated layout is shown unbound.
        if (viewListener != null) {
            viewListener.bindView(view);
        }
    }

    @Override
    public int getDialogStyle() {
        return 0;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        // 0 until setLayoutRes is called.
        return layoutRes;
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    public boolean isTouchOutsideCancelable() {
        return cancelOutside;
    }
}
