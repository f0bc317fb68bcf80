package com.valbetia.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that scrolls sideways (marquee) while its flag is 1, e.g. the playing row of the
 * play list, without needing focus; with flag 0 it stays still and is cut off at the end.
 */
public class MarqueeText extends TextView {

	private int flag;

	public MarqueeText(Context context) {
		super(context);
		init();
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setMarqueeRepeatLimit(-1);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public void setFlag(int flag) {
		this.flag = flag;
		setEllipsize(flag == 1 ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
		setSelected(flag == 1);
	}

	@Override
	public boolean isFocused() {
		return flag == 1 || super.isFocused();
	}
}
