/*
 * Two checks on background image work. A GoodAsync task running a registered UserTask callback
 * must pass a thrown exception to onErrorHandle and a returned bitmap to onTaskFinished with the
 * same context. Two ImageLoader instances, one given 120 URLs and the other one URL, must both end
 * up with every bitmap in their caches.
 */
package com.syrono.jary.framework.web;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.syrono.example.NewsTestBase;
import com.syrono.example.mainview.NewsTypeAdapter;
import com.syrono.isun.heisedeyueya.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserTaskTest extends NewsTestBase {

	@Test
	public void throwingCallbackReachesOnErrorHandleOtherwiseOnTaskFinished() {
		List<String> calls = new ArrayList<String>();
		// The exception's message must arrive unchanged in onErrorHandle.
		run(calls, (task, params) -> {
			throw new IOException("no image");
		});
		// A real 2x2 bitmap, so onTaskFinished sees a non-null result.
		Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		run(calls, (task, params) -> bitmap);
		// One entry per run, in call order. "true" means the same context object and a non-null
		// bitmap.
		assertEquals("[error no image, finished true]", calls.toString());
	}

	@Test
	public void twoImageLoadersBothGetEveryImage() {
		Context context = RuntimeEnvironment.getApplication();
		// The wait needs both caches filled, so 120 loads queued on one loader must not keep the
		// other loader's single load from finishing.
		ImageLoader busy = new ImageLoader();
		ImageLoader other = new ImageLoader();
		NewsTypeAdapter.Holder holder = new NewsTypeAdapter.Holder();
		holder.ivNewsImage = new ImageView(context);
		// An adapter with no items; both loaders share it and the holder.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 0);
		// NewsServer answers any path ending in .png with a generated 160x100 image, so every URL
		// here gets a bitmap.
		String url = "http://www.first-site.example/uploadfile/";
		other.loadImage(url + "other.png", adapter, holder);
		for (int i = 0; i < 120; i++) {
			busy.loadImage(url + i + ".png", adapter, holder);
		}
		waitUntil("every image", () -> {
			for (int i = 0; i < 120; i++) {
				if (busy.getBitmapFromCache(url + i + ".png") == null) {
					return false;
				}
			}
			return other.getBitmapFromCache(url + "other.png") != null;
		});
	}

	private static void run(List<String> calls, UserTask.TaskCallback<ImageView, Void, Bitmap> callback) {
		Context context = RuntimeEnvironment.getApplication();
		ImageView view = new ImageView(context);
		// The size before this run lets the wait below end on this run's own entry.
		int before = calls.size();
		GoodAsync task = new GoodAsync(context, view) {
			@Override
			protected void onTaskFinished(Context c, Bitmap bm) {
				calls.add("finished " + (c == context && bm != null));
			}

			@Override
			protected void onErrorHandle(Context c, Exception error) {
				calls.add("error " + error.getMessage());
			}
		};
		// The callback is registered before execute so the background work has something to run.
		task.registerCallback(callback);
		task.execute(view);
		waitUntil("the task", () -> calls.size() > before);
	}
}
