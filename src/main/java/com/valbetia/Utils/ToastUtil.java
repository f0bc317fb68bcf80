package com.valbetia.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.valbetia.R;

/**
 * One toast at a time: each new text replaces the one on screen.
 */
public class ToastUtil {

	private static Toast toast;

	public static void showShortToast(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(Context context, String text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	/** Shown only while the fragment is still added to its activity. */
	public static void showShortToast(Context context, Fragment fragment, String text) {
		if (fragment != null && fragment.isAdded()) {
			show(context, text, Toast.LENGTH_SHORT);
		}
	}

	public static void showRequestErrorToast(Context context) {
		if (context != null) {
			showShortToast(context, context.getString(R.string.network_connect_fail));
		}
	}

	public static void showRequestErrorToast(Fragment fragment) {
		if (fragment != null && fragment.isAdded()) {
			showRequestErrorToast(fragment.getActivity());
		}
	}

	/** A search that found nothing (or whose answer could not be read). */
	public static void showSearchErrorToast(Fragment fragment) {
		if (fragment != null && fragment.isAdded()) {
			showShortToast(fragment.getActivity(), fragment.getString(R.string.search_no_result));
		}
	}

	public static void clearToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	private static void show(Context context, String text, int duration) {
		if (context == null || text == null) {
			return;
		}
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), text, duration);
		toast.show();
	}
}
