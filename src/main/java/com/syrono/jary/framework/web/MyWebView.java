/*
 * Builds a self-contained browser panel from the my_webview layout. It holds a WebView with
 * JavaScript and zoom enabled, a progress bar, back, forward and refresh buttons, and a StateView
 * overlay. init wires these together. The WebChromeClient feeds load progress into the bar,
 * switches the overlay to success at 80 percent, and swaps the back and forward button images to
 * match the history. The WebViewClient keeps link clicks inside the same WebView. Callers place
 * getView() in their layout and call loadUrl.
 */
package com.syrono.jary.framework.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.logo.R;

@SuppressLint("SetJavaScriptEnabled") public class MyWebView {
	
	private Activity activity = null;
	private View view = null;
	private WebView webView = null;
	private Button btBrowserBack = null;
	private Button btBrowserForward = null;
	private Button btBrowserRefresh = null;
	private StateView stateView = null;
	private LinearLayout llState = null;
	private ProgressBar pb = null;
	/**
	 * The second constructor assigns isPhone before calling init, because init reads it to choose
	 * the zoom settings.
	 */
	private boolean isPhone = false;
	@SuppressLint("NewApi")
	public MyWebView(Activity activity){
		this.activity = activity;
		init();
	}
	@SuppressLint("NewApi")
	public MyWebView(Activity activity, boolean isPhone){
		this.activity = activity;
		this.isPhone = isPhone;
		init();
	}
	/**
	 * The progress callback reads this field on every update, so passing a different bar here
	 * sends later progress to it instead of the bar inflated by init.
	 */
	public void setPb(ProgressBar pb) {
		this.pb = pb;
	}
	private void init()
	{
		view = activity.getLayoutInflater().inflate(R.layout.my_webview, null);
		webView = (WebView) view.findViewById(R.id.webview_wv_webView); 
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// When isPhone is false, wide viewport and overview mode show pages zoomed out to fit the
		// width, with zoom left available.
		if(!isPhone){
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
		}
		
		pb = (ProgressBar) view.findViewById(R.id.webview_pb_progress);
		// This callback uses stateView and the back and forward buttons, which are assigned
		// further down in init. Progress only arrives after a load starts, and init returns before
		// any load begins.
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int progress) {
				pb.setProgress(progress);
				// The overlay is hidden before the page fully finishes. For example, a progress of
				// 80 clears it while the bar keeps filling up to 100.
				if(progress >= 80)
				{
					stateView.setState(StateView.SUCCEED_STATE);
				}
				if(webView.canGoBack())
				{
					btBrowserBack.setBackgroundResource(R.drawable.bt_webview_back_on);
				}
				else
				{
					btBrowserBack.setBackgroundResource(R.drawable.bt_webview_back_off);
				}
				if(webView.canGoForward())
				{
					btBrowserForward.setBackgroundResource(R.drawable.bt_webview_forward_on);
				}
				else
				{
					btBrowserForward.setBackgroundResource(R.drawable.bt_webview_forward_off);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient(){  
          @Override
		  public void onReceivedError(WebView view, int errorCode,String description, String failingUrl){
            }  
          @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                  view.loadUrl(url);  
                  return true;  
              }  
       });  
		btBrowserBack = (Button) view.findViewById(R.id.webview_bt_browserBack);
		btBrowserBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webView.canGoBack())
				{
					webView.goBack();
				}
			}
		});
		btBrowserForward = (Button) view.findViewById(R.id.webview_bt_browserForward);
		btBrowserForward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webView.canGoForward())
				{
					webView.goForward();
				}
			}
		});
		btBrowserRefresh = (Button) view.findViewById(R.id.webview_bt_browserRefresh);
		btBrowserRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
		llState = (LinearLayout) view.findViewById(R.id.webview_ll_state);
		// The overlay is added into llState and starts in the loading state, so it covers the page
		// until progress reaches 80. Tapping the failure panel reloads the page and shows loading
		// again.
		stateView = new StateView(activity);
		llState.addView(stateView.getView());
		stateView.setState(StateView.LOAD_STATE);
		stateView.setOnLoseClickListener(new StateView.OnClickListenerState() {
			
			@Override
			public void OnClickListenerLose() {
				webView.reload();
				stateView.setState(StateView.LOAD_STATE);
			}
		});
	}
	
	public ProgressBar getPb() {
		return pb;
	}
	public void loadUrl(String url)
	{
		webView.loadUrl(url);
	}

	public WebView getWebView() {
		return webView;
	}
	public View getView(){
		return view;
	}
}
