package com.valbetia.auth.util;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Form posts (application/x-www-form-urlencoded, UTF-8) to the authentication service. The post
 * goes through HttpURLConnection (Android's own stack); the answer is handed back as an
 * org.apache.http response with its body already read.
 */
public class HttpClientUtil {

	private static final int TIMEOUT = 15000;

	/**
	 * Posts the parameters and returns the answer: its status and its body as the entity.
	 */
	public static HttpResponse executeServicePOSTRespones(String url, List<NameValuePair> params)
			throws IOException {
		byte[] form = URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			connection.setFixedLengthStreamingMode(form.length);
			OutputStream out = connection.getOutputStream();
			out.write(form);
			out.close();
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code,
					connection.getResponseMessage());
			ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
			entity.setContentType(connection.getContentType());
			response.setEntity(entity);
			return response;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Posts the parameters and returns the body of the answer.
	 */
	public static String executeServicePOST(String url, List<NameValuePair> params) throws IOException {
		return EntityUtils.toString(executeServicePOSTRespones(url, params).getEntity(), "UTF-8");
	}
}
