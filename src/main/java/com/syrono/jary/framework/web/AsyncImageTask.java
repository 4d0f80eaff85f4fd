/*
 * Downloads in the background the image whose URL is the toString of the given ImageView's tag,
 * then sets the decoded bitmap on that view on the main thread.
 */
package com.syrono.jary.framework.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 ImageView 的 tag 中的图片地址，下载完成后显示在该 ImageView 上
 */
public class AsyncImageTask extends AsyncTask<ImageView, Integer, Bitmap> {

	private ImageView imageView = null;

	@Override
	protected Bitmap doInBackground(ImageView... params) {
		imageView = params[0];
		try {
			// The tag must be set before execute; a null tag or bad URL throws inside the try and
			// yields null.
			HttpURLConnection conn = (HttpURLConnection) new URL(imageView.getTag().toString()).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// 下载失败时不改变图片
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}
}
