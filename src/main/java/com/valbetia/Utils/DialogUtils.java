/*
 * Builds and shows the app's dialogs: a one-button notice, two-button dialogs picked by a type
 * constant, a renewal price list, a category picker, an organization login form and an email
 * prompt. Most set the window to full screen over a transparent background color. Button handlers
 * dismiss the dialog before calling the caller's listener. The static fields are shared state:
 * showDialog stores the context that the private builders use, and the recharge and date builders
 * store the views that getRechargeAmount and getDate read later.
 */
package com.valbetia.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.ui.adapter.Dialog_SelectClassify_Adapter;
import com.valbetia.ui.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 几种自定义的Dialog
 * 
 * @function {包括几种布局页面, 各自的点击事件都独立 }
 */
public class DialogUtils {
	/**
	 * Type codes for showDialog. RENEWAL_TYPE is handled only by the overload that takes a
	 * View.OnClickListener; the other four are handled only by the DialogOnClickListener overload.
	 */
	public static final int RECHARGE_TYPE = 0;
	public static final int RENEWAL_TYPE = 1;
	public static final int SELECTE_SEX = 2;
	public static final int SELECTE_DATE = 3;
	public static final int COMMON_TYPE_WITH_TWO_BTN = 4;

	/**
	 * Picks the framed or unframed layout in info; showDialog takes this flag but does not read
	 * it.
	 */
	public static final boolean WITH_FRAME = true;
	public static final boolean NO_FRAME = false;

	/**
	 * Set on every showDialog call before a private builder runs. The builders create their Dialog
	 * from it, so they work only when reached through showDialog.
	 */
	private static Context mContext;

	/**
	 * Set each time the recharge dialog is built; getRechargeAmount reads it, so it refers to the
	 * most recently built recharge dialog.
	 */
	private static EditText rechargeMoneyET;
	private static TextView displayDateTV; // 显示选择的时间
	private static DatePicker datePicker;
	/**
	 * Calendar taken from the date picker when the date dialog is built; both the date-change
	 * handler and getDate format it.
	 */
	private static Calendar cal;

	private DialogUtils() {
	}

	/** 单按钮提示框，传入Application上下文时不显示 */
	public static Dialog info(final Context context, String title,
			boolean frameType) {
		// The Dialog is always created. It is filled and shown only when the context is not the
		// application instance and the application instance is not an instance of the context's
		// class. Otherwise an empty, unshown Dialog is returned.
		final Dialog dialog = new Dialog(context);
		if (!context.equals(ValbeTiaApplication.getInstance())
				&& !context.getClass().isInstance(
						ValbeTiaApplication.getInstance())) {
			if (frameType) {
				dialog.setContentView(R.layout.common_dialog_with_frame);
			} else {
				dialog.setContentView(R.layout.common_dialog_with_no_frame);
			}

			TextView dialogTitle = (TextView) dialog
					.findViewById(R.id.dialog_title);
			dialogTitle.setText(title);
			Button dialogBtn = (Button) dialog.findViewById(R.id.dialog_btn);
			dialogBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Filling the whole window lets the semi-transparent background color cover the screen
			// around the layout.
			dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			dialog.getWindow().setBackgroundDrawableResource(
					R.color.common_transparent_blue);
			dialog.show();
		}
		return dialog;
	}

	/** 带点击监听 */
	public static Dialog info(final Context context, String title,
			boolean frameType, final OneBtnDialogOnClickListener listener) {
		// Unlike the first overload, this one always shows the dialog. It is not cancelable, so
		// the back key cannot close it and the button is the only way out. The listener is called
		// without a null check, so callers must pass one.
		final Dialog dialog = new Dialog(context);

		if (frameType) {
			dialog.setContentView(R.layout.common_dialog_with_frame);
		} else {
			dialog.setContentView(R.layout.common_dialog_with_no_frame);
		}
		TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
		dialogTitle.setText(title);
		Button dialogBtn = (Button) dialog.findViewById(R.id.dialog_btn);
		dialogBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing before the callback lets the listener open another dialog without
				// this one still on top.
				dialog.dismiss();
				listener.DialogBtnClick(v);
			}
		});
		dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawableResource(
				R.color.common_transparent_blue);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public static Dialog showDialog(Context context, String title,
			int dialogType, boolean frameType, DialogOnClickListener listener) {
		// The Dialog created here is replaced for every matched type. For any other value,
		// including RENEWAL_TYPE, the caller gets a new, empty, unshown Dialog.
		Dialog dialog = new Dialog(context);
		// Must be stored before the switch, because each builder constructs its Dialog from
		// mContext.
		mContext = context;
		switch (dialogType) {
		case RECHARGE_TYPE:
			dialog = initRechargeDialog(listener);
			break;
		case SELECTE_SEX:
			dialog = initSelectSexDialog(listener);
			break;
		case SELECTE_DATE:
			dialog = initSelectDateDialog(listener);
			break;
		case COMMON_TYPE_WITH_TWO_BTN:
			dialog = initTwoButtonDialog(title, listener);
			break;
		default:
			break;
		}
		return dialog;
	}

	public static Dialog showDialog(Context context, String title,
			int dialogType, boolean frameType, View.OnClickListener listener) {
		// Only RENEWAL_TYPE is matched here; any other type returns an empty, unshown Dialog.
		Dialog dialog = new Dialog(context);
		mContext = context;
		switch (dialogType) {
		case RENEWAL_TYPE:
			dialog = initRenewalDialog(listener);
			break;
		default:
			break;
		}
		return dialog;
	}
	
	/** 充值对话框 */
	private static Dialog initRechargeDialog(final DialogOnClickListener listener) {
		final Dialog mDialog = new Dialog(mContext);
		mDialog.setContentView(R.layout.recharge_dialog);

		Button confirmBtn = (Button) mDialog
				.findViewById(R.id.recharge_confirm_btn);
		Button cancelBtn = (Button) mDialog
				.findViewById(R.id.recharge_cancel_btn);

		// Stored in the static field so that getRechargeAmount can read the typed amount after the
		// dialog closes.
		rechargeMoneyET = (EditText) mDialog
				.findViewById(R.id.input_money_edit_text);

		// Confirm acts only when a listener is given. With a null listener it neither dismisses
		// nor reports, while cancel still closes the dialog.
		confirmBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					mDialog.dismiss();
					listener.OnDialogLeftButtonClick(v);
				}
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches dismiss; a listener only adds the right-button callback.
				if (listener == null) {
					mDialog.dismiss();
				} else {
					mDialog.dismiss();
					listener.OnDialogRightButtonClick(v);
				}
			}
		});

		mDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mDialog.getWindow().setBackgroundDrawableResource(R.color.common_transparent);
		mDialog.show();
		return mDialog;
	}

	/**
	 * Male maps to the left callback and female to the right. With a null listener neither button
	 * does anything, including closing the dialog.
	 */
	private static Dialog initSelectSexDialog(final DialogOnClickListener listener) {
		final Dialog mDialog = new Dialog(mContext);
		mDialog.setContentView(R.layout.select_sex_dialog);

		Button manBtn = (Button) mDialog.findViewById(R.id.man_btn);
		Button femailBtn = (Button) mDialog.findViewById(R.id.femail_btn);

		manBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					mDialog.dismiss();
					listener.OnDialogLeftButtonClick(v);
				}
			}
		});

		femailBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					mDialog.dismiss();
					listener.OnDialogRightButtonClick(v);
				}
			}
		});

		mDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mDialog.getWindow().setBackgroundDrawableResource(
				R.color.common_transparent);
		mDialog.show();
		return mDialog;
	}

	/** 选择时间对话框 */
	private static Dialog initSelectDateDialog(
			final DialogOnClickListener listener) {
		final Dialog mDialog = new Dialog(mContext);
		mDialog.setContentView(R.layout.select_date_dialog);

		datePicker = (DatePicker) mDialog.findViewById(R.id.date_picker);
		displayDateTV = (TextView) mDialog.findViewById(R.id.dialog_display_date);

		// The calendar is fetched once here. The change handler formats this cal and does not use
		// its argument c.
		cal = datePicker.getDate();

		datePicker.setDateChangedListener(new DatePicker.DateWatcher() {

			@Override
			public void onDateChanged(Calendar c) {
				// MM and dd pad to two digits, so month 3 prints as 03, with 年, 月 and 日 after the
				// year, month and day.
				SimpleDateFormat sf = new SimpleDateFormat(
						"yyyy年MM月dd日");
				Date date = cal.getTime();
				displayDateTV.setText(sf.format(date));
			}
		});

		Button leftBtn = (Button) mDialog.findViewById(R.id.dialog_left_btn);
		Button rightBtn = (Button) mDialog.findViewById(R.id.dialog_right_btn);

		leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					mDialog.dismiss();
					listener.OnDialogLeftButtonClick(v);
				}
			}
		});

		rightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					mDialog.dismiss();
					listener.OnDialogRightButtonClick(v);
				}
			}
		});

		mDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mDialog.getWindow().setBackgroundDrawableResource(
				R.color.common_transparent);
		mDialog.show();
		return mDialog;
	}
	
	/**
	 * Confirm reports as the left button and cancel as the right. With no listener, only cancel
	 * closes the dialog.
	 */
	private static Dialog initTwoButtonDialog(String title, final DialogOnClickListener listener){
		final Dialog mDialog = new Dialog(mContext);
		mDialog.setContentView(R.layout.common_dialog_with_two_button);
		TextView dialogTitle = (TextView)mDialog.findViewById(R.id.dialog_title);
		dialogTitle.setText(title);
		Button confirmBtn = (Button)mDialog.findViewById(R.id.dialog_confirm_btn);
		Button cancelBtn = (Button)mDialog.findViewById(R.id.dialog_cancel_btn);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (listener != null) {
					mDialog.dismiss();
					listener.OnDialogLeftButtonClick(v);
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (listener == null) {
					mDialog.dismiss();
				} else {
					mDialog.dismiss();
					listener.OnDialogRightButtonClick(v);
				}
			}
		});
		mDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mDialog.getWindow().setBackgroundDrawableResource(R.color.common_transparent_blue);
		mDialog.show();
		return mDialog;
	}

	/**
	 * Takes a plain View.OnClickListener and passes it the tapped price row, so the caller
	 * identifies the chosen plan by the view's id.
	 */
	private static Dialog initRenewalDialog(final View.OnClickListener listener) {
		final Dialog mDialog = new Dialog(mContext);

		mDialog.setContentView(R.layout.renewal_dialog);

		TextView monthTV = (TextView) mDialog.findViewById(R.id.monthly_price);
		TextView threeMonthTV = (TextView) mDialog
				.findViewById(R.id.three_month_price);
		TextView sixMonthTV = (TextView) mDialog
				.findViewById(R.id.six_month_price);
		TextView tweleMonthTV = (TextView) mDialog
				.findViewById(R.id.twele_month_price);

		// The price strings are parsed as HTML, so markup inside the string resources styles the
		// displayed text.
		monthTV.setText(Html.fromHtml(mContext.getResources().getString(
				R.string.monthly_price)));
		threeMonthTV.setText(Html.fromHtml(mContext.getResources().getString(
				R.string.three_month_price)));
		sixMonthTV.setText(Html.fromHtml(mContext.getResources().getString(
				R.string.six_month_price)));
		tweleMonthTV.setText(Html.fromHtml(mContext.getResources().getString(
				R.string.twele_month_price)));

		mDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mDialog.getWindow().setBackgroundDrawableResource(
				R.color.common_transparent);

		// Every row dismisses the dialog whether or not a listener is set; the other three rows
		// repeat this handler.
		monthTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener == null) {
					mDialog.dismiss();
				} else {
					mDialog.dismiss();
					listener.onClick(v);
				}
			}
		});

		threeMonthTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener == null) {
					mDialog.dismiss();
				} else {
					mDialog.dismiss();
					listener.onClick(v);
				}
			}
		});

		sixMonthTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener == null) {
					mDialog.dismiss();
				} else {
					mDialog.dismiss();
					listener.onClick(v);
				}
			}
		});

		tweleMonthTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener == null) {
					mDialog.dismiss();
				} else {
					mDialog.dismiss();
					listener.onClick(v);
				}
			}
		});
		mDialog.show();
		return mDialog;
	}

	/**
	 * Left and right follow each builder's order: confirm/cancel, male/female and the date
	 * dialog's left/right buttons.
	 */
	public interface DialogOnClickListener {
		public abstract void OnDialogLeftButtonClick(View v);

		public abstract void OnDialogRightButtonClick(View v);
	}

	public interface OneBtnDialogOnClickListener {
		public abstract void DialogBtnClick(View v);
	}

	/**
	 * Returns its argument unchanged and stores nothing, so calling it registers no listener.
	 */
	public static DialogOnClickListener setOnDialogClickListener(
			DialogOnClickListener listener) {
		return listener;
	}

	public static OneBtnDialogOnClickListener setOnDialogClickListener(
			OneBtnDialogOnClickListener mListener) {
		return mListener;
	}

	/** 获取充值对话框中输入的充值金额 */
	public static String getRechargeAmount() {
		String rechargeMoney = rechargeMoneyET.getText().toString();
		if (rechargeMoney == null) {
			rechargeMoney = "0";
		}
		return rechargeMoney;
	}

	/**
	 * Formats cal from the last date dialog built and needs one to exist. The pattern adds spaces
	 * around each part, unlike the dialog's own display pattern.
	 */
	public static String getDate() {
		SimpleDateFormat sf = new SimpleDateFormat(
				" yyyy 年 MM 月 dd 日");
		Date date = cal.getTime();
		return sf.format(date);
	}
	
	/**
	 * 显示收听栏目分类的Dialog
	 * 
	 * @param context
	 * @param data
	 * @param listener
	 * @return
	 */
	public static Dialog showClassifySelectDialog(Context context,
			List<FavoriteClassify> data, final Dialog_SelectClassify_Listener listener) {
		// Unlike the dialogs above, this one keeps the default window size and only drops the
		// title bar.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_selectclassify);
		Button ok = (Button) dialog.findViewById(R.id.dialog_selectclassify_ok);
		Button cancel = (Button) dialog
				.findViewById(R.id.dialog_selectclassify_cancel);
		ListView dataList = (ListView) dialog
				.findViewById(R.id.dialog_selectclassify_list);
		final Dialog_SelectClassify_Adapter adapter = new Dialog_SelectClassify_Adapter(
				context);
		adapter.setData(data);
		dataList.setAdapter(adapter);
		dataList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position goes to the adapter, which keeps the selection state that OK
				// later reads through getAddList.
				adapter.setSelection(arg2);

			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.cancel();
				}
				// Cancel and OK both dismiss even when the listener is null.
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Passes the adapter's selection map, keyed by Integer, as it is when OK is
					// pressed.
					listener.afterSelect(adapter.getAddList());
				}
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * 组织下载页
	 * 
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog showOrgDialog(Context context,
			final Dialog_Org_Listener listener) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.organization_download_page);
		Button personButton = (Button) dialog
				.findViewById(R.id.organization_buy_btn);
		final EditText organization_account = (EditText) dialog
				.findViewById(R.id.organization_account);
		final EditText organization_password = (EditText) dialog
				.findViewById(R.id.organization_password);
		Button organization_confirm_btn = (Button) dialog
				.findViewById(R.id.organization_confirm_btn);
		Button organization_cancel_btn = (Button) dialog
				.findViewById(R.id.organization_cancel_btn);
		// Person and confirm close the dialog only when a listener is set; the cancel button
		// always closes it and never calls listener.cancel.
		personButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.person();
					dialog.dismiss();
				}
			}
		});
		organization_confirm_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Passes the raw field text, which may be empty, with no checks.
					listener.confirm(organization_account.getText().toString(),
							organization_password.getText().toString());
					dialog.dismiss();
				}
			}
		});
		organization_cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}

	public interface Dialog_SelectClassify_Listener {
		void cancel();

		void afterSelect(Map<Integer, FavoriteClassify> addList);
	}

	public interface Dialog_Org_Listener {
		void person();

		void confirm(String name, String password);

		void cancel();
	}
	
	/**
	 * 请输入email地址
	 * 
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog showInputEmailDialog(Context context,
			final DialogInputEmailListener listener) {
		final Dialog dialog = new Dialog(context, R.style.photobrowser);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_prefect_email);
		final EditText edit = (EditText) dialog
				.findViewById(R.id.dialog_prefect_email_edit);
		Button commit = (Button) dialog
				.findViewById(R.id.dialog_prefect_email_commit);
		final TextView text = (TextView) dialog
				.findViewById(R.id.dialog_prefect_email_through);
		final TextView error = (TextView) dialog
				.findViewById(R.id.error_message);
		commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a listener, empty input is ignored and non-empty input is checked with
				// StringUtil.testEmail. A valid address is passed to commit while the dialog stays
				// open, so the caller closes it through the returned Dialog. An invalid one shows
				// the error label. Without a listener, the button only dismisses.
				if (listener != null) {
					String str = edit.getText().toString();
					if (!TextUtils.isEmpty(str)) {
						boolean isEmail = StringUtil.testEmail(str);
						if (isEmail) {
							listener.commit(str);
						} else {
							error.setVisibility(View.VISIBLE);
						}
					}
				} else {
					dialog.dismiss();
				}
			}
		});

		// The skip label calls goThrough and then closes the dialog; without a listener it only
		// closes.
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.goThrough();
					dialog.dismiss();
				} else {
					dialog.dismiss();
				}
			}
		});
		dialog.show();
		return dialog;
	}

	public interface DialogInputEmailListener {
		void commit(String email);

		void goThrough();
	}
}
