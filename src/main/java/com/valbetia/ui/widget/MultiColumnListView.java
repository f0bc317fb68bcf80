/*
 * Lays out a ListAdapter's items two to a row by wrapping it. An inner ListView holds a RowAdapter
 * whose rows are horizontal LinearLayouts of Cell slots, and each Cell hosts one item view fetched
 * from the outer adapter. An observer registered on the outer adapter forwards changes and
 * invalidations to the RowAdapter, so the inner list redraws whenever the wrapped data changes.
 * Scroll events of the inner list are converted from row indices to item positions and passed on
 * through the PLA_AbsListView listener. Footer views live in the inner ListView and are mirrored
 * in a FixedViewInfo list so getAdapter can report them.
 */
package com.valbetia.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Pinterest-like list: the adapter's items side by side in columns (two), row after row, scrolling
 * vertically, with footer views under them. A ListView inside lays out and scrolls the rows;
 * positions given to the listeners count items (then footers), not rows.
 */
public class MultiColumnListView extends PLA_AbsListView {

	private static final int COLUMN_NUMBER = 2;

	private ListView mList;
	private ListAdapter mAdapter;
	private RowAdapter mRowAdapter;
	private final ArrayList<ListView.FixedViewInfo> mFooterViewInfos = new ArrayList<ListView.FixedViewInfo>();

	/**
	 * Registered only on the current mAdapter; setAdapter unregisters it from the old adapter
	 * before switching.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mRowAdapter.notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			mRowAdapter.notifyDataSetInvalidated();
		}
	};

	public MultiColumnListView(Context context) {
		super(context);
		init(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mList = new ListView(context);
		// With no divider, rows sit directly against each other.
		mList.setDivider(null);
		mRowAdapter = new RowAdapter();
		mList.setAdapter(mRowAdapter);
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				fireOnScrollStateChanged(scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstRow, int visibleRows, int totalRows) {
				// total counts items plus footers, not rows. For example, 5 items and 1 footer
				// give a total of 6.
				int total = itemCount() + mList.getFooterViewsCount();
				// When no row is visible, the listener receives first 0 and count 0 instead of
				// converted positions.
				if (visibleRows == 0) {
					fireOnScroll(0, 0, total);
					return;
				}
				// Example with 5 items (rows 0–2) and a footer at row 3, showing rows 1 to 3:
				// first = 1*2 = 2, last = 5 + (3-3) = 5, count = 5-2+1 = 4, which is items 2, 3, 4
				// and the footer.
				int first = toPosition(firstRow, true);
				int last = toPosition(firstRow + visibleRows - 1, false);
				fireOnScroll(first, last - first + 1, total);
			}
		});
		addView(mList, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	private int itemCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	/** The first (or last) item position shown in a row of the inner list; footers follow the items. */
	private int toPosition(int row, boolean first) {
		int rows = mRowAdapter.getCount();
		if (row < rows) {
			// The last row may be half full, so its last position is capped: with 5 items, row 2
			// gives min(5, 6) - 1 = 4.
			return first ? row * COLUMN_NUMBER : Math.min(itemCount(), (row + 1) * COLUMN_NUMBER) - 1;
		}
		// Rows after the item rows are footers, each taking one position after the last item.
		return itemCount() + (row - rows);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops the old adapter from triggering refreshes of this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Makes the inner list rebuild its rows for the new item count; a null adapter gives zero
		// rows.
		mRowAdapter.notifyDataSetChanged();
	}

	/** The adapter, wrapped with the footer views when there are any (as ListView does). */
	@Override
	public ListAdapter getAdapter() {
		// Without footers the raw adapter is returned; otherwise a new wrapper with no headers is
		// built on each call.
		if (mAdapter == null || mFooterViewInfos.isEmpty()) {
			return mAdapter;
		}
		return new HeaderViewListAdapter(new ArrayList<ListView.FixedViewInfo>(),
				mFooterViewInfos, mAdapter);
	}

	public void addFooterView(View v) {
		// FixedViewInfo is an inner class of ListView, so creating one needs a ListView instance.
		ListView.FixedViewInfo info = mList.new FixedViewInfo();
		info.view = v;
		info.isSelectable = false;
		mFooterViewInfos.add(info);
		// Footers are added as not selectable with no data object.
		mList.addFooterView(v, null, false);
	}

	/**
	 * Removes only the first matching entry; the return value is the inner list's own removal
	 * result.
	 */
	public boolean removeFooterView(View v) {
		for (int i = 0; i < mFooterViewInfos.size(); i++) {
			if (mFooterViewInfos.get(i).view == v) {
				mFooterViewInfos.remove(i);
				break;
			}
		}
		return mList.removeFooterView(v);
	}

	public int getFooterViewsCount() {
		return mList.getFooterViewsCount();
	}

	/** One slot of a row; a tap on it (not taken by the item's own views) is an item click. */
	private class Cell extends FrameLayout implements View.OnClickListener {
		/**
		 * Item position shown in this slot, set in getView before the cell becomes visible.
		 */
		int position;

		Cell(Context context) {
			super(context);
			setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// A position left from an earlier bind can be out of range after the data shrinks, so
			// it is checked against the current count.
			if (mAdapter != null && position < mAdapter.getCount()) {
				// The listener gets the item's own view and its item position, not the row or the
				// cell.
				performItemClick(getChildAt(0), position, mAdapter.getItemId(position));
			}
		}
	}

	/** The inner list's rows: COLUMN_NUMBER items each. */
	private class RowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Ceiling division: 5 items give (5+1)/2 = 3 rows, and 0 items give 0 rows.
			return (itemCount() + COLUMN_NUMBER - 1) / COLUMN_NUMBER;
		}

		@Override
		public Object getItem(int row) {
			return row;
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int row) {
			// Disabled rows are not clicked or selected as a whole by the inner list; Cell handles
			// clicks for each item instead.
			return false;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			// The cast relies on the row adapter having a single view type, so any recycled view
			// is a row built below.
			LinearLayout rowView = (LinearLayout) convertView;
			if (rowView == null) {
				rowView = new LinearLayout(getContext());
				rowView.setOrientation(LinearLayout.HORIZONTAL);
				for (int c = 0; c < COLUMN_NUMBER; c++) {
					rowView.addView(new Cell(getContext()), new LinearLayout.LayoutParams(0,
							LayoutParams.WRAP_CONTENT, 1f));
				}
			}
			for (int c = 0; c < COLUMN_NUMBER; c++) {
				Cell cell = (Cell) rowView.getChildAt(c);
				int position = row * COLUMN_NUMBER + c;
				if (position >= itemCount()) {
					cell.removeAllViews();
					// INVISIBLE rather than GONE, so the remaining cell keeps its half of the
					// width.
					cell.setVisibility(View.INVISIBLE);
					continue;
				}
				View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
				// With more than one view type, the child in the cell may be of the wrong type for
				// this position, so it is not offered for reuse.
				if (mAdapter.getViewTypeCount() > 1) {
					old = null;
				}
				View item = mAdapter.getView(position, old, cell);
				// If the adapter reused the child, it is already in this cell. A new view is first
				// detached from any other parent, because addView throws when a view already has
				// one.
				if (item != old) {
					cell.removeAllViews();
					if (item.getParent() != null) {
						((ViewGroup) item.getParent()).removeView(item);
					}
					cell.addView(item, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
				}
				cell.position = position;
				cell.setVisibility(View.VISIBLE);
			}
			return rowView;
		}
	}
}
