/*
 * Asks the server whether a newer build exists. requestUpdateService appends this package's
 * versionCode to Data.URL_UPDATE and fetches it with a RequestUpdate task, which parses the reply
 * on the main thread. When VERSION_IS_UPDATE equals AppSet.UPDATE_TRUE, a dialog shows the new
 * name and notes; otherwise a toast appears only when isShowNewest is set. The one-argument
 * constructor starts a silent check at once.
 */
package com.syrono.example.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.widget.Toast;

import com.syrono.example.data.AppSet;
import com.syrono.example.data.Data;
import com.syrono.example.data.Field;
import com.syrono.jary.framework.web.AsyncTaskTime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测更新：把本应用的versionCode发给服务器，有新版本时提示下载
 */
public class UpdateManager {
	private Activity activity = null;
	private boolean isShowNewest = false;// true表示手动检测，已是最新版本时也提示

	public UpdateManager(Activity activity, boolean isShowNewest) {
		this.activity = activity;
		this.isShowNewest = isShowNewest;
	}

	public UpdateManager(Activity activity) {
		this(activity, false);
		requestUpdateService();
	}

	public void requestUpdateService() {
		// Built by concatenation: a versionCode of 7 yields Data.URL_UPDATE followed by
		// Field.VERSION_CODE=7.
		new RequestUpdate().execute(Data.URL_UPDATE + Field.VERSION_CODE + "="
				+ getVersionCode());
	}

	private int getVersionCode() {
		// Stays 0 when the package lookup fails, and 0 is still sent.
		int versionCode = 0;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private class RequestUpdate extends AsyncTaskTime {
		@Override
		protected void onPostExecute(String result) {
			// super stops AsyncTaskTime's countdown timer.
			super.onPostExecute(result);
			// Null means the request failed; empty text and {} carry nothing, so even a manual
			// check stays silent.
			if (result == null || result.equals("") || result.equals("{}")) {
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt(Field.VERSION_IS_UPDATE) == AppSet.UPDATE_TRUE) {
					showUpdateDialog(json.getString(Field.VERSION_NAME),
							json.getString(Field.VERSION_UPDATE_CONTENT),
							json.getString(Field.VERSION_UPDATE_URL));
				} else if (isShowNewest) {
					Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void showUpdateDialog(String versionName, String updateContent,
			final String updateUrl) {
		new AlertDialog.Builder(activity)
				.setTitle("发现新版本 " + versionName)
				.setMessage(updateContent)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_VIEW leaves the choice of app to the system; the null negative
						// listener only dismisses.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(updateUrl)));
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
