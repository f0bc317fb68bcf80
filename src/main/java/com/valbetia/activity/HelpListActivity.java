/*
 * Shows the help topics from one fixed topic request in a list and opens HelpDetailActivity for
 * the tapped topic. onCreate builds the views, then initData binds the adapter to helpList before
 * getHelpList fills that list in its callback. The data goes from the response body into helpList,
 * and the adapter is notified after each append.
 */
package com.valbetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.adapter.HelpListAdapter;
import com.valbetia.bean.HomepageRecommendTopicInfo;
import com.valbetia.bean.KukeTopicInfo;
import com.valbetia.bean.KukeTopicPageDataInfo;
import com.valbetia.bean.ReturnTopicInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.ToastUtil;
import com.valbetia.widget.KukeChineseTextView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: HelpListActivity.java
 * @Description: 功能帮助列表
 */
public class HelpListActivity extends BaseActivity implements View.OnClickListener{
	
	private ValbeTiaApplication application;

	private Button mBack;
	private KukeChineseTextView mTitlename;
	private ImageView mGarnerup;
	private ListView listView;
	/**
	 * Filled only by the getHelpList callback; it is never cleared, so each response adds to the
	 * rows already present.
	 */
	private List<HomepageRecommendTopicInfo> helpList = new ArrayList<HomepageRecommendTopicInfo>();
	private HelpListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helplist);
		application = ValbeTiaApplication.getApplication();
		setupView();
		initData();
		setListeners();
		TCAgent.onPageStart(this, this.getClass().getName());
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		TCAgent.onPageEnd(this, this.getClass().getName());
	}
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
	private void setupView() {
		mBack = (Button) findViewById(R.id.include_back);
		mTitlename = (KukeChineseTextView) findViewById(R.id.include_titlename);
		mGarnerup = (ImageView) findViewById(R.id.include_garnerup);
		listView = (ListView) findViewById(R.id.helplist);

		// Hides the shared title bar's like image, which this screen does not use.
		mGarnerup.setVisibility(View.INVISIBLE);
	}

	private void initData() {
		mTitlename.setText(getResources().getString(
				R.string.usersettings_help));
		adapter = new HelpListAdapter(this,helpList);
		listView.setAdapter(adapter);
		// Called once from onCreate, after the adapter is set, so the callback can notify it.
		getHelpList();
	}

	private void setListeners() {
		mBack.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is used directly as the helpList index, with no header offset.
				HomepageRecommendTopicInfo info = helpList.get(position);
				Intent intent = new Intent(HelpListActivity.this,HelpDetailActivity.class);
				// The topic object goes into the intent as an extra, so its type must be
				// Serializable or Parcelable for putExtra to take it.
				intent.putExtra("info", info);
				startActivity(intent);
			}
			
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.include_back:
				finish();
				break;
		    default:
		    	break;
		}
	}
	
	private void getHelpList(){
		// Requests a single page with fixed arguments and takes every item of the result in one
		// call; there is no paging or loading view.
		KukeNetworkManager.getNewsReadTopic( 280, 1, 1000, 
				"createTime", 0, new Callback<ReturnTopicInfo>() {

			@Override
			public void onResponse(Call<ReturnTopicInfo> call, Response<ReturnTopicInfo> response) {
				ReturnTopicInfo returnTopicInfo = response.body();
				if (returnTopicInfo == null) {
					ToastUtil.showRequestErrorToast(HelpListActivity.this);
					return;
				}
				if (returnTopicInfo.isFlag()) {
					KukeTopicInfo data = returnTopicInfo.getData();
					// A null data or page object leaves the list unchanged and shows no message.
					if (data != null) {
						KukeTopicPageDataInfo pageData = data.getPageData();
						if (pageData != null) {
							// 为list设置数据
							helpList.addAll(pageData.getData());
							// Notifies the adapter after appending to helpList, the list it was
							// built with.
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					ToastUtil.showShortToast(HelpListActivity.this, returnTopicInfo.getMsg());
				}
			
			}

			@Override
			public void onFailure(Call<ReturnTopicInfo> call, Throwable t) {
				// A transport failure only shows the generic request-error toast; the list stays
				// empty and there is no retry.
				ToastUtil.showRequestErrorToast(HelpListActivity.this);
			}
		
		});
	
	}
}
