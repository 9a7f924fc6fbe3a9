/*
 * Shows one news channel as a pull-to-refresh list, a staggered image grid, or a WebView, chosen
 * by the "appType" argument. A pull-down fetches page one for node info_id and a pull-up fetches
 * the next page. Both merge results into newsList, skipping titles already present, and post
 * SET_NEWSLIST to the handler, which builds the adapter once per view and binds it. The first
 * refresh also shows the list saved in the disk cache under the channel name, and each successful
 * first-page load rewrites that cache. The handler ignores messages that arrive before
 * onCreateView; lazyLoad, called at the end of onCreateView, starts the refresh that binds the
 * list.
 */
package com.pelraro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelraro.DetailsActivity;
import com.pelraro.R;
import com.pelraro.adapter.ItemBaseAdapter;
import com.pelraro.adapter.NewsAdapter;
import com.pelraro.adapter.VideoAdapter;
import com.pelraro.base.BaseFragment;
import com.pelraro.bean.NewsEntity;
import com.pelraro.bean.NewsListsReturn;
import com.pelraro.cache.CacheUtil;
import com.jakewharton.disklrucache.DiskLruCache;
import com.pelraro.http.RequestManager;
import com.pelraro.http.gson.Constant;
import com.pelraro.http.gson.GsonRequest;
import com.pelraro.utils.nightmode.NightModeManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelraro.view.pullrefresh.PullToRefreshBase;
import com.pelraro.view.pullrefresh.PullToRefreshListView;
import com.pelraro.view.pullrefresh.PullToRefreshStaggerGridView;
import com.etsy.android.grid.StaggeredGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class NewsFragment extends BaseFragment{
	/**
	 * 调试用
	 */
	protected static final String Tag = "NewsFragment";
	private static final String TAG = "NewsFragment";
	/**
	 * Message code that tells the handler to bind newsList; its obj may be "update_more" to
	 * restore the scroll position after a page is appended.
	 */
	public static final int SET_NEWSLIST = 0;
	Activity activity;
	String text; //板块中文名称
	int channel_id;//'channel_id'
	int info_id; //'info_Id'
	String news_type;//新闻类型url,vidoe,image
	String news_url;//新闻链接
	private boolean isPrepared;// 标记，该Fragment已经初始化。
	int pageIndex;//默认为 1 后 ++
	/**
	 * Shared by both adapters and by every response callback. Apart from the disk-cache read,
	 * which replaces it, entries are only appended, and duplicates are judged by title.
	 */
	ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
	private PullToRefreshStaggerGridView pullToRefreshStaggerGridView;//大图  doPullRefreshing
	StaggeredGridView mStaggeredGridView;
	private PullToRefreshListView pullToRefreshListView;//无大图  doPullRefreshing
	ListView mListView;
	/**
	 * Built lazily in the handler and reset to null in onDestroyView, so each new view gets a
	 * fresh adapter over the same newsList.
	 */
	ItemBaseAdapter mAdapter;
	private RelativeLayout notify_view;
	private TextView notify_view_text;
	private boolean isFirtPage = false;//NewsAdapter 使用
	private boolean needToRefresh = false;//避免首页重复加载 本地缓存
	/**
	 * Stays null if opening fails in initCache.
	 */
	private DiskLruCache mDiskLruCache;//缓存
	private LruCache<String,NewsEntity> mMemoryCache;
	ImageView detail_loading;//加载中提示
	/**
	 * Opens DetailsActivity with the tapped adapter item as the "news" extra, then slides the new
	 * screen in from the right.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity,DetailsActivity.class);
			intent.putExtra("news", (NewsEntity)mAdapter.getItem(position));
			startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	};
	/**
	 * Scroll callbacks given to the list container; all three do nothing.
	 */
	private PullToRefreshListView.IScrollStateCallback callback = new PullToRefreshListView.IScrollStateCallback() {

		@Override
		public void onScrollStart() {
		}

		@Override
		public void onScrollFinished() {
		}

		@Override
		public void onScrollFling() {
		}
	};
	Handler handler = new Handler(){ 
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case SET_NEWSLIST:
				Log.d(TAG, "set neslist-------->>>>>"+newsList);
				// Marked visible before its views were made: the load that onCreateView starts sets
				// the list then.
				if (detail_loading == null) {
					break;
				}
				detail_loading.setVisibility(View.GONE);
				// The adapter is created only when none exists: VideoAdapter for the image or
				// video type, NewsAdapter for any other type.
				if (mAdapter == null){
					if(news_type.equals("image") || news_type.equals("video")){
						mAdapter = new VideoAdapter(activity,newsList,channel_id,news_type);
					}else{	
						mAdapter = new NewsAdapter(activity,newsList,isFirtPage);
					}
				}
				// Binds to the grid for images and to the list for every type except url; the url
				// type binds nothing.
				if(news_type.equals("image")){
					mStaggeredGridView.setAdapter(mAdapter);
					mStaggeredGridView.setOnItemClickListener(mItemClickListener);	
				}
				else if(!news_type.equals("image")&&!news_type.equals("url")){
					mListView.setAdapter(mAdapter);
					mListView.setOnItemClickListener(mItemClickListener);	
				}
				// After a pull-up, scrolls to three rows past the position saved by getMoreLists,
				// e.g. a saved first visible position of 7 gives selection 10.
				if(msg.obj!=null&&msg.obj instanceof String&&"update_more".equals(msg.obj)){
					if(news_type.equals("image")){
						mStaggeredGridView.setSelection(mCurrentIndex+3);
					}
					else if(!news_type.equals("url")){
						mListView.setSelection(mCurrentIndex+3);
					}	
				}
				break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Reads the channel arguments; without arguments the name, type and URL become empty strings
	 * and both ids become 0. onAttach runs before onCreate, so activity is already set when
	 * initCache uses it.
	 */
	public void onCreate(Bundle savedInstanceState){
		Log.d(TAG, "onCreate "+ this);
		Bundle bundle = getArguments();
		text = bundle != null ? bundle.getString("text") : "";
		channel_id = bundle != null ? bundle.getInt("id",0) : 0;
		info_id = bundle != null ? bundle.getInt("infoid",0) : 0;
		news_type = bundle != null ? bundle.getString("appType") : "";
		news_url = bundle != null ? bundle.getString("appurl") : "";
		// Channel id 0, which is also the value when there are no arguments, marks the first page
		// for NewsAdapter.
		isFirtPage = channel_id == 0 ? true : false;
		pageIndex = 1;//默认初始值—pageindex
		// Reset so that the first refresh of this instance reads the disk cache again.
		needToRefresh = false;
		Log.i(TAG, "text:"+text+",channel_id:"+channel_id+",info_id"+info_id+"appType is "+news_type+"app url is "+news_url);
		initCache();
		super.onCreate(savedInstanceState);
	};
	/**
	 * 初始化缓存
	 */
	private void initCache() {
		// One eighth of the heap limit, e.g. 8388608 for a 64 MB heap; LruCache's default sizeOf
		// counts each entry as 1, so this bounds the number of entries.
		int maxmemory = (int)Runtime.getRuntime().maxMemory();
		int cachesize = maxmemory/8;
		mMemoryCache = new LruCache<String, NewsEntity>(cachesize);
		try {
			File cachedir = CacheUtil.getDiskCacheDir(activity, "thumb");
			if(!cachedir.exists()){
				cachedir.mkdirs();
			}
			// One value per key, capped at 2 MB; DiskLruCache discards stored entries when the app
			// version passed here changes.
			mDiskLruCache = DiskLruCache.open(cachedir, CacheUtil.getAppVersion(activity), 1, 2*1024*1024);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void onAttach(Activity activity){
		this.activity = activity;
		super.onAttach(activity);
	}
	/**
	 * When the page becomes visible, posts SET_NEWSLIST so an already built view gets bound: at
	 * once if the list has entries, otherwise after a 200 ms sleep on a new thread.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {	
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if(newsList == null || newsList.size() == 0){
				new Thread(new Runnable(){
					@Override
					public void run() {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.obtainMessage(SET_NEWSLIST).sendToTarget();	
					} 	
				}).start();	
			}else{
				handler.obtainMessage(SET_NEWSLIST).sendToTarget();		
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	/**
	 * Inflates the layout, shows only the container matching news_type and wires its pull
	 * listeners, with pull-down calling getNewsLists and pull-up calling getMoreLists. It then
	 * marks the fragment prepared and calls lazyLoad, which starts a refresh if the fragment is
	 * already visible.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView "+ this);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
		TextView item_textview = (TextView)view.findViewById(R.id.item_textview);
		detail_loading = (ImageView)view.findViewById(R.id.detail_loading);
		notify_view = (RelativeLayout)view.findViewById(R.id.notify_view);
		notify_view_text = (TextView)view.findViewById(R.id.notify_view_text);
		item_textview.setText(this.text);
		pullToRefreshListView = (PullToRefreshListView)view.findViewById(R.id.newsView);//普通新闻
		pullToRefreshStaggerGridView = (PullToRefreshStaggerGridView)view.findViewById(R.id.imagesView);//相册等
		webView = (WebView)view.findViewById(R.id.web_news);
		if(news_type.equals("image")) {
			Log.i(TAG, "the image");
			webView.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.GONE);
			pullToRefreshStaggerGridView.setVisibility(View.VISIBLE);
			pullToRefreshStaggerGridView.setPullLoadEnabled(true);
			pullToRefreshStaggerGridView.setScrollLoadEnabled(false);
			mStaggeredGridView = pullToRefreshStaggerGridView.getRefreshableView();			
			pullToRefreshStaggerGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>(){
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
					Log.i(TAG, "StaggerGridView on pulldown ");
					getNewsLists();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
					getMoreLists();
				}

			});
		} else if(news_type.equals("url")) {
			pullToRefreshListView.setVisibility(View.GONE);
			pullToRefreshStaggerGridView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			Log.i("webnews", "the webview url is " + news_url);

			// The url type loads news_url through MyAsnycTask with JavaScript enabled; an empty
			// URL leaves the WebView blank.
			if (!TextUtils.isEmpty(news_url)) {
				WebSettings wSet = webView.getSettings();
				wSet.setJavaScriptEnabled(true);	
				webView.setWebChromeClient(new MyWebChromeClient());
				new MyAsnycTask().execute(news_url,""," ");
			}
		} else if(!news_type.equals("image")&&!news_type.equals("url")) {
			pullToRefreshListView.setVisibility(View.VISIBLE);
			pullToRefreshStaggerGridView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			pullToRefreshListView.setScrollStateCallback(callback);
			pullToRefreshListView.setPullLoadEnabled(true);
			pullToRefreshListView.setScrollLoadEnabled(false);
			mListView = pullToRefreshListView.getRefreshableView();
			mListView.setFadingEdgeLength(0);
			mListView.setDividerHeight(0);
			mListView.setFadingEdgeLength(0);
			mListView.setSelector(getResources().getDrawable(R.drawable.transparent));
			pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					getNewsLists();
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					getMoreLists();
				}

			});
		}
		isPrepared = true;	
		lazyLoad();
		return view;
	}
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		Log.d("onDestroyView","news_type = " + news_type);
		// The adapter stops listening for night mode once its view is gone.
		NightModeManager.getInstance().deleteObserver(mAdapter);
		mAdapter = null;
		// Asks RequestManager to cancel the requests registered for this fragment.
		RequestManager.getInstance().cancelAll(this);
	}
	/**
	 * Saves the first visible position for the handler's scroll restore, then advances pageIndex
	 * before requesting. The failure paths in updateMoreNewsList step it back, e.g. a failed
	 * request for page 3 leaves pageIndex at 2, so the next pull-up asks for page 3 again.
	 */
	public void getMoreLists(){
		if(news_type.equals("image")){
			mCurrentIndex = mStaggeredGridView.getFirstVisiblePosition();
		}
		else if(!news_type.equals("url")){
			mCurrentIndex = mListView.getFirstVisiblePosition();
		}
		pageIndex ++;
		updateMoreNewsList(pageIndex, info_id);
	}
	public void onResume(){
		super.onResume();
	}
	@Override
	public void getNewsLists(){
		updateNewsList();
	}
	@Override
	public void onPause() {
		super.onPause();	
		Log.d(TAG, "onPause");
		if(news_type.equals("url"))
		{
			webView.reload();
		}
	}
	@Override
	public void onDestroy() {
		webView.reload();
		super.onDestroy();
		Log.d(TAG, "channel_id = " + channel_id);
	}
	/**
	 * Set in onCreateView for every type; only the url type makes it visible.
	 */
	private WebView webView;  
	/**
	 * 从服务器请求ARRAYLIST  NewsListsReturn
	 */
	private void updateNewsList() {
		if(newsList == null) {
			newsList = new ArrayList<NewsEntity>();
		}
		// Only the first refresh after onCreate reads the disk cache, keyed by the channel name
		// text. A non-empty cached list replaces newsList and is shown at once, while the network
		// request below still runs.
		if(!needToRefresh){
			needToRefresh = true;
			ArrayList<NewsEntity> tmp = CacheUtil.readNewsListFromDiskCache(mDiskLruCache, text);
			if(tmp != null && tmp.size()>0){
				Log.d(TAG, "read from diskcache"+tmp.size());
				newsList.clear();
				for(int i=0;i<tmp.size();i++){
					newsList.add(tmp.get(i));
				}
				handler.obtainMessage(SET_NEWSLIST).sendToTarget();
			}
		}
		Log.i(TAG, "the news request url is "+ "http://www.portal.example/api/app.ashx?action=GetNewsList&PageIndex=1&PageSize=10&NodeId="+info_id);
		// Always asks for page 1 with 10 items of node info_id, whatever pageIndex is; pageIndex
		// is not reset here.
		GsonRequest<NewsListsReturn>gsonRequest = new GsonRequest<NewsListsReturn>("http://www.portal.example/api/app.ashx?action=GetNewsList&PageIndex=1&PageSize=10&NodeId="+info_id, NewsListsReturn.class, 
				new Response.Listener<NewsListsReturn>() {
			@Override
			public void onResponse(NewsListsReturn newsListsReturn ) {
				if(newsListsReturn 	!= null) {

					// A fail_code or a non-zero ret_code ends the refresh with a toast and leaves
					// newsList as it was; both containers are told to finish, whichever one is
					// visible.
					if(newsListsReturn.getFail_code() != null || newsListsReturn.getRet_code().intValue() != 0){
						showToast("数据返回异常!");
						pullToRefreshListView.onPullDownRefreshComplete();
						pullToRefreshStaggerGridView.onPullDownRefreshComplete();					
						return ;
					}
					if(newsListsReturn.getData() != null && newsListsReturn.getData().getLength() > 0) {
						for(int i = 0; i<newsListsReturn.getData().getData().size(); i++) {
							Log.i(TAG, "the newslistsreturn title is " + newsListsReturn.getData().getData().get(i).getTitle());
							Log.i(TAG, "the newslistsreturn image is " + newsListsReturn.getData().getData().get(i).getImages());
							Log.i(TAG, "the newslistsreturn infoid is " + newsListsReturn.getData().getData().get(i).getInfoid());
							NewsEntity tmp = new NewsEntity();
							tmp.setNewsId(newsListsReturn.getData().getData().get(i).getInfoid());
							tmp.setTitle( newsListsReturn.getData().getData().get(i).getTitle());
							tmp.setPicOne( newsListsReturn.getData().getData().get(i).getImages());
							tmp.setSource_url(newsListsReturn.getData().getData().get(i).getUrl());
							// A new entry is appended unless a stored entry has an equal title,
							// e.g. stored A, B and received A, C give A, B, C, so fresh items land
							// after the older ones.
							boolean hadLoaded = false;
				
							if(newsList != null && newsList.size() > 0) {
								for(int k =0;k<newsList.size();k++) {
									if(newsList.get(k).getTitle().equals(tmp.getTitle())) {
										hadLoaded = true;
										break;
									}
								}
								// 还不存在 ，就添加
								if(!hadLoaded) {
									newsList.add(tmp);
								}
							}else{
								newsList.add(tmp);//首次添加
							}				
						}
					}
					// The whole merged list replaces the cached copy under text, so a later
					// instance's first refresh starts from it.
					if(newsList != null && newsList.size() != 0) {
						handler.obtainMessage(SET_NEWSLIST).sendToTarget();
						CacheUtil.remove(mDiskLruCache, text);
						CacheUtil.writeNewsListToDishCache(mDiskLruCache, newsList, text);
					}
					pullToRefreshListView.onPullDownRefreshComplete();
					pullToRefreshStaggerGridView.onPullDownRefreshComplete();				
				} else {
					showToast("解析"+text+"新闻数据出错!");
					pullToRefreshListView.onPullDownRefreshComplete();
					pullToRefreshStaggerGridView.onPullDownRefreshComplete();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e(TAG, volleyError.getMessage(), volleyError);
				showToast("解析"+text+"新闻数据出错!");
				pullToRefreshListView.onPullDownRefreshComplete();
				pullToRefreshStaggerGridView.onPullDownRefreshComplete();
			}
		});
		RequestManager.getInstance().getRequestQueue(activity).add(gsonRequest);
	}
	/**
	 * First visible position saved by getMoreLists and read by the handler after an "update_more"
	 * bind.
	 */
	int mCurrentIndex = 0;
	/**
	 * Fetches page pageIndex of node nodeId from the URL that Constant builds, merging entries by
	 * title as updateNewsList does but without touching the disk cache. Only a null response or a
	 * network error shows a toast and rolls pageIndex back by one.
	 */
	private void updateMoreNewsList(int pageIndex,int nodeId) {
		GsonRequest<NewsListsReturn> gsonRequest = new GsonRequest<NewsListsReturn>(Constant.getPullUpRefreshRequest(pageIndex, nodeId),NewsListsReturn.class, 
				new Response.Listener<NewsListsReturn>() {

			@Override
			public void onResponse(NewsListsReturn newsListsReturn ) {
				if(newsListsReturn != null) {
					// A server error code, or a success with no data block (the end of the list),
					// adds nothing and shows no toast, but the pull-up indicators are still
					// completed below.
					if(newsListsReturn.getFail_code() == null && newsListsReturn.getRet_code().intValue() == 0 && newsListsReturn.getData() != null){
						for(int i = 0;i<newsListsReturn.getData().getData().size(); i++) {
							Log.i(TAG, "the newslistsreturn title is " + newsListsReturn.getData().getData().get(i).getTitle());
							Log.i(TAG, "the newslistsreturn image is " + newsListsReturn.getData().getData().get(i).getImages());
							Log.i(TAG, "the newslistsreturn infoid is " + newsListsReturn.getData().getData().get(i).getInfoid());
							NewsEntity tmp = new NewsEntity();
							tmp.setNewsId(newsListsReturn.getData().getData().get(i).getInfoid());
							tmp.setTitle( newsListsReturn.getData().getData().get(i).getTitle());
							tmp.setPicOne( newsListsReturn.getData().getData().get(i).getImages());
							tmp.setSource_url(newsListsReturn.getData().getData().get(i).getUrl());
							boolean hadLoaded = false;
							if(newsList != null && newsList.size() > 0) {
								for(int k =0;k<newsList.size();k++) {
									if(newsList.get(k).getTitle().equals(tmp.getTitle())) {
										hadLoaded = true;
										break;
									}
								}
								// 还不存在 ，就添加
								if(!hadLoaded) {
									newsList.add(tmp);
								}
							}else{
								newsList.add(tmp);//首次添加
							}
						}
						if(newsList != null && newsList.size() != 0) {
							// Tags the message so the handler restores the scroll position.
							handler.obtainMessage(SET_NEWSLIST,"update_more").sendToTarget();
						}
					}
					pullToRefreshListView.onPullUpRefreshComplete();
					pullToRefreshStaggerGridView.onPullUpRefreshComplete();
				} else {
					showToast("加载更多"+text+"新闻出错!");
					NewsFragment.this.pageIndex--;
					pullToRefreshListView.onPullUpRefreshComplete();
					pullToRefreshStaggerGridView.onPullUpRefreshComplete();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e(TAG, volleyError.getMessage(), volleyError);
				showToast("加载更多"+text+"新闻出错!");
				NewsFragment.this.pageIndex--;
				pullToRefreshListView.onPullUpRefreshComplete();
				pullToRefreshStaggerGridView.onPullUpRefreshComplete();
			}
		});
		RequestManager.getInstance().getRequestQueue(activity).add(gsonRequest);
	}

	/**
	 * Adds nothing to WebChromeClient, so its callbacks keep their default behaviour.
	 */
	final class MyWebChromeClient extends WebChromeClient {

	}  
	/**
	 * Passes the first argument unchanged through doInBackground, then loads it into webView on
	 * the main thread in onPostExecute; the other two arguments are not read.
	 */
	private class MyAsnycTask extends AsyncTask<String, String, String>{  
		@Override
		protected String doInBackground(String... urls) {  
			Log.i(TAG, "the url is " + urls[0]);
			return urls[0];  
		}  

		@Override
		protected void onPostExecute(String data) {  
			webView.loadUrl(data); 
		}  
	}  
	/**
	 * Acts only once onCreateView has set isPrepared and the inherited isVisible flag is true,
	 * then starts a pull-down refresh on whichever container is visible. The url type shows
	 * neither container, so nothing starts.
	 */
	@Override
	protected void lazyLoad() {
		if(!isPrepared || !isVisible) {
			return;
		}
		if(pullToRefreshStaggerGridView.getVisibility() == View.VISIBLE){
			pullToRefreshStaggerGridView.doPullRefreshing(true, 5);
		}
		if(pullToRefreshListView.getVisibility() == View.VISIBLE){
			pullToRefreshListView.doPullRefreshing(true, 5);
		}
	}
	
	
}
