// 替身：代替友盟社会化分享 SDK 的 RequestType（只留 ArticleView 用到的 SOCIAL）
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
