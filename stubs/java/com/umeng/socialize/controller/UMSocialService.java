// 替身：代替友盟社会化分享 SDK 的 UMSocialService；openShare 把分享内容交给系统的 ACTION_SEND 选择框
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private String shareContent = null;
	private UMImage shareMedia = null;
	private Config config = new Config();

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMedia(UMImage shareMedia) {
		this.shareMedia = shareMedia;
	}

	public Config getConfig() {
		return config;
	}

	// 系统选择框列出所有能收文字的应用，QQ、微信等无须另行登记
	public void openShare(Activity activity, boolean forceShow) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareContent);
		if (shareMedia != null) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareMedia.toUrl()));
		}
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}

	public static class Config {

		/**
		 * These are empty here, so the QQ and WeChat settings are dropped, whereas the Umeng SDK
		 * uses them to set up those share platforms.
		 */
		public void supportQQPlatform(Activity activity, String targetUrl) {
		}

		public void supportWXPlatform(Activity activity, String appID, String targetUrl) {
		}

		public void supportWXCirclePlatform(Activity activity, String appID, String targetUrl) {
		}
	}
}
