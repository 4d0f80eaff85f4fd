/*
 * Declares how a controller changes, refreshes and backs out of views.
 */
package com.syrono.jary.framework.kernel;

import android.os.Message;

/**
 * 视图跟单元控制器
 */

public interface ManageView {

    void changeView(Message message);// 改变视图
    void refreshView(Message message);// 刷新视图
    void onBackKeyChangeView();// 监听点击返回键
}
