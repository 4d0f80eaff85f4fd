/*
 * Carries the details of one request or screen change as a plain mutable object: the calling
 * Activity, a target activity code, the request URL, category and article ids, a view code and raw
 * JSON text. Each field starts as null or 0, and its setter stores any value without checks, so
 * readers must treat 0 and null as never set.
 */
package com.syrono.example.data;

import android.app.Activity;

public class MessageActivityIntent {
    private Activity newsActivity = null;
    private int forActivity = 0;
    private String requestUrl = null;
    private int catid = 0;
    private int sendMsgView = 0;
    private String jsonMsgStr = null;


    public String getJsonMsgStr() {
        return jsonMsgStr;
    }
    public void setJsonMsgStr(String jsonMsgStr) {
        this.jsonMsgStr = jsonMsgStr;
    }


    public int getSendMsgView() {
        return sendMsgView;
    }
    public void setSendMsgView(int sendMsgView) {
        this.sendMsgView = sendMsgView;
    }
    public int getCatid() {
        return catid;
    }
    public void setCatid(int catid) {
        this.catid = catid;
    }
    public int getArticleID() {
        return articleID;
    }
    public void setArticleID(int articleID) {
        this.articleID = articleID;
    }

    /**
     * articleID is declared after its accessors, which Java allows; like the other int fields, it
     * reads 0 until setArticleID runs.
     */
    private int articleID = 0;

    public Activity getNewsActivity() {
        return newsActivity;
    }

    /**
     * Stores a reference to the Activity, which therefore stays reachable for as long as this
     * object does.
     */
    public void setNewsActivity(Activity newsActivity) {
        this.newsActivity = newsActivity;
    }

    public int getForActivity() {
        return forActivity;
    }

    public void setForActivity(int forActivity) {
        this.forActivity = forActivity;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

}
