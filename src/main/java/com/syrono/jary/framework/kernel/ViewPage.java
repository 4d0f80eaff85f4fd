/*
 * Declares a view unit that gives request parameters, takes the JSON reply and exposes its View.
 */
package com.syrono.jary.framework.kernel;

import android.view.View;

import org.json.JSONObject;

public interface ViewPage {
    JSONObject getRequestMsg();// 获取接口参数
    void setViewMessage(JSONObject msg);// 得到接口返回值
    View getView();// 获取单元视图
    void setViewRunnable(Runnable runnable); // 得到视图的Runnable接口
}
