package com.valbetia.auth;

import com.valbetia.auth.model.User;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.auth.util.HttpClientUtil;
import com.valbetia.auth.util.KuKeUrlConstants;
import com.valbetia.data.ResultInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's sign-in and rights at the authentication service: by account and password, by the
 * saved session (AuthTools.GetSSOID()), and whether the session may play or download.
 */
public class UserOauth {

	/**
	 * Signs in with a phone number, e-mail or user id and the password. The result holds the user;
	 * a refused sign-in gives a user without uid and ssoid.
	 */
	public static ResultInfo userLoginByUP(String account, String password) throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("u", account));
		params.add(new BasicNameValuePair("p", password));
		ResultInfo info = new ResultInfo();
		info.setObject(parseUser(HttpClientUtil.executeServicePOST(KuKeUrlConstants.userLogin_URL, params)));
		info.setSuccess(true);
		return info;
	}

	/**
	 * Signs in again with the saved session; an expired session gives a user without ssoid.
	 */
	public static User userLoginByToken() throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ssoid", AuthTools.GetSSOID()));
		return parseUser(HttpClientUtil.executeServicePOST(KuKeUrlConstants.userLoginByToken_URL, params));
	}

	/**
	 * 收听权限: "SUCCESS" or "FAILED".
	 */
	public static String userPlayAudio() throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ssoid", AuthTools.GetSSOID()));
		return HttpClientUtil.executeServicePOST(KuKeUrlConstants.userPlayAudio_URL, params).trim();
	}

	/**
	 * 下载权限 of one track: "SUCCESS" or "FAILED".
	 */
	public static String userDownload(String lCode, String itemCode) throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ssoid", AuthTools.GetSSOID()));
		params.add(new BasicNameValuePair("l_code", lCode));
		params.add(new BasicNameValuePair("item_code", itemCode));
		return HttpClientUtil.executeServicePOST(KuKeUrlConstants.userDownload_URL, params).trim();
	}

	private static User parseUser(String json) {
		User user = new User();
		try {
			JSONObject object = new JSONObject(json);
			if ("SUCCESS".equals(object.optString("status"))) {
				user.setUid(object.optString("uid"));
				user.setSsoid(object.optString("ssoid"));
				user.setUnickname(object.optString("unickname"));
				user.setUphoto(object.optString("uphoto"));
				user.setUsex(object.optString("usex"));
				user.setIsactive(object.optString("isactive"));
				user.setOrg_id(object.optString("org_id"));
				user.setReg_date(object.optString("reg_date"));
				user.setUser_status(object.optString("user_status"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}
}
