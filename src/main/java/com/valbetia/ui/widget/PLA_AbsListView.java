/*
 * Abstract base that keeps at most one OnScrollListener and lets subclasses report scrolling
 * through fireOnScroll and fireOnScrollStateChanged. Both methods forward to the listener when one
 * is set and do nothing otherwise. Subclasses decide how positions are counted;
 * MultiColumnListView converts its rows to item and footer positions before firing.
 */
package com.valbetia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * Scrolling base of the pinterest-like ("PLA") list views: reports scrolling to its
 * OnScrollListener.
 */
public abstract class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

	private OnScrollListener mOnScrollListener;

	public PLA_AbsListView(Context context) {
		super(context);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnScrollListener {
		/**
		 * These values equal AbsListView.OnScrollListener's constants (idle 0, touch scroll 1,
		 * fling 2), so a subclass can pass an inner list's state through unchanged.
		 */
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		/** Positions count the adapter's items with the header and footer views. */
		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount);
	}

	/**
	 * Replaces any earlier listener; passing null stops all reports.
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	protected void fireOnScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(this, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	protected void fireOnScrollStateChanged(int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(this, scrollState);
		}
	}
}
