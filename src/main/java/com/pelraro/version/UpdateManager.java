package com.pelraro.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelraro.bean.VersionReturn;
import com.pelraro.http.RequestManager;
import com.pelraro.http.gson.Constant;
import com.pelraro.http.gson.GsonRequest;

/**
 * 检查更新：向服务器要最新版本号，比本应用的 versionName 新就提示下载，否则告诉用户已是最新版本
 */
public class UpdateManager {
	private static final String TAG = "UpdateManager";
	private final Activity mActivity;

	public UpdateManager(Activity activity) {
		this.mActivity = activity;
	}

	public void checkRemoteVersion() {
		GsonRequest<VersionReturn> gsonRequest = new GsonRequest<VersionReturn>(Constant.Version_Request, VersionReturn.class,
				new Response.Listener<VersionReturn>() {
			@Override
			public void onResponse(VersionReturn versionReturn) {
				if (versionReturn == null || versionReturn.getFail_code() != null || versionReturn.getRet_code().intValue() != 0
						|| versionReturn.getData() == null || versionReturn.getData().getData() == null
						|| versionReturn.getData().getData().size() == 0) {
					showToast("检查更新失败");
					return;
				}
				VersionReturn.VersionEntity.Version version = versionReturn.getData().getData().get(0);
				String localVersion = getVersionName();
				Log.i(TAG, "remote version " + version.getVersion() + ", local version " + localVersion);
				if (compareVersion(version.getVersion(), localVersion) > 0) {
					showUpdateDialog(version);
				} else {
					showToast("当前已是最新版本");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e(TAG, volleyError.getMessage(), volleyError);
				showToast("检查更新失败");
			}
		});
		RequestManager.getInstance().getRequestQueue(mActivity).add(gsonRequest);
	}

	private void showUpdateDialog(final VersionReturn.VersionEntity.Version version) {
		new AlertDialog.Builder(mActivity)
				.setTitle("发现新版本")
				.setMessage("最新版本：" + version.getVersion() + "，是否下载？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getApkDownloadUrl()));
						mActivity.startActivity(intent);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	private String getVersionName() {
		try {
			return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "0";
		}
	}

	/**
	 * 按点分开逐段比较数字，缺的段当 0："1.10" 比 "1.9" 新，"1.1" 与 "1.1.0" 相同
	 */
	private static int compareVersion(String v1, String v2) {
		String[] parts1 = v1.split("\\.");
		String[] parts2 = v2.split("\\.");
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			int n1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
			int n2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
			if (n1 != n2) {
				return n1 < n2 ? -1 : 1;
			}
		}
		return 0;
	}

	private void showToast(String msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}
}
