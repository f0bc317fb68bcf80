/*
 * Shows FM recommendations in a paged list with three tabs, sorted by newest, most subscribed and
 * most listened. Each tab keeps its own cached list and last received page number. loadData shows
 * a tab's cached list, or calls getFm to request that tab's next page. The response callback
 * appends the page to the tab that asked, and hands it to the adapter only if that tab is still
 * selected.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.FMRecommendInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.ui.adapter.FMGridViewAdapter;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.ui.widget.PullToRefreshListView;
import com.valbetia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FMHomeActivity extends BaseActivity implements PullToRefreshListView.DataLoading{

	private KukeBottomBar bottomBar;
	private PullToRefreshListView gridView;
	private FMGridViewAdapter adapter;

	private Button newCreateBtn;
	private Button mostSubscribeBtn;
	private Button mostListenBtn;
	
	private KukeLoaderManager getFM;
	
	/**
	 * Highest page number received so far for each tab, 0 before any page arrives; getFm asks for
	 * this value plus one.
	 */
	private int newCreatePosition;
	private int mostSubscribePosition;
	private int mostListenPosition;
	
	/**
	 * Tab ids used by loadData, getFm and the callback to pick one of the three list and
	 * page-number pairs.
	 */
	private final int NEWCREATE = 0;
	private final int MOSTSUBSCRIBE = 1;
	private final int MOSTLISTEN = 2;
	
	/**
	 * Per-tab caches that only grow by whole pages; nothing in this class clears them, so
	 * returning to a tab shows its earlier pages without a new request.
	 */
	private List<FMRecommendInfo> newCreateList = new ArrayList<FMRecommendInfo>();
	private List<FMRecommendInfo> mostSubscribeList = new ArrayList<FMRecommendInfo>();
	private List<FMRecommendInfo> mostListenList = new ArrayList<FMRecommendInfo>();
	private int currentType = 0;//当前选择的是哪个
	/**
	 * Updated only when a tab's list is actually handed to the adapter, so comparing it with
	 * currentType tells whether the list must jump back to the top.
	 */
	private int lastType = 0;//上一个选择的是哪个
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_main_page);
		init();
	}
	
	/**
	 * The click listener field is set when the object is constructed, so it exists before
	 * btnListener attaches it here; the first tab is highlighted and loaded before the user can
	 * choose.
	 */
	private void init(){
		newCreateBtn = (Button)findViewById(R.id.fm_new_create_btn);
		mostSubscribeBtn = (Button)findViewById(R.id.fm_most_subscribe_btn);
		mostListenBtn = (Button)findViewById(R.id.fm_most_listen_btn);
		bottomBar = (KukeBottomBar)findViewById(R.id.kkbar_bottom);
		btnListener(newCreateBtn);
		btnListener(mostSubscribeBtn);
		btnListener(mostListenBtn);
		gridView = (PullToRefreshListView)findViewById(R.id.fm_gridview);
		adapter = new FMGridViewAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setDataLoading(this);
		gridView.setPageSize(5);
		
		newCreateBtn.setBackgroundColor(getResources().getColor(
				R.color.common_content_blue));
		loadData(NEWCREATE);
		
		bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
			
			@Override
			public void onRightButtonClick(View rightButton) {
				Intent intent = new Intent();
				intent.setClass(FMHomeActivity.this, HomePageActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing HomePageActivity in the task is
				// brought forward and the activities above it are closed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			
			@Override
			public void onLeftButtonClick(View leftButton) {
				Intent intent = new Intent();
				intent.setClass(FMHomeActivity.this, PlayActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 为按钮设置点击监听
	 * @param btn
	 */
	private void btnListener(Button btn){
		btn.setOnClickListener(listener);
	}

	/**
	 * 判断用户点了哪个按钮
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fm_new_create_btn:
				setBtnDefaultBg();
				newCreateBtn.setBackgroundColor(getResources().getColor(
						R.color.common_content_blue));
				loadData(NEWCREATE);
				break;

			case R.id.fm_most_subscribe_btn:
				setBtnDefaultBg();
				mostSubscribeBtn.setBackgroundColor(getResources().getColor(
						R.color.common_content_blue));
				loadData(MOSTSUBSCRIBE);
				break;

			case R.id.fm_most_listen_btn:
				setBtnDefaultBg();
				mostListenBtn.setBackgroundColor(getResources().getColor(
						R.color.common_content_blue));
				loadData(MOSTLISTEN);
				break;
			}
		}
	};
	
	private void setBtnDefaultBg(){
		newCreateBtn.setBackgroundColor(getResources().getColor(R.color.common_blue));
		mostSubscribeBtn.setBackgroundColor(getResources().getColor(R.color.common_blue));
		mostListenBtn.setBackgroundColor(getResources().getColor(R.color.common_blue));
	}
	
	/**
	 * Records the chosen tab first, since getFm reads currentType to decide which page and sort
	 * key to request.
	 */
	private void loadData(int selectedBtn){
		currentType = selectedBtn;
		switch(selectedBtn){
		case NEWCREATE:
			if(newCreateList == null || newCreateList.size()==0){
				getFm();
			}else{
				adapter.setData(newCreateList);
				//当与当前选择的不一样时，需要使listView重新到达顶部
				if(lastType != currentType){
					gridView.setSelection(0);
				}
				lastType = currentType;
			}
			break;
		case MOSTSUBSCRIBE:
			if(mostSubscribeList == null ||mostSubscribeList.size()==0){
				getFm();
			}else{
				adapter.setData(mostSubscribeList);
				//当与当前选择的不一样时，需要使listView重新到达顶部
				if(lastType != currentType){
					gridView.setSelection(0);
				}
				lastType = currentType;
			}
			break;
		case MOSTLISTEN://按收听排序
			if(mostListenList == null ||mostListenList.size()==0){
				getFm();
			}else{
				adapter.setData(mostListenList);
				//当与当前选择的不一样时，需要使listView重新到达顶部
				if(lastType != currentType){
					gridView.setSelection(0);
				}
				lastType = currentType;
			}
			break;
		}
	}
	
	/**
	 * 获取FM
	 * 0 page				当前 Page
	 * 1 str_cat			：		排序标准 {create,rss,listen}
	 * 2 str_userid	：	用户ID
	 */
	private void getFm(){
		// Captured now because the user may switch tabs before the response arrives; the callback
		// stores the page under the tab that asked for it, not the one shown then.
		final int requestType = currentType;
		String[] params = new String[3];
		switch(currentType){
			case NEWCREATE:
				// Next page to request: with newCreatePosition at 2, the server is asked for page
				// "3" sorted by "create".
				params[0] = String.valueOf(newCreatePosition+1);
				params[1] = "create";
				params[2] = "";
				break;
			case MOSTSUBSCRIBE:
				params[0] = String.valueOf(mostSubscribePosition+1);
				params[1] = "rss";
				params[2] = "";
				break;
			case MOSTLISTEN://按收听排序
				params[0] = String.valueOf(mostListenPosition+1);
				params[1] = "listen";
				params[2] = "";
				break;
		}
		getFM=KukeManager.getFM(this,params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void refereshView(ResultInfo object) {
				// Only a non-null, successful result is unpacked; any other outcome shows a
				// network error and dismisses the list footer.
				if(object != null&&object.isSuccess()){
					gridView.close();
					Map<String,Object> resultMap = (Map<String, Object>) object.getObject();
					switch(requestType){
					case NEWCREATE:
						// A page already received (an answer to a repeated request) is not appended again.
						if((Integer) resultMap.get("currentPage") <= newCreatePosition) break;
						// Example: at position 1, a response for page 2 is stored as 2 and its
						// items appended; a late second answer for page 2 is then skipped by the
						// check above.
						newCreatePosition = (Integer) resultMap.get("currentPage");
						List<FMRecommendInfo> newCreate = (List<FMRecommendInfo>)resultMap.get("resultList");
						newCreateList.addAll(newCreate);
						// The cache is filled even when another tab is shown, so the page is
						// already there when the user returns.
						if(requestType == currentType) adapter.setData(newCreateList);
						break;
					case MOSTSUBSCRIBE:
						if((Integer) resultMap.get("currentPage") <= mostSubscribePosition) break;
						mostSubscribePosition = (Integer) resultMap.get("currentPage");
						List<FMRecommendInfo> mostSubscribe = (List<FMRecommendInfo>)resultMap.get("resultList");
						mostSubscribeList.addAll(mostSubscribe);
						if(requestType == currentType) adapter.setData(mostSubscribeList);
						break;
					case MOSTLISTEN://按收听排序
						if((Integer) resultMap.get("currentPage") <= mostListenPosition) break;
						mostListenPosition = (Integer) resultMap.get("currentPage");
						List<FMRecommendInfo> mostListen = (List<FMRecommendInfo>)resultMap.get("resultList");
						mostListenList.addAll(mostListen);
						if(requestType == currentType) adapter.setData(mostListenList);
						break;
					}
					
					//当与当前选择的不一样时，需要使listView重新到达顶部
					if(requestType == currentType && lastType != currentType){
						gridView.setSelection(0);
					}
					if(requestType == currentType) lastType = currentType;
				}else{
					DialogUtils.info(FMHomeActivity.this, getResources().getString(
							R.string.internet_error), false);
					// The page number is left unchanged, so the next loading call requests the
					// same page again.
					gridView.dismissFooterView();
				}
			}
		});
	}

	
	@Override
	public void loading() {
		getFm();
	}

	@Override
	public void onLeft() {
		Intent intent = new Intent();
		intent.setClass(this, AccountCenterActivity.class);
		launchActivity(intent, true);
	}

	@Override
	public void onRight() {
		Intent intent = new Intent();
		intent.setClass(this, PlayListActivity.class);
		// The index extra is added only while the player engine reports playback; otherwise the
		// play list opens without it.
		if(ValbeTiaApplication.getInstance().getPlayerEngineInterface()
				.isPlaying()){
			//点击右侧按钮时,且音乐在播放，进入播放列表，默认播放第一个
			intent.putExtra("nowPlayingIndex", 0);
		}
		launchActivity(intent, false);
	}
}
