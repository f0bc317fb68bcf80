// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library): NumberPickerView.
// A wheel picker: it shows the displayed value of the selected index in the middle, bigger and
// coloured, with its neighbours above and below. Dragging up or down moves the selection one row
// per row height, a tap on a neighbour selects it, and every change reaches the
// OnValueChangeListener with the old and new value.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Draws three rows with the selected value between two divider lines and moves one value per row
 * dragged, stopping at both ends. A released drag snaps straight back to the middle row, with no
 * fling or settle animation, which is less than the library does, since it scrolls on after a
 * fling and animates into place.
 */
public class NumberPickerView extends View {

    private static final int SHOWN_COUNT = 3;

    private String[] mDisplayedValues;
    private int mMinValue = 0;
    private int mMaxValue = 0;
    private int mValue = 0;
    private OnValueChangeListener mOnValueChangeListener;

    private final Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSizeNormal;
    private final float mTextSizeSelected;
    private final int mTextColorNormal = 0xff333333;
    private final int mTextColorSelected = 0xfff56313;
    private final int mTouchSlop;

    private float mDownY;
    private float mLastY;
    private float mDragOffset;
    private boolean mDragging;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only reaches View. Any picker attributes in it are ignored, so the row
     * count, text sizes and colours stay fixed here, unlike the library, which reads its own
     * attributes for them.
     */
    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        mTextSizeNormal = 14 * scaledDensity;
        mTextSizeSelected = 16 * scaledDensity;
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintDivider.setColor(Color.LTGRAY);
        mPaintDivider.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }

    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        invalidate();
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        if (mValue < minValue) {
            mValue = minValue;
        }
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        if (mDisplayedValues != null && maxValue - mMinValue + 1 > mDisplayedValues.length) {
            throw new IllegalArgumentException("(maxValue - minValue + 1) should not be greater than "
                    + "mDisplayedValues.length");
        }
        mMaxValue = maxValue;
        if (mValue > maxValue) {
            mValue = maxValue;
        }
        invalidate();
    }

    /** Selects value without telling the listener (it is the program's choice, not the user's). */
    public void setValue(int value) {
        if (value < mMinValue || value > mMaxValue) {
            throw new IllegalArgumentException("value " + value + " out of [" + mMinValue + ", " + mMaxValue + "]");
        }
        mValue = value;
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    /** Moves the selection, telling the listener when the value really changed. */
    private void selectValue(int value) {
        value = Math.max(mMinValue, Math.min(mMaxValue, value));
        int oldValue = mValue;
        mValue = value;
        invalidate();
        if (oldValue != value && mOnValueChangeListener != null) {
            mOnValueChangeListener.onValueChange(this, oldValue, value);
        }
    }

    private float rowHeight() {
        return getHeight() == 0 ? 1 : getHeight() / (float) SHOWN_COUNT;
    }

    private String textOf(int value) {
        int index = value - mMinValue;
        if (mDisplayedValues != null && index >= 0 && index < mDisplayedValues.length) {
            return mDisplayedValues[index];
        }
        return String.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) (mTextSizeSelected * 3 * SHOWN_COUNT);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        float middleTop = row * (SHOWN_COUNT / 2);
        canvas.drawLine(0, middleTop, getWidth(), middleTop, mPaintDivider);
        canvas.drawLine(0, middleTop + row, getWidth(), middleTop + row, mPaintDivider);
        int half = SHOWN_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int value = mValue + i;
            if (value < mMinValue || value > mMaxValue) {
                continue;
            }
            float rowCenter = middleTop + row / 2 + i * row + mDragOffset;
            boolean selected = Math.abs(rowCenter - (middleTop + row / 2)) < row / 2;
            mPaintText.setTextSize(selected ? mTextSizeSelected : mTextSizeNormal);
            mPaintText.setColor(selected ? mTextColorSelected : mTextColorNormal);
            Paint.FontMetrics fm = mPaintText.getFontMetrics();
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2;
            canvas.drawText(textOf(value), centerX, baseline, mPaintText);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mMaxValue < mMinValue) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mDragOffset += y - mLastY;
                    float row = rowHeight();
                    // a full row dragged moves the selection by one; the wheel stops at both ends
                    while (mDragOffset <= -row / 2 && mValue < mMaxValue) {
                        mDragOffset += row;
                        selectValue(mValue + 1);
                    }
                    while (mDragOffset >= row / 2 && mValue > mMinValue) {
                        mDragOffset -= row;
                        selectValue(mValue - 1);
                    }
                    mDragOffset = Math.max(-row / 2, Math.min(row / 2, mDragOffset));
                    invalidate();
                }
                mLastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // a tap above or below the middle row selects that neighbour
                    int rowIndex = (int) (event.getY() / rowHeight()) - SHOWN_COUNT / 2;
                    if (rowIndex != 0) {
                        selectValue(mValue + rowIndex);
                    }
                    performClick();
                }
                mDragOffset = 0;
                mDragging = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragOffset = 0;
                mDragging = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
