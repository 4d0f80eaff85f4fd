/*
 * True for null and for a zero-length string; whitespace-only text counts as content.
 */
package com.syrono.jary.framework.util;

/**
 * 字符串工具类
 */
public class TextUtil {

	/**
	 * null 或空字符串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.equals("");
	}
}
