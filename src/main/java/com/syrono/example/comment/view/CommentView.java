/*
 * Builds the comment page for one article, made of a comment list fetched from a server, a retry
 * panel, an empty-comments label and a box for writing a comment. setViewMessage stores the
 * article JSON, derives the search URL from its articleID, and posts runnableComment to the
 * handler that CommentActivity registered in Data; that runnable starts AsyncRequestComment. The
 * task's callbacks toggle the loading, retry and empty views by state and fill the list.
 * Submitting posts writeCommentRunnable, which sends the encoded text with the same articleID; a
 * success code reloads the page through setViewMessage.
 */
package com.syrono.example.comment.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.logo.R;
import com.syrono.example.comment.CommentAdapter;
import com.syrono.example.data.AppSet;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.framework.web.AsyncTaskTime;
import com.syrono.jary.framework.web.MyAsyncTask;
import com.syrono.jary.frameworkl.app.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommentView implements ViewPage{
		
	private Button btBack=null;	
	private Activity activity=null;
	private View view=null;	
	
	private ListView lvListView=null;
	private CommentAdapter commentAdapter=null;
	
	private LinearLayout llLoad=null;
	private LinearLayout llLose=null;
	
	/**
	 * Only stateInit changes panel visibility in the request callbacks, and setViewMessage always
	 * sets it.
	 */
	private final int stateLoad=2;
	private final int stateInit=1;
	private final int stateNull=4;
	private final int  stateRefresh=3;
	
	private TextView tvNullComment=null;
	
	public CommentView(Activity activity){
		this.activity=activity;
		init();
	}
		
	private void init(){
		view=activity.getLayoutInflater().inflate(R.layout.syrono_comment, null);
		
		lvListView=(ListView) view.findViewById(R.id.comment_lv_listview);
		
		btBack=(Button) view.findViewById(R.id.comment_bt_back);
		btBack.setOnClickListener(new View.OnClickListener() {		
					
			@Override
			public void onClick(View v) {
				
				// Asks Data's activity-manager handler to switch from this activity to the article
				// activity, with 4 as the send-message view value.
				MessageActivityIntent messageActivityIntent=new MessageActivityIntent();
    			messageActivityIntent.setForActivity(Data.ACTIVITY_ARTICLE);
    			messageActivityIntent.setNewsActivity(activity);
    			messageActivityIntent.setSendMsgView(4);
    			
    			Message msg=new Message();
    			msg.obj=messageActivityIntent;
    			Data.getManageActivityHandler().sendMessage(msg);
			}
		});	
		
		llLoad=(LinearLayout) view.findViewById(R.id.comment_ll_load);
		llLose=(LinearLayout) view.findViewById(R.id.comment_ll_lose);
		
		llLose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the retry panel reruns the fetch with the url kept from the last
				// setViewMessage.
				Data.getManageComment().post(runnableComment);		
			}
		});
		
		tvNullComment=(TextView) view.findViewById(R.id.comment_tv_nullcomment);
		
		etComment=(EditText) view.findViewById(R.id.comment_et_comment);
		btSubmit=(Button) view.findViewById(R.id.comment_bt_submit);
		btSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commentStr=etComment.getText().toString();		
				if(commentStr!=null){
					// Text made only of whitespace counts as empty, because all whitespace is
					// stripped before the comparison; for example "  \n" leaves "" and shows the
					// toast instead of posting.
					if(!commentStr.replaceAll("\\s+", "").equals("")){
						MyApplication.getExitApplication().keyboardNoShow(etComment, activity);
						Data.getManageComment().post(writeCommentRunnable);	
					}
					else{		
						Toast.makeText(activity,"您的评论为空", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(activity,"您的评论为空", Toast.LENGTH_SHORT).show();					
				}
			}
		});
	}
	
	private int state=0;
	/**
	 * AsyncRequestComment's onPreExecute and onCancelled read state to choose which panels to
	 * show.
	 */
	public void setState(int state){
		this.state=state;
	}
	
	private EditText etComment=null;
	private Button btSubmit=null;
	
	Handler handler=new Handler(){
		
	};
	
	/**
	 * The submit listener fills this field and writeCommentRunnable encodes and sends it.
	 */
	String commentStr=null;
	//从主线程中写评论
	private Runnable writeCommentRunnable=new Runnable() {
		
		@Override
		public void run() {	
			// If articleID cannot be read as an integer, 0 is sent.
			int articleId = 0;
			try {
				articleId = json.getInt("articleID");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// URL encoding turns a space into + and non-ASCII characters into %XX bytes; if UTF-8
			// encoding throws, the raw text is used.
			String encodedComment=commentStr;
			try {
				encodedComment=URLEncoder.encode(commentStr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String urlWriteComment="http://www.comment-server.example/news/index.php?m=newsapi&c=index&a=addPhoneComment&articleID="+articleId+"&userid=0&commentWrite="+encodedComment;
			new RequestWriteComment(null, activity, AppSet.MAX_REQUEST_TIME).execute(urlWriteComment);
		}
	};
	
	//添加评论后重新上网获取json  
	private String url=null;
	private class RequestWriteComment extends MyAsyncTask{

		public RequestWriteComment(JSONObject json, Activity activity, int recLen) {
			super(json, activity, recLen);
		}

		@Override
		public void onPost(String str) {
			// A null, empty or "{}" body is treated as a failed request and handed to onCancelled.
			if(str!=null&&!str.equals("")&&!str.equals("{}")){
				try {
					// commentWriteRequestState picks the outcome. Success re-runs setViewMessage
					// with the current article, so the list reloads and the box is cleared, and
					// any unknown code does nothing.
					switch (new JSONObject(str).getInt("commentWriteRequestState")) {
					case Data.COMMENT_WRITE_SUCCEED:
						Toast.makeText(activity, "评论成功", Toast.LENGTH_LONG).show();
						setViewMessage(CommentView.this.json);
						break;
					case Data.COMMENT_WRITE_LOSE:
						Toast.makeText(activity, "评论失败", Toast.LENGTH_LONG).show();
						break;
					default:
						break;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				

				
			}
			else{
				onCancelled();
			}
			
		}
		
	}
	

	
	@Override
	public View getView() {
		return view;
	}
	
	private JSONObject json=null;
	
	/**
	 * The page supplies no request JSON, and setViewRunnable ignores its argument.
	 */
	@Override
	public JSONObject getRequestMsg(){
		return null;
	}

	@Override
	public void setViewRunnable(Runnable thread) {
		
	}

	@Override
	public void setViewMessage(JSONObject json) {
		// The stored article supplies the articleID for later submits and reloads.
		this.json=json;
			
			setState(stateInit);//设为初始加载的状态
			
			// Because onPost calls this method, this also clears the box after a successful post.
			etComment.setText("");
			MyApplication.getExitApplication().keyboardNoShow(etComment, activity);
			url=getCommentInit(json);
			
			tvNullComment.setVisibility(View.GONE);
				// The fetch is queued on the handler that CommentActivity registered in Data, not
				// run inline.
				Data.getManageComment().post(runnableComment);
	}
	
	private Runnable runnableComment=new Runnable() {
		
		@Override
		public void run() {
			// A new task is built on each run, since an AsyncTask instance can execute only once.
			new AsyncRequestComment().execute(url);
		}
	};
	
	private void setInitLoadMsg(JSONObject json){
		
	}

	
	private void setRefreshMsg(JSONObject json){
		
	}
	
	private void setLoadMore(JSONObject json){

	}
	
	/**
	 * Assigns the url field as well as returning it; if articleID is missing, the previous url
	 * stays.
	 */
	private String getCommentInit(JSONObject json){
		try {
			url="http://www.comment-server.example/news/index.php?m=newsapi&c=index&a=search_comment&articleID="+json.getInt("articleID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
			return url;	
	}
	
	private class AsyncRequestComment extends AsyncTaskTime{
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Only during the initial load does a failure replace the loading panel with the retry
			// panel.
			switch (state) {
			case stateInit:
				llLoad.setVisibility(View.GONE);
				llLose.setVisibility(View.VISIBLE);
				
				tvNullComment.setVisibility(View.GONE);
				break;
            default:
				break;
			}
			
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Null, empty or "{}" bodies count as failures, the same as in the write task.
			if(result!=null&&!result.equals("")&&!result.equals("{}")){

				try {
					JSONObject json=new JSONObject(result);
					
					try {
						JSONArray array=json.getJSONArray("comment");
						// An empty array shows the label and returns before any adapter is set, so
						// the list's current adapter stays.
						if(array.length()==0){
							tvNullComment.setVisibility(View.VISIBLE);
							
							llLoad.setVisibility(View.GONE);
							llLose.setVisibility(View.GONE);
							
							return ;	
						}
					} catch (JSONException e) {
						// A missing comment array is only logged here, and the adapter is still
						// built from the object.
						e.printStackTrace();
					}
					
					commentAdapter=new CommentAdapter(activity,json);
					lvListView.setAdapter(commentAdapter);
					
					llLoad.setVisibility(View.GONE);
					llLose.setVisibility(View.GONE);
					
					tvNullComment.setVisibility(View.GONE);
					
				} catch (JSONException e) {
					Log.e("tag", "服务器发回的评论数据有问题错误为"+e.getMessage());
					e.printStackTrace();
					// Text that does not parse is handled like a failed request.
					onCancelled();
				}
		
			}	
			
			else{
				
				onCancelled();

			}
	
		} 
	

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The loading panel appears only for stateInit.
			switch (state) {
			case stateInit:
				llLoad.setVisibility(View.VISIBLE);
				llLose.setVisibility(View.GONE);
				
				tvNullComment.setVisibility(View.GONE);
				break;
			}			
		}
			
		}
	
	

	
}
