/*
 * Draws the banner page indicator as a row of circles, one per item, with the current item in the
 * selected color and width. onMeasure reads the radii again from the shared config and sizes the
 * view to fit every circle plus spacing and padding. onDraw then walks from left to right using
 * those cached radii and maxRadius as the vertical center. When there is one item or fewer, the
 * size is not set here and nothing is drawn.
 */
package com.valbetia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.valbetia.R;
import com.youth.banner.indicator.BaseIndicator;

/**
 * 用于在Banner中显示滚动下标。
 */
public class BannerCircleIndicator extends BaseIndicator {

    /**
     * Each radius is half of its configured width, and both are read again in onMeasure so that
     * config changes made after construction take effect.
     */
    private int mNormalRadius;
    private int mSelectedRadius;
    /**
     * Vertical center used for drawing: the larger radius plus the top padding. It is set only in
     * onMeasure.
     */
    private int maxRadius;

    public BannerCircleIndicator(Context context) {
        this(context, null);
        // Passes dimension resource ids, which the overridden setPadding turns into pixels. This
        // runs after the three-argument constructor has finished.
        setPadding(R.dimen.dp4, R.dimen.dp2, R.dimen.dp4, R.dimen.dp2);
    }

    public BannerCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int itemCount = config.getIndicatorSize();
        if (itemCount <= 1) return;
        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;
        maxRadius = Math.max(mSelectedRadius, mNormalRadius) + getPaddingTop();
        // Example: 3 items with selected width 20, normal width 10 and spacing 6 give 20 + 2*10 +
        // 2*6 = 52, before horizontal padding.
        int measuredWidth = config.getSelectedWidth()
                + (itemCount - 1) * config.getNormalWidth()
                + (itemCount - 1) * config.getIndicatorSpace();
        int maxWidth = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        setMeasuredDimension(
                measuredWidth + getPaddingLeft() + getPaddingRight(),
                maxWidth + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Takes dimension resource ids rather than pixel values.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Each argument goes through getDimensionPixelSize, so every caller of this method must
        // pass a dimension resource id, not a pixel size.
        super.setPadding(
                getResources().getDimensionPixelSize(left),
                getResources().getDimensionPixelSize(top),
                getResources().getDimensionPixelSize(right),
                getResources().getDimensionPixelSize(bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemCount = config.getIndicatorSize();
        if (itemCount <= 1) {
            return;
        }
        float cx = getPaddingLeft() ;
        for (int i = 0; i < itemCount; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            int width = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            float radius = config.getCurrentPosition() == i ? mSelectedRadius : mNormalRadius;
            // cx marks the left edge of each slot, so cx + radius centers the circle inside its
            // slot.
            canvas.drawCircle(cx + radius, maxRadius, radius, mPaint);
            // Moves right by this item's own width plus the spacing, so only the selected slot
            // takes its wider width.
            cx += width + config.getIndicatorSpace();
        }
    }

}
