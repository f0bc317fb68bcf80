/*
 * Extends a multi-column list with a load-more footer. Tapping load_more, or stopping a scroll at
 * the end, switches the footer to its waiting look and calls the DataLoading callback. close()
 * brings back the tap-to-load look after a load. showFlag follows the footer: dismissFooterView
 * clears it and addFooterViewLayout sets it. While it is false, scroll-end stops call no callback.
 */
package com.valbetia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbetia.R;

public class WaterFallWidget extends MultiColumnListView implements
		View.OnClickListener, PLA_AbsListView.OnScrollListener {

	private LinearLayout mProgressLoadLayout;
	private TextView load_more;
	private ProgressBar progressBar;
	private TextView loading_wait_text;
	private DataLoading mDataLoading;
	/**
	 * Set in onScroll, then read when scrolling stops.
	 */
	private int lastVisibleIndex;
	private boolean showFlag = true;

	public WaterFallWidget(Context context) {
		super(context);
		initView(context);
	}

	public WaterFallWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WaterFallWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		mProgressLoadLayout = (LinearLayout) View.inflate(context,
				R.layout.loading, null);
		load_more = (TextView) mProgressLoadLayout.findViewById(R.id.load_more);
		load_more.setOnClickListener(this);
		progressBar = (ProgressBar) mProgressLoadLayout
				.findViewById(R.id.load_progress);
		loading_wait_text = (TextView) mProgressLoadLayout
				.findViewById(R.id.loading_wait_text);
		addFooterView(mProgressLoadLayout);
		setOnScrollListener(this);
	}

	public void setDataLoading(DataLoading loading) {
		mDataLoading = loading;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load_more:
			load_more.setVisibility(View.GONE);
			loading_wait_text.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			// The tap path checks only that a callback exists, not showFlag.
			if (mDataLoading != null) {
				mDataLoading.loading();
			}
			break;
		default:
			break;
		}

	}

	public void close() {
		if (load_more.getVisibility() == View.GONE) {
			load_more.setVisibility(View.VISIBLE);
			loading_wait_text.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	public void dismissFooterView() {
		if (mProgressLoadLayout != null) {
			removeFooterView(mProgressLoadLayout);
			showFlag = false;
		}
	}

	public void addFooterViewLayout() {
		// The guard keeps the footer from being added a second time.
		if (getFooterViewsCount() <= 0) {
			addFooterView(mProgressLoadLayout);
			showFlag = true;
			postInvalidate();
		}
	}

	public void setFooterMessage(int messageId) {
		loading_wait_text.setText(messageId);
		postInvalidate();
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		// 0: scrolling has stopped
		if (scrollState == 0
				&& lastVisibleIndex == getAdapter().getCount() - 1
				&& lastVisibleIndex % 20 == 0) {
			// Reached only when the last visible index is the adapter's last position and a
			// multiple of 20: index 40 qualifies, 35 does not. The footer turns to its waiting
			// look even when showFlag is false or no callback is set.
			load_more.setVisibility(View.GONE);
			loading_wait_text.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			if (mDataLoading != null && showFlag) {
				mDataLoading.loading();
			}
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first item 12 with 9 visible gives index 20.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	public interface DataLoading {
		public void loading();
	}

}
