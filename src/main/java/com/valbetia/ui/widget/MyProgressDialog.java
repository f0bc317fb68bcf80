/*
 * Shows a progress dialog whose layout plays a frame animation. The dialog is kept in one static
 * field, so any caller can close the one shown most recently.
 */
package com.valbetia.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;

public class MyProgressDialog extends ProgressDialog {

	private static MyProgressDialog myProgressDialog = null;
	private Context context;

	public MyProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The background animation has to be started explicitly, after setContentView has inflated the
	 * image.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_progress_dialog);
		ImageView imageView = (ImageView) findViewById(R.id.my_progress_dialog_image);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}

	public static MyProgressDialog show(Context context) {
		myProgressDialog = new MyProgressDialog(context);
		// When given the application object, or a context of its class, the dialog is created and
		// returned but not shown.
		if (context.equals(ValbeTiaApplication.getInstance())
				|| context.getClass().isInstance(
						ValbeTiaApplication.getInstance())) {
			return myProgressDialog;
		}
		myProgressDialog.show();
		return myProgressDialog;
	}

	public static void dismissDialog() {
		myProgressDialog.dismiss();
	}
}
