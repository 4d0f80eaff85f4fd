/*
 * Wraps the private config preferences file, and every getMySharedPreference call builds a new
 * wrapper. Reads fall back to 0 or null. Each save commits at once and returns whether the write
 * succeeded.
 */
package com.syrono.jary.framework.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的配置都保存在同一个 SharedPreferences 文件中
 */
public class MySharedPreferences {

	private static final String NAME = "config";
	private SharedPreferences sharedPreferences = null;

	private MySharedPreferences(Context context) {
		sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static MySharedPreferences getMySharedPreference(Context context) {
		return new MySharedPreferences(context);
	}

	/**
	 * 没有保存过时返回 0
	 */
	public int readInt(String key) {
		// A stored 0 and a missing key read the same.
		return sharedPreferences.getInt(key, 0);
	}

	/**
	 * 没有保存过时返回 null
	 */
	public String readString(String key) {
		return sharedPreferences.getString(key, null);
	}

	/**
	 * 写入成功返回 true
	 */
	public boolean save(String key, String value) {
		// commit writes synchronously on the calling thread.
		return sharedPreferences.edit().putString(key, value).commit();
	}

	public boolean save(String key, int value) {
		return sharedPreferences.edit().putInt(key, value).commit();
	}
}
