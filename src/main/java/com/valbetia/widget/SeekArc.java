package com.valbetia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valbetia.R;

/**
 * Circular seek bar drawn around the player's cover: a full circle starting at the top and running
 * clockwise, with the played part in the theme red and a round thumb at its end. Progress runs from
 * 0 to 1000, the per-mille the players use. A drag that starts on the ring sets the progress from
 * the finger's angle; the view stays pressed while the drag lasts, and a disabled arc ignores
 * touches.
 */
public class SeekArc extends View {

    private static final int MAX = 1000;

    private int mProgress;
    private float mArcWidth;
    private float mProgressWidth;
    private float mThumbRadius;
    private float mTouchTolerance;
    private final RectF mArcRect = new RectF();
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekArcChangeListener mOnSeekArcChangeListener;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArcWidth = dp2px(2);
        mProgressWidth = dp2px(3);
        mThumbRadius = dp2px(6);
        mTouchTolerance = dp2px(24);
        int progressColor = ContextCompat.getColor(context, R.color.color_red);

        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setColor(0x4dffffff);

        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(progressColor);

        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setColor(progressColor);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        mOnSeekArcChangeListener = listener;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Clamped to 0..1000. The listener hears the change with fromUser false.
     */
    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    private void updateProgress(int progress, boolean fromUser) {
        progress = Math.max(0, Math.min(MAX, progress));
        mProgress = progress;
        if (mOnSeekArcChangeListener != null) {
            mOnSeekArcChangeListener.onProgressChanged(this, progress, fromUser);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        float inset = Math.max(mThumbRadius, mProgressWidth / 2f);
        float radius = Math.min(contentWidth, contentHeight) / 2f - inset;
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        mArcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mArcRect.width() <= 0) {
            return;
        }
        // -90 degrees is the top of the circle; angles grow clockwise.
        canvas.drawArc(mArcRect, -90, 360, false, mArcPaint);
        float sweep = 360f * mProgress / MAX;
        canvas.drawArc(mArcRect, -90, sweep, false, mProgressPaint);
        double angle = Math.toRadians(sweep - 90);
        float radius = mArcRect.width() / 2f;
        float thumbX = (float) (mArcRect.centerX() + radius * Math.cos(angle));
        float thumbY = (float) (mArcRect.centerY() + radius * Math.sin(angle));
        canvas.drawCircle(thumbX, thumbY, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on or near the ring starts a drag; the middle stays free for the
                // views under it.
                if (!isOnRing(event.getX(), event.getY())) {
                    return false;
                }
                // Read before pressing, so the first touch may jump anywhere on the ring.
                int progress = progressForTouch(event.getX(), event.getY());
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (mOnSeekArcChangeListener != null) {
                    mOnSeekArcChangeListener.onStartTrackingTouch(this);
                }
                updateProgress(progress, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isPressed()) {
                    updateProgress(progressForTouch(event.getX(), event.getY()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPressed()) {
                    // Pressed is cleared first, so the listener's reaction is no longer held off by
                    // callers that skip updates while the arc is pressed.
                    setPressed(false);
                    if (mOnSeekArcChangeListener != null) {
                        mOnSeekArcChangeListener.onStopTrackingTouch(this);
                    }
                }
                return true;
        }
        return false;
    }

    private boolean isOnRing(float x, float y) {
        float radius = mArcRect.width() / 2f;
        double distance = Math.hypot(x - mArcRect.centerX(), y - mArcRect.centerY());
        return radius > 0 && Math.abs(distance - radius) <= mTouchTolerance;
    }

    /**
     * Angle of the point, clockwise from the top, as progress. While dragging, a jump of more than
     * half the circle means the finger crossed the top, so the progress stays at the nearer end
     * instead of wrapping round.
     */
    private int progressForTouch(float x, float y) {
        double degrees = Math.toDegrees(Math.atan2(y - mArcRect.centerY(), x - mArcRect.centerX())) + 90;
        if (degrees < 0) {
            degrees += 360;
        }
        int progress = (int) Math.round(degrees / 360 * MAX);
        if (isPressed() && Math.abs(progress - mProgress) > MAX / 2) {
            progress = mProgress > MAX / 2 ? MAX : 0;
        }
        return progress;
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnSeekArcChangeListener {

        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }
}
