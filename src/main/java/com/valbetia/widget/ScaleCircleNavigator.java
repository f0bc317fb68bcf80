/*
 * MagicIndicator passes the pager's callbacks to this view. onPageScrolled writes a scale for each
 * circle into mScales, and onDraw turns each scale into a radius and a colour. setCircleCount
 * sizes mScales and must come before any scroll callback, since onPageScrolled indexes the array
 * up to mCircleCount. Layout reserves the largest diameter for every circle, so size changes never
 * move the circle centres.
 */
package com.valbetia.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: one circle per page, in a centred row. The current page's circle
 * is larger and drawn in the selected colour; while the pager scrolls, the size and colour move
 * from one circle to the next with the scroll offset.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    private int mMinRadius;
    private int mMaxRadius;
    private int mNormalCircleColor = Color.LTGRAY;
    private int mSelectedCircleColor = Color.GRAY;
    private int mCircleSpacing;
    private int mCircleCount;
    private int mCurrentIndex;
    /**
     * onPageSelected reads this to tell whether scroll callbacks will follow a page change.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Per circle scale between 0 (normal) and 1 (selected).
     */
    private float[] mScales = new float[0];
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    public ScaleCircleNavigator(Context context) {
        super(context);
        // Defaults are 3dp, 4dp and 8dp, each rounded to the nearest pixel by dp2px.
        mMinRadius = dp2px(context, 3);
        mMaxRadius = dp2px(context, 4);
        mCircleSpacing = dp2px(context, 8);
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        mScales = new float[count];
        // A current index outside the new count falls back to 0. The new array is all zeros, so
        // only the current circle starts fully selected.
        if (mCurrentIndex >= count) {
            mCurrentIndex = 0;
        }
        if (count > 0) {
            mScales[mCurrentIndex] = 1f;
        }
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        mSelectedCircleColor = selectedCircleColor;
        invalidate();
    }

    /**
     * Gap in pixels between the edges of two neighbouring largest circles.
     */
    public void setCircleSpacing(int circleSpacing) {
        mCircleSpacing = circleSpacing;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getContentWidth() + getPaddingLeft() + getPaddingRight();
        int height = mMaxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int getContentWidth() {
        if (mCircleCount <= 0) {
            return 0;
        }
        // Example: 3 circles with a 12 px largest radius (4dp at density 3) and 24 px spacing give
        // 3 * 24 + 2 * 24 = 120 px.
        return mCircleCount * mMaxRadius * 2 + (mCircleCount - 1) * mCircleSpacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // startX is the centre of the first circle, with the row centred in the padded width. For
        // example, 200 px available and 120 px of content give 40 + 12 = 52.
        float startX = getPaddingLeft() + (availableWidth - getContentWidth()) / 2f + mMaxRadius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            float scale = mScales[i];
            // A scale of 0.5 gives a radius halfway between the two, 3.5dp with the defaults, and
            // a colour halfway between the normal and selected colours.
            float radius = mMinRadius + (mMaxRadius - mMinRadius) * scale;
            mPaint.setColor((Integer) mArgbEvaluator.evaluate(scale, mNormalCircleColor, mSelectedCircleColor));
            // Centres are one largest diameter plus the spacing apart.
            canvas.drawCircle(startX + i * (mMaxRadius * 2 + mCircleSpacing), centerY, radius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mCircleCount == 0) {
            return;
        }
        // After the reset, at most two circles are non-zero and their scales add up to 1. For
        // example, position 1 with offset 0.25 gives circle 1 a scale of 0.75 and circle 2 a scale
        // of 0.25.
        for (int i = 0; i < mCircleCount; i++) {
            mScales[i] = 0f;
        }
        if (position >= 0 && position < mCircleCount) {
            mScales[position] = 1f - positionOffset;
        }
        if (position + 1 < mCircleCount) {
            mScales[position + 1] = positionOffset;
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        // A jump without scrolling gives no scroll callbacks, so the state is set here then.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // With offset 0, only the selected circle gets a full scale.
            onPageScrolled(position, 0f, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void notifyDataSetChanged() {
        // The length of mScales is left as it is, so a change in page count has to go through
        // setCircleCount.
        requestLayout();
        invalidate();
    }

    /**
     * The view needs no setup when attached to the indicator and keeps no state to release on
     * detach.
     */
    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    private static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
