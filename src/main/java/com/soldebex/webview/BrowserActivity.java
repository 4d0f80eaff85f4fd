/*
 * Opens a BrowserView built from a JSON string passed in the intent extra "msg". The optional
 * boolean "isPhone" picks phone mode when true; when false, missing or JSON null, it picks the
 * desktop-mode view. The same JSON then goes to setViewMessage, which reads the title, URL and
 * header settings.
 */
package com.soldebex.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syrono.jary.frameworkl.app.MyActivity;
import com.syrono.jary.frameworkl.app.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserActivity extends MyActivity {
		private BrowserView browserView=null;
		private Intent intent=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getExitApplication().addActivity(this);
		intent=getIntent();
		if(intent!=null){
			String jsonStr=intent.getStringExtra("msg");//获取上个页面传过来数据
			try {
				JSONObject json=new JSONObject(jsonStr);
				// isNull is true both for a missing key and for an explicit JSON null, so both
				// fall back to the desktop view.
				if(!(json.isNull("isPhone"))){
					if(json.getBoolean("isPhone")){
						browserView=new BrowserView(this,true);//创建一个手机范围界面的浏览器
					}else{
						browserView=new BrowserView(this);//创建一个电脑范围界面的浏览器
					}
				}else{
					browserView=new BrowserView(this);//创建一个电脑范围界面的浏览器
				}
				
				browserView.setViewMessage(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		setExitTwo(true);
		setContentView(browserView.getView());
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key has no special handling here; every key goes to the superclass handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
