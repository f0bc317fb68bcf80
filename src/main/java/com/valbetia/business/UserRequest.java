/*
 * Static helpers for user-account calls: each posts params to the base URL plus an endpoint path
 * through SoapClient.execute and reduces the reply to one value, falling back to a default when
 * the call fails.
 */
package com.valbetia.business;

import com.valbetia.URLConstant;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.UserInfo;
import com.kuke.soap.SoapClient;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户管理接口
 * 
 */
public class UserRequest {

	/**
	 * 用户注册
	 * 
	 * @param params
	 * @return
	 */
	public static UserInfo getUserRegisterList(Map<String, String> params) {
		// An empty UserInfo is returned when the request throws or when UserJson returns null for
		// a null response.
		UserInfo user = new UserInfo();
		try {
			String return_str = SoapClient.execute(URLConstant.URL + URLConstant.GETREGISTER, params);
			ResultInfo resultInfo = UserJson.getRegisterList(return_str);
			if (resultInfo != null) {
				// When parsing failed, UserJson set no object, so whatever getObject then yields
				// replaces the empty UserInfo.
				user = (UserInfo) resultInfo.getObject();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 验证邮箱是否允许注册
	 * 
	 * @param params
	 * @return
	 */
	public static boolean allowRegEmailList(Map<String, String> params) {
		// Any exception, whether network failure, invalid JSON or a missing or non-boolean "state"
		// key, leaves this default false.
		boolean state = false;
		try {
			String return_str = SoapClient.execute(URLConstant.URL + URLConstant.GETALLOWREGEMAIL,
					params);
			JSONObject object = new JSONObject(return_str);
			state = object.getBoolean("state");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * 验证用户名
	 * 
	 * @param params
	 * @return
	 */
	public static String validateNameList(Map<String, String> params) {
		// "fail" is returned when anything throws; otherwise the server's state string is passed
		// back as is.
		String state = "fail";
		try {
			String return_str = SoapClient.execute(URLConstant.URL + URLConstant.GETVALIDATENAME,
					params);
			JSONObject object = new JSONObject(return_str);
			state = object.getString("state");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * 发送反馈和意见
	 * 
	 * @param params
	 * @return
	 */
	public static String feedBackList(Map<String, String> params) {
		// Same fallback as validateNameList: "fail" unless a state string was read from the reply.
		String state = "fail";
		try {
			String return_str = SoapClient.execute(URLConstant.URL + URLConstant.GETFEEDBACK, params);
			JSONObject object = new JSONObject(return_str);
			state = object.getString("state");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

}
