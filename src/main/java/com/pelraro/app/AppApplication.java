/*
 * Sets up process-wide services once at startup. onCreate stores the application context in a
 * static field, configures the image loader, records the instance for getApp, then starts the push
 * and sharing SDKs. Later callers reach the database through getApp().getSQLHelper(), which builds
 * one helper on first use and keeps it until onTerminate.
 */
package com.pelraro.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.pelraro.db.SQLHelper;
import com.pelraro.utils.SharePreferenceUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class AppApplication extends Application
{
	public static Context CONTEXT;
	private static AppApplication mAppApplication; 
	private SQLHelper sqlHelper;


	@Override
	public void onCreate()
	{
		super.onCreate();
		// Must run before initJpush, which reads the push preference through CONTEXT.
		CONTEXT = this.getApplicationContext();
		initImageLoader(this.getApplicationContext());
		mAppApplication = this; 
		initJpush();
		initShareSdk();
	}


	private void initShareSdk() {
		ShareSDK.initSDK(getApplicationContext());
	}


	private void initJpush() {
		JPushInterface.setDebugMode(true);
		//初始化SDK
		JPushInterface.init(this);
		// Defaults to 1, so push is resumed unless a stored value of 0 stops it. Any other stored
		// value leaves push in whatever state the SDK left it.
		int JPushStatus = SharePreferenceUtils.getInt(CONTEXT, "jpush_enabled", 1);
		switch (JPushStatus) {
		case 1:
			JPushInterface.resumePush(CONTEXT);
			break;
		case 0:
			JPushInterface.stopPush(CONTEXT);
		default:
			break;
		}
	}

	public static AppApplication getApp() {  
		return mAppApplication;  
	}  

	public SQLHelper getSQLHelper()
	{
		// Built lazily on the first call and reused afterwards. It needs getApp() to be set
		// already, which onCreate does before activities start.
		if (this.sqlHelper == null) {
			this.sqlHelper = new SQLHelper(mAppApplication);
		}
		return this.sqlHelper;
	}

	public void onTerminate()
	{
		if (this.sqlHelper != null) {
			this.sqlHelper.close();
		}
		super.onTerminate();
	}

    /**
     * Images load on three lower-priority threads with the newest request first (LIFO). Disk files
     * are named by MD5 hash, and the disk cache has no size limit.
     */
    public static void  initImageLoader(Context context){
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "cdc/Cache");
        Log.d("cacheDir", cacheDir.getPath());
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .threadPoolSize(3)	
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .denyCacheImageMultipleSizesInMemory()	
        .discCacheFileNameGenerator(new Md5FileNameGenerator())	
        .tasksProcessingOrder(QueueProcessingType.LIFO)	
        .discCache(new UnlimitedDiscCache(cacheDir))	
        .writeDebugLogs()
        .build();

        ImageLoader.getInstance().init(config);
    }

}
