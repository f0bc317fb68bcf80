/*
 * Stores and reads login and playback-permission state for a user and an organization in the app's
 * private SharedPreferences files "user_info", "organization", "user_play_status" and
 * "org_play_status". Setters write one string and commit it synchronously, and getters fall back
 * to "" when a key was never written. The check methods build on those getters: a non-empty ssoid
 * means logged in, and the play checks compare stored statuses with "SUCCESS", so the matching
 * save methods must run before any check can return true. GetNetIp is a separate helper that
 * fetches the text body of a URL over HTTP.
 */
package com.valbetia.auth.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.auth.model.Organization;
import com.valbetia.auth.model.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 用户信息共享偏好类，包括存、取
 */
public final class AuthTools {
	/**
	 * Returns the ssoid written by SetSSOID or SaveUser, or "" when none was saved; checkLogin
	 * relies on that empty default.
	 */
	public static String GetSSOID() {
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
				.getSharedPreferences("user_info",
						Context.MODE_PRIVATE);
		return userInfo.getString("ssoid", "");
	}
	
	/**
	 * A null Ssoid writes nothing and returns false. An empty string is stored as given, and
	 * checkLogin then reads it as logged out.
	 */
	public static boolean SetSSOID(String Ssoid) {
		boolean res = false;
		if (Ssoid != null) {
			SharedPreferences userInfo = ValbeTiaApplication.getInstance()
					.getSharedPreferences("user_info",
							Context.MODE_PRIVATE);
			userInfo.edit().putString("ssoid", Ssoid).commit();
			res = true;
		}
		return res;
	}
	
	/**
	 * saveOrganization writes its value under "org_ssoid", not "ssoid", so only SetSSOIDORG fills
	 * the key read here.
	 */
	public static String GetSSOIDORG() {
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
				.getSharedPreferences("organization",
						Context.MODE_PRIVATE);
		return userInfo.getString("ssoid", "");
	}
	
	/**
	 * Reads the org_id that saveOrganization stored, or "" before any organization was saved.
	 */
	public static String GetORGId() {
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
				.getSharedPreferences("organization",
						Context.MODE_PRIVATE);
		return userInfo.getString("org_id", "");
	}
	
	/**
	 * Follows the same null rule as SetSSOID but writes to the "organization" file that
	 * checkOrgLogin reads through GetSSOIDORG.
	 */
	public static boolean SetSSOIDORG(String Ssoid) {
		boolean res = false;
		if (Ssoid != null) {
			SharedPreferences userInfo = ValbeTiaApplication.getInstance()
					.getSharedPreferences("organization",
							Context.MODE_PRIVATE);
			userInfo.edit().putString("ssoid", Ssoid).commit();
			res = true;
		}
		return res;
	}
	
	/**
	 * Stores the value that checkUserStatus compares, case-sensitively, with "SUCCESS".
	 */
	public static boolean SetUserStatus(String status) {
		boolean res = false;
		if (status != null) {
			SharedPreferences userInfo = ValbeTiaApplication.getInstance()
					.getSharedPreferences("user_info",
							Context.MODE_PRIVATE);
			userInfo.edit().putString("user_status", status).commit();
			res = true;
		}
		return res;
	}
	
	public static String GetUserStatus() {
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
				.getSharedPreferences("user_info",
						Context.MODE_PRIVATE);
		return userInfo.getString("user_status", "");
	}
	

	/**
	 * 保存用户的基本信息
	 * 
	 * @param user
	 *            用户信息
	 * @param user_name
	 *            用户名
	 * @param password
	 *            密码
	 */
	public static void SaveUser(User user, String user_name, String password) {
		// Writes every listed User field plus the given name and password in one commit,
		// overwriting earlier values under these keys. A null user throws NullPointerException at
		// the first getter call.
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
			.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		user.getSsoid();
		SharedPreferences.Editor editor = userInfo.edit();
		// On Android, putString with a null value removes the key, so a null getter result makes
		// later reads return "".
		editor.putString("isactive", user.getIsactive());
		editor.putString("org_id", user.getOrg_id());
		editor.putString("reg_date", user.getReg_date());
		editor.putString("ssoid", user.getSsoid());
		editor.putString("uid", user.getUid());
		editor.putString("unickname", user.getUnickname());
		editor.putString("uphoto", user.getUphoto());
		editor.putString("user_status", user.getUser_status());
		editor.putString("usex", user.getUsex());
		editor.putString("username", user_name);
		editor.putString("password", password);
		editor.commit();
		editor.clear();
	}
	
	/**
	 * 保存机构的基本信息
	 * 
	 * @param organization
	 *            机构信息
	 */
	public static void saveOrganization(Organization organization) {
		// The organization's ssoid goes under "org_ssoid" here, a key separate from the "ssoid"
		// that SetSSOIDORG writes.
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
			.getSharedPreferences("organization", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putString("org_id", organization.getOrg_id());
		editor.putString("org_name", organization.getOrg_name());
		editor.putString("org_area", organization.getOrg_area());
		editor.putString("org_url", organization.getOrg_url());
		editor.putString("org_type_id", organization.getOrg_type_id());
		editor.putString("org_type_name", organization.getOrg_type_name());
		editor.putString("reg_date", organization.getReg_date());
		editor.putString("org_status", organization.getOrg_status());
		editor.putString("org_ssoid", organization.getOrg_ssoid());
		editor.commit();
		editor.clear();
	}
	
	public static String GetUserRegDate() {
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
				.getSharedPreferences("user_info",
						Context.MODE_PRIVATE);
		return userInfo.getString("user_status", "");
	}
	
	public static String GetOrgRegDate() {
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
				.getSharedPreferences("organization",
						Context.MODE_PRIVATE);
		return userInfo.getString("org_status", "");
	}
	
	/**
	 * 通过指定网址获取客户端的外网ip地址
	 * @param ipaddr 获取ip地址的网站
	 * @return 网站返回的内容，失败时为空字符串
	 */
	public static String GetNetIp(String ipaddr){
		// Returns the body only for a 200 response, with lines joined without separators, so a
		// body "a\nb" comes back as "ab". A malformed URL, an I/O error or any other status code
		// returns "". The connection is opened with default settings and runs on the calling
		// thread.
		URL infoUrl = null;
		InputStream inStream = null;
		HttpURLConnection httpConnection = null;
		String line = "";
		try{
			infoUrl = new URL(ipaddr);
			URLConnection connection = infoUrl.openConnection();
			httpConnection = (HttpURLConnection)connection;
			// getResponseCode sends the request, so network failures surface here as IOException.
			int responseCode = httpConnection.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK){
				inStream = httpConnection.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inStream,"utf-8"));
				StringBuilder strber = new StringBuilder();
				while ((line = reader.readLine()) != null)
					strber.append(line);
				inStream.close();
				return strber.toString();
			}
		}catch(MalformedURLException e){
			 e.printStackTrace();
		 }catch(IOException e){
			 e.printStackTrace();
		 }finally{
			 // The finally block also runs after the return inside the try, so the stream is
			 // closed and the connection released on every path.
			 if(inStream != null){
				 try{
					 inStream.close();
				 }catch(IOException e){
					 e.printStackTrace();
				 }
			 }
			 if(httpConnection != null){
				 httpConnection.disconnect();
			 }
		 }
		 return "";
	}
	

	/**
	 * Checks only that some ssoid is stored locally; the server is not contacted.
	 */
	public static boolean checkLogin() {
		if (!TextUtils.isEmpty(GetSSOID())) {
			return true;
		}
		return false;
	}

	/**
	 * Needs the exact, case-sensitive string "SUCCESS"; the "" default from an unset key gives
	 * false.
	 */
	public static boolean checkUserStatus() {

		String userStatus = GetUserStatus();
		if (userStatus != null && userStatus.equals("SUCCESS")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same rule as checkLogin, but for the organization's ssoid from the "organization" file.
	 */
	public static boolean checkOrgLogin() {
		if (!TextUtils.isEmpty(GetSSOIDORG())) {
			return true;
		}
		return false;
	}
	
	/**
	 * 查看用户是否有收听权限
	 */
	public static String checkUserPlayStatus() {
		// Returns "" until saveUserPlayStatus has stored a value.
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
				.getSharedPreferences("user_play_status",
						Context.MODE_PRIVATE);
		String status = userInfo.getString("userPlayStatus", "");
		return status;
	}
	
	/**
	 * 保存用户课程包订阅的状态
	 */
	public static void saveUserPlayStatus(String status) {
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
				.getSharedPreferences("user_play_status",
						Context.MODE_PRIVATE);
		// A null status removes the key, so checkUserPlayStatus then returns "".
		userInfo.edit().putString("userPlayStatus", status).commit();
	}

	/**
	 * 查看机构是否有收听权限
	 */
	public static String checkOrgPlayStatus() {
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
				.getSharedPreferences("org_play_status",
						Context.MODE_PRIVATE);
		String status = userInfo.getString("orgPlayStatus", "");
		return status;
	}
	
	/**
	 * 保存机构课程包订阅的状态
	 */
	public static void saveOrgPlayStatus(String status) {
		SharedPreferences userInfo = ValbeTiaApplication.getInstance()
				.getSharedPreferences("org_play_status",
						Context.MODE_PRIVATE);
		userInfo.edit().putString("orgPlayStatus", status).commit();
	}
	
	/**
	 * 查看是否有权限播放
	 * @return true 有; false 无
	 */
	public static boolean checkPlayStatus() {
		
		// Either source is enough to allow playback; for example, org "FAIL" and user "SUCCESS"
		// give true. Calling equals on the literal also keeps a null status from throwing.
		String status0 = AuthTools.checkOrgPlayStatus();

		String status1 = AuthTools.checkUserPlayStatus();
		
		if ("SUCCESS".equals(status0) || "SUCCESS".equals(status1)){
			return true;	
		}
		return false;
	}

}
