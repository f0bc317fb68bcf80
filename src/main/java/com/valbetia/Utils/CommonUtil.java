/*
 * Static helpers used across the app: dp-to-pixel conversion, runtime permission checks, image
 * URLs built from URLConstant prefixes, display names chosen by fallback order, and update-info
 * parsing. getUpdateInfo parses the server's update XML, then calls checkHasNewVersion, which
 * compares the result against the installed version from getVersion. initNetworkService registers
 * a Wi-Fi network callback. That callback writes the shared isNetworkConnect and isMobileNetwork
 * flags on ValbeTiaApplication and posts messages to its mHandler. KukeNetworkStateReceiver writes
 * the same flags from connectivity broadcasts.
 */
package com.valbetia.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.Utils.MD5;
import com.valbetia.bean.UpdateInfo;
import com.valbetia.constant.URLConstant;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CommonUtil {
	/**
	 * @Title: dip2px
	 * @Description: 将dp转换为px
	 */
	public static int dip2px(Context context, float dpValue) {
		// Multiplying by the density factor and adding 0.5 before truncating rounds positive
		// values to the nearest pixel: 10dp at density 1.5 gives 15.0 + 0.5 = 15.5, which becomes
		// 15.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * 获取是否有SDCard写入权限
	 * @return
	 */
	public static boolean checkSDCardWritePermission() {
        // Below API 23 permissions are granted at install time, so this and the checks below
        // report true without asking; from 23 on the live grant state is queried against the
        // application context.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkWriteFilePermission = ContextCompat.checkSelfPermission(ValbeTiaApplication.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWriteFilePermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
	/**
	 * 获取是否有GPS定位权限
	 * @return
	 */
	public static boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkLocationPermission = ContextCompat.checkSelfPermission(ValbeTiaApplication.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkLocationPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
	/**
	 * 获取是否有相机权限
	 * @return
	 */
	public static boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCameraPermission = ContextCompat.checkSelfPermission(ValbeTiaApplication.getApplication(), Manifest.permission.CAMERA);
            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
	/**
	 * 修改系统设置的权限
	 * @return
	 */
	public static boolean checkWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkWriteSettingsPermission = ContextCompat.checkSelfPermission(ValbeTiaApplication.getApplication(), Manifest.permission.WRITE_SETTINGS);
            if (checkWriteSettingsPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
	
	/**
	 * 获取是否有文件管理的权限
	 * @return
	 */
	public static boolean checkFilePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkFilePermission = ContextCompat.checkSelfPermission(ValbeTiaApplication.getApplication(), Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
            if (checkFilePermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
	/**
	 * 获取专辑小图片路径
	 * @param itemCode
	 * @return
	 */
	public static String getAlbumImgPath(String itemCode){
		String path;
		// A null or empty code returns null instead of reaching substring, which would fail on an
		// empty string.
		if(StringUtil.isEmpty(itemCode)){
			path=null;
		}else{
			// The first character of the code is used as a subfolder: code "ABC123" gives
			// ALBUMIMGURL + "A/ABC123.jpg".
			path=URLConstant.ALBUMIMGURL+itemCode.substring(0,1)+"/"+itemCode+".jpg";
		}
		return path;
		
	}
	/**
	 * 获取专辑大图片路径
	 * @param itemCode
	 * @return
	 */
	public static String getAlbumImgLargePath(String itemCode){
		String path;
		if(StringUtil.isEmpty(itemCode)){
			path=null;
		}else{
			path=URLConstant.ALBUMIMGLARGEURL+itemCode.substring(0,1)+"/"+itemCode+".jpg";
		}
		return path;
	}
	/**
	 * 获取音乐人图片路径
	 * @param id
	 * @return
	 */
	public static String getMusicanImgPath(String id){
		String path;
		if(StringUtil.isEmpty(id)){
			path=null;
		}else{
			// Unlike the album paths, no subfolder is used; id "42" gives ARTISTIMGURL + "42.jpg".
			path=URLConstant.ARTISTIMGURL+id+".jpg";
		}
		return path;
	}
	/**
	 * 获取品牌图片路径
	 * @param id
	 * @return
	 */
	public static String getBrandImgPath(String id){
		String path;
		if(StringUtil.isEmpty(id)){
			path=null;
		}else{
			path=URLConstant.BRANDIMGURL+id+".jpg";
		}
		return path;
	}
	/**
	 * 获取专题图片路径
	 * @param img
	 * @return
	 */
	public static String getTopicImgPath(String img){
		// No empty check here, so the prefix is always prepended to whatever img holds; the same
		// holds for the three path builders below.
		String path=URLConstant.IMAGEBASEURL+img;
		return path;
	}
	/**
	 * 获取小语种（唱片类型）图片路径
	 * @param img
	 * @return
	 */
	public static String getRecordTypeImgPath(String img){
		String path=URLConstant.IMAGEBASEURL+img;
		return path;
	}
	/**
	 * 获取视频图片
	 * @param itemCode
	 * @return
	 */
	public static String getVideoImgPath(String itemCode){
		String path=URLConstant.VIDEOIMGURL+itemCode+".jpg";
		return path;
	}
	/**
	 * 获取视频播放首页图片
	 * @param itemCode
	 * @return
	 */
	public static String getVideoPlayImgPath(String itemCode){
		String path=URLConstant.VIDEOPLAYIMGURL+itemCode+".jpg";
		return path;
	}
	
	/**
	 * 获取用户头像地址
	 * @param img
	 * @return
	 */
	public static String getUserImg(String img){
		String path;
		if(StringUtil.isEmpty(img)){
			path=null;
		}else if(img.startsWith("http")){
			path=img;
		}else{
			path=URLConstant.USERHEADIMGURL+img;
		}
		return path;
	}
	/**
	 * 获取音乐曲目名称
	 * @param trackdesc
	 * @param title
	 * @param ctitle
	 * @return
	 */
	public static String getMusicName(String trackdesc,String title,String ctitle){
		String name="";
		boolean isEmptyTrackdesc=StringUtil.isEmpty(trackdesc);
		boolean isEmptyTitle=StringUtil.isEmpty(title);
		boolean isEmptyCtitle=StringUtil.isEmpty(ctitle);
		// Priority is ctitle, then trackdesc, then title; if all three are empty the result is "",
		// never null.
		if(!isEmptyCtitle){
			name=ctitle;
		}else if(!isEmptyTrackdesc){
			name=trackdesc;
		}else if(!isEmptyTitle){
			name=title;
		}
		return name;
		
	}
	
	/**
	 * 获取作品名称
	 * @param workdesc
	 * @param workTitle
	 * @param workCtitle
	 * @return
	 */
	public static String getWorkName(String workdesc,String workTitle,String workCtitle){
		String name="";
		boolean isEmptyWorkDesc=StringUtil.isEmpty(workdesc);
		boolean isEmptyTitle=StringUtil.isEmpty(workTitle);
		boolean isEmptyCtitle=StringUtil.isEmpty(workCtitle);
		// Same priority as getMusicName: ctitle, then desc, then title, with "" when all are
		// empty.
		if(!isEmptyCtitle){
			name=workCtitle;
		}else if(!isEmptyWorkDesc){
			name=workdesc;
		}else if(!isEmptyTitle){
			name=workTitle;
		}
		return name;
		
	}
	
	
	/**
	 * 分享出去的音乐名称
	 * @param trackdesc
	 * @param title
	 * @param ctitle
	 * @param workdesc
	 * @param workTitle
	 * @param workCtitle
	 * @return
	 */
	public static String getShareMusicName(String trackdesc,String title,String ctitle,String workdesc,String workTitle,String workCtitle){
		String name;
		String musicName=getMusicName(trackdesc, title, ctitle);
		String workName=getWorkName(workdesc, workTitle, workCtitle);
		// Both helpers never return null, so equals is always safe: work "Symphony No.5" and track
		// "Allegro" give "Symphony No.5 : Allegro", while equal names, including two empty ones,
		// collapse to a single name.
		if(musicName.equals(workName)){
			name=musicName;
		}else{
			name=workName+" : "+ musicName;
		}
		return name;
	}
	
	/**
	 * 获取专辑名称
	 * @param title
	 * @param ctitle
	 * @return
	 */
	public static String getAlbumName(String title,String ctitle){
		String name="";
		boolean isEmptyTitle=StringUtil.isEmpty(title);
		boolean isEmptyCtitle=StringUtil.isEmpty(ctitle);
		// ctitle wins over title; both empty yields "".
		if(!isEmptyCtitle){
			name=ctitle;
		}else if(!isEmptyTitle){
			name=title;
		}
		return name;
	}

	/**
	 * 获取艺人名
	 * @param title
	 * @param ctitle
	 * @return
	 */
	public static String getMusicianName(String title,String ctitle){
		String name="";
		boolean isEmptyTitle=StringUtil.isEmpty(title);
		boolean isEmptyCtitle=StringUtil.isEmpty(ctitle);
		if(!isEmptyCtitle){
			name=ctitle;
		}else if(!isEmptyTitle){
			name=title;
		}
		return name;
	}
	
	public static boolean isListEmpty(List list){
		boolean isEmpty=false;
		// Null and zero-size lists both count as empty.
		if(list==null||list.size()==0){
			isEmpty=true;
		}
		return isEmpty;
	}
	
	public static int getMusicianType(Context context,String name){
		int type=0;
		// The name is matched against localized string resources in order and mapped to 0 to 5; a
		// name that matches none also yields 0, the same as the first entry.
		if(name.equals(context.getResources().getString(R.string.yanzoujia))){
			type=0;
		}else if(name.equals(context.getResources().getString(R.string.zuoqujia))){
			type=1;
		}else if(name.equals(context.getResources().getString(R.string.zhihuijia))){
			type=2;
		}else if(name.equals(context.getResources().getString(R.string.hechangtuan))){
			type=3;
		}else if(name.equals(context.getResources().getString(R.string.hezoutuan))){
			type=4;
		}else if(name.equals(context.getResources().getString(R.string.guanxianyuetuan))){
			type=5;
		}
		
		return type;
	}
	/**
	 * Picks a position different from the current one: size 1 always gives 0, size 2 toggles
	 * between 0 and 1, and larger sizes draw at random until the draw differs.
	 */
	public static int getRandomPosition(int size,int position){
		int newPosition=0;
		if(size==1){
			newPosition=0;
		}else if(size==2&&position==0){
			newPosition=1;
		}else if(size==2&&position==1){
			newPosition=0;
		}else{
			// 随机取一个与当前不同的位置（0 ~ size-1）
			double randomPosition=Math.random()*size;
			// Math.random is in [0, 1), so the cast yields 0 to size-1: size 5 and a draw of 0.62
			// give 3.1, which becomes 3; a repeat of the current position triggers another
			// recursive draw.
			newPosition=(int) randomPosition;
			if(position==newPosition){
				newPosition=getRandomPosition(size, position);
			}
		}
		return newPosition;
	}
	
	public static String getMD5String(String uid){
		String md5Key="YOUR_MD5_KEY";
		MD5 md5=new MD5();
		// A fixed key is appended to the uid before hashing, so the same uid always maps to the
		// same digest.
		String md5ofStr=md5.getMD5ofStr(uid+md5Key);
		return md5ofStr;
	}
	
	
	public static String getNickName(String nickname,String regist_telephone,String registter_email){
		String name="";
		// Fallback order is nickname, then telephone, then email, with "" when all are empty.
		if(!StringUtil.isEmpty(nickname)){
			name=nickname;
		}else if(!StringUtil.isEmpty(regist_telephone)){
			name=regist_telephone;
		}else if(!StringUtil.isEmpty(registter_email)){
			name=registter_email;
		}
		return name;
		
	}
	
	/**
	 * Returns null for a null response. Parse or IO errors are only printed, so whatever was
	 * filled in before the failure is still returned.
	 */
	public static UpdateInfo getUpdateInfo(String response) {
		UpdateInfo updateInfo = null;
		Log.e("CommonUtil", "getUpdateInfo response : " + response);
		if (response == null) {
			return null;
		}
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xmlParser = factory.newPullParser();
			xmlParser.setInput(new StringReader(response));

			int evtType = xmlParser.getEventType();

			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					String tag = xmlParser.getName();
					Log.e("MusicLibraryJsonAnalysis", "tag : " + tag);
					// The "kuke" tag is matched case-insensitively and starts a new UpdateInfo;
					// child tags seen before it are ignored, and a later "kuke" tag replaces the
					// object, so the last one wins.
					if (tag.equalsIgnoreCase("kuke")) {
						updateInfo = new UpdateInfo();
					} else if (updateInfo != null) {
						if (tag.equals("number")) {
							// nextText reads the element's text and moves the parser to its
							// END_TAG, so the following next() continues after this element.
							updateInfo.setNumber(xmlParser.nextText());
						} else if (tag.equals("url")) {
							updateInfo.setUrl(xmlParser.nextText());
						} else if (tag.equals("forceupdate")) {
							String update = xmlParser.nextText();
							// Only the exact text "1" enables forced update; any other value,
							// including empty, clears it.
							if ("1".equals(update)) {
								updateInfo.setForceupdate(true);
							} else {
								updateInfo.setForceupdate(false);
							}
						}
					}
					break;
				}
				evtType = xmlParser.next();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		// The version comparison runs only when a "kuke" element was found.
		if(updateInfo != null){
			boolean hasNewVersion = checkHasNewVersion(updateInfo.getNumber());
			updateInfo.setHasNewVersion(hasNewVersion);
		}
		
		return updateInfo;
	}
	
	
	/**
	 * 判断版本
	 * 
	 * @param lastVersionNum
	 * @return
	 */
	private static boolean checkHasNewVersion(String lastVersionNum) {
		// A null number means no update. Otherwise letters v/V, dots and spaces are stripped and
		// the remaining digits are compared as one integer: "V1.2.3" becomes 123 and an installed
		// "1.2.0" becomes 120, giving true.
		if (lastVersionNum != null) {
			if (lastVersionNum.contains("V") || lastVersionNum.contains("v") || lastVersionNum.contains(" ")
					|| lastVersionNum.contains(".")) {
				lastVersionNum = lastVersionNum.replace("v", "");
				lastVersionNum = lastVersionNum.replace(".", "");
				lastVersionNum = lastVersionNum.replace("V", "");
				lastVersionNum = lastVersionNum.replace(" ", "").trim();
			}
			// If anything other than digits remains, Integer.valueOf throws NumberFormatException,
			// which neither this method nor getUpdateInfo catches.
			int lastV = Integer.valueOf(lastVersionNum);

			String currentVersion = getVersion();
			if (currentVersion.contains("V") || currentVersion.contains("v") || currentVersion.contains(" ")
					|| currentVersion.contains(".")) {
				currentVersion = currentVersion.replace("v", "").replace(".", "").replace("V", "").replace(" ", "")
						.trim();
			}
			int currentV = Integer.valueOf(currentVersion);

			if (lastV > currentV) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * 获取版本号.
	 * 
	 * @return current version string
	 */
	private static String getVersion() {
		// "1.0.0" is returned if the package lookup fails.
		String version = "1.0.0";
		try {
			// 获取packagemanager的实例
			ValbeTiaApplication application = ValbeTiaApplication.getApplication();
			PackageManager packageManager = application.getPackageManager();
			PackageInfo packInfo;
			packInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	
	/** 注册监听网络状态改变的Service */
	public static void initNetworkService() {
		final ValbeTiaApplication application = ValbeTiaApplication.getApplication();
		// 1.注册网络监听消息
		final ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);

		// The request covers unrestricted Wi-Fi networks, so callbacks fire on Wi-Fi changes;
		// inside them both Wi-Fi and mobile state are queried, and Wi-Fi is checked first so it
		// wins when both are up.
		NetworkRequest.Builder builder = new NetworkRequest.Builder();
		builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
		builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		NetworkRequest networkRequest = builder.build();
		ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
			@Override
			public void onAvailable(Network network) {
				super.onAvailable(network);
				NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//下面用来判断wifi是否已连接。  
				if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
					Log.d(application.getClass().getName(), "wifi已连接");
					// Message 16 is sent only when the flag still says disconnected; the flag is
					// set afterwards, so repeated Wi-Fi callbacks do not resend it.
					if (!application.isNetworkConnect) {
						// 网络从不可用恢复时发送通知
						Message msg = new Message();
						msg.what = 16;
						application.mHandler.sendMessage(msg);
					}
					application.isNetworkConnect = true;
					application.isMobileNetwork = false;
					application.checkWifiReconnectWhilePlayingOnlineMusic();
				} else if (mobNetInfo != null && mobNetInfo.isConnected()) {
					Log.d(application.getClass().getName(), "移动网络已连接");
					application.isNetworkConnect = true;
					application.isMobileNetwork = true;
					Message msg = new Message();
					// Unlike the Wi-Fi branch, message 17 is sent on every mobile callback
					// regardless of the previous state.
					msg.what = 17;
					application.mHandler.sendMessage(msg);
					
					boolean isWifiOnly = SharePreferenceUtil.getOnlyWifiPlay(application);
					// The online-playback reconnect check runs on mobile data only when the
					// Wi-Fi-only playback setting is off.
					if(!isWifiOnly){
						application.checkWifiReconnectWhilePlayingOnlineMusic();
					}
				}
			}

			@Override
			public void onLost(Network network) {
				super.onLost(network);
				Log.d(application.getClass().getName(), "网络已断开");
				// Only the connected flag is cleared; isMobileNetwork keeps its last value.
				application.isNetworkConnect = false;
				Message msg = new Message();
				msg.what = 18;
				application.mHandler.sendMessage(msg);
			}
			
		};
		connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
	}
	
}
