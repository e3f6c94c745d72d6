/*
 * Pager title that adds scaling to the base class's colour change. onEnter grows it from minScale
 * to full size as enterPercent goes from 0 to 1, and onLeave shrinks it back the same way.
 * Example: with minScale 0.89 and enterPercent 0.5, the scale is 0.89 + 0.11 × 0.5 = 0.945.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 支持缩放动画和颜色渐变的ColorTransitionPagerTitleView
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float minScale = 0.89f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * The new value is used from the next onEnter or onLeave call; a value above 1 makes the
     * selected title smaller than the others.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
