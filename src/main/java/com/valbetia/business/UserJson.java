/*
 * Turns a login or registration response string into a ResultInfo holding a UserInfo. Both methods
 * read the same six keys (id, email, name, state, type, loginType), store an empty string for any
 * absent key, return null for a null input, and return a ResultInfo with success false and no
 * object when a JSONException is thrown.
 */
package com.valbetia.business;

import com.valbetia.data.ResultInfo;
import com.valbetia.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserJson {
	public static ResultInfo getLoginList(String str) {
		ResultInfo info = new ResultInfo();
		// A null response yields null rather than a failed ResultInfo, so callers must null-check
		// before reading it.
		if (str == null) {
			info = null;
		} else {
			UserInfo user = new UserInfo();
			try {
				JSONObject object = new JSONObject(str);
				if (object.has("id")) {
					user.setId(object.getString("id"));
				} else {
					user.setId("");
				}
				if (object.has("email")) {
					user.setEmail(object.getString("email"));
				} else {
					user.setEmail("");
				}
				if (object.has("name")) {
					user.setName(object.getString("name"));
				} else {
					user.setName("");
				}
				if (object.has("state")) {
					user.setState(object.getString("state"));
				} else {
					user.setState("");
				}
				if (object.has("type")) {
					user.setType(object.getString("type"));
				} else {
					user.setType("");
				}
				if (object.has("loginType")) {
					user.setLoginType(object.getString("loginType"));
				} else {
					user.setLoginType("");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Any fields already copied into user are dropped; the returned info carries only
				// the failure flag.
				info.setSuccess(false);
				return info;
			}
			// Success is set true only when the response parsed without a JSONException.
			info.setSuccess(true);
			info.setObject(user);
		}
		return info;
	}

	public static ResultInfo getRegisterList(String str) {
		ResultInfo info = new ResultInfo();
		if (str == null) {
			info = null;
		} else {
			UserInfo user = new UserInfo();
			try {
				// Same mapping as getLoginList; here success and object are set inside the try, so
				// a JSONException partway through leaves success false with no object, the same
				// outcome.
				JSONObject object = new JSONObject(str);
				if (object.has("id")) {
					user.setId(object.getString("id"));
				} else {
					user.setId("");
				}
				if (object.has("email")) {
					user.setEmail(object.getString("email"));
				} else {
					user.setEmail("");
				}
				if (object.has("name")) {
					user.setName(object.getString("name"));
				} else {
					user.setName("");
				}
				if (object.has("state")) {
					user.setState(object.getString("state"));
				} else {
					user.setState("");
				}
				if (object.has("type")) {
					user.setType(object.getString("type"));
				} else {
					user.setType("");
				}
				if (object.has("loginType")) {
					user.setLoginType(object.getString("loginType"));
				} else {
					user.setLoginType("");
				}
				info.setSuccess(true);
				info.setObject(user);
			} catch (JSONException e) {
				e.printStackTrace();
				info.setSuccess(false);
			}
		}
		return info;
	}
}
