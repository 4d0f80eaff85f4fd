// 替身：代替友盟社会化分享 SDK 的 UMImage，只记下图片的网址
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private String url = null;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public String toUrl() {
		return url;
	}
}
