/*
 * Shows a screen with a transparent window background where the user types a short note to go with
 * shared content. onCreate stores the isMusic, name and source_id extras, and the confirm button
 * checks the note length and the uid stored in the user_info preferences before building a
 * nine-value parameter array for shareToOthers. Cancel simply finishes the screen.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbetia.AsyncLoader;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.utils.DialogUtils;

public class ShareActivity extends Activity {

	/** 分享内容业务内容编辑框 */
	private EditText shareContentET;
	/** 分享内容确定控件 */
	private Button confirmBtn;
	/** 分享内容取消控件 */
	private Button cancelBtn;
	/** 是否为音乐 */
	private boolean isMusic = false;
	/** 分享内容 */
	private String content;
	/** 分享详情编号 */
	private String sourceid;
	/** 存放用户登陆uid使用 */
	private SharedPreferences sps;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_page);
		// The launching intent must carry an extras bundle. A missing isMusic reads as false, and
		// a missing name becomes the text "null" when it is joined into the shared text.
		isMusic = getIntent().getExtras().getBoolean("isMusic");
		content = getIntent().getExtras().getString("name");
		sourceid = getIntent().getExtras().getString("source_id");
		init();
		getWindow().setBackgroundDrawableResource(R.color.common_transparent);
	}

	/**
	 * 页面初始化函数
	 */
	private void init(){
		shareContentET=(EditText) findViewById(R.id.share_content);
		confirmBtn=(Button) findViewById(R.id.share_comple_btn);
		cancelBtn=(Button) findViewById(R.id.share_cancel_btn);
		confirmBtn.setOnClickListener(listener);
		cancelBtn.setOnClickListener(listener);
	}
	/** 点击事件监听器 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_cancel_btn:
				ShareActivity.this.finish();
				break;
			case R.id.share_comple_btn:
			    // The preferences are read again on every confirm tap, so a login finished after
			    // this screen opened is picked up on the next tap.
			    sps = getSharedPreferences("user_info", Context.MODE_PRIVATE);
			    // The limit counts the untrimmed text, so spaces count too: 44 letters plus two
			    // trailing spaces (46) are rejected, although only 44 would be sent.
			    if(shareContentET.getText().toString().length() > 45){
			    	DialogUtils.info(ShareActivity.this, "字数超过45个，请修改！", true);
			    	return;
			    }
			    if(sps!=null){
			    	String uid = sps.getString("uid", "");
				    // An empty or absent uid counts as not logged in. The login screen opens on
				    // top of this one without finishing it, so the user can come back and confirm
				    // again.
				    if(!TextUtils.isEmpty(uid)){
						String sourcetype="1";
						if(isMusic){
							sourcetype="2";
						}
						// The third value joins the name and the trimmed note with no separator,
						// e.g. name "Song" and note " great " give "Songgreat".
						String[] params = {sourceid,sourcetype,content+shareContentET.getText().toString().trim(),content,"","","0","0","0"};
						shareToOthers(params);
				    }else{
				    	DialogUtils.info(ShareActivity.this, "你还没有登录请先登录！", true);
						Intent intent = new Intent(ShareActivity.this, LoginActivity.class);
				    	startActivity(intent);
				    }
			    }else{
			    	DialogUtils.info(ShareActivity.this, "你还没有登录请先登录！", true);
					Intent intent = new Intent(ShareActivity.this, LoginActivity.class);
			    	startActivity(intent);
			    }
				
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 带参数的异步加载类
	 */
	class SharetoTask extends AsyncLoader<String, Object, String>{

		public SharetoTask(Context context) {
			super(context);
		}

		@Override
		protected String doInBackground(String... params) {
			return "";
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only "1" and "0" show a dialog; any other result string shows nothing.
			if("1".equals(result)){
				DialogUtils.info(ValbeTiaApplication.getInstance(), "您分享到社区成功！", true);
	    		
	    	}else if("0".equals(result)){
	    		DialogUtils.info(ValbeTiaApplication.getInstance(), "您分享到社区失败，请稍候在试！", true);
	    	}
		}
		
	}
	public void shareToOthers(String[] params){
		
	}

}
