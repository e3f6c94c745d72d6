/*
 * Composite app bar: inflates a layout that holds an androidx Toolbar and a separate center
 * TextView into this RelativeLayout, then applies optional XML attributes for text, color, style,
 * theme, navigation icon and background. The Toolbar's own title is blanked, so setTitle writes
 * into the center TextView. Callers reach the inner views through getToolbar and getTvCenter, for
 * example to install the Toolbar as an activity's action bar.
 */
package com.solnorio.android.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import com.norvador.sjhw.R;

public class TitleToolbar extends RelativeLayout {
    private Toolbar toolbar;
    private TextView tvCenter;

    public TitleToolbar(Context context) {
        this(context, null);
    }

    public TitleToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleToolbar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * All shorter constructors end here. The layout must be inflated before initViews looks up the
     * children, and both lookups must finish before any attribute is applied, because every branch
     * below writes to tvCenter or toolbar.
     */
    public TitleToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.title_toolbar, this);
        initViews();

        // Each attribute is applied only when it is present in XML, so an absent one keeps
        // whatever the inflated layout defines.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleToolbar);
        if (array.hasValue(R.styleable.TitleToolbar_textColor)) {
            int color = array.getColor(R.styleable.TitleToolbar_textColor, 0xffffffff);
            tvCenter.setTextColor(color);
        }
        if (array.hasValue(R.styleable.TitleToolbar_text)) {
            CharSequence text = array.getText(R.styleable.TitleToolbar_text);
            tvCenter.setText(text);
        }
        if (array.hasValue(R.styleable.TitleToolbar_titleStyle)) {
            int style = array.getInt(R.styleable.TitleToolbar_titleStyle, Typeface.NORMAL);
            // Only BOLD and ITALIC change the typeface; NORMAL, BOLD_ITALIC or any other value
            // leaves the inflated typeface as it is.
            switch (style) {
                case Typeface.BOLD:
                    tvCenter.setTypeface(null, Typeface.BOLD);
                    break;
                case Typeface.ITALIC:
                    tvCenter.setTypeface(null, Typeface.ITALIC);
                    break;
            }
        }
        if (array.hasValue(R.styleable.TitleToolbar_theme)) {
            int themeRes = array.getResourceId(R.styleable.TitleToolbar_theme, R.style.PopupOverflowMenuTheme);
            // Sets the theme on the toolbar's context. The popup theme is still set to the fixed
            // style below whatever this attribute holds.
            toolbar.getContext().setTheme(themeRes);
        }
        if (array.hasValue(R.styleable.TitleToolbar_navIcon)) {
            Drawable navIcon = loadNavIcon(array, R.styleable.TitleToolbar_navIcon);
            toolbar.setNavigationIcon(navIcon);
        }
        if (array.hasValue(R.styleable.TitleToolbar_bgColor)) {
            toolbar.setBackgroundColor(array.getColor(R.styleable.TitleToolbar_bgColor, getResources().getColor(R.color.colorAccent)));
        }
        toolbar.setPopupTheme(R.style.PopupOverflowMenuTheme);
        // Frees the TypedArray; it must not be read after this.
        array.recycle();
    }

    /**
     * When the attribute holds no resource reference, getResourceId yields -1 and this returns
     * null, which makes setNavigationIcon remove the icon.
     */
    private Drawable loadNavIcon(TypedArray array, final int index) {
        int drawableId = array.getResourceId(index, -1);
        if (-1 != drawableId) {
            return AppCompatResources.getDrawable(getContext(), drawableId);
        }
        return null;
    }

    private void initViews() {
        tvCenter = (TextView) findViewById(R.id.center_text);

        toolbar = (Toolbar) findViewById(R.id.child_toolbar);
        // Blanks the Toolbar's built-in title so it does not show next to the center text.
        toolbar.setTitle("");
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTvCenter() {
        return tvCenter;
    }

    public void setNavIcon(int drawable) {
        toolbar.setNavigationIcon(getResources().getDrawable(drawable));
    }

    /**
     * Both setTitle overloads do nothing when the layout has no center_text view and tvCenter is
     * null.
     */
    public void setTitle(CharSequence title) {
        if (null != tvCenter)
            tvCenter.setText(title);
    }

    public void setTitle(@StringRes int titleId) {
        if (null != tvCenter)
            tvCenter.setText(titleId);
    }
}
