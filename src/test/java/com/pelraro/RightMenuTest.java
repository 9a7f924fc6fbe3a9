/*
 * Exercises the main screen's right menu: font size, push on and off, night mode, cache size and
 * clearing, the update check, and UpdateManager's version comparison. openMenu builds a
 * MainActivity, clicks top_more and idles the main looper. Every test except versionComparison
 * calls it first and then reads views from main. tap turns a progress percentage into a touch
 * point inside the seek bar's padded track.
 */
package com.pelraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelraro.app.AppApplication;
import com.pelraro.cache.CacheUtil;
import com.pelraro.utils.SharePreferenceUtils;
import com.pelraro.version.UpdateManager;
import com.pelraro.view.DrawerView;
import com.pelraro.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class RightMenuTest extends PortalTestBase {
	/**
	 * Set by openMenu; null until that runs.
	 */
	private MainActivity main;

	private void openMenu() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.top_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(SeekBar bar, int progress) {
		// The track width excludes padding, so progress 90 on a 200-pixel track lands 180 pixels
		// past the left padding.
		int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		float x = bar.getPaddingLeft() + Math.round(progress * width / 100f);
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
	}

	// font size
	@Test
	public void fontSize() {
		openMenu();
		SeekBar bar = (SeekBar) main.findViewById(R.id.right_menu_font_seekBar);
		assertEquals(50, bar.getProgress());
		// Each case gives the tapped progress, the stored font index and the snapped progress. 32
		// snaps to 0, 34 and 65 snap to 50, and 67 snaps to 100, so the cut points lie between 32
		// and 34 and between 65 and 67.
		int[][] cases = { { 90, 2, 100 }, { 10, 0, 0 }, { 50, 1, 50 }, { 67, 2, 100 }, { 65, 1, 50 }, { 32, 0, 0 }, { 34, 1, 50 }, { 100, 2, 100 } };
		for (int[] c : cases) {
			tap(bar, c[0]);
			assertEquals("progress " + c[0], c[1], SharePreferenceUtils.getInt(main, DrawerView.font_size_seleted, -1));
			assertEquals("progress " + c[0], c[2], bar.getProgress());
		}
		// Closing and reopening the menu sets the bar from stored index 2 again, undoing the
		// setProgress(0) made while it was closed.
		main.findViewById(R.id.top_more).performClick();
		bar.setProgress(0);
		main.findViewById(R.id.top_more).performClick();
		assertEquals(100, bar.getProgress());
	}

	// push on/off
	@Test
	public void pushToggle() {
		openMenu();
		ToggleButton push = (ToggleButton) main.findViewById(R.id.right_menu_jpush_btn);
		assertTrue(push.isChecked());
		push.performClick();
		// Defaults of 1 here and 0 below make each read fail if jpush_enabled was never written.
		assertEquals(0, SharePreferenceUtils.getInt(main, "jpush_enabled", 1));
		assertTrue(JPushInterface.isPushStopped(main));
		push.performClick();
		assertEquals(1, SharePreferenceUtils.getInt(main, "jpush_enabled", 0));
		assertFalse(JPushInterface.isPushStopped(main));
	}

	// night mode
	@Test
	public void nightMode() throws Exception {
		openMenu();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		// Waits until the first column has list rows whose text colors can be checked.
		Wait.until(15000, () -> {
			PullToRefreshListView list = (PullToRefreshListView) pager.findViewById(R.id.newsView);
			return list != null && list.getRefreshableView().getChildCount() > 1;
		});
		main.findViewById(R.id.right_menu_night_mode_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The title bar and both menus must switch to the night background color.
		int night = main.getResources().getColor(R.color.bg_night_color);
		assertTrue(SharePreferenceUtils.getBoolean(main, "night_mode", false));
		assertEquals(night, ((ColorDrawable) main.findViewById(R.id.title_bar).getBackground()).getColor());
		assertEquals(night, ((ColorDrawable) main.findViewById(R.id.right_menu).getBackground()).getColor());
		assertEquals(night, ((ColorDrawable) main.findViewById(R.id.left_menu).getBackground()).getColor());
		ListView list = ((PullToRefreshListView) pager.findViewById(R.id.newsView)).getRefreshableView();
		TextView title = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.item_title);
		assertEquals(main.getResources().getColor(R.color.night), title.getCurrentTextColor());

		// An activity built after the switch takes the night window background from its theme.
		SearchNewsActivity later = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
		TypedValue background = new TypedValue();
		later.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
		assertEquals(night, background.data);

		final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until again.dialog is cleared before reading the first tab of indicator1.
		Wait.until(15000, () -> again.dialog == null);
		TextView tab = (TextView) ((ViewGroup) ((ViewGroup) again.findViewById(R.id.indicator1)).getChildAt(0)).getChildAt(0);
		assertEquals(main.getResources().getColor(R.color.night), tab.getCurrentTextColor());
		assertEquals(R.drawable.custom_tab_indicator_night, shadowOf(tab.getBackground()).getCreatedFromResId());
	}

	// cache size and clearing
	@Test
	public void cache() throws Exception {
		File thumb = CacheUtil.getDiskCacheDir(AppApplication.CONTEXT, "thumb");
		thumb.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(thumb, "picture"))) {
			// 3 × 512 KB is 1.5 MB of zeros, which must show as 1.5Mb.
			out.write(new byte[3 * 512 * 1024]);
		}
		openMenu();
		TextView size = (TextView) main.findViewById(R.id.right_menu_cache_text);
		assertEquals("1.5Mb", size.getText().toString());
		main.findViewById(R.id.right_menu_clear_cache_text).performClick();
		assertEquals("缓存已清除！", ShadowToast.getTextOfLatestToast());
		// Clearing empties the thumb directory, and the label drops to 0Mb.
		assertEquals(0, thumb.list().length);
		assertEquals("0Mb", size.getText().toString());
	}

	// check for update
	@Test
	public void checkUpdate() throws Exception {
		openMenu();
		main.findViewById(R.id.right_menu_sw_text).performClick();
		// Progress dialogs are passed over, so the wait ends on the first other alert that is
		// showing.
		Wait.until(10000, () -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The offered version 1.2 comes from the portal server. Accepting it starts a view intent
		// whose data ends in that version's apk.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.2"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("pelraro-1.2.apk"));
	}

	// version comparison: newer, equal, older, multi-digit parts
	@Test
	public void versionComparison() throws Exception {
		// compareVersion is private and static, so it is called by reflection with a null target.
		Method compare = UpdateManager.class.getDeclaredMethod("compareVersion", String.class, String.class);
		compare.setAccessible(true);
		assertTrue((Integer) compare.invoke(null, "1.2", "1.1") > 0);
		// A missing trailing part counts as 0, so 1.1 equals 1.1.0. Parts compare as numbers, so
		// 1.10 is newer than 1.9.
		assertEquals(0, compare.invoke(null, "1.1", "1.1.0"));
		assertTrue((Integer) compare.invoke(null, "1.1", "1.2") < 0);
		assertTrue((Integer) compare.invoke(null, "1.10", "1.9") > 0);
		assertTrue((Integer) compare.invoke(null, "1.9", "1.10") < 0);
	}
}
