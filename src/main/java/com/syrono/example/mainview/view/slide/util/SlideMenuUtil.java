package com.syrono.example.mainview.view.slide.util;

/**
 * 新闻类别菜单的标签，顺序与Data.NEWS_TYPES、Field中的类别id一致
 */
public class SlideMenuUtil {
	public static String ITEM_MOBILE = "头条";
	public static String ITEM_WEB = "加拿大";
	public static String ITEM_CLOUD = "美国";
	public static String ITEM_DATABASE = "澳大利亚";
	public static String ITEM_EMBED = "新西兰";
	public static String ITEM_SERVER = "亚洲";
	public static String ITEM_DOTNET = "欧洲";
}
