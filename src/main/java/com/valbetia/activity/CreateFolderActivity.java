/*
 * Shows a full-screen prompt that asks for a folder name and sends a create-folder request to the
 * server. The request can carry codes from the intent extra "codeList", so the new folder may be
 * created with those items already in it. The input is trimmed and checked first, empty and then
 * format, and the request goes out only when the user has a non-empty uid. On success the screen
 * sets result code 1 and closes; when the server reports "NOMALLOGIN" it opens the login screen
 * instead.
 */
package com.valbetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.StringUtil;
import com.valbetia.utils.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建文件夹
 */
public class CreateFolderActivity extends Activity implements View.OnClickListener {

	private EditText mEditText;
	private Button cancelBtn;
	private Button confirmBtn;
	private int type = 0;
	private String codes;
	
	private ValbeTiaApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_createfolder);

		application = ValbeTiaApplication.getApplication();
		
		setupView();
		initData();
		setListeners();
		TCAgent.onPageStart(this, this.getClass().getName());
	}

	private void setupView() {
		mEditText = (EditText) findViewById(R.id.dialogaddfoldersave_edt);
		cancelBtn = (Button) findViewById(R.id.createfolder_cancel_btn);
		confirmBtn = (Button) findViewById(R.id.createfolder_confirm_btn);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("codeList")) {
			codes = bundle.getString("codeList");
		}
		
		if (bundle != null && bundle.containsKey("type")) {
			// type defaults to 0 when the extra is missing and is sent unchanged to the server.
			type = bundle.getInt("type");
		}
	}

	private void setListeners() {
		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}
	
	private void createFolder(String foldername) {
		// Without a logged-in uid nothing is sent and no message appears.
		if (application.userInfo != null && !StringUtil.isEmpty(application.userInfo.getUid())) {
			if (StringUtil.isEmpty(codes)) {
				// A null code list is turned into an empty string, so a plain folder with no items
				// is requested.
				codes = "";
			}
			KukeNetworkManager.createFolder(application.userInfo.getUid(), 
					application.userInfo.getSsoid(), foldername, type, codes, new Callback<ReturnCreateFolderInfo>() {

						@Override
						public void onResponse(retrofit2.Call<ReturnCreateFolderInfo> call, Response<ReturnCreateFolderInfo> response) {
							ReturnCreateFolderInfo info = response.body();
							// An empty response body counts as a failure, the same as a network
							// error in onFailure.
							if (info == null) {
								ToastUtil.showShortToast(CreateFolderActivity.this, 
										getResources().getString(R.string.create_folder_fail));
							} else {
								if (info.isFlag()) {
									// The success message tells apart creating an empty folder
									// from creating one with the given items added.
									if (StringUtil.isEmpty(codes)) {
										ToastUtil.showShortToast(CreateFolderActivity.this, 
												getResources().getString(R.string.create_folder_success));
									} else {
										ToastUtil.showShortToast(CreateFolderActivity.this, 
												getResources().getString(R.string.createadd_folder_success));
									}
									// Result code 1 tells the calling screen that a folder was
									// created.
									setResult(1);
									finish();
								} else {
									// The server code "NOMALLOGIN" sends the user to log in; any
									// other failure shows the server's own message.
									if ("NOMALLOGIN".equals(info.getCode())) {
										startActivity(new Intent(CreateFolderActivity.this, LoginActivity.class));
									} else {
										ToastUtil.showShortToast(CreateFolderActivity.this, info.getMsg());
									}
								}
							}
						}

						@Override
						public void onFailure(retrofit2.Call<ReturnCreateFolderInfo> call, Throwable t) {
							ToastUtil.showShortToast(CreateFolderActivity.this, 
									getResources().getString(R.string.create_folder_fail));
						}
			});
		}
	}

	private void checkInput() {
		String foldername = mEditText.getText().toString().trim();
		// The trimmed name must be non-empty and then pass StringUtil.isFolderName before any
		// request is sent.
		if (!StringUtil.isEmpty(foldername)) {
			if (!StringUtil.isFolderName(foldername)) {
				ToastUtil.showShortToast(this, getResources().getString(R.string.foldername_error));
			} else {
				createFolder(foldername);
			}
		} else {				
			ToastUtil.showShortToast(this, getResources().getString(R.string.please_input_foldername));
		}
	}

	@Override
	protected void onDestroy() {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.createfolder_cancel_btn:
			// Cancel behaves like the back key, so the screen closes without setting a result.
			onBackPressed();
			break;
		case R.id.createfolder_confirm_btn:
			checkInput();
			break;
		}
	}

}
