package com.valbetia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year / month / day wheels side by side. The date is one Calendar (getDate() hands out that same
 * object), changed in place as a wheel turns, after which the DateWatcher is told.
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

	private final Calendar calendar = Calendar.getInstance();
	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;
	private DateWatcher dateWatcher;

	public DatePicker(Context context) {
		super(context);
		init(context);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		int thisYear = calendar.get(Calendar.YEAR);
		yearPicker = addPicker(context, 1900, thisYear, thisYear);
		monthPicker = addPicker(context, 1, 12, calendar.get(Calendar.MONTH) + 1);
		dayPicker = addPicker(context, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	private NumberPicker addPicker(Context context, int min, int max, int value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		picker.setOnValueChangedListener(this);
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// The day is set to 1 first so that a month change never rolls over (31 January to
		// February), then clamped to the new month's length.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, yearPicker.getValue());
		calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayPicker.setMaxValue(maxDay);
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), maxDay));
		if (dateWatcher != null) {
			dateWatcher.onDateChanged(calendar);
		}
	}

	public Calendar getDate() {
		return calendar;
	}

	public void setDateChangedListener(DateWatcher watcher) {
		dateWatcher = watcher;
	}

	public interface DateWatcher {
		void onDateChanged(Calendar c);
	}
}
