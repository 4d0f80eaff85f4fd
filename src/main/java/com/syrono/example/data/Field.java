/*
 * Defines the integer ids of the seven news categories and the string keys the app uses to name
 * the values it passes around, grouped by screen: headline image, plain and recommended news,
 * refresh and load-more, article, search, comment, favourites, update, browser and push. Every
 * string value here differs from every other, so any mix of these keys can share one key-value
 * container without one overwriting another, and a new key should keep that. Keys match by their
 * text, so code must use the constant rather than retype the string.
 */
package com.syrono.example.data;

public class Field {
    public static final String TAG = "tag";
    /**
     * The category ids run from 1 to 7 without gaps, and Data.NEWS_TYPES lists them in this order,
     * so its index i holds id i+1: index 0 is toutiao = 1 and index 6 is ozhou = 7.
     */
    public static final int toutiao = 1;// 头条
    public static final int jianada = 2; // 加拿大
    public static final int meiguo = 3; // 美国
    public static final int aodaliya = 4; // 澳大利亚
    public static final int xinxilan = 5; // 新西兰
    public static final int yazhou = 6; // 亚洲
    public static final int ozhou = 7; // 欧洲
    public static final String USER_ID = "userid";
    public static final String FOR_ACTIVITY = "forActivity";
    public static final String NEW_ACTIVITY = "newActivity";
    public static final String REQUEST_STATE = "requestState";
    public static final String NUMBER_IMAGE = "numberImage";
    /**
     * The stored text is "fontSizeSate", not the constant's name, so anything that reads this
     * value back depends on that exact string; changing it would stop entries written under the
     * old text from matching.
     */
    public static final String FONT_SIZE_STATE = "fontSizeSate";
    public static final String PUSH_STATE = "pushState";
    public static final String URL_REQUEST = "urlRequest";
    // 头条图片新闻字段
    public static final String IMAGE_NEWS_IMAGE_URL = "imageNewsImage";
    public static final String IMAGE_NEWS_ARTICLE_ID = "imageNewsArticleID";
    public static final String IMAGE_NEWS_MSG = "imageNewsMsg";
    public static final String IMAGE_NEWS_TITLE = "imageNewsTitle";
    // 头条普通新闻
    public static final String PLAIN_NEWS_NUMBER = "plainNewsNumber";
    public static final String PLAIN_NEWS_ARTICLE_ID = "plainNewsArticleID";
    public static final String PLAIN_NEWS_TITLE = "plainNewsTitle";
    public static final String PLAIN_NEWS_IMAGE_URL = "plainNewsImage";
    public static final String PLAIN_NEWS_CONTENT = "plainNewsContent";
    public static final String PLAIN_NEWS_MSG = "plainNewsMsg";
    // 头条推荐新闻
    public static final String RECOMMENT_NEWS_TITLE = "recommentNewsTitle";
    public static final String RECOMMENT_NEWS_ARTICLE_ID = "recommentNewsArticleID";
    public static final String RECOMMENT_NEWS_IMAGE = "recommentNewsImageUrl";
    public static final String RECOMMENT_TIME_NEWS_UPDATE = "recommentTimeNewsUpdate";
    public static final String RECOMMENT_NEWS_CONTENT = "recommentNewsContent";
    public static final String RECOMMENT_NEWS_MSG = "recommentNewsMsg";
    // 刷新使用变量
    public static final String REFRESH_MSG = "refreshMsg";
    // 更多加载使用变量
    public static final String LOADMORE_MSG = "loadmoreMsg";
    // 文章内容字段
    public static final String ARTICLE_ID = "articleID";
    public static final String ARTICLE_TITLE = "articleTitle";
    public static final String ARTICLE_CONTENT = "articleContent";
    public static final String ARTICLE_IMAGE = "articleImage";
    public static final String ARTICLE_SOURCE = "articleSource";
    public static final String ARTICLE_PC_URL = "articlePCURL";
    public static final String ARTICLE_DATE = "articleDate";
    public static final String ARTICLE_COMMENT_SUM = "articleCommentSum";
    // 搜索字段
    public static final String SEARCH_MSG = "searchMsg";

    // 评论字段
    public static final String COMMENT_NAME = "username";
    public static final String COMMENT_CONTENT = "content";
    public static final String COMMENT_DATE = "creat_at";
    public static final String COMMENT_MSG = "comment";
    public static final String COMMENT_ID = "commentID";
    /**
     * COMMENT_WRITE_REQUEST_STATE 表示app 写的动作所处的是那个阶段
     */
    public static final String COMMENT_WRITE_REQUEST_STATE = "commentWriteRequestState";
    /**
     * COMMENT_WRITE_CONTENT 表示写的评论的内容
     */
    public static final String COMMENT_WRITE_CONTENT = "commentWrite";
    /**
     * SHOW_COMMENT_WRITE 表示选择评论的视图的路径
     */
    public static final String SHOW_COMMENT_WRITE = "showCommentWrite";
    // 新闻源字段
    public static final String SOURCE_MSG = "sourceMsg";
    // 图片字段
    public static final String URL_IMAGE = "urlImage";
    // 内容界面字段
    public static final String CATID = "catid";
    public static final String COLLECT_MSG = "collectMsg";
    public static final String ADD_MSG = "addmsg";
    // 收藏
    public static final String COLLECT = "ids";
    // 升级字段
    public static final String VERSION_UPDATE_URL = "versionUpdateUrl";
    public static final String VERSION_CODE = "versionCode";
    public static final String VERSION_NAME = "versionName";
    public static final String VERSION_UPDATE_CONTENT = "versionUpdateContent";
    public static final String VERSION_IS_UPDATE = "versionIsUpdate";
    /**
     * TIME_NEWS_UPDATE and RECOMMENT_TIME_NEWS_UPDATE are separate keys, so a value stored under
     * one is not found under the other.
     */
    public static final String TIME_NEWS_UPDATE = "timeNewsUpdate";
    public static final String UPDATE_NUMBER = "updateNumber";
    public static final String SEARCH_KEYWORDS = "keywords";
    // 浏览器界面的字段
    public static final String BROWSER_URL = "browserUrl";
    public static final String BROWSER_TITLE = "browserTitle";
    /**
     * BROWSER_MSG is the bare key "msg", distinct from every longer key ending in Msg, so a lookup
     * must use this exact text.
     */
    public static final String BROWSER_MSG = "msg";
    public static final String BROWSER_IS_HEADER = "isHeader";
    // 推送字段
    public static final String PLAIN_PUSH_TIME = "plainPushTime";
    public static final String PUSH_NEWS = "pushnews";
    public static final String IS_PHONE = "isPhone";
    public static final String SHARE_MSG = "shareMsg";
    public static final String APP_NAME = "appName";
    /**
     * 界面发送消息的视图
     */
    public static final String SEND_MESSAGE_VIEW = "sendMessage";
}
