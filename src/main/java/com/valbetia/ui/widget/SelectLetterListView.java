/*
 * Lists the strings of the letters array resource as one white text row each. A tapped row's
 * position and text go to the registered listener.
 */
package com.valbetia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetia.R;

public class SelectLetterListView extends ListView {

	public onLetterClickListener listener;
	/**
	 * Filled in init before the adapter is set. The adapter and the click handler both index into
	 * it, so each list position maps straight to one entry.
	 */
	public String[] strs;

	public SelectLetterListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SelectLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SelectLetterListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		strs = context.getResources().getStringArray(R.array.letters);
		setAdapter(new LetterAdapter(context));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					// Taps made before a listener is set are ignored.
					listener.onClick(position, strs[position]);
				}
			}
		});
		setVerticalScrollBarEnabled(false);
	}

	public void setOnLetterClickListener(onLetterClickListener listener) {
		this.listener = listener;
	}

	class LetterAdapter extends BaseAdapter {

		private Context context;

		public LetterAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return strs.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the string.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Styling happens only when a row view is created. Recycled views keep that styling
			// and just get new text. Padding is in pixels and the size of 20 is in scaled pixels.
			if (convertView == null) {
				convertView = new TextView(context);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				convertView.setPadding(15, 10, 15, 10);
				((TextView) convertView).setTextColor(context.getResources()
						.getColor(R.color.common_white));
				((TextView) convertView).setTextSize(20);
			}
			((TextView) convertView).setText(strs[position]);
			return convertView;
		}

	}

	public interface onLetterClickListener {
		public void onClick(int position, String text);
	}

}
