/*
 * Stores the user profile, playback settings, search history, the homepage album list, paired
 * device details and cookies in six private SharedPreferences files. Each piece of data has static
 * write and read methods that open the file on every call. Writes use commit(), which finishes
 * writing to disk before returning. saveUserInfo and clearUserInfo also pass the profile to
 * SharedUtils and UserLiveData, so those see the same state as the stored keys. Readers fall back
 * to defaults ("" for strings) when a key is missing, so a profile that was never saved reads the
 * same as a cleared one.
 */
package com.valbetia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.KukeUserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;

/*
 * 用SharePreferences进行一些简单资料存储
 */
public class SharePreferenceUtil {
	/**
	 * Preference file holding every profile key, from login type through TYPE; all other settings
	 * keys go to KK_SETING instead.
	 */
	private static final String KK_NAME = "KukeMusic";// 用户资料本地存储
	private static final String KK_SETING = "KukeSetting";// 本地设置存储信息
	private static final String SSOID = "ssoid";
	private static final String REGDATA = "reg_date";
	private static final String LOGINTYPE = "loginType";
	private static final String ORGNAME = "org_name";
	private static final String VIDEODATA = "video_date";
	private static final String UID = "uid";
	private static final String USERSTATUS = "user_status";
	private static final String UEMAIL = "uemail";
	private static final String USEX = "usex";
	private static final String LIVEDATA = "live_date";
	private static final String ISVERIFY = "is_verify";
	private static final String ORGID = "org_id";
	private static final String ENDDATA = "end_date";
	private static final String ISACTIVE = "isactive";
	private static final String UNICKNAME = "unickname";
	private static final String UPHOTO = "uphoto";
	private static final String AUDIODATA = "audio_date";
	private static final String ONLY_WIFI = "onlyWifi";
	private static final String TYPE = "type";
	private static final String UPHONE = "uphone";
	private static final String FIRST_INTO_APP = "firstIntoApp";
	private static final String MEIDAPLAYER_LOOPING = "loopStyle";
	private static final String SEARCH_HISTORY = "SearchHistory";// 搜索历史的保存名
	private static final String HOMEPAGE = "KukeHomepage";
	private static final String HOMEPAGE_LISTENER_INFO = "homepage_listener";
	private static final String DUEROS_DEVICE = "DuerosDevice";
	private static final String DUEROS_DEVICE_INFO = "dueros_device_info";
	private static final String DUEROS_DEVICE_ID = "dueros_device_id";
	private static final String DUEROS_DEVICE_CLIENT_ID = "dueros_device_client_id";
	private static final String DUEROS_DEVICE_NAME = "dueros_device_name";
	private static final String FIRST_BIND_DEVICE = "firstBindDevice";
	/**
	 * Each of HOMEPAGE, SEARCH_HISTORY, DUEROS_DEVICE and COOKIES names a separate preference
	 * file; COOKIES is used both as a file name and as the key inside that file.
	 */
	private static final String COOKIES = "cookie";

    /**
     * 保存用户个人资料
     */
	public static void saveUserInfo(Context con, KukeUserInfo info,
			int loginType) {
		// All fields go into one Editor and one commit, so the profile is written as a single
		// batch. A getter that returns null stores nothing for that key, because putString with
		// null acts as remove, and a later read gives the "" default.
		SharedPreferences sp = con.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(LOGINTYPE, loginType);
		editor.putString(ORGNAME, info.getOrg_name());
		editor.putString(UID, info.getUid());
		editor.putString(VIDEODATA, info.getVideo_date());
		editor.putString(USEX, info.getUsex());
		editor.putString(SSOID, info.getSsoid());
		editor.putString(UEMAIL, info.getUemail());
		editor.putString(USERSTATUS, info.getUser_status());
		editor.putString(LIVEDATA, info.getLive_date());
		editor.putString(REGDATA, info.getReg_date());
		editor.putString(ISVERIFY, info.getIs_verify());
		editor.putString(ORGID, info.getOrg_id());
		editor.putString(UPHONE, info.getUphone());
		editor.putString(ENDDATA, info.getAudio_date());
		editor.putString(ISACTIVE, info.getIsactive());
		editor.putString(UNICKNAME, info.getUnickname());
		editor.putString(UPHOTO, info.getUphoto());
		editor.putString(AUDIODATA, info.getAudio_date());
		editor.putString(TYPE, info.getType());

		// commit() runs before the hand-off below, so the file already holds the new profile when
		// SharedUtils and UserLiveData receive it.
		editor.commit();
		// The main version's names of the same user: its value (UserLiveData), store and session cookie.
		info.userId = info.getUid();
		info._kuke_token = info.getSsoid();
		info.userPhoneNo = info.getUphone();
		// The token handed to SharedUtils is the ssoid, the same value stored under SSOID above.
		SharedUtils.saveKukeToken(info.getSsoid());
		UserLiveData.getInstance().setValue(info);
		SharedUtils.saveUserInfo(info);
	}

	/**
	 * Returns 0 when no login has been saved, and also after clearUserInfo, which writes 0
	 * explicitly.
	 */
	public static int getLoginType(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getInt(LOGINTYPE, 0);
	}

	public static String getOrgname(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(ORGNAME, "");
	}

	/**
	 * Each profile getter reads one key from the KK_NAME file and returns "" when it is absent, so
	 * callers should test for an empty string rather than null.
	 */
	public static String getUid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(UID, "");
	}

	public static String getVideodata(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(VIDEODATA, "");
	}

	public static String getUsex(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(USEX, "");
	}

	public static String getSsoid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(SSOID, "");
	}

	public static String getUemail(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(UEMAIL, "");
	}

	public static String getUserstatus(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(USERSTATUS, "");
	}

	public static String getLivedata(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(LIVEDATA, "");
	}

	public static String getRegdata(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(REGDATA, "");
	}

	public static String getIsverify(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(ISVERIFY, "");
	}

	public static String getOrgid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(ORGID, "");
	}

	public static String getUphone(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(UPHONE, "");
	}

	/**
	 * setEndData and setAudioData each change one key with their own commit and leave the rest of
	 * the profile untouched.
	 */
	public static void setEndData(Context context, String endData) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(ENDDATA, endData);
		editor.commit();
	}
	public static void setAudioData(Context context, String endData) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(AUDIODATA, endData);
		editor.commit();
	}

	public static String getIsactive(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(ISACTIVE, "");
	}
	
	public static void setUserNickname(Context context,String name){
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(UNICKNAME, name);
		editor.commit();
	}

	public static String getUnickname(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(UNICKNAME, "");
	}

	public static String getUphoto(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(UPHOTO, "");
	}
	
	public static void setUPhoto(Context context,String url){
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(UPHOTO, url);
		editor.commit();
	}

	public static String getAudioData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(AUDIODATA, "");
	}

	public static String getType(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(TYPE, "");
	}

    /**
     * 返回用户个人资料
     */
	public static KukeUserInfo getUserInfo(Context context) {
		// Builds a new KukeUserInfo from the stored keys and never returns null; with nothing
		// saved, every field is "". The login type is not copied into it and has to be read
		// through getLoginType.
		SharedPreferences sp = context.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		KukeUserInfo info = new KukeUserInfo();
		info.setOrg_name(sp.getString(ORGNAME, ""));
		info.setUid(sp.getString(UID, ""));
		info.setSsoid(sp.getString(SSOID, ""));
		info.setVideo_date(sp.getString(VIDEODATA, ""));
		info.setUsex(sp.getString(USEX, ""));
		info.setUemail(sp.getString(UEMAIL, ""));
		info.setUser_status(sp.getString(USERSTATUS, ""));
		info.setLive_date(sp.getString(LIVEDATA, ""));
		info.setReg_date(sp.getString(REGDATA, ""));
		info.setIs_verify(sp.getString(ISVERIFY, ""));
		info.setOrg_id(sp.getString(ORGID, ""));
		info.setUphone(sp.getString(UPHONE, ""));
		info.setEnd_date(sp.getString(ENDDATA, ""));
		info.setIsactive(sp.getString(ISACTIVE, ""));
		info.setUnickname(sp.getString(UNICKNAME, ""));
		info.setUphoto(sp.getString(UPHOTO, ""));
		info.setAudio_date(sp.getString(AUDIODATA, ""));
		info.setType(sp.getString(TYPE, ""));
		return info;
	}

    /**
     * 清除个人资料
     */
	public static void clearUserInfo(Context con) {
		// Overwrites each key with "" (or 0 for login type) instead of removing it, so every
		// getter afterwards returns the same value as on a first run.
		SharedPreferences sp = con.getSharedPreferences(KK_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(LOGINTYPE, 0);
		editor.putString(ORGNAME, "");
		editor.putString(UID, "");
		editor.putString(VIDEODATA, "");
		editor.putString(USEX, "");
		editor.putString(SSOID, "");
		editor.putString(UEMAIL, "");
		editor.putString(USERSTATUS, "");
		editor.putString(LIVEDATA, "");
		editor.putString(REGDATA, "");
		editor.putString(ISVERIFY, "");
		editor.putString(ORGID, "");
		editor.putString(UPHONE, "");
		editor.putString(ENDDATA, "");
		editor.putString(ISACTIVE, "");
		editor.putString(UNICKNAME, "");
		editor.putString(UPHOTO, "");
		editor.putString(AUDIODATA, "");
		editor.putString(TYPE, "");

		editor.commit();
		// UserLiveData and SharedUtils receive null only after the cleared values have been
		// committed.
		UserLiveData.getInstance().setValue(null);
		SharedUtils.saveUserInfo(null);
	}

    /**
     * 设置是否只有wifi连接时才播放音频
     */
	public static void setOnlyWifiPlay(Context context, boolean isOnlyWifi) {
		// KK_SETING is shared by the Wi-Fi flag, the first-launch flag, the loop style, the stop
		// time and the first-bind flag.
		SharedPreferences sp = context.getSharedPreferences(KK_SETING,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(ONLY_WIFI, isOnlyWifi);
		editor.commit();
	}

	public static boolean getOnlyWifiPlay(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_SETING,
				Context.MODE_PRIVATE);
		// Reads false until setOnlyWifiPlay has stored a value.
		return sp.getBoolean(ONLY_WIFI, false);
	}

    /**
     * 设置是否是第一次启动APP
     */
	public static void setFirstIntoApp(Context context, boolean isFirstIntoApp) {
		SharedPreferences sp = context.getSharedPreferences(KK_SETING,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(FIRST_INTO_APP, isFirstIntoApp);
		editor.commit();
	}

	public static boolean getFirstIntoApp(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_SETING,
				Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install counts as the first launch until
		// setFirstIntoApp(context, false) is stored.
		return sp.getBoolean(FIRST_INTO_APP, true);
	}

    /**
     * 设置MediaPlayer播放循环模式
     *
     * @param style 循环模式
     */
	public static void setMediaPlayerLoopingStyle(Context context, int style) {
		SharedPreferences sp = context.getSharedPreferences(KK_SETING,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(MEIDAPLAYER_LOOPING, style);
		editor.commit();
	}

	public static int getMediaPlayerLoopingStyle(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_SETING,
				Context.MODE_PRIVATE);
		// Returns style 0 until one is saved; the meaning of each int is left to the caller.
		return sp.getInt(MEIDAPLAYER_LOOPING, 0);
	}

    /**
     * 保存定时器停止播放的时间
     */
	public static void saveStopPlayTime(String closedTime) {
		// Uses the application context, so no Context argument is needed; the time string is
		// stored exactly as given, without parsing.
		SharedPreferences sp = ValbeTiaApplication.getApplication()
				.getSharedPreferences(KK_SETING, Context.MODE_PRIVATE);
		Editor mEditor = sp.edit();
		mEditor.putString("stopPlay", closedTime);
		mEditor.commit();
	}

	public static String getStopPlayTime() {
		SharedPreferences sp = ValbeTiaApplication.getApplication()
				.getSharedPreferences(KK_SETING, Context.MODE_PRIVATE);
		// Returns "" when no stop time has been saved.
		return sp.getString("stopPlay", "");
	}

    /**
     * 保存搜索记录
     */
	public static void saveSearchHistory(List<String> SearchHistoryList) {
		// History_size holds the count, and History_0 to History_(n-1) hold the entries in list
		// order: ["jazz","bach"] gives size 2, History_0=jazz, History_1=bach. Slots beyond the
		// new size left over from a longer earlier list stay in the file but are never read. A
		// null list throws at size().
		SharedPreferences sp = ValbeTiaApplication.getApplication()
				.getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
		Editor mEdit = sp.edit();
		// 存储List的size
		mEdit.putInt("History_size", SearchHistoryList.size());
		// 存储List中的每个元素
		for (int i = 0; i < SearchHistoryList.size(); i++) {
			// Within one Editor, the put that follows replaces this remove for the same key, so
			// the slot ends up holding the new entry.
			mEdit.remove("History_" + i);
			mEdit.putString("History_" + i, SearchHistoryList.get(i));

		}
		mEdit.commit();
	}

    /**返回搜索记录
     */
	public static List<String> getSearchHistoryList() {
		SharedPreferences sp = ValbeTiaApplication.getApplication()
				.getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);

		List<String> SearchHistoryList = new ArrayList<String>();
		// 获取List的大小
		int size = sp.getInt("History_size", 0);

		for (int i = 0; i < size; i++) {
			// 存入List中
			String value = sp.getString("History_" + i, null);
			SearchHistoryList.add(value);
		}

		return SearchHistoryList;
	}

    /**
     * 保存首页收听栏目
     */
	public static void saveHomepageListenInfo(List<AlbumInfo> list) {
		// The whole list is Java-serialized and Base64-encoded into one string, because
		// SharedPreferences can only hold primitives, strings and string sets.
		SharedPreferences sp = ValbeTiaApplication.getApplication()
				.getSharedPreferences(HOMEPAGE, Context.MODE_PRIVATE);
		// 创建字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// 创建对象输出流，并封装字节流
			ObjectOutputStream bos = new ObjectOutputStream(baos);
			// 将对象写入字节流
			bos.writeObject(list);
			// 将字节流编码成base64的字符窜
			String oAuth_Base64 = new String(Base64.encodeBase64(baos
					.toByteArray()));
			Editor editor = sp.edit();
			editor.putString(HOMEPAGE_LISTENER_INFO, oAuth_Base64);
			editor.commit();
		} catch (IOException e) {
		}
		Log.i("ok", "存储成功");
	}

    /**
     * 返回首页收听栏目
     */
	public static List<AlbumInfo> getHomepageListenInfo() {
		// Starts as an empty list, so every failure path below still returns a non-null list.
		List<AlbumInfo> list = new ArrayList<>();
		SharedPreferences sp = ValbeTiaApplication.getApplication()
				.getSharedPreferences(HOMEPAGE, Context.MODE_PRIVATE);

		// With nothing saved this is "", which decodes to zero bytes; the ObjectInputStream
		// constructor then fails reading its stream header with an IOException, and the empty list
		// is returned.
		String productBase64 = sp.getString(HOMEPAGE_LISTENER_INFO, "");

		// 读取字节
		byte[] base64 = Base64.decodeBase64(productBase64.getBytes());

		// 封装到字节流
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);
		// 再次封装

		try {
			ObjectInputStream bis = new ObjectInputStream(bais);
			try {
				// 读取对象
				list = (List<AlbumInfo>) bis.readObject();
			} catch (ClassNotFoundException e) {
				// ClassNotFoundException, raised when a class in the stored stream cannot be
				// loaded, leaves the empty list in place.
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 保存是否是第一次点击绑定度秘小度
	 */
	public static void saveFirstBindDevice(Context context, boolean isFirstBindDevice) {
		SharedPreferences sp = context.getSharedPreferences(KK_SETING,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(FIRST_BIND_DEVICE, isFirstBindDevice);
		editor.commit();
	}
	/**
	 * 返回是否是第一次点击绑定度秘小度
	 */
	public static boolean isFirstBindDevice(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KK_SETING,
				Context.MODE_PRIVATE);
		// Defaults to true, so the flag reads as a first bind until false has been saved.
		return sp.getBoolean(FIRST_BIND_DEVICE, true);
	}
	
	/**
	 * 保存绑定的度秘小度设备ID、clientID、deviceName
	 */
	public static void saveDuerosDeviceInfo(Context context, String deviceId, String clientId, String deviceName) {
		// The id, client id and name are written in one commit, so they are stored together.
		SharedPreferences sp = context.getSharedPreferences(DUEROS_DEVICE,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(DUEROS_DEVICE_ID, deviceId);
		editor.putString(DUEROS_DEVICE_CLIENT_ID, clientId);
		editor.putString(DUEROS_DEVICE_NAME, deviceName);
		editor.commit();
	}
	/**
	 * 返回绑定的度秘小度设备ID、clientID、deviceName
	 * @return [deviceId, clientId, deviceName]
	 */
	public static String[] getDuerosDeviceInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DUEROS_DEVICE,
				Context.MODE_PRIVATE);
		// The array order is fixed as [deviceId, clientId, deviceName]; each entry is "" if not
		// saved, so the array always has three non-null elements.
		String deviceId = sp.getString(DUEROS_DEVICE_ID, "");
		String clientId = sp.getString(DUEROS_DEVICE_CLIENT_ID, "");
		String deviceName = sp.getString(DUEROS_DEVICE_NAME, "");
		String[] info = {deviceId, clientId, deviceName};
		return info;
	}

	/**
	 * 保存绑定的度秘小度设备名称
	 */
	public static void saveDuerosDeviceName(Context context, String deviceName) {
		// Changes only the name; the id and client id keep their saved values.
		SharedPreferences sp = context.getSharedPreferences(DUEROS_DEVICE,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(DUEROS_DEVICE_NAME, deviceName);
		editor.commit();
	}
	/**
	 * 返回绑定的度秘小度设备名称
	 */
	public static String getDuerosDeviceName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DUEROS_DEVICE,
				Context.MODE_PRIVATE);
		return sp.getString(DUEROS_DEVICE_NAME, "");
	}

	/**
	 * 将cookie保存到本地
	 */
	public static void saveCookies(Context context, Set<String> cookies){
		// Saving replaces the whole previous set stored under the COOKIES key.
		SharedPreferences sp = context.getSharedPreferences(COOKIES,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putStringSet(COOKIES, cookies);
		editor.commit();
	}

	/**
	 * 读取本地存储的cookie
	 */
	public static Set<String> getCookies(Context context){
		SharedPreferences sp = context.getSharedPreferences(COOKIES,
				Context.MODE_PRIVATE);
		// Returns null rather than an empty set when nothing has been saved, so callers must check
		// for null; under the SharedPreferences contract, the returned set must not be modified in
		// place.
		return sp.getStringSet(COOKIES,null);
	}

}
