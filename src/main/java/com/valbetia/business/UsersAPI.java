/*
 * Builds a GET request from the stored token and a user id, reads the whole response body into
 * memory, and reports it through the listener. A 200 answer goes to onComplete as text, and any
 * other status or an I/O failure goes to onWeiboException.
 */
package com.valbetia.business;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Weibo's user API for a signed-in Weibo account: show(uid) reads the user's profile
 * (users/show, JSON) and hands the answer to the listener. It runs on the calling thread.
 */
public class UsersAPI {

	private static final String SHOW_URL = "https://api.weibo.com/2/users/show.json";

	/**
	 * Kept as given, and its token string is read anew on each show call.
	 */
	private final Oauth2AccessToken accessToken;

	public UsersAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void show(long uid, RequestListener listener) {
		try {
			// The uid goes in as a decimal number and the token is URL-encoded, so characters such
			// as '+' or '/' survive the query.
			URL url = new URL(SHOW_URL + "?uid=" + uid + "&access_token="
					+ URLEncoder.encode(accessToken.getToken(), "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			int code = connection.getResponseCode();
			// From status 400 on, getInputStream throws, so the body is read from the error stream
			// instead.
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// getErrorStream can return null when there is no body; then an empty string is
			// reported.
			if (in != null) {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			connection.disconnect();
			// Only 200 counts as success; a 201 or 404 both end in onWeiboException carrying the
			// body text.
			if (code == HttpURLConnection.HTTP_OK) {
				listener.onComplete(body.toString("UTF-8"));
			} else {
				listener.onWeiboException(new WeiboException(body.toString("UTF-8")));
			}
		} catch (IOException e) {
			// Also catches UnsupportedEncodingException, which is an IOException; the exception's
			// message, possibly null, becomes the error text.
			listener.onWeiboException(new WeiboException(e.getMessage()));
		}
	}
}
