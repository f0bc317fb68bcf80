/*
 * Lists the user's orders 20 at a time in a pull-to-refresh list. Long-pressing an order whose pay
 * status is 1 offers cancellation, and a successful cancel reloads the list from page 1. Every
 * resume resets the page to 1, clears data and loads again; loadData appends each successful page
 * and advances currentPage. Public methods open an album page for an item code, or fetch an
 * album's details, find the ordered track and request its download path before queueing it with
 * downloadManager.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.CateDetailInfo;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.ui.adapter.My_Order_Activity_Adapter;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.ui.widget.PullToRefreshListView;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseActivity {
	private KukeBottomBar bottomBar;

	private PullToRefreshListView my_order_list;
	private My_Order_Activity_Adapter adapter;
	/**
	 * Orders gathered across all loaded pages; the list listeners use positions into it, and info
	 * and refreshData empty it.
	 */
	private List<MyOrderInfo> data = new ArrayList<MyOrderInfo>();
	private AlbumInfo albumInfo;
	
	private KukeLoaderManager getCateWorkDetails;
	/**
	 * Next page to request, counting from 1.
	 */
	private int currentPage = 1;
	private CateDetailInfo cateDetailInfo;

	public String currentServerTime = null;
	private KukeLoaderManager getDownloadPath;
	/**
	 * Track list of the album fetched most recently; startDownload writes the download path into
	 * its matching element.
	 */
	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_activity);
		init();
		addListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means the list is fresh when the user comes back from another
		// screen.
		info();
	}

	private void init() {
		bottomBar = (KukeBottomBar) findViewById(R.id.my_order_bottombar);
		my_order_list = (PullToRefreshListView) findViewById(R.id.my_order_list);
		adapter = new My_Order_Activity_Adapter(this);
		my_order_list.setAdapter(adapter);
	}

	private void info() {
		currentPage = 1;
		data.clear();
		loadData();
	}

	private void addListener() {
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

			@Override
			public void onRightButtonClick(View rightButton) {

			}

			@Override
			public void onLeftButtonClick(View leftButton) {
				finish();
			}
		});
		
		my_order_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				// Only orders with pay status 1 get the delete dialog; returning false leaves the
				// event unconsumed.
				if (data.get(position).getPayStatus() == 1) {
					showDeleteDialog(position);
				}
				return false;
			}
		});
		
		// The load-more callback fetches currentPage, which earlier successful loads have already
		// advanced.
		my_order_list.setDataLoading(new PullToRefreshListView.DataLoading() {

			@Override
			public void loading() {
				loadData();
			}
		});
	}

	@Override
	public void onLeft() {

	}

	@Override
	public void onRight() {

	}

	@SuppressWarnings("unchecked")
	private void loadData() {
		// Parameters are user id, page size "20" and page number.
		String[] params = new String[] { ValbeTiaApplication.getUserID(), "20", currentPage + "" };
		KukeManager.getMyOrder(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object == null || !object.isSuccess()) {
					DialogUtils.info(MyOrderActivity.this, getResources().getString(R.string.internet_error), false);
				} else {
					// The page advances only on success, so a failed load retries the same page
					// next time.
					currentPage++;
					List<MyOrderInfo> list = (List<MyOrderInfo>) object.getObject();
					// A page shorter than 20 is the last one, so the footer is hidden; otherwise
					// it is shown for the next load. For example, 45 orders arrive as pages of 20,
					// 20 and 5, and the third page hides the footer.
					if(list.size() < 20){
						my_order_list.dismissFooterView();
					}else{
						my_order_list.addFooterViewLayout();
					}
					data.addAll(list);
					adapter.setData(data);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	public void showDeleteDialog(final int position){
		DialogUtils.showDialog(this, getResources().getString(R.string.order_delete), DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false, new DialogUtils.DialogOnClickListener() {
			
			@Override
			public void OnDialogRightButtonClick(View v) {
				
			}
			
			@Override
			public void OnDialogLeftButtonClick(View v) {
				// Only the left button cancels the order; the right button does nothing.
				cancelOrder(position);
			}
		});
	}
	
	private void cancelOrder(final int position){
		// The order's keyword is the sole parameter that identifies it to the server.
		String[] params = new String[] { data.get(position).getKeyWord()};
		KukeManager.cancelOrder(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object == null || !object.isSuccess()) {
					DialogUtils.info(MyOrderActivity.this, getResources().getString(R.string.internet_error), false);
				}else{
					// A "fail" payload shows the failure toast. Any other payload counts as
					// success and reloads the list from page 1.
					if(object.getObject().equals("fail")){
						CommonUtils.showToast(MyOrderActivity.this, "取消订单失败");
					}else{
						CommonUtils.showToast(MyOrderActivity.this, "取消订单成功");
						refreshData();
					}
				}
			}
		});
	}
	
	private void refreshData() {
		// The reset is posted with zero delay to the looper of the current thread, so it runs
		// after this callback returns.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				currentPage = 1;
				data.clear();
				loadData();
			}
		};
		handler.postDelayed(runnable, 0);
	}
	
	/**
	 * Overloads Activity.startActivity with a String parameter; it opens AlbumInfoActivity with
	 * the code in the "itemCode" extra.
	 */
	public void startActivity(String itemcode) {
		Intent intent = new Intent(this, AlbumInfoActivity.class);
		intent.putExtra("itemCode", itemcode);
		startActivity(intent);
	}
	
	public void getAlbumInfo(final OrderInfo orderInfo, String albumId) {
		// The album id goes first; the two remaining parameters are null.
		String[] params = new String[] { albumId, null, null };
		getCateWorkDetails = KukeManager.getCateWorkDetails(this, params,new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@Override
			public void refereshView(ResultInfo object) {
				if (object == null || (!object.isSuccess()) || object.getObject() == null) {
					DialogUtils.info(MyOrderActivity.this, "获取专辑信息失败", false);
				} else {
					Map<String, Object> params = (Map<String, Object>) object
							.getObject();

					cateDetailInfo = (CateDetailInfo) params
							.get("cateDetailInfo");
					// Missing details or a missing track list end the flow silently, with no
					// dialog.
					if (cateDetailInfo == null || cateDetailInfo.getMusicList() == null) {
						return;
					}
					albumInfo = new AlbumInfo();
					albumInfo.setShowAuthority(cateDetailInfo.getShowAuthority());
					albumInfo.setDownloadAuthority(cateDetailInfo.getDownloadAuthority());
					albumInfo.setName(cateDetailInfo.getTitle());
					albumInfo.setLabelDesc(cateDetailInfo.getLabelDesc());
					albumInfo.setLabelid(cateDetailInfo.getLabelid());
					albumInfo.setDescription(cateDetailInfo.getCtitle());
					albumInfo.setItemCode(cateDetailInfo.getItemCode());
					// Builds the path as the base constant, the first character of the item code,
					// "/", the code and ".gif". For example, code "A123" gives base +
					// "A/A123.gif". This needs a non-empty item code.
					albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH
							+ cateDetailInfo.getItemCode().substring(0, 1)
							+ "/" + cateDetailInfo.getItemCode() + ".gif");
					albumInfo.setGttype(cateDetailInfo.getGttype());
					albumInfo.setReleaseDate(cateDetailInfo.getReleaseDate());
					albumInfo.setTagInfos(cateDetailInfo.getTagInfos());
					musicList = cateDetailInfo.getMusicList();
					
					MusicInfo currentMusicInfo = null;
					
					// Linear search for the first track whose lCode equals the order's item code;
					// if none matches, nothing is downloaded.
					for (int i = 0; i < musicList.size(); i++) {
						if(musicList.get(i).getlCode().equals(orderInfo.getItemCode())){
							currentMusicInfo = musicList.get(i);
							break;
						}
					}
					
					if (currentMusicInfo == null) {
						return;
					}
					startDownload(currentMusicInfo);
				}
			}
		});
	}
	
	private void startDownload(final MusicInfo info) {
		// Parameters are label id, album item code and track lCode; albumInfo must already be set
		// by getAlbumInfo.
		String[] params = new String[] { albumInfo.getLabelid(),
				albumInfo.getItemCode(), info.getlCode() };
		getDownloadPath = KukeManager.getDownloadPath(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object == null || (!object.isSuccess()) || object.getObject() == null) {
							DialogUtils.info(MyOrderActivity.this,
									getResources().getString(
											R.string.internet_error), false);
						} else {
							String result = (String) object.getObject();
							DownloadAlbumInfo downloadMusicInfo = new DownloadAlbumInfo();
							downloadMusicInfo.setAlbumInfo(albumInfo);
							// The returned path is stored as isrc both on the equal list element
							// and on info itself, so the list passed to the download wrapper and
							// the track being queued both carry it.
							if(musicList.contains(info)){
								musicList
								.get(musicList.indexOf(info))
								.setIsrc(result);
							}
							downloadMusicInfo.setMusicInfoList(musicList);
							info.setIsrc(result);
							downloadManager.addDownloadList(downloadMusicInfo, info);
						}
					}
				});
	}
}
