/*
 * Lists the user's coupons fetched from the server and lets the user add a coupon by typing its
 * number. onCreate reads the "type" and "order" extras, binds the views and list adapter, requests
 * the coupon list, then attaches the item and bottom-bar listeners. The "type" extra decides two
 * things: which coupon filter is sent with the request, and what tapping a coupon does. With no
 * type, tapping opens a detail screen; with a type, the coupon goes back to the caller. Each
 * successful add triggers a fresh request, so the list reloads with the same filter.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.CouponInfo;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.adapter.CouponListViewAdapter;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;

import java.io.Serializable;
import java.util.List;

public class CouponActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Null or empty when the screen is opened only for browsing; otherwise compared against the
	 * OrderPayActivity constants in getMyCoupon.
	 */
	private String type;
	/**
	 * Replaced by the "order" extra whenever extras exist, so it can become null if that extra is
	 * absent.
	 */
	private MyOrderInfo myOrderInfo = new MyOrderInfo();
	private Button addCouponButton;
	private KukeBottomBar bottomBar;
	private EditText couponNumber;
	private ListView couponList;
	private CouponListViewAdapter myAdapter;

	private KukeLoaderManager addCoupon;
	private KukeLoaderManager getMyCoupon;

	/**
	 * Assigned only in the getMyCoupon success callback and given to the adapter there, so a
	 * clicked row's position indexes the same list the user sees.
	 */
	private List<CouponInfo> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.coupon_page);
		// loadData must come before info, because getMyCoupon reads type; init must come before
		// info and addListener, because the callback and listeners use myAdapter and the views.
		loadData();
		init();
		info();
		addListener();
	}

	private void loadData() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			type = extras.getString("type");
			myOrderInfo = (MyOrderInfo) extras.getSerializable("order");
		}
	}

	private void init() {
		addCouponButton = (Button) findViewById(R.id.coupon_add_btn);
		couponNumber = (EditText) findViewById(R.id.coupon_no_edit_text);
		couponList = (ListView) findViewById(R.id.coupon_listview);
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);
		addCouponButton.setOnClickListener(this);

		myAdapter = new CouponListViewAdapter(this);
		couponList.setAdapter(myAdapter);
	}

	private void info() {
		getMyCoupon();
	}

	private void addListener() {
		couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Without a type the coupon is shown; with one it is returned to the caller
				if (TextUtils.isEmpty(type)) {
					Intent intent = new Intent();
					intent.setClass(CouponActivity.this,
							CouponDetailActivity.class);
					// The coupon is taken from data by the clicked row's position.
					intent.putExtra("couponInfo", (Serializable) data
							.get(position));
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					// The type and order are passed back unchanged with the chosen coupon, so the
					// caller gets all three in one result.
					intent.putExtra("type", type);
					intent.putExtra("order", myOrderInfo);
					intent.putExtra("couponInfo", (Serializable) data
							.get(position));
					setResult(RESULT_OK, intent);
					finish();

				}

			}
		});

		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

			@Override
			public void onRightButtonClick(View rightButton) {

			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				CouponActivity.this.finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_add_btn:
			// An empty coupon number sends no request and shows no message.
			if (checkString()) {
				addCoupon(couponNumber.getText().toString());
			}

			break;
		}

	}

	private void getMyCoupon() {
		String[] params;
		// DOWNLOADMUSIC sends filter "2", RENEWAL sends "0", and any other value, including null
		// or empty, sends "all".
		if (!TextUtils.isEmpty(type) && type.equals(OrderPayActivity.DOWNLOADMUSIC)) {
			params = new String[] { ValbeTiaApplication.getUserID(), "2" };
		} else if (!TextUtils.isEmpty(type) && type.equals(OrderPayActivity.RENEWAL)) {
			params = new String[] { ValbeTiaApplication.getUserID(), "0" };
		} else {
			params = new String[] { ValbeTiaApplication.getUserID(), "all" };
		}
		getMyCoupon = KukeManager.getMyCoupon(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {
					@Override
					@SuppressWarnings("unchecked")
					public void refereshView(ResultInfo object) {
						if (object != null && object.isSuccess()) {
							data = (List<CouponInfo>) object.getObject();
							Log.i("CouponActivity", "data size" + data.size());
							myAdapter.setData(data);
							myAdapter.notifyDataSetChanged();
						} else {
							// A null or failed result shows the network error dialog and leaves
							// the current list as it was.
							DialogUtils.info(CouponActivity.this,
									CouponActivity.this.getResources()
											.getString(R.string.internet_error),
									false);
						}
					}
				});
	}

	private void addCoupon(String id) {
		String[] params = { ValbeTiaApplication.getUserID(), id };
		addCoupon = KukeManager.addCoupon(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {
					@Override
					public void refereshView(ResultInfo object) {
						if (object != null && object.isSuccess()) {
							String str = (String) object.getObject();
							// The server acknowledges with the string "ok"; any other value,
							// including null, shows the add-failed dialog. On success the whole
							// list is requested again.
							if (str != null && str.equals("ok")) {
								getMyCoupon();
							} else {
								DialogUtils.info(
										CouponActivity.this,
										CouponActivity.this.getResources()
												.getString(
														R.string.coupon_add_fail),
										false);
							}

						} else {
							DialogUtils.info(CouponActivity.this,
									CouponActivity.this.getResources()
											.getString(R.string.internet_error),
									false);
						}
					}
				});
	}

	@Override
	public void onLeft() {

	}

	@Override
	public void onRight() {

	}

	/**
	 * Returns false only for empty text, so a number made of spaces is still sent.
	 */
	private boolean checkString() {
		boolean fullList = true;
		String str = couponNumber.getText().toString();
		if (TextUtils.isEmpty(str)) {
			fullList = false;
		}
		return fullList;
	}
}
