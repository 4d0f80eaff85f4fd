// 启动器：以 Robolectric 为宿主运行本 app（mvn -q test -Dtest=Start）。先起新闻服务器替身并把代理指过去，
// 再打开清单里 MAIN/LAUNCHER 的界面，跟着 app 之后启动的每个界面走，打印每个界面的类名和看得见的文字，
// 最后一个界面存成截图 target/start.png。
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.syrono.stub.NewsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		NewsServer server = NewsServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity shown = null;
		while (next != null && next.getComponent() != null) {
			shown = open(next);
			if (shown instanceof TabActivity) {
				// 宿主的 TabActivity/TabHost 不启动标签页的界面（getTabHost() 还是另建的一个）：照 LocalActivityManager
				// 的做法启动当前标签页的 Intent，把它的界面放进布局里 TabHost 的内容区
				TabHost host = ((TabActivity) shown).getTabHost();
				Activity tab = open(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent());
				ViewGroup content = tab.findViewById(android.R.id.content);
				View view = content.getChildAt(0);
				content.removeView(view);
				((ViewGroup) shown.findViewById(android.R.id.tabcontent)).addView(view);
				settle();
				System.out.println("== " + shown.getClass().getName() + "（当前标签页 "
						+ tab.getClass().getSimpleName() + "）");
				print(shown.getWindow().getDecorView());
			}
			next = shadowOf(app).getNextStartedActivity();
		}
		View root = shown.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target", "start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("截图: " + png.getAbsolutePath());
		server.stop();
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		System.out.println("== " + cls.getName());
		print(activity.getWindow().getDecorView());
		return activity;
	}

	/** 让后台线程的请求做完、主线程的消息和延时（如启动页的 2 秒）走完 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
