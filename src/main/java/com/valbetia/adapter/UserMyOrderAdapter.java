/*
 * Shows a user's order history, one row per OrderInfo, with payment channel, item name, price,
 * creation date, status text and up to three action buttons. getView reuses a cached ViewHolder
 * and hands the row to initData. initData sets the shared text fields, then branches on the
 * price-id type code into album, single-track or fixed-icon handlers. Those handlers pick the
 * cover, decide by pay status which of cancel, repay and download are visible, and wire the
 * buttons to the owning UserMyOrderFragment, which does the actual work. Album and track rows
 * finally check the showable flag, which can override both buttons and status text.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.OrderInfo;
import com.valbetia.fragment.UserMyOrderFragment;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;

import java.util.ArrayList;
import java.util.List;

public class UserMyOrderAdapter extends BaseAdapter {
	private Context context;
	private List<OrderInfo> list = new ArrayList<OrderInfo>();
	private UserMyOrderFragment fragment;

	/**
	 * Every button tap goes to the fragment, while context is only used for inflation and string
	 * resources. A null info list leaves the empty default list.
	 */
	public UserMyOrderAdapter(Context context,UserMyOrderFragment fragment,List<OrderInfo> info) {
		this.context = context;
		this.fragment = fragment;
		if (info != null) {
			this.list = info;
		}

	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_usermyorder, null);

			viewHolder.img = (SimpleDraweeView)convertView.findViewById(R.id.order_covertype);
			viewHolder.offShelveImg = (ImageView) convertView.findViewById(R.id.order_cover_off_shelve);
			viewHolder.typeTV = (KukeChineseTextView)convertView.findViewById(R.id.order_titletype);
			viewHolder.nameTV = (TextView)convertView.findViewById(R.id.order_albumname);
			viewHolder.stateTV = (KukeChineseTextView)convertView.findViewById(R.id.order_state);
			viewHolder.moneyTV = (TextView)convertView.findViewById(R.id.order_money);
			viewHolder.cancelTV = (KukeChineseTextView)convertView.findViewById(R.id.userorder_cancel);
			viewHolder.repayTV = (KukeChineseTextView)convertView.findViewById(R.id.userorder_payaggin);
			viewHolder.musicDownloadTV = (KukeChineseTextView)convertView.findViewById(R.id.userorder_download);
			viewHolder.orderDate = (TextView)convertView.findViewById(R.id.order_date);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// All per-row content is set in initData, so a recycled row is fully rebound for its new
		// position.
		initData(viewHolder,position);

		return convertView;
	}

	private void initData(ViewHolder viewHolder, int position) {
		
		final OrderInfo info = list.get(position);

		viewHolder.typeTV.setText(info.getPay_channel_name());
		String itemName = info.getItem_name();
		// Non-breaking-space entities are removed outright rather than turned into spaces, so
		// "Bach&nbsp;Suites" shows as "BachSuites".
		if (itemName.contains("&nbsp;")) {
			itemName = itemName.replaceAll("&nbsp;","");
		}
		viewHolder.nameTV.setText(itemName);
		// The text is the R.string.price string followed directly by getCost_price() as returned,
		// with no number formatting.
		viewHolder.moneyTV.setText(context.getResources().getString(R.string.price) + info.getCost_price());
		String sec = info.getCreate_date();
		// create_date is parsed as a long and formatted by StringUtil.getDate. An empty value
		// clears the field, so a recycled row does not keep the previous order's date.
		if (!StringUtil.isEmpty(sec)) {
			String d = StringUtil.getDate(Long.valueOf(sec));
			viewHolder.orderDate.setText(d);
		} else {
			viewHolder.orderDate.setText("");
		}
		
		// The type code picks the handler. Album and single-track orders load the item's own cover
		// and may be off shelf. The other listed codes use a fixed bundled icon through
		// setCommonUI.
		String type = info.getPay_pro_price_id();
		String payStatus = info.getPay_status();
		
		// Statuses "1" and "2" each get their own text, and every other value gets the
		// order_cancel text.
		if (payStatus.equals("1")) {
			viewHolder.stateTV.setText(context.getResources().getString(R.string.order_not_pay));
		}
		else if (payStatus.equals("2")) {
			viewHolder.stateTV.setText(context.getResources().getString(R.string.order_pay));
		}
		else {
			viewHolder.stateTV.setText(context.getResources().getString(R.string.order_cancel));
		}
		
		//专辑
		if (type.equals("510")) {
			getAlbumInfo(payStatus,viewHolder,info);
		}
		//剧社，课程专享，内部课程，内部剧社
		else if(type.equals("501") || type.equals("502") || type.equals("503") || type.equals("504")) {
			setCommonUI(R.mipmap.userorderclubber,payStatus,viewHolder,info);
		}
		//购买单曲
		else if(type.equals("511")) {
			getMusicInfo(payStatus,viewHolder,info);
		}
		//钻石充值
		else if(type.equals("500")) {
			setCommonUI(R.mipmap.userordertopup,payStatus,viewHolder,info);
		}
		//乐谱
		else if(type.equals("509")){
			setCommonUI(R.mipmap.userorderyuepu,payStatus,viewHolder,info);
		}
		
	}
	/**
	 * 专辑处理
	 * @param payStatus
	 * @param viewHolder
	 * @param info
	 */
	private void getAlbumInfo(String payStatus, ViewHolder viewHolder, OrderInfo info) {
		
		setCoverImg(viewHolder, info.getItem_image());
		
		//未付款
		if (payStatus.equals("1")) {
			notPayAlbumOrder(viewHolder,info);
		}
		//已付款
		else if(payStatus.equals("2")) {
			payedAlbumOrder(viewHolder,info);
			
		}
		// 已取消，啥也没有
		else {
			hideAllBtn(viewHolder);
		}
		
		// The off-shelf check runs last because, when showable is "0", it hides every button and
		// replaces the status text set in initData, whatever the pay status.
		checkAlbumOffShelve(viewHolder,info);
	}
	/**
	 * 判断专辑是否下架
	 * @param viewHolder
	 * @param info
	 */
	private void checkAlbumOffShelve(ViewHolder viewHolder, OrderInfo info) {
		// Only "0" shows the badge and attaches a tap listener that shows a short toast. An empty
		// showable or any other value hides the badge.
		String showable = info.getShowable();
		if (StringUtil.isEmpty(showable)) {
			viewHolder.offShelveImg.setVisibility(View.GONE);
		}
		else {
			if (showable.equals("0")) {
				viewHolder.offShelveImg.setVisibility(View.VISIBLE);
				hideAllBtn(viewHolder);
				viewHolder.stateTV.setText(context.getResources().getString(R.string.order_off_shelve));
				
				viewHolder.offShelveImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtil.showShortToast(ValbeTiaApplication.getApplication(),ValbeTiaApplication.getApplication().getResources().getString(R.string.off_shelve));
					}
				});
			}
			else {
				viewHolder.offShelveImg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * For an unpaid album, cancel and repay are shown and download is hidden. Repay goes to
	 * fragment.payAlbum, whereas the generic path calls payOrder.
	 */
	private void notPayAlbumOrder(ViewHolder viewHolder,final OrderInfo info) {
		viewHolder.cancelTV.setVisibility(View.VISIBLE);
		viewHolder.repayTV.setVisibility(View.VISIBLE);
		viewHolder.musicDownloadTV.setVisibility(View.GONE);
		
		//取消订单
		viewHolder.cancelTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.cancelOrder(info);
			}
		});
		
		//重新支付
		viewHolder.repayTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.payAlbum(info);
			}
		});
	}

	/**
	 * For a paid album only the third button is shown, and its tap opens the album detail through
	 * the fragment rather than downloading.
	 */
	private void payedAlbumOrder(ViewHolder viewHolder,final OrderInfo info) {
		viewHolder.musicDownloadTV.setVisibility(View.VISIBLE);
		viewHolder.cancelTV.setVisibility(View.GONE);
		viewHolder.repayTV.setVisibility(View.GONE);
		
		//跳转到专辑页面
		viewHolder.musicDownloadTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.jumpToAlbumDetail(info);
			}
		});
	}

	/**
	 * An empty image path falls back to the bundled default cover, which Fresco loads from a res:
	 * URI whose path is the resource id.
	 */
	private void setCoverImg(ViewHolder viewHolder, String path) {
		if (!StringUtil.isEmpty(path)) {
			viewHolder.img.setImageURI(Uri.parse(path));
		}
		else {
			Uri uri = new Uri.Builder()
			.scheme("res")
			.path(String.valueOf(R.mipmap.cover_default))
			.build();
			viewHolder.img.setImageURI(uri);
		}
	}
	
	/**
	 * id is a drawable resource id shown as the row icon instead of a remote cover. Only status
	 * "1" gets buttons, with repay calling fragment.payOrder(info, false).
	 */
	private void setCommonUI(int id, String payStatus,ViewHolder viewHolder,final OrderInfo info) {
		Uri uri = new Uri.Builder()
		.scheme("res")
		.path(String.valueOf(id))
		.build();
		viewHolder.img.setImageURI(uri);
		
		// 未付款
		if (payStatus.equals("1")) {
			
			viewHolder.cancelTV.setVisibility(View.VISIBLE);
			viewHolder.repayTV.setVisibility(View.VISIBLE);
			viewHolder.musicDownloadTV.setVisibility(View.GONE);
			
			viewHolder.cancelTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.cancelOrder(info);
				}
			});
			viewHolder.repayTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.payOrder(info,false);
				}
			});
		}
		// 已付款
		else if (payStatus.equals("2")) {
			
			hideAllBtn(viewHolder);
		}
		// 已取消
		else {
			hideAllBtn(viewHolder);
		}
		
		//除了专辑，单曲，其他订单都没有该图标
		viewHolder.offShelveImg.setVisibility(View.GONE);
	}

	/**
	 * Single-track orders follow the album flow, with the same cover fallback and off-shelf check.
	 * Their unpaid repay calls payMusic, and their paid button downloads the track.
	 */
	private void getMusicInfo(String payStatus,ViewHolder viewHolder,final OrderInfo info) {
		setCoverImg(viewHolder, info.getItem_image());
		
		//未付款
		if (payStatus.equals("1")) {
			notPayMusicOrder(viewHolder,info);
		}
		//已付款
		else if(payStatus.equals("2")) {
			payedMusicOrder(viewHolder,info);
		}
		// 已取消，啥也没有
		else {
			hideAllBtn(viewHolder);
		}

		checkAlbumOffShelve(viewHolder,info);
	}

	private void notPayMusicOrder(ViewHolder viewHolder,final OrderInfo info) {
		viewHolder.cancelTV.setVisibility(View.VISIBLE);
		viewHolder.repayTV.setVisibility(View.VISIBLE);
		viewHolder.musicDownloadTV.setVisibility(View.GONE);
		//取消订单
		viewHolder.cancelTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.cancelOrder(info);
			}
		});

		//重新支付
		viewHolder.repayTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.payMusic(info);
			}
		});

	}

	private void payedMusicOrder(ViewHolder viewHolder,final OrderInfo info) {
		viewHolder.musicDownloadTV.setVisibility(View.VISIBLE);
		viewHolder.cancelTV.setVisibility(View.GONE);
		viewHolder.repayTV.setVisibility(View.GONE);
		//下载单曲
		viewHolder.musicDownloadTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.downloadMusic(info);
			}
		});
	}

	/**
	 * Called on every path that must show no actions, so a recycled row never keeps buttons from
	 * an earlier order.
	 */
	private void hideAllBtn(ViewHolder viewHolder) {
		viewHolder.musicDownloadTV.setVisibility(View.GONE);
		viewHolder.cancelTV.setVisibility(View.GONE);
		viewHolder.repayTV.setVisibility(View.GONE);
	}

	public class ViewHolder {
		SimpleDraweeView img;
		ImageView offShelveImg;
		KukeChineseTextView typeTV;// 支付方式
		TextView nameTV;// 名称
		KukeChineseTextView stateTV;// 状态
		TextView moneyTV;// 价格
		KukeChineseTextView cancelTV,repayTV,musicDownloadTV;// 操作按钮
		TextView orderDate;// 订单日期

	}
}
