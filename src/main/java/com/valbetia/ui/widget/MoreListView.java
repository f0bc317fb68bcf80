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

/**
 * List with a load-more footer. Scrolling starts a load only at the very end, and only when the
 * last index is a multiple of pageSize, which is taken to mean the last page came back full.
 */
public class MoreListView extends ListView implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private LinearLayout mProgressLoadLayout;
	private TextView load_more;
	private ProgressBar progressBar;
	private TextView loading_wait_text;
	private DataLoading mDataLoading;
	private int lastVisibleIndex;
	/** 查询的跳数 */
	private int pageSize = 20;

	public MoreListView(Context context) {
		super(context);
		initView(context);
	}

	public MoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MoreListView(Context context, AttributeSet attrs, int defStyle) {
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
			if (mDataLoading != null) {
				mDataLoading.loading();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Only undoes the loading look; if load_more is already showing, nothing changes.
	 */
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
		}
	}

	public void addFooterViewLayout() {
		// The guard keeps the same footer from being added twice.
		if (getFooterViewsCount() <= 0) {
			addFooterView(mProgressLoadLayout);
			postInvalidate();
		}
	}

	public void setFooterMessage(int messageId) {
		loading_wait_text.setText(messageId);
		postInvalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getAdapter() counts the footer. With pageSize 20, 20 rows give count 21 and last index 20;
		// 20 % 20 == 0, so a load starts. With 15 rows the last index is 15 and nothing happens.
		// The footer switches to its loading look even when mDataLoading is null.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == getAdapter().getCount() - 1
				&& lastVisibleIndex % pageSize == 0
				&& load_more.getVisibility() != View.GONE) {
			load_more.setVisibility(View.GONE);
			loading_wait_text.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			if (mDataLoading != null) {
				mDataLoading.loading();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first 10 with 6 visible gives 15.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * This is the page size used by the multiple check. It must not be 0, because lastVisibleIndex
	 * % 0 throws ArithmeticException.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public interface DataLoading {
		public void loading();
	}

}
