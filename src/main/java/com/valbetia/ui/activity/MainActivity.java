/*
 * Splash screen that decides where the app goes after launch. It first ensures a launcher shortcut
 * exists. Online, it fetches update info and may prompt or force an APK download; otherwise it
 * continues. Continuing means organisation login, user login by token or stored credentials, and
 * library and organisation play-permission checks, all chained through async callbacks. A Wi-Fi
 * prompt, a free-space check and a delayed jump to HomePageActivity come last.
 */
package com.valbetia.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.valbetia.DownloadAPKTask;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.auth.model.Organization;
import com.valbetia.auth.model.User;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AdslotInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.UpdateInfo;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.SystemInfomationUtils;
import com.kuke.util.Log;
import com.kuke.util.NetworkStateUtils;

import java.util.List;

public class MainActivity extends Activity{

	private Button btn;
	/**
	 * Server update record from checkUpdate; allversions and the judge methods read it, so it must
	 * be set before either runs.
	 */
	private UpdateInfo updateInfo;
	/**
	 * Server version number with every "v", "V", "." and space removed, e.g. "V 2.1.3" becomes
	 * "213"; only tested for emptiness to decide whether any comparison is made.
	 */
	private String lastVersionNum;
	/**
	 * Result of compareVersion(server, installed): 1 when the server version is newer, 0 when
	 * equal, -1 when older.
	 */
	private int lastV;
	private String currentVersion;
	/**
	 * Set to 0 in allversions, so the judge methods' test lastV <= currentV passes exactly when
	 * the server version is not newer than the installed one.
	 */
	private int currentV;
	/**
	 * Download address for the regular update, copied from updateInfo just before an update dialog
	 * is shown and read when its button is pressed.
	 */
	private String url="";
	private String urgencyUrl="";
	/**
	 * Shared by ForceVersionsNewsDialog and newsDialog; the force dialog's button cancels the
	 * current instance before newsDialog replaces it.
	 */
	private ProgressDialog prgdialog;
	private Button backBtn;
	/**
	 * "user_info" preferences holding the saved username and password that every login step sends;
	 * assigned in onCreate before any callback can read it.
	 */
	SharedPreferences sharedPreference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		if (!isShortcutInstalled()) {
			addShortcutToDesktop();
		}
		sharedPreference=this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Without a network the update check and all logins are skipped and the app goes straight
		// to the free-space check and home page.
		if(NetworkStateUtils.checkNetworkInfo(this)){
			checkUpdate();
		}else{
			showSDcardToast();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Reports pause and resume to the Baidu statistics service so it can time how long this
		// screen is visible.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * 进入主页面
	 */
	private void enterHomePage(){
		
		// The 3000 ms delay keeps the splash layout visible; finish() removes this activity so
		// Back from the home page does not return here.
		new Handler().postDelayed(new Runnable(){  
	         public void run() { 
	         
	            Intent mainIntent=new Intent();
 	       		mainIntent.setClass(MainActivity.this,HomePageActivity.class);
 	       		startActivity(mainIntent);
 	       		finish(); 
	            //结束已完成加载的对象 
	         }  
	        },3000);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never leaves the splash screen directly; it asks for confirmation, and confirming
		// kills the whole process rather than just finishing this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setMessage("确认退出");
			builder.setTitle("退出");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 检查WIFI连接状态
	 */
	private void checkWifi(){
		boolean connection = SystemInfomationUtils.checkIsWifi(this);
		SharedPreferences preferences = getSharedPreferences("wifiInfo", Context.MODE_PRIVATE);
		// A missing "wifiWake" value counts as 1, so the prompt is shown until another value is
		// stored there.
		int isAsk = preferences.getInt("wifiWake", 1);
		if(isAsk == 1){
			if(!connection){
				// Right button finishes the activity and stops the launch; left button continues
				// to the free-space check and home page.
				DialogUtils.showDialog(MainActivity.this, getResources().getString(R.string.wifi_title),
						DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false,new DialogUtils.DialogOnClickListener() {
						
						@Override
						public void OnDialogRightButtonClick(View v) {
							finish();
						}
						
						@Override
						public void OnDialogLeftButtonClick(View v) {
							showSDcardToast();
						}
					});
			}else{
				showSDcardToast();
			}
		}else{
			showSDcardToast();
		}
	}
	
	private void  OrgOauthLoad(){
		// Missing credentials are sent as empty strings, not null.
		String[] keys={sharedPreference.getString("username", ""),sharedPreference.getString("password", "")};
		KukeManager.OrgOauthLoad(this, keys, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				// On success the organisation is saved whether or not its id is empty; on failure
				// a blank organisation replaces it and the organisation SSO id is cleared.
				if(object!=null&&object.isSuccess()){
					
					
					Log.i("MainActivity", "机构登录成功");
					Organization org=(Organization) object.getObject();
					Log.i("MainActivity", "机构id"+org.getOrg_id());
					if(!TextUtils.isEmpty(org.getOrg_id())){
						AuthTools.saveOrganization(org);
						
						
					}else{
						AuthTools.saveOrganization(org);
					}
				}else{
					AuthTools.saveOrganization(new Organization());
					AuthTools.SetSSOIDORG("");
				}
				// A stored SSO id lets the user log in by token; without one a blank user is saved
				// with the stored credentials and the flow skips the permission checks and goes to
				// the Wi-Fi prompt.
				if(AuthTools.GetSSOID()!=null){
					
					loginClientLoadBySSid();
				}else{

					AuthTools.SaveUser(new User(),sharedPreference.getString("username", ""), sharedPreference.getString("password", ""));
					checkWifi();
				}
			}
		});
	
	
		
	}
	
	private void LoginClientLoad(){
		String[] keys={sharedPreference.getString("username", ""),sharedPreference.getString("password", "")};
		// Fallback login with the stored username and password, reached when token login returns
		// no SSO id.
		KukeManager.valiateUserInfo(this, keys, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				if(object!=null&&object.isSuccess()){
					
					
					User user=(User) object.getObject();
					// Only a returned non-empty SSO id counts as logged in; the flag passed to
					// checkUserPlayStatus later picks between the Wi-Fi prompt and the
					// login-failed dialog.
					if(!TextUtils.isEmpty(user.getSsoid())){
						AuthTools.SaveUser(user,sharedPreference.getString("username", ""), sharedPreference.getString("password", ""));
						checkUserPlayStatus(true);
					}else{
						AuthTools.SaveUser(new User(),sharedPreference.getString("username", ""), sharedPreference.getString("password", ""));
						checkUserPlayStatus(false);
					}
					
					
				}else{
					AuthTools.SaveUser(new User(),sharedPreference.getString("username", ""), sharedPreference.getString("password", ""));
					checkUserPlayStatus(false);
				}
			}
		});
	
		
	}
	
	private void loginClientLoadBySSid(){
		// Null keys: the login uses the saved SSO token rather than credentials.
		KukeManager.userLoginByToken(this, null, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				if(object!=null&&object.isSuccess()){
					User user=(User) object.getObject();
					// Success without an SSO id is not treated as failure; it retries with
					// credentials through LoginClientLoad instead.
					if(!TextUtils.isEmpty(user.getSsoid())){
						
						AuthTools.SaveUser(user,sharedPreference.getString("username", ""), sharedPreference.getString("password", ""));
						
						checkUserPlayStatus(true);
					}else{
						LoginClientLoad();
					}
				}else{

					AuthTools.SaveUser(new User(),sharedPreference.getString("username", ""), sharedPreference.getString("password", ""));
					checkUserPlayStatus(false);
				}
			}
		});
	}
	/**
	 * Looks for a shortcut by querying the launcher's favorites provider for a row titled with the
	 * app name; any matching row counts as installed.
	 */
	public boolean isShortcutInstalled(){
		boolean isInstallShortcut = false;
		String oldUri ;
		// API levels below 8 use the older launcher provider authority; others use launcher2.
		if(getSystemVersion() < 8){
			oldUri = "content://com.android.launcher.settings/favorites?notify=true";
		}else{
			oldUri = "content://com.android.launcher2.settings/favorites?notify=true";
		}
		ContentResolver cr = getContentResolver();
		Cursor c = cr.query(Uri.parse(oldUri), new String[] { "title",
				"iconResource" }, "title=?",
				new String[] { getString(R.string.app_name) }, null);
		if(c != null && c.moveToFirst()){
			isInstallShortcut = true;
		}
		// The cursor is closed in both cases so the query does not leak it.
		if(c != null){
			c.close();
		}
		return isInstallShortcut;
	}
	
	private int getSystemVersion(){
		return android.os.Build.VERSION.SDK_INT;
	}
	private void addShortcutToDesktop() {
		//实例化Intent，指定动作名
		Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		//指定是否允许多次创建
		shortCutIntent.putExtra("duplicate", false);
		//指定快捷方式的名称
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,getResources().getString(R.string.app_name));
		//指定快捷方式显示的图标
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.kuke_logo));
		//指定当用户点击快捷方式时启动器应该触发的Intent
		Intent myApp = new Intent(this, getClass());
		myApp.setAction(Intent.ACTION_MAIN);
		myApp.addCategory(Intent.CATEGORY_LAUNCHER);
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myApp);
		//发送广播，创建桌面快捷方式
		sendBroadcast(shortCutIntent);
	}

	/**
	 * Final step of every successful path: records in "cache" preferences whether there is enough
	 * free space to cache, then enters the home page.
	 */
	public void showSDcardToast() {
		long freeSize = CommonUtils.getMemoryFreeSize();
		
		SharedPreferences sp = getSharedPreferences("cache",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Below 100 (in whatever unit getMemoryFreeSize returns) the user is warned and caching is
		// switched off; otherwise it is switched on.
		if(freeSize < 100){
			Toast.makeText(ValbeTiaApplication.getInstance(), getString(R.string.sdcard_size), Toast.LENGTH_LONG).show();
			edit.putBoolean("cache", false);
		}else{
			edit.putBoolean("cache", true);
		}
		edit.commit();
		
		CommonUtils.saveNewAlbum(this, false, false, null, false);
		
		
		enterHomePage();
	}
	
	private void checkUpdate(){
		KukeManager.getUpdateInfo(MainActivity.this, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				// A failed request or a null update record skips all version handling and
				// continues to login.
				if(object!=null&&object.isSuccess()){
					updateInfo=(UpdateInfo) object.getObject();
					if(updateInfo!=null){
						allversions();
						//有紧急公告
						if(updateInfo.isHasUrgency()){
							//紧急公告没有链接
							urgencyUrl=updateInfo.getUrgencyUrl();
							// An urgent notice without a link is handled exactly like the
							// non-urgent forced case: no version number means continue, otherwise
							// compjudge.
							if(TextUtils.isEmpty(urgencyUrl)){
								//强制更新
								if(updateInfo.isForceupdate()){
									if(TextUtils.isEmpty(lastVersionNum)){
										//直接进入
										intoNext();
									}else{
										//判断版本
										compjudge(lastV,currentV);
									}
								}else if(!updateInfo.isForceupdate()){
									if(TextUtils.isEmpty(lastVersionNum)){
										intoNext();
									}else{
										compjudge(lastV,currentV);
									}
								}
							//紧急公告有链接
							}else{
								// An urgent notice with a link downloads from that link at once,
								// without asking, when the server version is newer.
								emejudge(lastV,currentV);
							}
						//无紧急公告
						}else{
							// Forced updates offer no way to continue; optional ones (unchedjudge)
							// let the user cancel and go on to login.
							if(updateInfo.isForceupdate()){
								if(TextUtils.isEmpty(lastVersionNum)){
									//直接进入
									intoNext();
								}else{
									compjudge(lastV,currentV);
								}
							}else if(!updateInfo.isForceupdate()){
								if(TextUtils.isEmpty(lastVersionNum)){
									intoNext();
								}else{
									unchedjudge(lastV,currentV);
								}
							}
						}
					}else{
						intoNext();
					}
				}else{
					intoNext();
				}
			}
		});
	
	}
	
	/**
	 * Fills the version fields from updateInfo and the installed versionName; must run before any
	 * judge method.
	 */
	private void allversions(){
		lastVersionNum=updateInfo.getNumber();
		if(lastVersionNum.contains("V")||lastVersionNum.contains("v")||lastVersionNum.contains(" ")||lastVersionNum.contains(".")){
			lastVersionNum=lastVersionNum.replace("v", "");
			lastVersionNum=lastVersionNum.replace(".", "");
			lastVersionNum=lastVersionNum.replace("V", "");
			lastVersionNum=lastVersionNum.replace(" ", "");
			lastVersionNum=lastVersionNum.trim();
		}
		// Compares the raw strings, not the stripped ones, so "2.10" vs "2.9" gives 1 (10 > 9)
		// rather than comparing 210 with 29.
		lastV=compareVersion(updateInfo.getNumber(), getVersion());
		currentVersion=getVersion();
		if(currentVersion.contains("V")||currentVersion.contains("v")||currentVersion.contains(" ")||currentVersion.contains(".")){
			currentVersion=currentVersion.replace("v", "");
			currentVersion=currentVersion.replace(".", "");
			currentVersion=currentVersion.replace("V", "");
			currentVersion=currentVersion.replace(" ", "");
			currentVersion=currentVersion.trim();
		}
		currentV=0;
		
	}
	private int compareVersion(String a, String b){
		// Compares dot-separated parts numerically from the left; non-digits are removed first and
		// a missing or empty part counts as 0. Example: "V2.1.3" vs "2.1" gives parts 2=2, 1=1,
		// then 3 vs 0, so it returns 1.
		String[] pa=a.split("\\.");
		String[] pb=b.split("\\.");
		for(int i=0;i<Math.max(pa.length,pb.length);i++){
			String sa=i<pa.length?pa[i].replaceAll("\\D", ""):"";
			String sb=i<pb.length?pb[i].replaceAll("\\D", ""):"";
			long x=sa.length()==0?0:Long.parseLong(sa);
			long y=sb.length()==0?0:Long.parseLong(sb);
			if(x!=y){
				return x>y?1:-1;
			}
		}
		return 0;
	}
	/**
	 * Installed versionName, or "1.0.0" when the package lookup fails.
	 */
	private String getVersion(){
		String version="1.0.0";
		try {
			PackageManager manager =  ValbeTiaApplication.getInstance().getPackageManager();
			PackageInfo info = manager.getPackageInfo(ValbeTiaApplication.getInstance().getPackageName(), 0);
		    version = info.versionName;
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	/**
	 * Entry point of the login chain; every path through checkUpdate that does not stop for an
	 * update ends here.
	 */
	private void intoNext(){
		OrgOauthLoad();
	}
	public void compjudge(int lastV,int currentV){
		
		// With currentV 0, any lastV of 0 or -1 continues; only 1, a newer server version, shows
		// the forced dialog.
		if (lastV <= currentV){   
			intoNext();
		}else{
			url=updateInfo.getUrl();
			ForceVersionsNewsDialog();
		}
	}
	
	public void emejudge(int lastV,int currentV){
		
		if (lastV <= currentV){   
			intoNext();
		}else{
			// The download starts before the spinner is shown, so the spinner only reports that an
			// update is running.
			DownloadAPKTask r =new DownloadAPKTask(MainActivity.this,urgencyUrl);
			r.execute(urgencyUrl);
			newsDialog();
		}
	}
	
	/**
	 * Same decision as compjudge, but the dialog it opens lets the user skip the update.
	 */
	void unchedjudge(int lastV,int currentV){
		if (lastV <= currentV){   
			intoNext();
		}else{
			url=updateInfo.getUrl();
			VersionsNewsDialog();
		}
	}
	public void newsDialog(){
		// Each call builds a new spinner and overwrites prgdialog; the previous reference is not
		// kept.
		prgdialog=new ProgressDialog(this);
		prgdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		prgdialog.setMessage(getResources().getString(R.string.updating_kuke));
		prgdialog.setProgress(0);
		prgdialog.setIndeterminate(false);
		prgdialog.setCancelable(true);
		prgdialog.show();
	}
	
	public void ForceVersionsNewsDialog(){
		
		prgdialog=new ProgressDialog(this);
		prgdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		prgdialog.setTitle("更新提示");
		prgdialog.setMessage("当前有新版本发布,请点击确定按钮下载....");
		prgdialog.setIndeterminate(false);
		prgdialog.setCancelable(true);
		// The button starts the download from url, closes this prompt and replaces it with the
		// progress spinner; there is no path back to login from this dialog.
		prgdialog.setButton("确定", new DialogInterface.OnClickListener() {
					
				public void onClick(DialogInterface dialog, int which) {
					DownloadAPKTask r =new DownloadAPKTask(MainActivity.this,url);
					r.execute(url);
					prgdialog.cancel();
					newsDialog();
				}
		});
		prgdialog.show();
	}
	
	public void VersionsNewsDialog(){
		new AlertDialog.Builder(this)
	    .setTitle("提示")
	    .setMessage("发现新版本，是否更新？")
	    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DownloadAPKTask r =new DownloadAPKTask(MainActivity.this,url);
				r.execute(url);
				dialog.cancel();
				newsDialog();
			}
		})
		.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling continues with login, so an optional update never blocks app start.
				intoNext();
				dialog.cancel();
			}
		}).show();
	}
	public void installAPK(String result){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Treats result as an absolute file path and opens it with the package installer.
		intent.setDataAndType(Uri.parse("file://"+result),"application/vnd.android.package-archive");
		this.startActivity(intent);
	}
	
	/**
	 * 登录失败提示
	 */
	private void showSSIDLoadFailedDialog(){
		// Reached only when login produced no SSO id; after the user confirms, the flow still
		// continues through the Wi-Fi prompt.
		DialogUtils.info(MainActivity.this, "登录失败，请重新登录!", false,new DialogUtils.OneBtnDialogOnClickListener() {
			
			@Override
			public void DialogBtnClick(View v) {
				checkWifi();
			}
		});
	}
	
	/**
	 * 获取所有广告位信息
	 */
	private void getAppAdSlot(){
		String[] keys={"25"};
		KukeManager.getAppAdSlot(this, keys,new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				if(object != null && object.isSuccess()){
					List<AdslotInfo> adsInfos = (List<AdslotInfo>) object.getObject();
					
					// Uses the id of the first slot returned, so the list must hold at least one
					// entry.
					getAppAdvertise(adsInfos.get(0).getId());
				}else{
					enterHomePage();
				}
			}
		});
	}
	
	/**
	 * 获取首页广告资源
	 */
	private void getAppAdvertise(String id){
		String[] keys={id};
		KukeManager.getAppAdvertise(this, keys,new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				// The home page is entered after the response arrives; the success value does not
				// change the path.
				object.isSuccess();
				enterHomePage();
			}
		});
	}
	
	/**
	 * 检查用户库播放权限
	 */
	private void checkUserPlayStatus(final boolean isCheckWifi){
		// The request is skipped only when both the username and the password are empty; then the
		// flow moves to the Wi-Fi prompt and the organisation check is not run.
		if(TextUtils.isEmpty(sharedPreference.getString("username", ""))
				&& TextUtils.isEmpty(sharedPreference.getString("password", ""))){
			checkWifi();
		}else{
			KukeManager.checkUserPlayAudio(this, new KukeLoaderManager.MyAsyncLoaderCallBack() {
				
				@Override
				public void refereshView(ResultInfo object) {
					if(object != null && object.isSuccess()){
						AuthTools.saveUserPlayStatus((String)object.getObject());
					}else{
						// Failure stores null as the user's play status, replacing any earlier
						// value.
						AuthTools.saveUserPlayStatus(null);
					}
					checkOrgPlayStatus(isCheckWifi);
				}
			});
		}
	}
	
	/**
	 * 检查机构库播放权限
	 */
	private void checkOrgPlayStatus(final boolean isCheckWifi){
		if(TextUtils.isEmpty(sharedPreference.getString("username", ""))
				&& TextUtils.isEmpty(sharedPreference.getString("password", ""))){
			checkWifi();
		}else{
			KukeManager.checkOrgPlayAudio(this, new KukeLoaderManager.MyAsyncLoaderCallBack() {
				
				@Override
				public void refereshView(ResultInfo object) {
					if(object != null && object.isSuccess()){
						AuthTools.saveOrgPlayStatus((String)object.getObject());
					}else{
						AuthTools.saveOrgPlayStatus(null);
					}
					// isCheckWifi is true only when a login returned an SSO id; otherwise the
					// login-failed dialog comes before the Wi-Fi prompt.
					if(isCheckWifi){
						checkWifi();
					}else{
						showSSIDLoadFailedDialog();
					}
				}
			});
		}
	}
	
}
