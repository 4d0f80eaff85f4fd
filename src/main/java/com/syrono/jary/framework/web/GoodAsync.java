/*
 * Keeps the ImageView handed to it in gView and runs as a UserTask that yields a Bitmap; the
 * finish and error hooks take no action here, and cancellation only defers to UserTask.
 */
package com.syrono.jary.framework.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class GoodAsync extends UserTask<ImageView, Void, Bitmap> {

	protected ImageView gView;
	
	public GoodAsync(Context context, ImageView iv) {
		super(context);
		gView = iv;
	}

	@Override
	protected void onTaskFinished(Context context, Bitmap bm) {

	}

	@Override
	protected void onErrorHandle(Context context, Exception error) {

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
}
