/*
 * Posts form parameters to the authentication service through HttpClientUtil. Both sign-in methods
 * first ask ip_URL for the device's network address, then share login(), which parses the answer
 * and saves the session only when the status is "SUCCESS". orgPlayAuth sends the saved session, so
 * it needs an earlier successful sign-in. Any IOException is passed up to the caller.
 */
package com.valbetia.auth;

import com.valbetia.auth.model.Organization;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.auth.util.HttpClientUtil;
import com.valbetia.auth.util.KuKeUrlConstants;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An organisation's sign-in by the device's network address (optionally with a user's account) and
 * its play rights. A signed-in organisation's session is kept by AuthTools.SetSSOIDORG.
 */
public class OrgOauth {

	public static Organization orgLogin() throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The address is fetched on every call, so each sign-in makes two requests.
		params.add(new BasicNameValuePair("i", AuthTools.GetNetIp(KuKeUrlConstants.ip_URL)));
		return login(params);
	}

	public static Organization orgLoginByIP(String account, String password) throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("i", AuthTools.GetNetIp(KuKeUrlConstants.ip_URL)));
		// The account and password go with the address in the same request, under the keys "u" and
		// "p".
		params.add(new BasicNameValuePair("u", account));
		params.add(new BasicNameValuePair("p", password));
		return login(params);
	}

	/**
	 * 机构收听权限 on a channel: "SUCCESS" or "FAILED".
	 */
	public static String orgPlayAuth(String channelId) throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ssoid", AuthTools.GetSSOIDORG()));
		params.add(new BasicNameValuePair("channel_id", channelId));
		// The answer is trimmed, so the caller can compare it directly with "SUCCESS" or "FAILED".
		return HttpClientUtil.executeServicePOST(KuKeUrlConstants.orgPlayAuth_URL, params).trim();
	}

	private static Organization login(List<NameValuePair> params) throws IOException {
		Organization org = new Organization(HttpClientUtil.executeServicePOST(KuKeUrlConstants.orgLoginByAddr_URL, params));
		// Any other status, including the empty one from an answer that is not JSON, leaves the
		// stored session unchanged.
		if ("SUCCESS".equals(org.getOrg_status())) {
			AuthTools.SetSSOIDORG(org.getOrg_ssoid());
		}
		return org;
	}
}
