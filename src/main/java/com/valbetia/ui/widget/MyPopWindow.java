/*
 * Shows a drop-down list under an anchor view and first closes any window this object already has
 * open. Choosing an item passes it to the listener and then dismisses the window, which in turn
 * fires the listener's onDismiss. Touching outside dismisses the window with only onDismiss.
 */
package com.valbetia.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valbetia.R;
import com.valbetia.utils.SystemInfomationUtils;

public class MyPopWindow {

	private PopupWindow popWindow;
	private Context context;

	public MyPopWindow(Context context) {
		this.context = context;
	}

	public void closeWindow() {
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
		}
	}

	/**
	 * Without a listener, item taps do nothing and the window stays open. Without an anchor, the
	 * window is built but never shown.
	 */
	public void showClassifyPop(final onClassifyPopClickListener listener,
			BaseAdapter adapter, View parent) {
		closeWindow();
		popWindow = new PopupWindow(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_classify, null);
		ListView pop_classify_list = (ListView) view
				.findViewById(R.id.pop_classify_list);
		popWindow.setContentView(view);
		popWindow.setOutsideTouchable(true);
		popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		if (listener != null) {
			pop_classify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					listener.onItemClick(parent, view, position, id);
					popWindow.dismiss();
				}
			});
			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					listener.onDismiss();
				}
			});
		}
		if (adapter != null) {
			pop_classify_list.setAdapter(adapter);
		}
		if (parent != null) {
			// The horizontal offset is 23 passed through dip2px. The vertical offset of 10 is used
			// as given.
			popWindow.showAsDropDown(parent,
					SystemInfomationUtils.dip2px(context, 23), 10);
		}
	}

	public interface onClassifyPopClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id);

		public void onDismiss();
	}
}
