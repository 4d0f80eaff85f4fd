/*
 * Gathers the app's shared integer codes, the server endpoints for news, comments, search,
 * favourites, updates and push, and process-wide slots for Handlers and decoded bitmaps. Screens
 * register a Handler through a setter, and other code fetches it through the matching getter to
 * post messages, so a getter returns null until its setter has run. Every member is static, so
 * each value is shared by the whole process rather than held per screen.
 */
package com.syrono.example.data;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.Hashtable;

public class Data {

	/**
	 * The UI_ codes run from 1 to 11 and the ACTIVITY_ codes from 1 to 6, and REFRESH, LOADMORE
	 * and the comment results also start at 1, so the same number means different things in each
	 * group; compare a code only against constants of its own group.
	 */
	public static final int UI_MAIN = 1;// 主页面
	public static final int UI_MENU = 2;// 菜单界面
	public static final int UI_NEWS_CONTENT = 3;// 新闻内容
	public static final int UI_IMAGE = 4;// 图片界面
	public static final int UI_CONTENT_TYPE = 5;// 内容界面
	public static final int UI_ACCOUNT = 6;// 账号设置界面
	public static final int UI_COLLECT = 7; // 收藏
	public static final int UI_PUSH = 8;// 推送
	public static final int UI_NEWS_SEARCH = 9;//新闻搜索界面
	public static final int UI_NEWS_SEARCH_RESULT = 10;//新闻搜索结果界面
	public static final int UI_NOTIFICATION = 11;//新闻消息界面
	public static final int ACTIVITY_LOGO = 1;
	public static final int ACTIVITY_MAIN = 2;
	public static final int ACTIVITY_ARTICLE = 3;
	public static final int ACTIVITY_COMMENT = 4;
	public static final int ACTIVITY_RIGHT = 5;
	public static final int ACTIVITY_YIMINJIAYUAN_MAIN = 6;
	public static final int REFRESH = 1;// 刷新
	public static final int LOADMORE = 2;// 加载更多
	public static final int COMMENT_WRITE_SUCCEED = 1;
	public static final int COMMENT_WRITE_LOSE = 2;
	/**
	 * These endpoints differ only in the a= action, and each ends in "&", so a caller appends its
	 * parameters directly as key=value pairs joined by "&", with no extra separator before the
	 * first one.
	 */
	public static final String URL_MAIN = "http://www.first-site.example/news/index.php?m=newsapi&c=index&a=init&";
	public static final String URL_MAIN_REFRESH = "http://www.first-site.example/news/index.php?m=newsapi&c=index&a=shuaxin&";
	public static final String URL_MAIN_LOAD_MORE = "http://www.first-site.example/news/index.php?m=newsapi&c=index&a=jiazai&";
	public static final String URL_ARTICLE = "http://www.first-site.example/news/index.php?m=newsapi&c=index&a=dantiao&";
	public static final String URL_COMMENT = "http://www.first-site.example/news/index.php?m=newsapi&c=index&a=search_comment&";
	public static final String URL_COMMENT_WRITE = "http://www.first-site.example/news/index.php?m=newsapi&c=index&a=addPhoneComment&";
	public static final String URL_NEWS_SEARCH = "http://www.first-site.example/news/index.php?m=newsapi&c=index&a=search_keyword_News&";
	public static final String URL_COLLECT = "http://www.first-site.example/news/index.php?m=newsapi&c=index&a=shoucang&";
	public static final String URL_UPDATE = "http://www.second-site.example/index.php?m=newsapi&c=index&a=init&";
	public static final String URL_PUSH = "http://www.first-site.example/news/index.php?m=newsapi&c=index&a=pushNews&";
	public static final String SAVE_VIEW = "saveView";//保存当前视图；
	public static final  int RECOMMENTNUMBER = 2;
	/**
	 * The category constants of Field, toutiao through ozhou, in menu order.
	 */
	public static final int[] NEWS_TYPES = { Field.toutiao, Field.jianada, Field.meiguo,
			Field.aodaliya, Field.xinxilan, Field.yazhou, Field.ozhou };
	/**
	 * Each Handler slot holds one reference at a time: a later setter call replaces the earlier
	 * Handler, and the static field keeps the stored Handler reachable until it is overwritten.
	 */
	public static Handler changeViewHandler = null;
	public static Handler refreshViewHandler = null;
	public static Handler manageMenuAndContentHandler = null;
	public static Handler manageActivityHandler = null;
	public static Handler manageArticleHandler = null;
	public static Handler manageMainRight = null;
	/**
	 * Hashtable synchronizes each call, so threads can share this map, but it throws
	 * NullPointerException for a null key or value, so storing the null result of a failed bitmap
	 * decode throws.
	 */
	public static Hashtable<String, Bitmap> tableStrAndBitmap = new Hashtable<String, Bitmap>();
	public static Handler manageComment = null;

	/**
	 * Each getter and setter pair only reads or writes its static field, so callers that post
	 * through a slot must check for null when the owning screen has not registered yet.
	 */
	public static Handler getManageMainRight() {
		return manageMainRight;
	}

	public static void setManageMainRight(Handler manageMainRight) {
		Data.manageMainRight = manageMainRight;
	}

	public static Handler getManageArticleHandler() {
		return manageArticleHandler;
	}

	public static void setManageArticleHandler(Handler manageArticleHandler) {
		Data.manageArticleHandler = manageArticleHandler;
	}

	public static Handler getManageComment() {
		return manageComment;
	}

	public static void setManageComment(Handler manageComment) {
		Data.manageComment = manageComment;
	}

	public static Handler getManageActivityHandler() {
		return manageActivityHandler;
	}

	public static void setManageActivityHandler(Handler manageActivityHandler) {
		Data.manageActivityHandler = manageActivityHandler;
	}

	public static Handler getManageMenuAndContentHandler() {
		return manageMenuAndContentHandler;
	}

	public static void setManageMenuAndContentHandler(
			Handler manageMenuAndContentHandler) {
		Data.manageMenuAndContentHandler = manageMenuAndContentHandler;
	}

	public static Handler getChangeViewHandler() {
		return changeViewHandler;
	}

	public static void setChangeViewHandler(Handler changeViewHandler) {
		Data.changeViewHandler = changeViewHandler;
	}

	public static Handler getRefreshViewHandler() {
		return refreshViewHandler;
	}

	public static void setRefreshViewHandler(Handler refreshViewHandler) {
		Data.refreshViewHandler = refreshViewHandler;
	}

}
