/*
 * Tests the image pager and the asynchronous image loader. The touch helpers build multi-pointer
 * events that share the down time kept in the field down, and drag moves that time forward by 1000
 * ms so each gesture is separate. The pager test checks that ImageShowViewPager turns pages only
 * when the current TouchImageView allows it, meaning it is unzoomed or panned to an edge. The
 * loader test checks the network, memory, local and error results and that every callback runs on
 * the main thread.
 */
package com.pelraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelraro.stub.PortalServer;
import com.pelraro.utils.syncimage.ImageHolder;
import com.pelraro.utils.syncimage.SyncImageLoader;
import com.pelraro.view.imageshow.ImageShowViewPager;
import com.pelraro.view.imageshow.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
	/**
	 * Down time of the gesture in progress. Every event of one gesture carries it and sets its
	 * event time as an offset from it.
	 */
	private long down;

	/**
	 * Builds one event with one pointer per x value. Pointer ids run from 0 to n-1 and every
	 * pointer sits at y 400, so a two-finger action must pass two xs.
	 */
	private void touch(View view, int action, long at, float... xs) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 400;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + at, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * A one-finger drag from x by dx in four equal moves 10 ms apart, lifting at x + dx at 50 ms.
	 * For example, drag(pager, 400, -300) moves to 325, 250, 175 and 100.
	 */
	private void drag(View view, float x, float dx) {
		down += 1000;
		touch(view, MotionEvent.ACTION_DOWN, 0, x);
		for (int i = 1; i <= 4; i++) {
			touch(view, MotionEvent.ACTION_MOVE, 10 * i, x + dx * i / 4);
		}
		touch(view, MotionEvent.ACTION_UP, 50, x + dx);
	}

	// image pager
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void pagerPagesOnlyWhenImageAllows() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageShowViewPager pager = new ImageShowViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return 3;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				TouchImageView image = new TouchImageView(activity);
				// Each page shows a 480 by 480 bitmap, the same width as the 480-wide pager.
				image.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));
				container.addView(image);
				return image;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		activity.setContentView(pager);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(480, pager.getWidth());
		TouchImageView image = (TouchImageView) pager.getChildAt(0);
		// The pager asks mCurrentView whether it may page, and this test sets it by hand to the
		// first page's image.
		pager.mCurrentView = image;

		// While the image is unzoomed, a 300 px leftward drag turns to page 1.
		drag(pager, 400, -300);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0, false);

		down += 1000;
		// Shifts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to the
		// second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// The fingers start 200 px apart (140 and 340) and end 440 px apart (20 and 460). This
		// spread zooms the image, and afterwards it must refuse to let the pager scroll.
		touch(image, MotionEvent.ACTION_DOWN, 0, 140);
		touch(image, MotionEvent.ACTION_POINTER_DOWN | second, 10, 140, 340);
		touch(image, MotionEvent.ACTION_MOVE, 20, 110, 370);
		touch(image, MotionEvent.ACTION_MOVE, 30, 20, 460);
		touch(image, MotionEvent.ACTION_POINTER_UP | second, 40, 20, 460);
		touch(image, MotionEvent.ACTION_UP, 50, 20);
		assertFalse(image.pagerCanScroll());

		// A short 60 px drag pans the zoomed image without reaching either edge.
		drag(pager, 300, -60);
		assertFalse(image.onLeftSide || image.onRightSide);
		// A 300 px rightward drag pans the image to its left edge.
		drag(pager, 100, 300);
		assertTrue(image.onLeftSide);
		// Two leftward drags (300 px, then 400 px) pan to the right edge, and the page stays 0 the
		// whole time.
		drag(pager, 400, -300);
		drag(pager, 400, -400);
		assertTrue(image.onRightSide);
		assertEquals(0, pager.getCurrentItem());
		// Once the image is at its right edge, the next leftward drag turns the page.
		drag(pager, 400, -300);
		assertEquals(1, pager.getCurrentItem());
	}

	/**
	 * fromNetwork stays null until onImageLoad runs, so "non-null or error" marks a finished load.
	 * onMain is ANDed on every call, so a single call off the main thread keeps it false.
	 */
	private static class Result implements SyncImageLoader.OnImageBitmapLoadListener {
		Bitmap bitmap;
		Boolean fromNetwork;
		boolean error;
		boolean onMain = true;

		public void onImageLoad(ImageHolder holder, Bitmap b, boolean network) {
			onMain &= Looper.myLooper() == Looper.getMainLooper();
			bitmap = b;
			fromNetwork = network;
		}

		public void onError(ImageHolder holder) {
			onMain &= Looper.myLooper() == Looper.getMainLooper();
			error = true;
		}
	}

	/**
	 * Asks the loader for url with the given cache flag, waits up to 20 s for either callback, and
	 * asserts that the callback ran on the main thread.
	 */
	private static Result load(SyncImageLoader loader, String url, boolean readFromCache) throws Exception {
		final Result result = new Result();
		ImageHolder holder = new ImageHolder();
		holder.url = url;
		holder.isReadFromCache = readFromCache;
		loader.SimpleloadBmImage(holder, result, RuntimeEnvironment.getApplication());
		Wait.until(20000, () -> result.fromNetwork != null || result.error);
		assertTrue(result.onMain);
		return result;
	}

	// async image loading
	@Test
	public void loaderHandsBitmapsAndErrorsToMainThread() throws Exception {
		PortalServer server = PortalServer.start();
		try {
			SyncImageLoader loader = new SyncImageLoader();
			// nanoTime gives a URL not loaded before, so the first load has to come from the
			// network.
			String url = "http://www.portal.example/img/" + System.nanoTime() + ".png";
			Result network = load(loader, url, true);
			assertEquals(48, network.bitmap.getWidth());
			assertTrue(network.fromNetwork);
			// The second cached load must return the very same Bitmap object, not a copy, and must
			// not come from the network.
			Result memory = load(loader, url, true);
			assertSame(network.bitmap, memory.bitmap);
			assertFalse(memory.fromNetwork);
			// With readFromCache false the memory copy is skipped, yet the result still does not
			// come from the network.
			Result local = load(loader, url, false);
			assertEquals(32, local.bitmap.getHeight());
			assertFalse(local.fromNetwork);

			// Binding and then closing a socket yields a port with nothing listening, so the
			// request fails and onError must fire.
			ServerSocket socket = new ServerSocket(0);
			socket.close();
			assertTrue(load(loader, "http://127.0.0.1:" + socket.getLocalPort() + "/a.png", true).error);
		} finally {
			server.stop();
		}
	}
}
