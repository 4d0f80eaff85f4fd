/*
 * Collects app-wide settings as static members: JSON and image marker strings, a request time
 * limit, two push times written as hour:minute strings, a Chinese prefix for shared text, push and
 * update flag pairs, fixed site URLs and the font-size menu. The only mutable state is pushState,
 * which every caller shares through the static getter and setter with no locking.
 */
package com.syrono.example.data;

public class AppSet {
    public static final String BREAK_JSON = "breakJson";
    public  static final String NO_IMAGE = "false";
    public static final int MAX_REQUEST_TIME = 30;
    public  static final String PUSH_TIME_MORNING = "8:0";
    public static final String PUSH_TIME_EVENING = "17:45";
    public static final String  SHARE_CONTENT_HEAD = "分享移民新闻：";
    /**
     * Mutable global push flag, starting at 1 (PUSH_TRUE). Only PUSH_TRUE and PUSH_FALSE are
     * defined, and the setter does not check the value it stores.
     */
    public static int pushState = 1;
    public static final int PUSH_TRUE = 1;
    public static final int PUSH_FALSE = 2;
    public static final int UPDATE_TRUE = 1;
    public static final int UPDATE_FALSE = 2;
    public static final String URL_FREE = "http://www.second-site.example/freepg.html";
    public static final String URL_AMERICA = "http://members.first-site.example/index.php?m=amyp&c=index&a=init";
    public static final String URL_SOLDEBEX = "http://www.second-site.example/";
    public static final String URL_YIMINJIAYUAN = "http://www.first-site.example/";
    public static final String URL_LUNTAN = "http://www.first-site.example/forum.php";
    public static final String URL_SERVICE = "http://members.first-site.example/index.php?m=hydh&c=index&a=init";
    public static final String URL_INTERMEDIARY = "http://members.first-site.example/";
    public static final String  URL_PROGRESS = "http://www.first-site.example/zhuanti/jinduchaxun.html";
    public static int getPushState() {
        return pushState;
    }
    public static void setPushState(int pushState) {
        AppSet.pushState = pushState;
    }

   /**
    * sizeTitles and sizeFonts are parallel arrays of four entries, ordered from largest to
    * smallest, so index i pairs a title with a size; for example, index 0 pairs 特大号字 with 25 and
    * index 3 pairs 小号字 with 14.
    */
   public static final String[] sizeTitles ={"特大号字","大号字","中号字","小号字"};
   public static final int[] sizeFonts = {25,20,17,14};
}
