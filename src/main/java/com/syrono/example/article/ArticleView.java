/*
 * Builds an article detail page: it inflates the layout, wires its buttons, and when
 * setViewMessage is called it loads one article by ID from a server and renders it. The JSON given
 * to setViewMessage supplies the article ID for the request, the collect state and the comment
 * submission. The server reply fills the title, source, date, content, image and comment count,
 * and is kept as the share payload. Loading runs in an AsyncTask with a one-second countdown; on
 * timeout or an empty reply it switches to a no-network layout, and tapping that layout retries.
 * Collected article IDs are stored in shared preferences as a comma-separated string under "ids",
 * and comments are posted through a second task that raises the shown count on success.
 */
package com.syrono.example.article;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.logo.R;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.syrono.example.data.AppSet;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.example.other.view.FontSizeAlert;
import com.syrono.example.yiminjiayuan.main.YiminjiayuanMainActivity;
import com.syrono.jary.framework.kernel.ManageView;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.framework.web.AsyncImageTask;
import com.syrono.jary.framework.web.HttpJson;
import com.syrono.jary.framework.web.MyAsyncTask;
import com.syrono.jary.framework.widget.MySharedPreferences;
import com.syrono.jary.frameworkl.app.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleView implements ViewPage {
	private View view = null;
	private Activity activity = null;
	private LinearLayout llLose = null;// 无网络连接的是的布局
	private Button btBack = null;//返回的按键
	private Button btComment = null;//评论
	private ManageView manageArticle = null;
	private final int result = 1;
	/**
	 * Key under which onPostExecute adds the raw reply string to the parsed JSON before passing
	 * that JSON to setResult.
	 */
	private final String RESULT = "result";
	private TextView tvTitle = null;
	private TextView tvSource = null;
	private TextView tvDate = null;
	private TextView tvContent = null;
	private ImageView ivImage = null;
	private Button btMenu = null;
	private LinearLayout llMenu = null;
	private boolean isShowMenu = false;
	private boolean isShowCommentWirte = false;
	private LinearLayout llCommentWrite = null;
	private LinearLayout llCollect = null;
	private LinearLayout llCollectCancel = null;
	private RelativeLayout rlCommentWrite = null;
	private LinearLayout llShare = null;
	private boolean isShowCommentWrite = false;
	private LinearLayout llProgressBar = null;
	/**
	 * Article descriptor given to setViewMessage. The collect, cancel-collect, comment-page and
	 * comment-submit paths all read its articleID, so they assume setViewMessage has already run.
	 */
	private JSONObject json = null;
	private MySharedPreferences mySharedPreferences = null;
	/**
	 * Static, so it is shared by every instance; share replaces it on each call.
	 */
	public static UMSocialService mController = null;
	private TextView tvArticleCommentSum = null;// 评论的条数
	private EditText etWriteComment = null;// 评论文字输入框
	private Button btSubmit = null;
	/**
	 * Set by the submit button and read later by writeCommentRunnable, so it holds the last
	 * submitted text.
	 */
	String commentStr = null;
	private LinearLayout llFontSize = null;
	private FontSizeAlert fontSizeAlert = null;
	/**
	 * Raw server reply from the last successful load; it stays null until then, and the share
	 * button does nothing while it is null.
	 */
	private String jsonShareStr = null;

	public ArticleView(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		this.view = this.activity.getLayoutInflater().inflate(
				R.layout.syrono_article, null);

		tvContent = (TextView) view.findViewById(R.id.article_tv_content);
		tvDate = (TextView) view.findViewById(R.id.article_tv_date);
		tvSource = (TextView) view.findViewById(R.id.article_tv_source);
		tvTitle = (TextView) view.findViewById(R.id.article_tv_title);
		ivImage = (ImageView) view.findViewById(R.id.article_iv_image);
		btMenu = (Button) view.findViewById(R.id.acticle_bt_menu);
		llMenu = (LinearLayout) view.findViewById(R.id.article_ll_menu);
		llProgressBar = (LinearLayout) view
				.findViewById(R.id.article_ll_progressBar);
		// 显示菜单的按钮
		btMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips isShowMenu and the menu visibility together, so each tap reverses the one
				// before.
				if (isShowMenu) {
					isShowMenu = false;
					llMenu.setVisibility(View.GONE);
				} else {
					isShowMenu = true;
					llMenu.setVisibility(View.VISIBLE);
				}
			}
		});
		// 显示评论框的按钮
		llCommentWrite = (LinearLayout) view
				.findViewById(R.id.article_ll_btCommentWrite);
		rlCommentWrite = (RelativeLayout) view
				.findViewById(R.id.article_rl_writeComment);
		llCommentWrite.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hiding the panel also dismisses its soft keyboard; showing the panel does not
				// open the keyboard.
				if (isShowCommentWrite) {
					isShowCommentWrite = false;
					rlCommentWrite.setVisibility(View.GONE);
					MyApplication.getExitApplication().keyboardNoShow(
							rlCommentWrite, activity);
				} else {
					isShowCommentWrite = true;
					rlCommentWrite.setVisibility(View.VISIBLE);
				}
			}
		});
		
		btBack = (Button) view.findViewById(R.id.acticle_bt_back);
		btBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the keyboard, comment panel and menu before the main activity starts; the
				// current Activity is not finished here.
				MyApplication.getExitApplication().keyboardNoShow(etWriteComment, activity);
				rlCommentWrite.setVisibility(View.GONE);
				llMenu.setVisibility(View.GONE);
				MyApplication.getExitApplication().keyboardNoShow(
						rlCommentWrite, activity);
				Intent i = new Intent();
				i.setClass(activity, YiminjiayuanMainActivity.class);
				activity.startActivity(i);//启动
			}
		});

		btComment = (Button) view.findViewById(R.id.acticle_bt_comment);
		btComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageActivityIntent messageActivityIntent = new MessageActivityIntent();
				// ACTIVITY_COMMENT is the ID of the activity to start, and the whole current article
				// JSON goes with it as a string.
				messageActivityIntent.setForActivity(Data.ACTIVITY_COMMENT);// 这里是设置启动的ID
				messageActivityIntent.setNewsActivity(activity);
				messageActivityIntent.setJsonMsgStr(json.toString());
				// The comment page is started through the handler from Data rather than
				// startActivity, with MessageActivityIntent carried as the message object.
				Message msg = new Message();
				msg.obj = messageActivityIntent;
				Data.getManageActivityHandler().sendMessage(msg);// 启动另一个Activity
			}
		});
		llLose = (LinearLayout) view.findViewById(R.id.article_ll_lose);
		llLose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry: hides the no-network layout and re-posts runnableArticle, which reuses
				// the articleUrl from the last setViewMessage.
				llLose.setVisibility(View.GONE);
				Data.getManageArticleHandler().post(runnableArticle);
			}
		});
		// 收藏新闻的按钮
		llCollect = (LinearLayout) view
				.findViewById(R.id.article_ll_btCollect);
		mySharedPreferences = MySharedPreferences
				.getMySharedPreference(activity);
		llCollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// articleID stays 0 when the key is missing, and an ID of 0 makes the tap do
				// nothing.
				int articleID = 0;
				try {
					articleID = json.getInt("articleID");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (articleID != 0) {
					String idStr = mySharedPreferences
							.readString("ids");
					// With no stored list, this ID becomes the whole stored value, for example
					// "40".
					if (idStr == null || idStr.equals("")) {
						String id = articleID + "";
						System.out.println(mySharedPreferences.save("ids", id));
						llCollectCancel.setVisibility(View.VISIBLE);
						llCollect.setVisibility(View.GONE);
						Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT)
						.show();
						Log.i("collect", id);
					} else {
						boolean isCollect = false;
						// Each entry is parsed as an integer, so stored entries must be numeric. A
						// match means the article is already listed: the code shows a notice and
						// stops searching without saving.
						String[] ids = idStr.split(",");
						for (int i = 0; i < ids.length; i++) {
							if (Integer.parseInt(ids[i]) == articleID) {
								isCollect = true;
								// 重复收藏了
								StringBuffer newIdsSb = new StringBuffer();
								for (int j = 0; j < ids.length; j++) {
									if (j != i) {
										if (j == 0) {
											newIdsSb.append(ids[j]);
										} else {
											newIdsSb.append("," + ids[j]);
										}
									}
								}
								Toast.makeText(activity, "此条新闻已经被收藏过",
										Toast.LENGTH_SHORT).show();
								break;
							}
						}
						if (!isCollect) {
							// 没有重复收藏
							StringBuffer idsSb = new StringBuffer(idStr);
							// Appends at the end: stored "12,40" plus article 7 saves "12,40,7".
							idsSb.append("," + articleID);
							mySharedPreferences.save("ids", idsSb.toString());
							llCollectCancel.setVisibility(View.VISIBLE);
							llCollect.setVisibility(View.GONE);
							Toast.makeText(activity, "收藏成功",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		// 取消收藏的按钮
		llCollectCancel = (LinearLayout) view
				.findViewById(R.id.article_ll_btCollectCancel);
		llCollectCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String idStr = mySharedPreferences
						.readString("ids");
				if (idStr != null && !idStr.equals("")) {
					int articleId = 0;
					try {
						articleId = json.getInt("articleID");
						// Rebuilds the list without any entry equal to this article: "12,40,7"
						// minus 40 gives "12,7". Removing the only entry saves an empty string,
						// which the collect path treats as having no list.
						String[] arrayIds = idStr.split(",");
						StringBuffer newSbIds = new StringBuffer();
						for (int i = 0; i < arrayIds.length; i++) {
							int idTemp = Integer.parseInt(arrayIds[i]);
							if (articleId != idTemp) {
								// The first kept entry is written bare and later ones get a
								// leading comma, so the result never starts with a comma, even
								// when the removed ID came first.
								if (newSbIds.length() == 0) {
									newSbIds.append(idTemp + "");
								} else {
									newSbIds.append("," + idTemp);
								}
							}
						}
						mySharedPreferences.save("ids", newSbIds.toString());
						llCollectCancel.setVisibility(View.GONE);
						llCollect.setVisibility(View.VISIBLE);
						Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_SHORT)
								.show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		tvArticleCommentSum = (TextView) view
				.findViewById(R.id.article_tv_articleCommentSum);
		etWriteComment = (EditText) view
				.findViewById(R.id.article_et_commentWrite);
		btSubmit = (Button) view.findViewById(R.id.article_bt_submit);
		// 点击评论的提交按钮
		btSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commentStr = etWriteComment.getText().toString();
				if (commentStr != null) {
					// Because all whitespace is stripped before the test, a comment of only spaces
					// or newlines counts as empty; the text that is sent keeps its original
					// whitespace.
					if (!commentStr.replaceAll("\\s+", "").equals("")) {
						MyApplication.getExitApplication().keyboardNoShow(
								etWriteComment, activity);
						Data.getManageArticleHandler().post(writeCommentRunnable);
					} else {
						Toast.makeText(activity, "您的评论为空", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(activity, "您的评论为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
		fontSizeAlert = new FontSizeAlert(activity);
		fontSizeAlert
				.setOnRadioButtonClickListener(new FontSizeAlert.OnRadioButtonClickListener() {

					@Override
					public void OnRadioClick(int fontSize, String sizeTitle) {
						// Applies the chosen size to the content at once; setResult sets the size
						// again from the stored preference on each load.
						tvContent.setTextSize(fontSize);
					}
				});
		llFontSize = (LinearLayout) view.findViewById(R.id.article_ll_btziti);
		llFontSize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fontSizeAlert.show();
				llMenu.setVisibility(View.GONE);
			}
		});
		// 分享
		llShare = (LinearLayout) view.findViewById(R.id.article_ll_share);
		llShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 文章还没返回时没有可分享的内容
				if (jsonShareStr == null) {
					return;
				}
				try {
					// Share data comes from the last loaded server reply, not from the json given
					// to setViewMessage.
					JSONObject jsonShare = new JSONObject(jsonShareStr);
					String sharePcUrl = jsonShare.getString("articlePCURL");
					String shareContent = "分享移民新闻："
							+ jsonShare.getString("articleTitle") + sharePcUrl;
					share(shareContent, jsonShare.getString("articleImage"),sharePcUrl);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("share", "解析分享JSON失败错误为；" + e.getMessage());
				}
			}
		});
	}

	// 分享
	private void share(String shareContent, String shareImageUrl,String sharePCURL) {//根据QQ、微信等第三方的平台进行分享
		// Creates a fresh service and overwrites the static mController on every share.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);// 初始化执行分享的对象
		mController.setShareContent(shareContent);// 设置分享的内容
		// "false" in articleImage marks an article without an image, here and in setResult; such
		// shares use a fixed logo image instead.
		if (!shareImageUrl.equals("false")) {
			mController.setShareMedia(new UMImage(activity, shareImageUrl));
		} else {
			mController.setShareMedia(new UMImage(activity,
					"http://www.news-portal.example/apkdown/lg_progess_logo.png"));
		}
		// Each share target is given the article's PC URL before the share panel opens.
		mController.getConfig().supportQQPlatform(activity, sharePCURL);
		String appID = "YOUR_WECHAT_APP_ID";//申请到的APPID
		mController.getConfig().supportWXPlatform(activity, appID,sharePCURL);
		mController.getConfig().supportWXCirclePlatform(activity, appID, sharePCURL);
		mController.openShare(activity, false);
	}

	@Override
	public View getView() {
		return this.view;
	}

	@Override
	public JSONObject getRequestMsg() {
		// Returns null, so this page supplies no request message.
		return null;
	}

	@Override
	public void setViewRunnable(Runnable runnable) {
	}

	@Override
	public void setViewMessage(JSONObject json) {
		this.json = json;
		// Hides any keyboard left open from the previous article before the new one loads.
		MyApplication.getExitApplication().keyboardNoShow(etWriteComment, activity);
		// 读取已收藏的ID
		String ids = mySharedPreferences.readString("ids");
		if (ids != null && !ids.equals("")) {
			// 有收藏的ID
			try {
				// Sets the collect and cancel-collect buttons so that exactly one shows, based on
				// whether this article's ID is in the stored list.
				int articleId = json.getInt("articleID");
				String[] arrayIds = ids.split(",");
				boolean isCollect = false;
				for (int i = 0; i < arrayIds.length; i++) {
					if (articleId == Integer.parseInt(arrayIds[i])) {
						isCollect = true;
					}
				}
				if (!isCollect) {
					llCollect.setVisibility(View.VISIBLE);
					llCollectCancel.setVisibility(View.GONE);
				} else {
					llCollect.setVisibility(View.GONE);
					llCollectCancel.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			llCollect.setVisibility(View.VISIBLE);
			llCollectCancel.setVisibility(View.GONE);
		}
		// articleUrl must be set before the post, because runnableArticle reads the field when it
		// runs rather than taking the URL as an argument.
		articleUrl = getRequestUrl(json);// 取得要请求的URL
		Data.getManageArticleHandler().post(runnableArticle);
	}

	private void setResult(JSONObject json) {
		try {
			String titleStr = json.getString("articleTitle");
			String sourceStr = json.getString("articleSource");
			// Drops every "|0" from the source text.
			sourceStr = sourceStr.replace("|0", "");
			String dateStr = json.getString("articleDate");
			String imageUrlStr = json.getString("articleImage");
			String contentStr = json.getString("articleContent");
			tvArticleCommentSum.setText(json.getString("articleCommentSum"));
			tvTitle.setText(titleStr);
			tvSource.setText(sourceStr);
			tvDate.setText(dateStr);
			// Turns the four curly-quote entities into their characters. It then collapses any run
			// of two or more line breaks, including blank or space-only lines between them, into
			// one blank line: "a\n \n\nb" becomes "a\r\n\r\nb". A single line break is left as it
			// is.
			contentStr = contentStr.replaceAll("&rdquo;", "”")
					.replaceAll("&ldquo;", "“").replaceAll("&lsquo;", "‘")
					.replaceAll("&rsquo;", "’")
					.replaceAll("(\r?\n(\\s*\r?\n)+)", "\r\n\r\n");
			contentStr = StringFilter(contentStr);
			// The size is read from the stored preference each time content is set.
			tvContent.setTextSize(getFontSize());
			tvContent.setText(contentStr);
			// 判断是否有图
			if (imageUrlStr.equals("false")) {
				ivImage.setVisibility(View.GONE);
			} else {
				// The image URL goes into the view's tag, and the view itself is the task's
				// argument.
				ivImage.setTag(imageUrlStr);
				new AsyncImageTask().execute(ivImage);
				ivImage.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 取得字体的大小
	 */
	private int getFontSize() {
		String fontSizeStr = mySharedPreferences
				.readString("fontSizeSate");
		// The preference holds an index into AppSet.sizeFonts, not a size. Index 2 is used when
		// nothing is stored, and a stored "0" reads AppSet.sizeFonts[0].
		int fontSize = 2;
		if (fontSizeStr != null) {
			fontSize = Integer.parseInt(fontSizeStr);
		}
		fontSize = AppSet.sizeFonts[fontSize];
		return fontSize;
	}

	String articleUrl = null;

	private String getRequestUrl(JSONObject json) {// 取得请求的URL
		int articleID = 0;
		try {
			articleID = json.getInt("articleID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A missing articleID yields articleID=0 in the URL.
		return "http://www.news-portal.example/news/index.php?m=newsapi&c=index&a=dantiao&articleID="
				+ articleID;
	}

	/**
	 * Builds a new AsyncRequest on every run, because an AsyncTask instance can execute only once
	 * and a cancelled Timer cannot be rescheduled.
	 */
	private Runnable runnableArticle = new Runnable() {

		@Override
		public void run() {
			new AsyncRequest().execute(articleUrl);
		}
	};

	/**
	 * Fetches the article off the UI thread while a one-second countdown runs; whichever comes
	 * first, the reply or the countdown passing zero, decides what is shown.
	 */
	private class AsyncRequest extends AsyncTask<String, Integer, String> {

		@SuppressLint("HandlerLeak")
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// recLen starts at 30 and drops once a second after a one-second delay, so
					// this fires on the 31st tick, about 31 seconds in; cancelling the timer stops
					// further ticks.
					if (recLen < 0) {
						timer.cancel();
						Toast.makeText(activity, "网络请求超时", Toast.LENGTH_SHORT)
								.show();
						outTime = true;
						// This calls the override directly instead of cancel(true), so the request
						// itself keeps running, but onPostExecute drops a reply that arrives later.
						onCancelled();
					}
				}
			}
		};
		/** 是否已超时 */
		private boolean outTime = false;
		private int recLen = 30;
		private Timer timer = new Timer();
		/** 每秒倒计时一次 */
		private TimerTask task = new TimerTask() {
			@Override
			public void run() {
				recLen--;
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Resets the page to its loading state: the progress bar shows, the menu, comment
			// panel and no-network layout are hidden, and the comment count is made invisible but
			// keeps its space.
			llMenu.setVisibility(View.GONE);
			llProgressBar.setVisibility(View.VISIBLE);
			rlCommentWrite.setVisibility(View.GONE);
			llLose.setVisibility(View.GONE);
			tvArticleCommentSum.setVisibility(View.INVISIBLE);
			// The first tick comes after one second, then one every second.
			timer.schedule(task, 1000, 1000);
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread; null or empty replies are handled in onPostExecute.
			return HttpJson.getJson(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 已超时，页面已显示无网络的布局
			if (outTime) {
				return;
			}
			// A null, empty or "{}" reply counts as a failure and shows the no-network layout
			// through onCancelled.
			if (result == null || result.equals("") || result.equals("{}")) {
				timer.cancel();
				this.onCancelled();
				return;
			}
			try {
				rlCommentWrite.setVisibility(View.VISIBLE);
				llProgressBar.setVisibility(View.GONE);
				// The raw string is kept before parsing, so share works from the full reply.
				jsonShareStr = result;
				JSONObject json = new JSONObject(result);
				json.put(RESULT, result);
				setResult(json);
				// The timer is cancelled only after parsing and setResult. If the reply is not
				// valid JSON, the exception skips this line, and the countdown later takes the
				// timeout path to the no-network layout.
				timer.cancel();
				tvArticleCommentSum.setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Reached from the timeout handler and from an empty reply; it shows the retry layout
			// and stops the countdown.
			llLose.setVisibility(View.VISIBLE);
			llProgressBar.setVisibility(View.GONE);
			timer.cancel();
		}
	}

	// 替换并清除部分中文标点
	public String StringFilter(String str) throws PatternSyntaxException {
		String str_replace;
		// For example, "【头条】好！" becomes "[头条]好!". The 『 and 』 marks are then removed and the
		// result is trimmed.
		str_replace = str.replaceAll("【", "[").replaceAll("】", "]")
				.replaceAll("！", "!");

		String regEx = "[『』]"; // 清除掉‘『’和‘』’特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str_replace);
		return m.replaceAll("").trim();
	}

	/**
	 * 全角到半角的转化函数
	 */
	public String ToDBC(String input) {
		// U+3000 becomes an ASCII space, and each character from U+FF01 to U+FF5E moves down by
		// 65248 to its ASCII form, so U+FF21 becomes 'A' (U+0041); other characters are kept.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000')
				c[i] = ' ';
			else if (c[i] > '\uFF00' && c[i] < '\uFF5F')
				c[i] -= 65248;

		}
		return new String(c);
	}

	private Runnable writeCommentRunnable = new Runnable() {

		@Override
		public void run() {
			// articleId stays 0 if json lacks the key, and the request is still sent.
			int articleId = 0;
			try {
				articleId = json.getInt("articleID");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String encodedComment = commentStr;
			try {
				// UTF-8 form encoding makes the text fit in the query, for example a space becomes
				// "+"; if encoding fails, the raw text is sent.
				encodedComment = URLEncoder.encode(commentStr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String writeCommentUrl = "http://www.news-portal.example/news/index.php?m=newsapi&c=index&a=addPhoneComment&articleID="
					+ articleId + "&userid=0&commentWrite=" + encodedComment;
			// The submit handler only posts this when the comment has something besides
			// whitespace; AppSet.MAX_REQUEST_TIME is passed as recLen to MyAsyncTask.
			new RequestWriteComment(null, activity, AppSet.MAX_REQUEST_TIME)
					.execute(writeCommentUrl);
		}
	};

	// 向服务器提交服务并返回结果
	private class RequestWriteComment extends MyAsyncTask {
		public RequestWriteComment(JSONObject jsonObject, Activity activity,
				int recLen) {
			super(jsonObject, activity, recLen);
		}

		@Override
		public void onPost(String result) {
			// A null, empty or "{}" reply is handed to onCancelled, and no state code is read.
			if (result == null || result.equals("") || result.equals("{}")) {
				this.onCancelled();
			} else {
				try {
					switch (new JSONObject(result).getInt("commentWriteRequestState")) {
					case Data.COMMENT_WRITE_SUCCEED: {
						Toast.makeText(activity, "评论成功", Toast.LENGTH_LONG)
								.show();
						// Adds one to the shown count by parsing the TextView's text, so "5"
						// becomes "6"; that text was set from articleCommentSum on load.
						tvArticleCommentSum.setText(Integer.parseInt(tvArticleCommentSum
								.getText().toString()) + 1 + "");
						etWriteComment.setText("");
						break;
					}
					// Any state besides COMMENT_WRITE_SUCCEED and COMMENT_WRITE_LOSE gives no
					// message at all.
					case Data.COMMENT_WRITE_LOSE:
						Toast.makeText(activity, "评论失败", Toast.LENGTH_LONG)
								.show();
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
