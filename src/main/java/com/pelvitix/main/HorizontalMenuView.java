package com.pelvitix.main;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.jary.framework.kernel.ViewPage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HorizontalMenuView implements ViewPage {
	
	private View view = null;//根视图
	private Activity activity = null;//上下文环境
	private ArrayList<TextView> viewMenus = null;//菜单
	private ArrayList<LinearLayout> viewMenusBottom = null;//底部细
	// viewMenus 与 viewMenusBottom一一对应
	private int menu_font_on = 0;//选中菜单字体色
	private int menu_font_off = 0;//未选中菜单字体色
	private int menu_bottom_off = 0;//未选中菜单底部色
	private String stateOnMenuTag = ""; //当前选中菜单的tag
	private int positionFocus = 0;//导航焦点的位置
	private HorizontalScrollView horizontalScrollView = null;//滑动菜单View
	
	public String[] menus = {};//菜单
	// 处理菜单点击接口
	private OnMenuClickListener onMenuClickListener = null;    
	
	/*--------------------------------------------------------------------*/
	
	/**
	 * 菜单点击接口
	 */
	public interface OnMenuClickListener{
		
		/**
		 * 点击处理事情
		 * @param v
		 */
		public void onClick(View v);
	}
	/*--------------------------------------------------------------------*/
	
	public HorizontalMenuView(Activity activity) {
		this.activity = activity;
		init();
	}
	
	/**
	 * 
	 * @param activity 上下文环境
	 * @param menusStr 插入的
	 */
	public HorizontalMenuView(Activity activity,String[] menusStr) {
		this.activity = activity;
		this.menus = menusStr;
		init();
	}
	/*--------------------------------------------------------------------*/
	/**
	 * 初始化
	 */
	private void init(){
		//定义根视图
		view = activity.getLayoutInflater().inflate(R.layout.syrono_content_scroll_menu, null);
		//初始化viewMenus
		viewMenus = new ArrayList<TextView>();
		//初始化viewMenusBottom
		viewMenusBottom = new ArrayList<LinearLayout>();
		//定义滑动视图
		horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizonMenu);
		//选中字体设定
		menu_font_on = activity.getResources().getColor(R.color.menu_font_on);
		//未选中字体设定
		menu_font_off = activity.getResources().getColor(R.color.menu_font_off);
		//菜单细设定色
		menu_bottom_off = activity.getResources().getColor(R.color.menu_bottom_off);
		//初始化菜单
		setSlideMenu();
	}
	
	/**
	 * 设置菜单栏
	 */
	private void setSlideMenu(){
		//获得容器线性布局
		LinearLayout menuLinearLayout = (LinearLayout) view.findViewById(R.id.linearLayoutMenu);
		//设置横向
		menuLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Each menu string becomes both the text and the tag of its item, so tags are only unique
		// if menus holds no duplicate strings; the one-argument constructor builds no items.
		for(int i=0;i<menus.length;i++){
			// 产生菜单view
			View menuView = activity.getLayoutInflater().inflate(R.layout.more_menu_item, null);
			// 获得菜单
			TextView tvMenu = (TextView) menuView.findViewById(R.id.menu_tv_menu);
			// 设置菜单值
			tvMenu.setText(menus[i]);
			// 用于同view对应
			tvMenu.setTag(menus[i]);
			//获得底部线
			LinearLayout llMenuBottom = (LinearLayout) menuView.findViewById(R.id.menu_ll_bottom);
			//添加线进入数组
			viewMenusBottom.add(llMenuBottom);
			//添加菜单进入数组
			viewMenus.add(tvMenu);
			// The first item starts selected, but stateOnMenuTag stays empty, so a first click on
			// item 0 still counts as a change and reaches the listener.
			if(i==0){
				//设定选择菜单字体色
				tvMenu.setTextColor(menu_font_on);
				//设定选择菜单底部色
				llMenuBottom.setBackgroundColor(menu_font_on);
			}else{
				//设定非选择菜单字体色
				tvMenu.setTextColor(menu_font_off);
				//设定非选择菜单色
				llMenuBottom.setBackgroundColor(menu_bottom_off);
			}
			//添加入视图视图
			menuLinearLayout.addView(menuView);
		}
		for(int i=0;i<viewMenus.size();i++){
			viewMenus.get(i).setOnClickListener(new View.OnClickListener() {
				
				// A repeat click on the already selected item is ignored, so the outside listener
				// fires only when the selection changes.
				public void onClick(View v) {
					//判断是否为当前选中的菜单
					if(!stateOnMenuTag.equals(v.getTag().toString())){
						//赋值
						stateOnMenuTag = v.getTag().toString();
						//色彩变更
						changeMenuColor(v);
						//不为null
						if(onMenuClickListener!=null){
							//点击事件
							onMenuClickListener.onClick(v);
						}
					}
				}
			});
		}
	}
	/**
	 * 设置onMenuClickListener于外部
	 */
	public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener){
		this.onMenuClickListener = onMenuClickListener;
	}
	
	/**
	 * 色彩变更
	 * @param v
	 */
	private void changeMenuColor(View v){
		// Matches by comparing the clicked tag with each item's text; tag and text are the same
		// string only because setSlideMenu sets both from menus[i].
		for(int j=0;j<viewMenus.size();j++){
			//v的tag字符串
			String vStr = v.getTag().toString();
			//获得菜单的text
			String mStr = viewMenus.get(j).getText().toString();
			//比较v的tag与菜单的text
			if(!vStr.equals(mStr)){
				//设置菜单为未选颜色
				viewMenus.get(j).setTextColor(menu_font_off);
				//底部线变色为off
				viewMenusBottom.get(j).setBackgroundColor(menu_bottom_off);
			}else{
				//选中菜单色
				viewMenus.get(j).setTextColor(menu_font_on);
				//设置底部线为on
				viewMenusBottom.get(j).setBackgroundColor(menu_font_on);
			}
		}
	}
	
	/**
	 * 向ContentNewsManageMenuAndContentView发送消息
	 */
	private void sendMessage(View v){
		//获得v被点击的当前位置
		int tag = this.getPosition(v);
		// The message carries the item index under "tag" and UI_MENU under "sendMessage", with arg1
		// set to UI_NEWS_CONTENT.
		JSONObject json = new JSONObject();
		try {
			json.put("tag", tag);
			json.put("sendMessage", Data.UI_MENU);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.arg1 = Data.UI_NEWS_CONTENT;
		msg.obj = json;
		//向ContentNewsManageMenuAndContentView发送消息
		Data.getManageMenuAndContentHandler().sendMessage(msg);
	}
	
	/**
	 * 获取v位置，赋值给this 的positionFocus
	 * @param v
	 * @return
	 */
	private int getPosition(View v){
		// If no menu entry matches, the loop leaves positionFocus unchanged, so the previous focus
		// index is returned.
		String vStr = v.getTag().toString();
		for(int i=0;i<menus.length;i++){
			if(vStr.equals(menus[i])){
				positionFocus = i;
				break;
			}
		}
		return positionFocus;
	}
	
	/*--------------------------------------------------------------------*/
	@Override
	public View getView() {
		return view;
	}
	
	@Override
	public JSONObject getRequestMsg() {
		return null;
	}
	
	@Override
	public void setViewRunnable(Runnable run) {
		
	}
	
	@Override
	public void setViewMessage(JSONObject json) {
		try {
			// Only UI_NEWS_CONTENT is handled; any other value is ignored, and a missing key throws
			// and is only printed.
			switch(json.getInt("sendMessage")){
			case Data.UI_NEWS_CONTENT:setMessageFromContentNews(json);break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * tag is an index into viewMenus; a value outside 0 to size-1 throws
	 * IndexOutOfBoundsException. All items are reset first so exactly one ends up highlighted,
	 * and stateOnMenuTag follows it, so a click on any other item counts as a change.
	 */
	private void setMessageFromContentNews(JSONObject json){
		try {
			int tag = json.getInt("tag");
			stateOnMenuTag = viewMenus.get(tag).getTag().toString();
			for(int i=0;i<viewMenus.size();i++){
				// 设定字体未被选中时的色彩
				viewMenus.get(i).setTextColor(menu_font_off);
				//设定未被选中时的底部细的色彩
				viewMenusBottom.get(i).setBackgroundColor(menu_bottom_off);
			}
			//选中字体色
			viewMenus.get(tag).setTextColor(menu_font_on);
			//底部色为选中态色
			viewMenusBottom.get(tag).setBackgroundColor(menu_font_on);
			//移动到选中视图
			horizontalScrollView.requestChildFocus(viewMenus.get(tag), viewMenus.get(tag));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
