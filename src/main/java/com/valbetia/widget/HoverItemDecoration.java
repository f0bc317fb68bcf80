package com.valbetia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Letter headers for the A-Z lists. Each item whose text (from the callback) differs from the
 * previous item's starts a group and gets a header above it; the header of the group at the top
 * stays pinned and is pushed up by the next group's header.
 */
public class HoverItemDecoration extends RecyclerView.ItemDecoration {

    private static final int HEADER_BG_COLOR = 0xfff5f5f5;
    private static final int HEADER_TEXT_COLOR = 0xff696e6f;

    private BindItemTextCallback mCallback;
    private Paint mBgPaint;
    private Paint mTextPaint;
    private int mHeaderHeight;
    private int mTextLeft;

    public HoverItemDecoration(Context context, BindItemTextCallback callback) {
        this.mCallback = callback;
        mHeaderHeight = dp2px(context, 28);
        mTextLeft = dp2px(context, 16);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(HEADER_BG_COLOR);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(HEADER_TEXT_COLOR);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupFirst(position)) {
            outRect.top = mHeaderHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isGroupFirst(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - params.topMargin;
            drawHeader(c, left, right, bottom - mHeaderHeight, bottom, mCallback.getItemText(position));
        }
    }

    /**
     * Runs after onDraw, so the callback's last call is for the top item: callers that track the
     * current section through the callback end on the section at the top of the list.
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int top = parent.getPaddingTop();
        // When the next group begins right below the first item, its header pushes the pinned one
        // up as the first item scrolls away.
        if (parent.getChildCount() > 1) {
            int nextPosition = parent.getChildAdapterPosition(parent.getChildAt(1));
            if (nextPosition != RecyclerView.NO_POSITION && isGroupFirst(nextPosition)) {
                int firstBottom = first.getBottom();
                if (firstBottom < top + mHeaderHeight) {
                    top = firstBottom - mHeaderHeight;
                }
            }
        }
        // Read last, so the callback's last call is for the top item.
        String text = mCallback.getItemText(position);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        c.save();
        c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        drawHeader(c, left, right, top, top + mHeaderHeight, text);
        c.restore();
    }

    private void drawHeader(Canvas c, int left, int right, int top, int bottom, String text) {
        c.drawRect(left, top, right, bottom, mBgPaint);
        if (text == null) {
            return;
        }
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = top + (mHeaderHeight - metrics.bottom - metrics.top) / 2f;
        c.drawText(text, left + mTextLeft, baseline, mTextPaint);
    }

    private boolean isGroupFirst(int position) {
        if (position == 0) {
            return true;
        }
        return !TextUtils.equals(mCallback.getItemText(position - 1), mCallback.getItemText(position));
    }

    private static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Gives the group text (the letter) of the item at an adapter position.
     */
    public interface BindItemTextCallback {
        String getItemText(int position);
    }
}
