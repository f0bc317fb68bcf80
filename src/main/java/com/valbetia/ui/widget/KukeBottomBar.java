/*
 * Builds a bar in code from three children: an image pinned left, an image pinned right and a
 * centred white title. The constructors run init, info and addListener in that order, because info
 * sets images and text on the views that init creates. Button taps go through fixed click handlers
 * to whichever onKKBarClickListener is set at that moment, so the listener can be set or replaced
 * at any time.
 */
package com.valbetia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetia.R;

public class KukeBottomBar extends RelativeLayout {

	private ImageView leftButton;
	private ImageView rightButton;
	private TextView textView;
	/**
	 * May stay null, in which case button taps are ignored.
	 */
	private onKKBarClickListener listener;

	public KukeBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		info(context, attrs);
		addListener();
	}

	public KukeBottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		info(context, attrs);
		addListener();
	}

	private void init(Context context) {
		leftButton = new ImageView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		leftButton.setAdjustViewBounds(true);
		leftButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		// Margins are raw pixels, not density-scaled: 20 from the left edge and 25 above and
		// below.
		lp.setMargins(20, 25, 0, 25);
		addView(leftButton, lp);

		rightButton = new ImageView(context);
		LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightButton.setAdjustViewBounds(true);
		rightButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		rp.setMargins(0, 25, 20, 25);
		addView(rightButton, rp);

		textView = new TextView(context);
		LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		textView.setTextColor(Color.WHITE);
		// A single float size is read as scaled pixels.
		textView.setTextSize(16);
		addView(textView, tp);
	}

	public void setTitle(String title) {
		textView.setText(title);
	}

	/**
	 * Reads the kkbar attributes by index: 1 is the left image, 2 the right image and 0 the title.
	 * A missing image (resource id 0) hides its button instead of leaving an empty view. A missing
	 * title leaves the text as it is.
	 */
	private void info(Context context, AttributeSet attrs) {
		TypedArray attr = context.obtainStyledAttributes(attrs,
				R.styleable.kkbar);
		int leftres = attr.getResourceId(1, 0);
		if (leftres != 0) {
			leftButton.setImageResource(leftres);
		} else {
			hideLeft();
		}

		int rightres = attr.getResourceId(2, 0);
		if (rightres != 0) {
			rightButton.setImageResource(rightres);
		} else {
			hideRight();
		}

		String content = attr.getString(0);
		if (content != null) {
			textView.setText(content);
		}
		// The TypedArray has to be recycled once it has been read.
		attr.recycle();
	}

	private void addListener() {
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onLeftButtonClick(v);
				}
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRightButtonClick(v);
				}
			}
		});
	}

	public void setOnKKBarClickListener(onKKBarClickListener listener) {
		this.listener = listener;
	}

	public void setText(String content) {
		textView.setText(content);
	}

	public String getText() {
		// Returns an empty string instead of null when there is no text.
		return (textView.getText() != null) ? textView.getText().toString() : "";
	}

	public void hideLeft() {
		leftButton.setVisibility(RelativeLayout.GONE);
	}

	public void showLeft() {
		leftButton.setVisibility(RelativeLayout.VISIBLE);
	}

	public void showRight() {
		rightButton.setVisibility(RelativeLayout.VISIBLE);
	}

	public void hideRight() {
		rightButton.setVisibility(RelativeLayout.GONE);
	}

	public interface onKKBarClickListener {
		public void onLeftButtonClick(View view);

		public void onRightButtonClick(View view);
	}

}
