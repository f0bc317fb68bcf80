/*
 * Shows one coupon passed in the "couponInfo" extra: its image, its name with the price
 * highlighted, its end date, and an exchange control. init binds the views and writes a
 * placeholder price line. info then runs and overwrites that line with the coupon's own name and
 * price. The image comes from the inherited imageLoader, or from defaultBitmap when the coupon has
 * no image URL.
 */
package com.valbetia.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.data.CouponInfo;
import com.valbetia.ui.widget.KukeBottomBar;

public class CouponDetailActivity extends BaseActivity {
	private CouponInfo couponInfo;
	private KukeBottomBar bottomBar;
	private TextView couponPrice;
	private ImageView coupon_detail_image;
	private TextView coupon_detail_deadline;
	private TextView coupon_deatil_exchange_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.coupon_detail);
		// info dereferences couponInfo without a null check, so callers must always supply this
		// extra.
		couponInfo = (CouponInfo) getIntent().getSerializableExtra("couponInfo");
		init();
		info();
	}

	private void init() {
		initBottomBar();
		couponPrice = (TextView) findViewById(R.id.coupon_detail_price);
		coupon_detail_image = (ImageView) findViewById(R.id.coupon_detail_image);
		coupon_detail_deadline = (TextView) findViewById(R.id.coupon_detail_deadline);
		coupon_deatil_exchange_btn = (TextView) findViewById(R.id.coupon_deatil_exchange_btn);
		loadData();
	}

	private void info() {
		if (couponInfo.getImage() != null) {
			// The returned bitmap is set straight away and the callback does nothing, so the view
			// shows only what loadDrawable returns at this call.
			Bitmap cachedImage = imageLoader.loadDrawable(couponInfo.getImage(), coupon_detail_image, 100, 100, new AsyncImageLoader.ImageCallback() {

				@Override
				public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {

				}
			});
			coupon_detail_image.setImageBitmap(cachedImage);
		} else {
			coupon_detail_image.setImageBitmap(defaultBitmap);
		}

		// For a name "A" and a price 10, the rendered text is "A(10元)" with 10 drawn in orange.
		String priceStr = couponInfo.getName() + "(" + "<font color=\"#FDA100\">" + couponInfo.getPrice() + "</font>" + "元)";
		couponPrice.setText(Html.fromHtml(priceStr));

		coupon_detail_deadline.setText(couponInfo.getEndDate());
		// The exchange control is visible only when the state is 1; every other value hides it.
		if (couponInfo.getCouponStates() == 1) {
			coupon_deatil_exchange_btn.setVisibility(View.VISIBLE);
		} else {
			coupon_deatil_exchange_btn.setVisibility(View.GONE);
		}

	}

	private void initBottomBar() {
		bottomBar = (KukeBottomBar) findViewById(R.id.kkbar_bottom);
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

			@Override
			public void onRightButtonClick(View rightButton) {
			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				CouponDetailActivity.this.finish();
			}
		});
	}

	private void loadData() {
		// This is a placeholder with a fixed 5; info replaces it, because info runs after init.
		String text = String.format(getResources().getString(R.string.coupon_price), "<font color=\"#FDA100\">5</font>");
		couponPrice.setText(Html.fromHtml(text));

	};

	@Override
	public void onLeft() {
	};

	@Override
	public void onRight() {

	}

}
