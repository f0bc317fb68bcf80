/*
 * Extends a list with a footer row that starts a further data load, either when the footer's
 * load_more text is tapped or when scrolling stops with the last position in view. Both paths
 * switch the footer to its waiting look (text plus spinner) and call the DataLoading callback. The
 * caller then calls close() to bring back the tap-to-load look. The scroll flag follows the
 * footer: dismissFooterView clears it and addFooterViewLayout sets it again.
 */
package com.valbetia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbetia.R;

public class HomePageMoreListView extends ListView implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private LinearLayout mProgressLoadLayout;
	private TextView load_more;
	private ProgressBar progressBar;
	private TextView loading_wait_text;
	private DataLoading mDataLoading;
	/**
	 * Index of the last position on screen, counting the footer row. onScroll refreshes it and
	 * onScrollStateChanged reads it.
	 */
	private int lastVisibleIndex;
	private boolean scroll = true;

	public HomePageMoreListView(Context context) {
		super(context);
		initView(context);
	}

	public HomePageMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomePageMoreListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * The footer is added in every constructor, before any adapter is set, so getAdapter() later
	 * returns a wrapped adapter whose count includes the footer row.
	 */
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
			mDataLoading.loading();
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
			scroll = false;
		}
	}

	public void addFooterViewLayout() {
		// The guard keeps the footer from being added twice.
		if (getFooterViewsCount() <= 0) {
			addFooterView(mProgressLoadLayout);
			this.mProgressLoadLayout.setOnClickListener(this);
			scroll = true;
			postInvalidate();
		}
	}

	public void setFooterMessage(int messageId) {
		loading_wait_text.setText(messageId);
		postInvalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 10 data rows the count is 11, so a load starts only when scrolling stops with
		// lastVisibleIndex 10, the footer itself. After dismissFooterView, scroll is false and
		// stopping there starts nothing.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == getAdapter().getCount() - 1 && scroll) {
			load_more.setVisibility(View.GONE);
			loading_wait_text.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			mDataLoading.loading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first position 5 with 6 rows visible gives 10.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	public interface DataLoading {
		public void loading();
	}

}
