/*
 * Holds the display labels of the seven news categories as static strings, in the order given by
 * the class comment.
 */
package com.syrono.example.mainview.view.slide.util;

/**
 * 新闻类别菜单的标签，顺序与Data.NEWS_TYPES、Field中的类别id一致
 */
public class SlideMenuUtil {
	public static String ITEM_TOUTIAO = "头条";
	public static String ITEM_JIANADA = "加拿大";
	public static String ITEM_MEIGUO = "美国";
	public static String ITEM_AODALIYA = "澳大利亚";
	public static String ITEM_XINXILAN = "新西兰";
	public static String ITEM_YAZHOU = "亚洲";
	public static String ITEM_OZHOU = "欧洲";
}
