package com.valbetia.auth.util;

import network.RetrofitClient;
import network.ServerRedirect;

/**
 * The organisation sign-in and download addresses (business.KukeManager). The host is the one
 * network.RetrofitClient names, passed through ServerRedirect.rewrite, so the setting valbetia.server
 * points them at another server; without it they stay as written.
 */
public class KuKeUrlConstants {

	/** 认证服务器 (ends with "/") */
	private static final String HOST = ServerRedirect.rewrite(RetrofitClient.BASEURL);

	public static final String orgLoginByToken_URL = HOST + "u/org/loginByToken";

	public static final String orgLoginByAddr_URL = HOST + "u/org/loginByAddr";

	public static final String orgDownload_URL = HOST + "u/org/download";

	/** 用户认证 (auth.UserOauth) */
	public static final String userLogin_URL = HOST + "u/oauth/login";

	public static final String userLoginByToken_URL = HOST + "u/oauth/loginByToken";

	public static final String userPlayAudio_URL = HOST + "u/oauth/playAudio";

	public static final String userDownload_URL = HOST + "u/oauth/download";

	/** 机构播放鉴权 (auth.OrgOauth) */
	public static final String orgPlayAuth_URL = HOST + "u/org/playAuth";

	/** 客户端外网地址 (AuthTools.GetNetIp) */
	public static final String ip_URL = HOST + "u/ip.jsp";
}
