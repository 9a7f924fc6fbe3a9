/*
 * Checks how JpushUtil turns a push message's extras JSON into a NewsEntity or a title, including
 * missing keys and bad input.
 */
package com.pelraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.pelraro.bean.NewsEntity;
import com.pelraro.utils.JpushUtil;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	// push message parsing
	@Test
	public void extrasReadIntoNewsEntity() throws Exception {
		// The title has escaped quotes, which must come back as plain quotes.
		String extras = "{\"news_id\":42,\"title\":\"政务公开\\\"通知\\\"\",\"url\":\"http://www.portal.example/a/42.html\"}";
		NewsEntity entity = JpushUtil.getNewsEntity(extras);
		assertEquals(Integer.valueOf(42), entity.getNewsId());
		assertEquals("政务公开\"通知\"", entity.getTitle());
		assertEquals("http://www.portal.example/a/42.html", entity.getSource_url());
		assertEquals("政务公开\"通知\"", JpushUtil.getNewsTitle(extras));
	}

	// JpushUtil: missing keys, string id, bad JSON
	@Test
	public void missingOrBadExtras() throws Exception {
		// A news_id sent as a string still reads as 7. A missing title or url becomes an empty
		// string, and a missing id becomes 0.
		NewsEntity entity = JpushUtil.getNewsEntity("{\"news_id\":\"7\"}");
		assertEquals(Integer.valueOf(7), entity.getNewsId());
		assertEquals("", entity.getTitle());
		assertEquals("", entity.getSource_url());
		assertEquals(Integer.valueOf(0), JpushUtil.getNewsEntity("{}").getNewsId());
		assertEquals("", JpushUtil.getNewsTitle("{\"news_id\":7}"));
		// getNewsTitle gives an empty string for unparsable text, while getNewsEntity throws
		// JSONException for a cut-off object.
		assertEquals("", JpushUtil.getNewsTitle("not json"));
		try {
			JpushUtil.getNewsEntity("{\"title\":");
			fail();
		} catch (JSONException expected) {
		}
	}
}
