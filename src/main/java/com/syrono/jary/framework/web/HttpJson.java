/*
 * Fetches a URL with GET and returns the whole body, read into memory in 1 KB chunks, as UTF-8
 * text.
 */
package com.syrono.jary.framework.web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET 请求，返回服务器发回的 JSON 文本
 */
public class HttpJson {

	/**
	 * 请求失败（连不上、超时、出错的状态码）时返回 null
	 */
	public static String getJson(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 连接 5 秒、读取 10 秒超时
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// For an HTTP error status getInputStream throws, which the catch turns into null.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				// Only len bytes are written, since the last read may fill just part of the
				// buffer.
				bos.write(buffer, 0, len);
			}
			is.close();
			conn.disconnect();
			return new String(bos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
