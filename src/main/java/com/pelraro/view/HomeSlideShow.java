/*
 * Shows an auto-advancing slideshow of pictures, with three dots, whose slides come from one JSON
 * request queued when the view is built. The constructors inflate the layout, find the pager,
 * title and dots, then queue the request. Its response stores the Slideshow and only then creates
 * the adapter, because the adapter's count reads that data. Pages are built once each and cached
 * by position. A single Runnable posted on the view's Handler moves the pager forward, and each
 * page selection posts it again, which forms a loop that window attach and detach restart and
 * stop. A tap on the pager opens the details screen for the current slide.
 */
package com.pelraro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelraro.DetailsActivity;
import com.pelraro.R;
import com.pelraro.bean.NewsEntity;
import com.pelraro.bean.slideshow.Datum;
import com.pelraro.bean.slideshow.Slideshow;
import com.pelraro.http.RequestManager;
import com.pelraro.http.gson.GsonRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelraro.utils.loadimage.BitmapCache;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class HomeSlideShow extends RelativeLayout implements
		HomeSlideShowPager.OnSingleTouchListener {
	private static final String TAG = "HomeSlideShow";
	private Context mContext = null;
	private HomeSlideShowPager mHomeViewPager = null;
	private TextView mHomeIndicatortitle = null;
	private ImageView mIndicator0;
	private ImageView mIndicator1;
	private ImageView mIndicator2;
	/**
	 * Null until the response arrives. The adapter, the titles and the tap handling all index its
	 * data list by pager position.
	 */
	private Slideshow mSlideShow;
	/**
	 * Page views by position. destroyItem only detaches a view, so a page that comes back later
	 * reuses the same view and the image it already loaded.
	 */
	private Map<Integer, NetworkImageView> mViews = new HashMap<Integer, NetworkImageView>();
	private HomePagerAdapter mHomePagerAdapter = null;

	private Handler mSlideShowHandler = new Handler();
	private static final int sSlideShowTimely = 2500;
	/**
	 * Moves one page forward and wraps after the third: from item 2 the index becomes 3, which is
	 * set back to 0. The wrap is fixed at 3 to match the three dots, not the slide count.
	 * onPageSelected posts this again, so each advance schedules the next one.
	 */
	private Runnable mSledeShowRunnable = new Runnable() {
		@Override
		public void run() {
			int index = mHomeViewPager.getCurrentItem() + 1;
			if (index >= 3) {
				index = 0;
			}
			mHomeViewPager.setCurrentItem(index, true);
		}
	};

	public HomeSlideShow(Context context) {
		super(context);
		// Attaching the layout to this view (true) lets setupSlideShowViews find its children with
		// findViewById.
		LayoutInflater.from(context).inflate(R.layout.main_slide_show, this,
				true);
		// mContext must be set before setupSlideShowData, because the request goes on a queue
		// obtained with it.
		mContext = context;
		Log.i(TAG, "HomeSlideShow Create 2");
		setupSlideShowData();
	}

	public HomeSlideShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.main_slide_show, this,
				true);
		mContext = context;
		Log.i(TAG, "HomeSlideShow Create 1");
		setupSlideShowData();
	}

	private void setupSlideShowViews() {
		mHomeViewPager = (HomeSlideShowPager) findViewById(R.id.mHome_viewpager);
		mHomeViewPager.setOnSingleTouchListener(this);
		mHomeIndicatortitle = (TextView) findViewById(R.id.mHome_indicatortitle);
		mIndicator0 = (ImageView) findViewById(R.id.mHome_indicator_0);
		mIndicator1 = (ImageView) findViewById(R.id.mHome_indicator_1);
		mIndicator2 = (ImageView) findViewById(R.id.mHome_indicator_2);
	}

	/**
	 * Sets the title for the slide at pos, turns that dot red and the other two white. A pos
	 * outside 0 to 2 changes only the title.
	 */
	private void updateTitleAndIndicator(int pos) {
		String title;
		// With no data yet, the title falls back to a loading text instead of reading the list.
		if (mSlideShow == null) {
			title = "Loading...";
		} else {
			title = mSlideShow.getEntity().getData().get(pos).getTitle();
		}
		mHomeIndicatortitle.setText(title);
		switch (pos) {
		case 0:
			mIndicator0.setBackgroundResource(R.drawable.dra_dot_red);
			mIndicator1.setBackgroundResource(R.drawable.dra_dot_white);
			mIndicator2.setBackgroundResource(R.drawable.dra_dot_white);
			break;
		case 1:
			mIndicator0.setBackgroundResource(R.drawable.dra_dot_white);
			mIndicator1.setBackgroundResource(R.drawable.dra_dot_red);
			mIndicator2.setBackgroundResource(R.drawable.dra_dot_white);
			break;
		case 2:
			mIndicator0.setBackgroundResource(R.drawable.dra_dot_white);
			mIndicator1.setBackgroundResource(R.drawable.dra_dot_white);
			mIndicator2.setBackgroundResource(R.drawable.dra_dot_red);
			break;
		default:
			break;
		}
	}

	/**
	 * Views are looked up before the request is queued, so the response callback can already use
	 * the pager.
	 */
	private void setupSlideShowData() {
		setupSlideShowViews();
		updateSlideShow();
	}

	/**
	 * Fetches the slides once and the result arrives later on a callback. A failure is only
	 * logged, which leaves the pager with no adapter and so no auto advance.
	 */
	private void updateSlideShow() {
		String url = "http://www.news-portal.example/api/app.ashx?action=IndexImgSlide";
		GsonRequest<Slideshow> gsonRequest = new GsonRequest<Slideshow>(url,
				Slideshow.class, new Response.Listener<Slideshow>() {
					@Override
					public void onResponse(Slideshow slideShow) {
						mSlideShow = slideShow;
						Log.i(TAG,
								"slideShow.length:"
										+ mSlideShow.getEntity().getLength());
						// Built only here, after mSlideShow is set, because getCount dereferences
						// it.
						mHomePagerAdapter = new HomePagerAdapter();
						mHomeViewPager.setAdapter(mHomePagerAdapter);
						// Off the window (its list resetting its rows) the pager makes no pages
						// now: the layout asked for makes them once it is back.
						mHomeViewPager.requestLayout();
						// Registered after the adapter, so that page selections drive the title,
						// the dots and the next advance.
						mHomeViewPager
								.setOnPageChangeListener(new HomePageChangeListener());
						Log.i(TAG, "=======SlideShow=======");
						Log.i(TAG,
								"entity.length:"
										+ slideShow.getEntity().getLength());
						Log.i("xixia",
								"return_type:" + slideShow.getRetCode());
						for (int i = 0; i < slideShow.getEntity().getLength(); i++) {
							Log.i(TAG,
									i
											+ ",nodeid:"
											+ slideShow.getEntity()
													.getData().get(i)
													.getNodeid());
							Log.i(TAG,
									i
											+ ",infoid:"
											+ slideShow.getEntity()
													.getData().get(i)
													.getInfoid());
							Log.i(TAG,
									i
											+ ",title:"
											+ slideShow.getEntity()
													.getData().get(i)
													.getTitle());
							Log.i(TAG,
									i
											+ ",images:"
											+ slideShow.getEntity()
													.getData().get(i)
													.getImages());
							Log.i(TAG, "\n");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.getMessage(), error);
					}
				});
		RequestManager.getInstance().getRequestQueue(mContext).add(gsonRequest);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Shown again after its slides arrived: the auto advance starts again.
		if (mHomePagerAdapter != null) {
			// Removing before posting keeps at most one advance pending. Before any data arrives
			// the adapter is null, and the first creation of page 0 starts the loop instead.
			mSlideShowHandler.removeCallbacks(mSledeShowRunnable);
			mSlideShowHandler.postDelayed(mSledeShowRunnable, sSlideShowTimely);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Gone from the screen (its list or activity closed): the auto advance stops re-posting
		// itself, so the handler no longer keeps this view and its activity.
		mSlideShowHandler.removeCallbacks(mSledeShowRunnable);
		super.onDetachedFromWindow();
	}

	/**
	 * Called by the pager on a tap. The current item indexes the slide list to fill a NewsEntity
	 * with title, link and id, which the details screen gets as the "news" extra. The cast of
	 * mContext to Activity for the slide animation needs this view to be created with an Activity
	 * context.
	 */
	@Override
	public void onSingleTouch(View v) {
		if (v instanceof HomeSlideShowPager) {
			int pos = ((HomeSlideShowPager) v).getCurrentItem();
			Log.i(TAG, "pos:" + pos);
			Intent intent = new Intent(mContext, DetailsActivity.class);
			NewsEntity ne = new NewsEntity();
			ne.setTitle(mSlideShow.getEntity().getData().get(pos).getTitle());
			ne.setSource_url(mSlideShow.getEntity().getData().get(pos).getUrl());
			ne.setNewsId(mSlideShow.getEntity().getData().get(pos).getInfoid());
			// The source is set to the same link as the source URL.
			ne.setSource(ne.getSource_url());
			intent.putExtra("news", ne);
			mContext.startActivity(intent);
			((Activity) mContext).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	/**
	 * Ties page changes to the title, the dots and the advance timer.
	 */
	private class HomePageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				// 当前正处于拖动状态,移除Callback(收回自动切换的准备)
				mSlideShowHandler.removeCallbacks(mSledeShowRunnable);
			}
			if (state == ViewPager.SCROLL_STATE_SETTLING) {
				// 当点击或者滑动过以后,自动切换已经开始,所以应该重新注册循环Callback
				mSlideShowHandler.removeCallbacks(mSledeShowRunnable);
				mSlideShowHandler.postDelayed(mSledeShowRunnable,
						sSlideShowTimely);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			updateTitleAndIndicator(index);
			// 跳转到某页,注册自动切换的循环Callback
			mSlideShowHandler.removeCallbacks(mSledeShowRunnable);
			mSlideShowHandler
					.postDelayed(mSledeShowRunnable, sSlideShowTimely);
		}
	}

	/**
	 * Serves one page per slide in the response. The page object is the view itself, which
	 * isViewFromObject checks by identity.
	 */
	private final class HomePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The count follows the reported length, while titles and images are read from the
			// data list at the same positions.
			return mSlideShow.getEntity().getLength();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Creates a page only on its first use. The launcher icon shows while the image loads
			// and if loading fails.
			if (mViews.get(position) == null) {
				NetworkImageView niv = new NetworkImageView(mContext);
				niv.setDefaultImageResId(R.drawable.ic_launcher);
				niv.setErrorImageResId(R.drawable.ic_launcher);
				@SuppressWarnings("unused")
				ImageLoader imageLoader = new ImageLoader(
						RequestManager.getInstance().getRequestQueue(),
						BitmapCache.getBitmapCache());
				niv.setImageUrl(mSlideShow.getEntity().getData().get(position)
						.getImages(), RequestManager.getInstance()
						.getImageLoader());
				mViews.put(position, niv);
				niv.setScaleType(ImageView.ScaleType.FIT_XY);
				niv.setTag(position);
				// The first creation of page 0 sets the first title and dots and posts the first
				// advance, which starts the loop.
				if (position == 0) {
					updateTitleAndIndicator(0);
					mSlideShowHandler.postDelayed(mSledeShowRunnable,
							sSlideShowTimely);
				}
			}
			// The cached view is added again each time its page is instantiated, because
			// destroyItem removed it from the container.
			container.addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
