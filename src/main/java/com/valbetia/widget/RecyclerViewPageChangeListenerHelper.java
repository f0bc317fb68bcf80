/*
 * Turns RecyclerView scroll callbacks into pager-style events for a list snapped by a SnapHelper.
 * Every scroll and state change is forwarded to the listener. When scrolling settles to idle, the
 * position of the snapped item is reported through onPageSelected, but only if it differs from the
 * last reported one.
 */
package com.valbetia.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {
    private OnPageChangeListener onPageChangeListener;
    private SnapHelper snapHelper;

    /**
     * Starts at -1 so the first idle state always reports a page, position 0 included.
     */
    private int oldPosition = -1;

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener onPageChangeListener) {
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }


    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * 滚动状态变化时触发
     *
     * @param newState     新的状态
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Stays 0 when the snap helper finds no snapped view, so an empty list reports page 0
        // once.
        int position = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            position = layoutManager.getPosition(snapView);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
            // Dragging and settling states never select a page, and repeated idle states at one
            // position are skipped: idle at 3, then a drag, then idle at 3 again reports page 3
            // only once.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && oldPosition != position) {
                oldPosition = position;
                onPageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * Callbacks this helper calls; onPageSelected fires only after scrolling stops on a new
     * position.
     */
    public interface OnPageChangeListener {
        /**
         * @param distanceX X轴滑动的距离
         * @param distanceY Y轴滑动的距离
         */
        void onScrolled(RecyclerView recyclerView, int distanceX, int distanceY);

        /**
         * 滑动状态改变的时候
         */
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        /**
         * 停留在第position个item
         */
        void onPageSelected(int position);
    }

}
