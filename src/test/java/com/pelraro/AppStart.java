/*
 * Starts the local portal replacement and builds MainActivity under Robolectric. It polls until
 * the first column's news list has loaded, or until 20 s have passed. It then prints the app name,
 * every column tab title and the titles of the enabled news rows, and the finally block stops the
 * server whether or not setup succeeded.
 */
package com.pelraro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelraro.bean.NewsEntity;
import com.pelraro.stub.PortalServer;
import com.pelraro.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in its host (Robolectric) against the portal replacement and prints what
 * the home screen shows. Not one of the tests (its name matches no Surefire pattern); run it with
 * mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		PortalServer server = PortalServer.start();
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
			ListAdapter news = null;
			// Polls every 50 ms for up to 20 s. Idling the main looper on each turn runs the
			// callbacks that the network loads posted. A count of 1 is not enough, because on the
			// first column row 0 can be the slide show alone.
			for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
				shadowOf(Looper.getMainLooper()).idle();
				PullToRefreshListView list = (PullToRefreshListView) pager.findViewById(R.id.newsView);
				// The list is null until the pager has built the first page's view, and its
				// adapter can still be null before data arrives, so both cases leave news null and
				// the loop continues.
				news = list == null ? null : ((ListView) list.getRefreshableView()).getAdapter();
				if (news != null && news.getCount() > 1) {
					break;
				}
			}
			PagerAdapter tabs = pager.getAdapter();
			System.out.println("== " + activity.getString(R.string.app_name) + " (portal replacement on 127.0.0.1:" + server.getPort() + ")");
			System.out.println("-- column tabs:");
			// If the pager never got an adapter, tabs is null and no titles are printed.
			for (int i = 0; tabs != null && i < tabs.getCount(); i++) {
				System.out.println("   [" + tabs.getPageTitle(i) + "]");
			}
			System.out.println("-- news of the first column:");
			for (int i = 0; news != null && i < news.getCount(); i++) {
				// on the first column row 0 is the slide show
				if (news.isEnabled(i)) {
					System.out.println("   " + ((NewsEntity) news.getItem(i)).getTitle());
				}
			}
		} finally {
			server.stop();
		}
	}
}
