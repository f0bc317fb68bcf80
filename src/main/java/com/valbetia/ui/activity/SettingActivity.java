/*
 * Settings screen with three actions: a wifi reminder toggle kept under "wifiWake" in the
 * "wifiInfo" preferences, a cache clear that asks for confirmation first, and an update check that
 * shows a fixed up-to-date message. info reads the stored toggle at start so the button image
 * matches, and wifiRemind flips and saves it. Cache clearing runs on a worker thread that deletes
 * image and audio cache files and cached album records. It then messages a main-thread Handler,
 * which dismisses the progress dialog. The update row's label shows the package version name.
 */
package com.valbetia.ui.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.GloablContanst;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.download.AlbumCacheDBUtils;
import com.valbetia.ui.widget.KukeBottomBar;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.FileUtils;

public class SettingActivity extends BaseActivity {
	
	private KukeBottomBar bottomBar;
	private ImageButton wifiRemindBtn;
	private View clearCacheBtn;
	private View checkUpdateBtn;
	private ProgressDialog clearCacheDialog;
	private TextView checkUpdateText;
	
	/**
	 * Created in init on the main thread; its only job is to dismiss clearCacheDialog, so a
	 * message must be sent only after that dialog is assigned.
	 */
	private Handler handler;
	View.OnClickListener listener = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	switch (v.getId()) {
			case R.id.wifi_remind_btn://wifi
				wifiRemind();
				break;
			case R.id.clear_cache_btn://清除缓存
				clearCache();
				break;
			case R.id.check_update_btn://检查更新
				updateDialog();
				break;
			default:
				break;
			}
	    }
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_set);
		
		init();
		info();
	}

	private void init(){
		initBottomBar();
		wifiRemindBtn = (ImageButton)findViewById(R.id.wifi_remind_btn);
		clearCacheBtn = findViewById(R.id.clear_cache_btn);
		checkUpdateBtn = findViewById(R.id.check_update_btn);
		checkUpdateText = (TextView)findViewById(R.id.update_text);
		// Label is the check_update string, a space, then the version name from getVersion.
		checkUpdateText.setText(getResources().getString(R.string.check_update) + " " + this.getVersion());
		wifiRemindBtn.setOnClickListener(listener);
		clearCacheBtn.setOnClickListener(listener);
		checkUpdateBtn.setOnClickListener(listener);
		
		handler = new Handler(){
			public void handleMessage(Message msg) {
				clearCacheDialog.dismiss();
			};
		};
	}
	
	private void info(){
		// A missing key reads as 1, so the toggle shows on until it is first changed.
		int wifi = getSharedPreferences("wifiInfo", MODE_PRIVATE).getInt("wifiWake", 1);
		if(wifi == 1){
			wifiRemindBtn.setBackgroundResource(R.drawable.on_icon);
		}
		else{
			wifiRemindBtn.setBackgroundResource(R.drawable.off_icon);
		}
	}
	
	private void initBottomBar(){
	    bottomBar = (KukeBottomBar)findViewById(R.id.kkbar_bottom);
	    bottomBar.setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {
			@Override
			public void onRightButtonClick(View rightButton) {
			}
			
			@Override
			public void onLeftButtonClick(View leftButton) {
				SettingActivity.this.finish();
			}
		});
	}

	protected void clearCache() {
		
		DialogUtils.DialogOnClickListener listener = DialogUtils.setOnDialogClickListener(new DialogUtils.DialogOnClickListener() {
			
			@Override
			public void OnDialogRightButtonClick(View v) {
				//取消
			}
			
			@Override
			public void OnDialogLeftButtonClick(View v) {
				//确定
				//开始清除缓存
				clearCacheDialog = ProgressDialog.show(SettingActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.clearing_cache), true, false);
				// File deletion and the database cleanup run off the main thread; the UI is only
				// touched again through the handler.
				new Thread(){
					public void run() {
						//删除图片缓存文件
						String imageFolderPath = ValbeTiaApplication.getInstance().getExternalFilesDir(null) + "/kuke/cache/";
						
						FileUtils.deleteFolder(imageFolderPath);
						// The in-memory image cache is cleared as well, so it keeps no entries for
						// the files just deleted.
						AsyncImageLoader.imageCache.clear();
						
						//删除音频缓存文件
						String cacheMusicFolderPath = ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath()+"/"+"kuke/"+GloablContanst.MusicCachingPath;
						FileUtils.deleteFiles(cacheMusicFolderPath);
						
						//删除缓存数据库信息
						AlbumCacheDBUtils aUtils = AlbumCacheDBUtils.getInstance(ValbeTiaApplication.getInstance());
						aUtils.deleteAllCacheAlbum();
						
						// Signals that the work is finished; the handler dismisses the dialog on
						// the main thread, because this worker thread must not touch views.
						handler.sendEmptyMessage(0);
					};
				}.start();
			}
		});
		
		//弹出Dialog对话框
	    DialogUtils.showDialog(this,"是否清除缓存", DialogUtils.COMMON_TYPE_WITH_TWO_BTN, true, listener);
	}

	protected void updateDialog() {
		DialogUtils.info(this, "该版本已是最新版", false);
	}

	protected void wifiRemind() {
		
		SharedPreferences sha=getSharedPreferences("wifiInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor=sha.edit();
		
		// A stored 0 shows on and stores 1; otherwise shows off and stores 0. A missing key
		// counts as on, matching info().
		if (sha.getInt("wifiWake", 1) == 0) {
			wifiRemindBtn.setBackgroundResource(R.drawable.on_icon);
			editor.putInt("wifiWake", 1);
		}
		else {
			wifiRemindBtn.setBackgroundResource(R.drawable.off_icon);
			editor.putInt("wifiWake", 0);
		}
		// commit writes the change synchronously before returning.
		editor.commit();
	}

	@Override
	public void onLeft() {
		
	}

	@Override
	public void onRight() {
	
	}
	
	/**
     * 根据包名获取版本信息
     */
    private String getVersion() {
    	
    	// Returned unchanged when the package lookup throws NameNotFoundException.
    	String version = "1.0.0";
        try {
            PackageManager packageManager = ValbeTiaApplication.getInstance().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(ValbeTiaApplication.getInstance().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        return version;
    }
}
