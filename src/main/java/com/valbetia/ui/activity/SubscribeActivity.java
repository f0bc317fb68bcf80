/*
 * Shows the user's subscriptions in a waterfall grid, opens a matching detail screen when an item
 * is tapped, and unsubscribes an item after a confirmation dialog. The data list is the shared
 * state. getRss replaces it and hands it to the adapter, item clicks and cancelRss read it by
 * position, and a successful unsubscribe removes an entry and hands the list back to the adapter.
 * Item type codes (1, 5, 6, 9, 10, 11, 71, 72) choose both the screen a click opens and the type
 * string sent when cancelling. Radio items first need a getFMDetails request, whose reply picks
 * between two screens. The load…Details methods each fetch one detail record and show it in
 * ClassifyIntroductionDialog.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.ClassifyDetailInfo;
import com.valbetia.data.FMDetailsInfo;
import com.valbetia.data.FMRecommendInfo;
import com.valbetia.data.GridItem;
import com.valbetia.data.InstrumentsInfo;
import com.valbetia.data.LabelInfo;
import com.valbetia.data.MusicianInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.SpokenWordInfo;
import com.valbetia.data.ThirdCategoryInfo;
import com.valbetia.ui.adapter.SubscribeGridViewAdapter;
import com.valbetia.ui.fragment.MusicLibraryAlbumListFragment;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.ui.widget.PLA_AdapterView;
import com.valbetia.ui.widget.WaterFallWidget;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订阅界面
 * 
 */
public class SubscribeActivity extends BaseActivity {

	/** 瀑布流控件 */
	private WaterFallWidget waterFall;
	/** 获取rss接口型加载器 */
	private KukeLoaderManager getRss;
	/** 瀑布流GridView Adapter */
	private SubscribeGridViewAdapter adapter;
	/** getRss 接口返回数据集合 */
	private List<GridItem> data = new ArrayList<GridItem>();
	/** 底部载入音乐bar */
	private KukeBottomBar kkbar_bottom;
	/** 取消订阅加载器 */
	private KukeLoaderManager cancelRss;
	
	/** 获取电台详细信息加载器 */
	private KukeLoaderManager getFMDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe_page);
		// init must run before the request is sent, because the getRss callback writes to adapter
		// and waterFall. onResume calls getRss as well, so a fresh start sends the subscription
		// request twice.
		init();
		info();
		addListener();
	}

	/**
	 * 初始化函数
	 */
	private void init() {
		waterFall = (WaterFallWidget) findViewById(R.id.subscribe_gridview);
		kkbar_bottom = (KukeBottomBar)findViewById(R.id.kkbar_bottom);
		adapter = new SubscribeGridViewAdapter(this);
		waterFall.setAdapter(adapter);
	}

	/**
	 * 初始化请求服务函数
	 */
	private void info() {
		// 获取用户订阅信息
		getRss();
	}

	/**
	 * 监听器初始化函数
	 */
	private void addListener() {
		waterFall.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
         
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The grid position indexes data directly, so the adapter must show the same list
				// in the same order with no offset.
				GridItem item = data.get(position);
				
				switch (item.getType()) {
				case 1://电台
					// Radio items don't open a screen here; getFMDetails opens one later from its
					// reply.
					getFMDetails(item.getSourceId());
					break;
				case 5://播讲人
					SpokenWordInfo info = new SpokenWordInfo();
					info.setCategoryId(item.getSourceId());
					info.setCtitle(item.getName());
					bundle.putString("type", MusicLibraryAlbumListFragment.SPOKENWORD);
					bundle.putSerializable("spokenwordInfo", info);
					// Every branch that opens MusicLibraryActivity passes fragmentType 1 along
					// with a type string and one serializable info object.
					bundle.putInt("fragmentType", 1);
					intent.setClass(SubscribeActivity.this, MusicLibraryActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 6://分类
					ThirdCategoryInfo categoryInfo = new ThirdCategoryInfo();
					categoryInfo.setClassName(item.getName());
					categoryInfo.setId(item.getSourceId());
					// The picture path is built by CommonUtils.getPicSrc from the item type, its
					// source id and its stored image path, not taken as is.
					categoryInfo.setImgPath(CommonUtils.getPicSrc(item.getType(), item.getSourceId(),item.getImgPath()));
					
					bundle.putSerializable("classifyInfo", categoryInfo);
					bundle.putString("type", MusicLibraryAlbumListFragment.MUSIC_CLASS);
					bundle.putInt("fragmentType", 1);
					// Only the category with this fixed id gets the extra "world" value 1; all
					// other categories open without it.
					if(categoryInfo.getId().equals("8568C140759711DEB59685D4156CD694")){
						intent.putExtra("world", 1);
					}
					intent.setClass(SubscribeActivity.this, MusicLibraryActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 71://作曲家
				case 72://演奏家
				case 9://音乐人
					// Types 71, 72 and 9 share this branch. 71 sets type "composer", 72 sets
					// "artist", and 9 leaves the musician type unset.
					MusicianInfo musicianInfo = new MusicianInfo();
					musicianInfo.setId(item.getSourceId());
					
					if(item.getType() == 71){
						musicianInfo.setType("composer");
					}
					if(item.getType() == 72){
						musicianInfo.setType("artist");
					}

					musicianInfo.setFullName(item.getName());
					bundle.putSerializable("musicianInfo", musicianInfo);
					bundle.putInt("fragmentType", 1);
					bundle.putString("type", MusicLibraryAlbumListFragment.MUSICIAN);
					intent.setClass(SubscribeActivity.this, MusicLibraryActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 10://乐器
					InstrumentsInfo instrumentsInfo = new InstrumentsInfo();
					instrumentsInfo.setId(item.getSourceId());
					instrumentsInfo.setCtitle(item.getName());
					instrumentsInfo.setInstrumentImage(CommonUtils.getPicSrc(item.getType(), item.getSourceId(),item.getImgPath()));
					bundle.putSerializable("instrumentInfo", instrumentsInfo);
					bundle.putInt("fragmentType", 1);
					bundle.putString("type", MusicLibraryAlbumListFragment.INSTRUMENTS);
					intent.setClass(SubscribeActivity.this, MusicLibraryActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 11://标签
					LabelInfo labelInfo = new LabelInfo();
					labelInfo.setLabelId(item.getSourceId());
					labelInfo.setLabelDesc(item.getName());
					labelInfo.setImage(CommonUtils.getPicSrc(item.getType(), item.getSourceId(),item.getImgPath()));
					
					bundle.putSerializable("labelInfo", labelInfo);
					bundle.putInt("fragmentType", 1);
					bundle.putString("type", MusicLibraryAlbumListFragment.LABEL);
					intent.setClass(SubscribeActivity.this, MusicLibraryActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					break;

				default:
					break;
				}
				
				
				
			}

		});

		kkbar_bottom.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
			
			@Override
			public void onRightButtonClick(View rightButton) {				//点击右键
				
				Intent intent = new Intent();
				intent.setClass(SubscribeActivity.this, HomePageActivity.class);
				// With CLEAR_TOP, an existing HomePageActivity in the task is brought forward and
				// the activities above it are finished, instead of a new copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
			
			@Override
			public void onLeftButtonClick(View leftButton) {				//点击左键
				Intent intent = new Intent();
				intent.setClass(SubscribeActivity.this, PlayActivity.class);
				startActivity(intent); 
			}
		});
	}
	
	/**
	 * 获取订阅接口型加载器函数
	 */
	private void getRss() {
		// 接口调用
		String[] params = { "1000", ValbeTiaApplication.getUserID() };
		// Sends "1000" and the current user id. The loader is kept in a field, and each call
		// replaces the previous one.
		getRss = KukeManager.getRssList(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@SuppressWarnings("unchecked")
					@Override
					public void refereshView(ResultInfo object) {
						// Success with a non-null object replaces the list and dismisses the
						// footer. Success with a null object changes nothing, and a failed or null
						// reply shows the network error.
						if (object != null && object.isSuccess()) {
							if(object.getObject() != null){
								// The cast is unchecked: the loader must deliver a List of
								// GridItem, or a later data.get fails with a ClassCastException.
								data = (List<GridItem>) object.getObject();
								adapter.setData(data);
								waterFall.dismissFooterView();
							}
						} else {
							DialogUtils.info(SubscribeActivity.this, getResources().getString(
							R.string.internet_error), false);
						}
					}
				});
	}
	
	/**
	 * 弹出取消订阅对话框
	 * @param position 
	 */
	public void showUnsubscribeDialog(final int position) {
		// The left button confirms the unsubscribe, and the right button does nothing in this
		// code. The position is fixed when the dialog opens but is read against whatever data
		// holds when the left button is tapped.
		DialogUtils.showDialog(this, getResources().getString(R.string.subscribe_unsubscribe_dialog) ,DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false, new DialogUtils.DialogOnClickListener() {
			
			@Override
			public void OnDialogRightButtonClick(View v) {
				
			}
			
			@Override
			public void OnDialogLeftButtonClick(View v) {
				
				cancelRss(data.get(position).getSourceId(),position);
				
			}
		});
	}
	
	/**
	 * 取消订阅函数
	 * @param id 订阅项id
	 * @param position 点击取消订阅按钮对应的位置
	 */
	private void cancelRss(String id, final int position) {
		
		// The type string follows the item type: 1 gives "fm", 5 "spokenWord", 6 "music_class", 71
		// "composer", 72 "artist", 10 "instruments" and 11 "label". Type 9 and unknown types send
		// an empty string.
		String type = "";
		GridItem item = data.get(position);
		switch (item.getType()) {
		case 1://电台
			type = "fm";
			break;
		case 5://播讲人
			type = "spokenWord";
			break;
		case 6://分类
			type = "music_class";
			break;
		case 71://作曲家
		case 72://演奏家
		case 9://音乐人
			if(item.getType() == 71){
				type = "composer";
			}
			if(item.getType() == 72){
				type = "artist";
			}
			break;
		case 10://乐器
			type = "instruments";
			break;
		case 11://标签
			type = "label";
			break;

		default:
			break;
		}
		
		// The order is user id, subscription id, then type, which differs from getRss, where the
		// user id comes second.
		String[] params = { ValbeTiaApplication.getUserID(), id,type};
		cancelRss = KukeManager.setMusicLibraryCancelRSS(this, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@SuppressWarnings({ "rawtypes" })
					@Override
					public void refereshView(ResultInfo object) {
						if (object != null && object.isSuccess() && object.getObject() != null) {

							Map map = (Map) object.getObject();
							// A "state" of "ok" removes the entry, and "fail" shows the
							// cancel-failure message. A missing state or any other value gives no
							// feedback.
							if(map.containsKey("state") && map.get("state").equals("ok")){
								 // Removing shifts later entries down by one. Removing position 2
								 // of 5 leaves 4 entries, and the former entries 3 and 4 move to 2
								 // and 3, so the adapter is given the list again to match.
								 data.remove(position);
								 adapter.setData(data);
							}else if(map.containsKey("state") && map.get("state").equals("fail")){
								DialogUtils.info(SubscribeActivity.this, getResources().getString(
												R.string.fm_content_subscribe_cancel_fail), false);
							}
						} else {
							DialogUtils.info(SubscribeActivity.this, getResources().getString(
											R.string.internet_error), false);
						}
					}
				});
	}
	
	@Override
	protected void onResume() {
		// The list is reloaded each time the screen returns to the foreground, so the grid
		// reflects the server's current subscriptions.
		getRss();
		super.onResume();
	}
	
	public void getFMDetails(final String id) {
		// The parameters are the radio id, "1000", "1" and the user id. The id is final so that
		// the callback can pass it on.
		String[] params = { id, "1000", "1", ValbeTiaApplication.getUserID() };
		getFMDetails = KukeManager.getFMDetails(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

					@Override
					public void refereshView(ResultInfo object) {
						if (object != null && object.isSuccess() && object.getObject() != null) {
							FMDetailsInfo fmDelailsInfo = (FMDetailsInfo) object.getObject();
							// fmType "0" opens FMContentActivity with only the id. Any other value
							// opens MusicLibraryActivity with an FMRecommendInfo built from the
							// reply's name and cover image, and type "fm".
							if (fmDelailsInfo.getFmType().equals("0")) {
								Intent intent = new Intent();
								intent.setClass(SubscribeActivity.this, FMContentActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("id", id);
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								FMRecommendInfo fmRecommendInfo = new FMRecommendInfo();
								fmRecommendInfo.setId(id);
								fmRecommendInfo.setName(fmDelailsInfo.getFmName());
								fmRecommendInfo.setImagePath(fmDelailsInfo.getCoverImage());
								
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putInt("fragmentType", 1);
								bundle.putSerializable("fmRecommendInfo", fmRecommendInfo);
								bundle.putString("type", "fm");
								intent.putExtras(bundle);
								intent.setClass(SubscribeActivity.this, MusicLibraryActivity.class);
								startActivity(intent);
							}
						} else {
							DialogUtils.info(SubscribeActivity.this, getResources()
											.getString(R.string.internet_error), false);
						}
					}
				});
	}
	/**
	 * 加载分类详情函数 流派
	 */
	public void loadCategoryDetails(String id,final String imgUrl){
		// The parameters are the id, the user id, "1" and "20". The category and label lookups put
		// the id first, while the artist, spoken word and instrument lookups put the user id
		// first.
		String[] params = {id, ValbeTiaApplication.getUserID(),"1","20"};
		KukeManager.getCategoryDetails(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@SuppressWarnings({ "rawtypes" })
			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					
					Map map = (Map)object.getObject();
					if(map!=null){
						// The reply map must hold the record under "classifyDetailInfo". Its image
						// path is overwritten with the caller's imgUrl before it is shown.
						ClassifyDetailInfo classifyDetailInfo = (ClassifyDetailInfo) map.get("classifyDetailInfo");
					    classifyDetailInfo.setImagePath(imgUrl);
					    Intent intent = new Intent();
						intent.setClass(SubscribeActivity.this, ClassifyIntroductionDialog.class);
						intent.putExtra("type","music_class");
						intent.putExtra("classifyDetailInfo", classifyDetailInfo);
						startActivity(intent);	
					}else{
						DialogUtils.info(SubscribeActivity.this, getResources()
								.getString(R.string.internet_error), false);
					}
					
				}else{
					DialogUtils.info(SubscribeActivity.this, getResources()
							.getString(R.string.internet_error), false);
				}
				
			}
		});
	}
	/**
	 * 加载标签详情函数
	 */
	public void loadLabelDetails(String id,final String imgUrl){
		String[] params = {id, ValbeTiaApplication.getUserID(),"1","20"};
		// Same flow as loadCategoryDetails, but the dialog is opened with type "label".
		KukeManager.getLabelDetails(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@SuppressWarnings({ "rawtypes" })
			@Override
			public void refereshView(ResultInfo object) {
				if (object != null && object.isSuccess()) {
					
					Map map = (Map)object.getObject();
					if(map!=null){
						ClassifyDetailInfo classifyDetailInfo = (ClassifyDetailInfo) map.get("classifyDetailInfo");
					    classifyDetailInfo.setImagePath(imgUrl);
					    Intent intent = new Intent();
						intent.setClass(SubscribeActivity.this, ClassifyIntroductionDialog.class);
						intent.putExtra("type","label");
						intent.putExtra("classifyDetailInfo", classifyDetailInfo);
						startActivity(intent);
					}else{
						DialogUtils.info(SubscribeActivity.this, getResources()
								.getString(R.string.internet_error), true);
					}
					
				}else{
					DialogUtils.info(SubscribeActivity.this, getResources()
							.getString(R.string.internet_error), false);
				}
				
			}
		});
	}
	/**
	 * 加载艺术家详情函数
	 */
	public void loadArtistDetails(String id,int type,final String imgUrl){
		// 71 maps to "composer" and 72 to "artist". Any other type sends an empty musician type.
		String musicianType = "";
		if(type == 71){
			musicianType = "composer";
		}
		if(type == 72){
			musicianType = "artist";
		}
		String[] params = {ValbeTiaApplication.getUserID(), id,musicianType,"1","20"};
		KukeManager.getArtistDetails(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@SuppressWarnings({ "rawtypes" })
			@Override
			public void refereshView(ResultInfo object) {

                if(object.isSuccess()){
                	Map map = (Map)object.getObject();
                	if(map!=null){
                		// The artist record is read from the "musicianInfo" key and shown with
                		// type "musician".
                		ClassifyDetailInfo classifyDetailInfo = (ClassifyDetailInfo)map.get("musicianInfo");
                		classifyDetailInfo.setImagePath(imgUrl);
                		Intent intent = new Intent();
							intent.setClass(SubscribeActivity.this, ClassifyIntroductionDialog.class);
							intent.putExtra("type","musician");
							intent.putExtra("classifyDetailInfo", classifyDetailInfo);
							startActivity(intent);	
                	}else{
                		DialogUtils.info(SubscribeActivity.this, getResources()
    							.getString(R.string.internet_error), false);
                	}
  					
				}else{
					DialogUtils.info(SubscribeActivity.this, getResources()
							.getString(R.string.internet_error), false);
				}
				
			}
		});
	}
	/**
	 * 加载播讲人详情函数
	 */
	public void loadSopkenWordDetail(String id,final String imgUrl){
		String[] params = {ValbeTiaApplication.getUserID(), id,"1","20"};
		KukeManager.getSpokenWordDetail(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@SuppressWarnings({ "rawtypes" })
			@Override
			public void refereshView(ResultInfo object) {
				if(object.isSuccess()){
					Map map = (Map) object.getObject();
					if(map!=null){
						// The record is read from the "spokenwordInfo" key and shown with type
						// "spokenWord".
						ClassifyDetailInfo classifyDetailInfo = (ClassifyDetailInfo) map.get("spokenwordInfo");
						classifyDetailInfo.setImagePath(imgUrl);
						
						Intent intent = new Intent();
						intent.setClass(SubscribeActivity.this, ClassifyIntroductionDialog.class);
						intent.putExtra("type","spokenWord");
						intent.putExtra("classifyDetailInfo", classifyDetailInfo);
						startActivity(intent);	
					}else{
						DialogUtils.info(SubscribeActivity.this, getResources()
								.getString(R.string.internet_error), false);
					}
					
				}else{
					DialogUtils.info(SubscribeActivity.this, getResources()
							.getString(R.string.internet_error), false);
				}
			}
		});
	}
	/**
	 * 加载乐器详情函数
	 */
	public void loadInstrumentDetail(String id, final String imgUrl){
		String[] params = {ValbeTiaApplication.getUserID(), id,"1","20"};
		KukeManager.getInstrumentDetail(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack() {

			@SuppressWarnings({ "rawtypes" })
			@Override
			public void refereshView(ResultInfo object) {
				if(object.isSuccess()){
					
					Map map = (Map) object.getObject();
					if(map!=null){
						// The record is read from the "instrumentInfo" key and shown with type
						// "instruments".
						ClassifyDetailInfo classifyDetailInfo = (ClassifyDetailInfo)map.get("instrumentInfo");
						classifyDetailInfo.setImagePath(imgUrl);
						Intent intent = new Intent();
						intent.setClass(SubscribeActivity.this, ClassifyIntroductionDialog.class);
						intent.putExtra("type","instruments");
						intent.putExtra("classifyDetailInfo", classifyDetailInfo);
						startActivity(intent);	
					}else{
						DialogUtils.info(SubscribeActivity.this, getResources()
								.getString(R.string.internet_error), false);
					}
					
				}else{
					DialogUtils.info(SubscribeActivity.this, getResources()
							.getString(R.string.internet_error), false);
				}
			}
		});
	}

	/**
	 * 点击左栏按钮响应函数
	 */
	@Override
	public void onLeft() {
		Intent intent = new Intent();
		intent.setClass(SubscribeActivity.this, AccountCenterActivity.class);
		// Opens the account center through launchActivity, the BaseActivity method also used by
		// onRight.
		launchActivity(intent, true);
	}

	/**
	 * 点击右栏按钮响应函数
	 */
	@Override
	public void onRight() {
		//跳转到播放列表
		Intent intent = new Intent();
		intent.setClass(SubscribeActivity.this, PlayListActivity.class);
		// The play list opens with nowPlayingIndex 0.
		intent.putExtra("nowPlayingIndex", 0);
		launchActivity(intent, false);
	}

}
