/*
 * Checks the request helpers on MainActivity and BaseFragment against a PortalServer, and where
 * StringParamsRequest puts its parameters. The first test waits for the pager adapter and takes
 * fragment 0. It then sends the same requests through both helpers, storing each answer in an
 * array slot that Wait.until polls. This class does not extend PortalTestBase, so it starts its
 * own server and closes the database helper in finally.
 */
package com.pelraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.pelraro.adapter.NewsFragmentPagerAdapter;
import com.pelraro.app.AppApplication;
import com.pelraro.base.BaseFragment;
import com.pelraro.lib.android.volley.toolbox.StringParamsRequest;
import com.pelraro.stub.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
	// request helpers
	@Test
	public void helpersSendCommonParams() throws Exception {
		PortalServer server = PortalServer.start();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			final ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
			Wait.until(20000, () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
			BaseFragment fragment = (BaseFragment) ((NewsFragmentPagerAdapter) pager.getAdapter()).getItem(0);
			// Slot 0 holds the activity's answer and slot 1 the fragment's.
			final String[] seen = new String[2];
			main.sendVolleyRequest("http://www.portal.example/page/a.html?id=5", new Response.Listener<String>() {
				public void onResponse(String response) {
					seen[0] = response;
				}
			}, null);
			fragment.sendVolleyRequest("http://www.portal.example/page/b.html?id=5", new Response.Listener<String>() {
				public void onResponse(String response) {
					seen[1] = response;
				}
			}, null);
			Wait.until(20000, () -> seen[0] != null && seen[1] != null);
			for (String response : seen) {
				// The answer is expected to repeat the requested URL in an h1. The pattern needs
				// id=5, then the added parameters up to timestamp, and the check then requires
				// platform and source among them.
				Matcher m = Pattern.compile("<h1>[^<]*\\?id=5&[^<]*timestamp=(\\d+)").matcher(response);
				assertTrue(response, m.find() && m.group().contains("&platform=Android") && m.group().contains("&source=APP"));
				// The timestamp must lie within a minute of now, in milliseconds.
				assertTrue(response, Math.abs(Long.parseLong(m.group(1)) - System.currentTimeMillis()) < 60000);
			}
			// the page parameters choose the page of news
			Map<String, String> page = new LinkedHashMap<String, String>();
			// Node 8, page 2, size 10: the answer must hold a page-2 title and not the first title
			// of page 1.
			page.put("NodeId", "8");
			page.put("PageIndex", "2");
			page.put("PageSize", "10");
			final String[] pages = new String[2];
			main.sendVolleyRequest(page, response -> pages[0] = response, null);
			fragment.sendVolleyRequest(page, response -> pages[1] = response, null);
			Wait.until(20000, () -> pages[0] != null && pages[1] != null);
			for (String response : pages) {
				assertTrue(response, response.contains("\"政务公开满意度测评结果出炉\"") && !response.contains("市政府召开政务公开工作推进会"));
			}
		} finally {
			server.stop();
			AppApplication.getApp().getSQLHelper().close();
		}
	}

	// StringParamsRequest: GET query string, POST form body
	@Test
	public void paramsGoToQueryOrBody() throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("Title", "政务 公开&x=1");
		params.put("b", "2");
		// UTF-8 percent escapes, with a space as a plus and the ampersand and equals sign escaped,
		// so the value cannot split into more parameters.
		String encoded = "Title=%E6%94%BF%E5%8A%A1+%E5%85%AC%E5%BC%80%26x%3D1&b=2";
		assertEquals("http://www.portal.example/s?" + encoded,
				new StringParamsRequest(Request.Method.GET, "http://www.portal.example/s", null, null, params).getUrl());
		// A URL that already has a query gets the parameters added after an ampersand.
		assertEquals("http://www.portal.example/s?a=1&" + encoded,
				new StringParamsRequest(Request.Method.GET, "http://www.portal.example/s?a=1", null, null, params).getUrl());
		StringParamsRequest post = new StringParamsRequest(Request.Method.POST, "http://www.portal.example/s", null, null, params);
		// A POST keeps the URL and sends the same encoded pairs as a form body.
		assertEquals("http://www.portal.example/s", post.getUrl());
		assertTrue(new String(post.getBody(), "UTF-8").startsWith(encoded));
		assertTrue(post.getBodyContentType().startsWith("application/x-www-form-urlencoded"));
	}
}
