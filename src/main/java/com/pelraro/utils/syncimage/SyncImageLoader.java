/*
 * Loads bitmaps for ImageHolder requests on a static pool of five threads shared by all loader
 * instances, and delivers results through a Handler tied to the thread that built the loader. A
 * task waits on the lock monitor while loading is paused, searches cache and local storage,
 * downloads at width 500 unless isLoadOnlyCache is set, then posts onImageLoad or onError. The
 * flags mAllowLoad and firstLoad are shared with every queued task, so the order of lock(),
 * unlock() and restore() decides whether a task loads.
 */
package com.pelraro.utils.syncimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 异步图片加载类 类注释： 把imageHolder传进来启动异步线程去加载
 */
public class SyncImageLoader {

	private static final String TAG = "SyncImageLoader";
	private static final int THREAD_POOL_MAX_SIZE = 5;
	/**
	 * Requested width for both the lookup and the download; ImageHolder.dipWitdh is not consulted.
	 */
	private final static int width = 500;
	private static Executor sFixedThreadPoolExecutor = Executors
			.newFixedThreadPool(THREAD_POOL_MAX_SIZE);
	private Object lock = new Object();
	private boolean mAllowLoad = true;
	private boolean firstLoad = true;
	private boolean useScoll = false;
	private int mStartLoadLimit = 0;
	private int mStopLoadLimit = 0;
	final Handler handler = new Handler();

	/** 设置图片预加载范围 [start, end] */
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		// An inverted range is ignored, leaving the previous limits in place.
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}

	/**
	 * Re-enables loading without notifying, so tasks already waiting stay blocked until unlock()
	 * is called.
	 */
	public void restore() {
		mAllowLoad = true;
		firstLoad = true;
	}

	/**
	 * Clearing firstLoad makes tasks woken later skip their load: after lock() then unlock(),
	 * mAllowLoad is true but firstLoad false, so nothing loads until restore().
	 */
	public void lock() {
		mAllowLoad = false;
		firstLoad = false;
	}

	public void unlock() {
		mAllowLoad = true;
		// notifyAll must be called while holding the monitor; mAllowLoad is set first so woken
		// tasks see it true.
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * 简单版：在线程池中异步加载图片
	 */
	public void SimpleloadBmImage(final ImageHolder imageHolder,
			final OnImageBitmapLoadListener imageLoadListener,
			final Context mContext) {
		final OnImageBitmapLoadListener tListener = imageLoadListener;
		sFixedThreadPoolExecutor.execute(new Runnable() {

			@Override
			public void run() {
				// The worker thread blocks while loading is paused; an interrupt ends the wait
				// early. The flag is read under the lock, so an unlock() cannot slip in between
				// the read and the wait.
				synchronized (lock) {
					if (!mAllowLoad) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							Log.e(TAG, "exception:" + e.getMessage());
						}
					}
				}

				// Re-checked after the wait: a task interrupted while locked, or woken without
				// restore(), ends here and never calls the listener.
				if (mAllowLoad && firstLoad) {
					goSimpleLoadImage(imageHolder, tListener, mContext);
				}

			}
		});
	}

	private void goSimpleLoadImage(ImageHolder imageHolder,
			OnImageBitmapLoadListener tListener, Context mContext) {
		Bitmap b = null;

		try {
			if (imageHolder.isReadFromCache) {
				// 在cache中寻找
				b = ImageUtil.getInstance(mContext).findBitmapInCacheAndLocal(
						imageHolder.url, width, true);
			} else {
				b = ImageUtil.getInstance(mContext).findBitmapInCacheAndLocal(
						imageHolder.url, width, false);
			}

			// With no listener the lookup result is discarded and no download is attempted.
			if (tListener != null) {
				if (b != null) {
					SimpleNotifyUi(b, imageHolder, tListener, false);
				}
				// 缓存中没有
				else {
					if (imageHolder.isLoadOnlyCache) {
						// b is null here, so a cache-only miss reaches onImageLoad with a null
						// bitmap, not onError.
						SimpleNotifyUi(b, imageHolder, tListener, false);
					} else { // 在网络上去获取
						SimpleLoadImageFromUrl(imageHolder, tListener, mContext);
					}
				}

			}

		} catch (Exception e) {
			FileUtil.checkFileExist(imageHolder.url);
			handleError(imageHolder, tListener);
		}

	}

	private void SimpleNotifyUi(final Bitmap b, final ImageHolder imageHolder,
			final OnImageBitmapLoadListener tListener, final boolean fromNetwork) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Checked at delivery time, so a lock() between loading and posting drops the
				// result silently.
				if (mAllowLoad) {
					// 通知界面加载完成
					tListener.onImageLoad(imageHolder, b, fromNetwork);
				}
			}
		});
	}

	private void SimpleLoadImageFromUrl(ImageHolder imageHolder,
			OnImageBitmapLoadListener tListener, Context mContext) {
		try {
			Bitmap bt = ImageUtil.getInstance(mContext).downloadImageByUrl(
					imageHolder.url, width);
			if (bt != null) {
				SimpleNotifyUi(bt, imageHolder, tListener, true);
			} else {
				handleError(imageHolder, tListener);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			FileUtil.checkFileExist(imageHolder.url);
			handleError(imageHolder, tListener);
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.checkFileExist(imageHolder.url);
			handleError(imageHolder, tListener);
		}
	}

	private void handleError(final ImageHolder imageHolder,
			final OnImageBitmapLoadListener tListener) {
		// Unlike SimpleNotifyUi, errors are posted regardless of mAllowLoad.
		handler.post(new Runnable() {

			@Override
			public void run() {
				// A load without a listener reports nothing.
				if (tListener != null) {
					tListener.onError(imageHolder);
				}
			}
		});

		Log.e(TAG, "exception: ITask.TASK_STATUS_ERROR ");
	}

	public static interface OnImageBitmapLoadListener {
		/** 图片加载完成的时候调用 */
		void onImageLoad(ImageHolder imageHolder, Bitmap b, boolean fromNetwork);

		/* 图片加载失败 */
		void onError(ImageHolder imageHolder);
	}

}
