/*
 * Shows a dialog for picking a font size, with one row per entry in AppSet.sizeTitles and a radio
 * button in each row; tapping a row checks that row alone. The constructor builds the rows and the
 * dialog ahead of time. show() checks the row whose index is stored under "fontSizeSate", or row 2
 * if none is stored, and then opens the dialog. The save button stores the checked index, closes
 * the dialog and passes the matching AppSet.sizeFonts and AppSet.sizeTitles values to the
 * listener, if one is set.
 */
package com.syrono.example.other.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.data.AppSet;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.framework.widget.MyRadioButton;
import com.syrono.jary.framework.widget.MySharedPreferences;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * @Description：文字字体的设定弹出页面
 * 
 **/
public class FontSizeAlert implements ViewPage {
	
	/**父容器**/
	private Activity activity = null;
	private View             view = null;
	/**字号适配器的View**/
	private ArrayList<View> items = new ArrayList<View>();
	/**字号行**/
	private ArrayList<RelativeLayout> rlItems = new ArrayList<RelativeLayout>();
	/**行选项按钮**/
	private ArrayList<MyRadioButton> rBtOptions = new ArrayList<MyRadioButton>();
	/**Lv列表**/
	private ListView lvListView = null;
	/**退出按钮**/
	private Button btCancel = null;
	/**保存按钮**/
	private Button btEnter = null;
	/**弹出页面**/
	private AlertDialog alertDialog;
	/**共享参数类**/
	private MySharedPreferences mySharedPreferences = null;
	
	/**单击字号Item时产生事件监听器**/
	public static interface OnRadioButtonClickListener {
		/**
		 * @param fontSize 点击的选项值
		 * @param fontSizeTitle 点击的选项值标题
		 */
		public void OnRadioClick(int fontSize, String fontSizeTitle); 
	}
	/**
	 * Stays null until setOnRadioButtonClickListener is called; until then the save button still
	 * saves the choice but skips the callback.
	 */
	private OnRadioButtonClickListener onRadioButtonClickListener = null;
	
	/**我们的构造方法**/
	public FontSizeAlert(Activity activity){
		this.activity = activity;
		init();
	}
	
	/**创建字号列表**/
	private void createItems(){
		//创建行
		for(int i = 0; i < AppSet.sizeTitles.length; i++){
			// Each row view is built once here, and the adapter hands back these same objects, so
			// a row keeps its radio state while the list scrolls.
			View item = this.activity.getLayoutInflater().inflate(R.layout.syrono_font_size_alert_adapter, null);
			//字号标题
			TextView tvSizeTitle = (TextView) item.findViewById(R.id.font_tv_sizeTitle);
			tvSizeTitle.setText(AppSet.sizeTitles[i]);
			//行字号容器
			RelativeLayout rlItem = (RelativeLayout) item.findViewById(R.id.font_rl_llItem);
			// rlItems, rBtOptions and items are filled in the same loop, so index i means the same
			// font size in all three lists and in AppSet.sizeTitles.
			rlItems.add(rlItem);
			//行按钮
			MyRadioButton rBtOption = (MyRadioButton) item.findViewById(R.id.font_rbt_option);
			rBtOptions.add(rBtOption);
			
			items.add(item);
		}
		//为行按钮添加监听事件
		for(int i = 0; i < rlItems.size(); i++){
			RelativeLayout rlItemsTemp = rlItems.get(i);
			// The row index is stored as the tag so the shared click logic can tell which row was
			// tapped.
			rlItemsTemp.setTag(i);
			rlItemsTemp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/**当前的索引值**/
					int tag = (Integer)v.getTag();
					// Checks the tapped row and clears all the others; for example, tapping row 1
					// of four leaves only rBtOptions[1] checked.
					for(int j = 0; j < rBtOptions.size(); j++){
						if(tag == j)
							rBtOptions.get(j).setChecked(true);
						else
							rBtOptions.get(j).setChecked(false);
					}
				}
			});
		}
	}
	
	/**设置监听按钮点击事件**/
	public void setOnRadioButtonClickListener(OnRadioButtonClickListener onRadioButtonClickListener){
		this.onRadioButtonClickListener = onRadioButtonClickListener;
	}
	
	/**初始化控件**/
	private void init(){
		mySharedPreferences = MySharedPreferences.getMySharedPreference(activity);
		//创建字号列表
		createItems();
		
		// The dialog is shown before its window content is replaced, because an AlertDialog sets
		// up its own layout when first shown and would cover any content set earlier. It is
		// cancelled again at the end of init, so construction leaves nothing on screen.
		alertDialog = new AlertDialog.Builder(this.activity).create();
		alertDialog.show();
		
		Window window = alertDialog.getWindow();
		View fontSizeView = this.activity.getLayoutInflater().inflate(R.layout.syrono_font_size_alert, null);
		/**字号选项列表**/
		lvListView = (ListView)fontSizeView.findViewById(R.id.font_lv_listview);
		//列表赋值适配器
		lvListView.setAdapter(new FontSizeAlertAdapter());
		
		/**取消按钮**/
		btCancel = (Button) fontSizeView.findViewById(R.id.font_bt_cancel);
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
		/**保存按钮**/
		btEnter = (Button) fontSizeView.findViewById(R.id.font_bt_enter);
		btEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the first checked button; if none is checked, nothing is saved and the
				// dialog stays open. The index is saved as text, so row 3 is stored as "3" and
				// read back by show().
				for(int i = 0; i < rBtOptions.size(); i++){
					if(rBtOptions.get(i).isChecked()){
						mySharedPreferences.save("fontSizeSate", i + "");
						alertDialog.cancel();
						
						if(onRadioButtonClickListener != null)
							onRadioButtonClickListener.OnRadioClick(AppSet.sizeFonts[i], AppSet.sizeTitles[i]);
						
						break;
					}
				}
			}
		});
		
		window.setContentView(fontSizeView);
		/**改变窗口的透明度**/
		WindowManager.LayoutParams lp = window.getAttributes();  
		// An alpha of 0.92 makes the dialog window slightly see-through.
		lp.alpha=0.92f;   
		window.setAttributes(lp);
		
		alertDialog.cancel();
	}
	
	/**FontSizeAlert的适配器**/
	private class FontSizeAlertAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Rows come from the prebuilt list and convertView is ignored, so each position always
			// shows its own row object.
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return items.get(position);
		}
	}
	
	/**显示字号选择列表**/
	public void show(){
		
		// Reads the index written by the save button. With nothing stored, row 2 is checked, and
		// an index beyond the list leaves no row checked.
		String indexFontStr = mySharedPreferences.readString("fontSizeSate");
		 /**当前选中的字号下标 默认为中号**/
		int indexFontSize = 2;
		if (indexFontStr != null) {
			indexFontSize = Integer.parseInt(indexFontStr);
		}
		
		for(int i = 0; i < rBtOptions.size(); i++){
			if(indexFontSize == i)
				rBtOptions.get(i).setChecked(true);
			else
				rBtOptions.get(i).setChecked(false);
		}
		
		alertDialog.show();
	}
	
	/**取消字号列表**/
	public void cancel(){
		alertDialog.cancel();
	}

	/**把View返回给ViewPage*/
	public View getView() {
		return view;
	}
	
	/**
	 * The ViewPage hooks are not used by this dialog: there is no request body, and runnables and
	 * messages are ignored.
	 */
	@Override
	public JSONObject getRequestMsg() {
		return null;
	}
	
	@Override
	public void setViewRunnable(Runnable runnable) { 
	}
	
	@Override
	public void setViewMessage(JSONObject json) { 
	}
}
