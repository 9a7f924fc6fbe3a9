/*
 * Checks that PublicActivity's three tabs load their pages into the web view and that the left
 * menu's public information item opens MainActivity. The tabs are the children of the indicator's
 * first child. Each click is followed by polling until the web view's last loaded URL carries that
 * tab's page number.
 */
package com.pelraro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicActivityTest {

	// public bodies screen
	@Test
	public void tabsLoadTheirPages() throws Exception {
		PublicActivity activity = Robolectric.buildActivity(PublicActivity.class).setup().get();
		final WebView web = (WebView) activity.findViewById(R.id.webview_mainactivity);
		ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_public)).getChildAt(0);
		String[] titles = { "领导机构", "组织机构", "工作程序" };
		String[] pages = { "18732", "16203", "16094" };
		assertEquals(3, strip.getChildCount());
		// The order 0, 1, 2, 0 comes back to the first tab, which must load its page again.
		for (int i : new int[] { 0, 1, 2, 0 }) {
			assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString());
			strip.getChildAt(i).performClick();
			final String url = "http://portal.example/Info/" + pages[i] + ".aspx";
			Wait.until(10000, () -> url.equals(shadowOf(web).getLastLoadedUrl()));
		}
		// the left menu's public information item opens the home screen from here
		activity.findViewById(R.id.top_head).performClick();
		activity.findViewById(R.id.gongkai).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
