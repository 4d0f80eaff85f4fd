// 替身：代替友盟社会化分享 SDK 的 UMServiceFactory，交出一个 UMSocialService
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
