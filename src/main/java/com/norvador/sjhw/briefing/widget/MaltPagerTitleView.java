package com.norvador.sjhw.briefing.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title of the heritage and honour pages: the colour-transition title with a text style
 * (Typeface.NORMAL/BOLD/...) for the normal and the selected state.
 */
public class MaltPagerTitleView extends ColorTransitionPagerTitleView {
    private int normalTextType = Typeface.NORMAL;
    private int selectedTextType = Typeface.NORMAL;

    public MaltPagerTitleView(Context context) {
        super(context);
    }

    public void setNormalTextType(int textType) {
        this.normalTextType = textType;
        setTypeface(Typeface.defaultFromStyle(textType));
    }

    public void setSelectedTextType(int textType) {
        this.selectedTextType = textType;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(selectedTextType));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(normalTextType));
    }
}
