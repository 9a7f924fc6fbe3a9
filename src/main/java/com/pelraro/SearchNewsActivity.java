/*
 * Lets the user search news by keyword and keeps a local history of the terms they have searched.
 * startSearch checks the term, adds it to the in-memory list and the database, and passes it to
 * searchWithString. That method fetches the first page of results, turns them into NewsEntity
 * objects and posts SET_NEWSLIST so the handler can show them. Pulling up on the list calls
 * updateMoreNewsList, which appends further pages using the static search term and the paging
 * state in Constant. In the history grid, tapping a term copies it into the search box; a long
 * press enters a delete mode that the back key leaves.
 */
package com.pelraro;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelraro.adapter.ItemBaseAdapter;
import com.pelraro.adapter.NewsAdapter;
import com.pelraro.adapter.SearchNewsAdapter;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.NewsEntity;
import com.pelraro.bean.NewsListsReturn;
import com.pelraro.db.DBUtil;
import com.pelraro.http.RequestManager;
import com.pelraro.http.gson.Constant;
import com.pelraro.http.gson.GsonRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelraro.utils.nightmode.NightModeUtils;
import com.pelraro.view.pullrefresh.PullToRefreshBase;
import com.pelraro.view.pullrefresh.PullToRefreshListView;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 搜索新闻页面
 */
public class SearchNewsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, SearchNewsAdapter.OnDeleteHistoryListener {
    /**
     * Stays null until the first non-empty result reaches the handler. mItemClickListener reads
     * items from it, and that listener is only attached once the adapter exists.
     */
    ItemBaseAdapter mAdapter;
    ListView mListView;
    /**
     * Message code the two request callbacks post once newsList holds items; the handler then
     * shows the list.
     */
    public static final int SET_NEWSLIST = 0;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * The last term that passed startSearch's check, kept raw; updateMoreNewsList pages with it.
     * Being static, it is shared by every instance of this activity.
     */
    private static String search;
    /**
     * One list shared by the adapter and both request callbacks; the callbacks add to it in place.
     */
    private ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
    private static final String Tag = "SearchNewsActivity";
    /**
     * Created with no Looper argument, so it handles messages on the thread that constructs the
     * activity.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SET_NEWSLIST:
                    // The adapter is built and set once around this same newsList object, so later
                    // searches and pull-ups must mutate that list in place; reassigning newsList
                    // would leave the adapter showing the old list. Setting it again would scroll
                    // the list back to the top.
                    if (mAdapter == null) {
                        mAdapter = new NewsAdapter(SearchNewsActivity.this, newsList, false);
                        mListView.setAdapter(mAdapter);
                    }

                    mAdapter.notifyDataSetChanged();
                    //item点击事件的跳转
                    mListView.setOnItemClickListener(mItemClickListener);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //点击正文显示对应的文章
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(SearchNewsActivity.this, DetailsActivity.class);
            // The cast compiles against putExtra, so NewsEntity must be Serializable or
            // Parcelable; DetailsActivity reads it under the key "news".
            intent.putExtra("news", (NewsEntity) mAdapter.getItem(position));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };
    private TextView mTvTitle, mTvSeaFind;
    private EditText mEdtSearch;
    private ImageView mIvTitle, mIvTitleMore;

    private GridView mSearchHistoryGrid;
    private SearchNewsAdapter mSearchNewsAdapter;
    private ArrayList<String> mSearchHistoryList;

    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, and the night-mode theme is set
        // before super.onCreate so the window picks it up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        NightModeUtils.setActivityTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_news_activity);
        // initView must run first, because initData attaches its adapter to mSearchHistoryGrid,
        // which initView looks up.
        initView();
        initData();
    }

    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setTextColor(Color.RED);
        mTvTitle.setText(getResources().getString(R.string.right_drawer_search));

        mIvTitle = (ImageView) findViewById(R.id.image_title);
        mIvTitle.setVisibility(View.GONE);
        mIvTitleMore = (ImageView) findViewById(R.id.img_title);
        mIvTitleMore.setVisibility(View.GONE);

        mTvSeaFind = (TextView) findViewById(R.id.search_find);
        mTvSeaFind.setOnClickListener(this);
        mEdtSearch = (EditText) findViewById(R.id.search_ed);

        mSearchHistoryGrid = (GridView) findViewById(R.id.search_history);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.find_news_view);

        mSearchHistoryGrid.setOnItemClickListener(this);
        mSearchHistoryGrid.setOnItemLongClickListener(this);

        mSearchHistoryGrid.setVisibility(View.VISIBLE);

        // Pull-up loads more results, while scroll-to-bottom loading is turned off, so the next
        // page only comes from a pull gesture.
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
                // Pull-down reloads nothing; it only ends the refresh animation at once.
                pullToRefreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                updateMoreNewsList();
            }
        });
    }

    public void initData() {
        // Guards against replacing a list that already exists, so saved terms are added to it
        // rather than to a new list.
        if (mSearchHistoryList == null) {
            mSearchHistoryList = new ArrayList<String>();
        }
        // All null arguments select every stored row in the table's default order; duplicate terms
        // come back as separate entries.
        Cursor cursor = DBUtil.getInstance(this).selectSearchHistory(null, null, null, null, null, null);
        Log.i("historylog", "cursor size" + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                mSearchHistoryList.add(cursor.getString(cursor.
                        getColumnIndex("search_history")));
            } while (cursor.moveToNext());
        }
        // The cursor is closed once every row has been copied into mSearchHistoryList.
        cursor.close();

        // The activity is passed as the OnDeleteHistoryListener, so the adapter's delete action
        // calls deleteHistory below.
        mSearchNewsAdapter = new SearchNewsAdapter(this, mSearchHistoryGrid, this);
        mSearchNewsAdapter.setSearchList(mSearchHistoryList);
        mSearchNewsAdapter.notifyDataSetChanged();
        mSearchHistoryGrid.setAdapter(mSearchNewsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_find:
                startSearch();
                break;
        }
    }

    /**
     * String.isEmpty only exists from API 9 (Gingerbread), and this annotation tells lint that is
     * expected.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void startSearch() {
        search = mEdtSearch.getText().toString();
        // Only an empty box is rejected; a term made only of spaces passes and is searched and
        // saved.
        if (search == null || search.isEmpty()) {
            showToast("输入不正确!");
            return;
        }
        // Repeating a term adds it again, both to this list and as a new database row.
        mSearchHistoryList.add(search);

        ContentValues contentValues = new ContentValues();
        contentValues.put("search_history", search);
        // Saved so that initData shows the term again the next time this screen opens.
        DBUtil.getInstance(this).insertSearchHistory(contentValues);
        mSearchNewsAdapter.setSearchList(mSearchHistoryList);
        mSearchNewsAdapter.notifyDataSetChanged();
        this.showToastCenter("开始搜索" + search);
        searchWithString(search);
    }

    void searchWithString(final String searchStr) {
        Log.i(Tag, "the news request url is http://www.news-portal.example/api/app.ashx?action=GetSearchList&PageIndex=1&PageSize=10&Title=" + searchStr);
        // Starts as the raw term, so if encoding throws, the unencoded term is sent.
        String searchURL = "http://www.news-portal.example/api/app.ashx?action=GetSearchList&PageIndex=1&PageSize=10&Title=" + searchStr;
        try {
          // UTF-8 form encoding; for example "a b" becomes "a+b" and non-ASCII characters become
          // %XX bytes.
          searchURL = "http://www.news-portal.example/api/app.ashx?action=GetSearchList&PageIndex=1&PageSize=10&Title=" + URLEncoder.encode(searchStr, "UTF-8");
          Log.i(Tag, "the news request url encodeded is " + searchURL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Each new first-page search resets the paging state in Constant that updateMoreNewsList
        // builds its next URL from.
        Constant.resetPullUpRequest();
        // Both the success and error listeners close this dialog.
        createProgressDialog("正在搜索中...", true);
        GsonRequest<NewsListsReturn> gsonRequest = new GsonRequest(searchURL, NewsListsReturn.class, new Response.Listener<NewsListsReturn>() {
            @Override
            public void onResponse(NewsListsReturn newsListsReturn) {
                SearchNewsActivity.this.destroyProgressDialog();
                if (newsListsReturn != null) {
                    // Success needs both an absent fail code and a ret code of 0; anything else
                    // only shows an error toast and leaves the list as it was.
                    if (newsListsReturn.getFail_code() == null && newsListsReturn.getRet_code() == 0) {
                        // With no data or a length of 0, newsList is not cleared, so results from
                        // the previous search stay on screen.
                        if (newsListsReturn.getData() != null && newsListsReturn.getData().getLength() > 0) {
                            showToast("搜索成功!");
                            //clear the newslist
                            newsList.clear();
                            // Items are merged by title: an item whose title is already in
                            // newsList is skipped. If one page holds two items titled "A", only
                            // the first is kept.
                            for (int i = 0; i < newsListsReturn.getData().getData().size(); i++) {
                                Log.i(Tag, "the newslistsreturn title is " + newsListsReturn.getData().getData().get(i).getTitle());
                                Log.i(Tag, "the newslistsreturn image is " + newsListsReturn.getData().getData().get(i).getImages());
                                Log.i(Tag, "the newslistsreturn infoid is " + newsListsReturn.getData().getData().get(i).getInfoid());
                                NewsEntity tmp = new NewsEntity();
                                tmp.setNewsId(newsListsReturn.getData().getData().get(i).getInfoid());
                                tmp.setTitle(newsListsReturn.getData().getData().get(i).getTitle());
                                tmp.setPicOne(newsListsReturn.getData().getData().get(i).getImages());
                                tmp.setSource_url(newsListsReturn.getData().getData().get(i).getUrl());
                                boolean hadLoaded = false;
                                if (newsList != null && newsList.size() > 0) {
                                    for (int k = 0; k < newsList.size(); k++) {
                                        if (newsList.get(k).getTitle().equals(tmp.getTitle())) {
                                            hadLoaded = true;
                                            break;
                                        }
                                    }
                                    if (!hadLoaded) {
                                        newsList.add(tmp);
                                    }
                                } else {
                                    newsList.add(tmp);
                                }
                            }
                        } else {
                            showToast("数据返回为空!");
                        }
                     // Reached after the "empty" branch too, so a previous non-empty result is
                     // redrawn unchanged.
                     if (newsList == null || newsList.size() == 0) {
                        } else {
                            handler.obtainMessage(SET_NEWSLIST).sendToTarget();
                        }
                    } else {
                        showToast("数据返回异常!");
                    }
                } else {
                    showToast("解析搜索返回数据出错!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, volleyError.getMessage(), volleyError);
                SearchNewsActivity.this.destroyProgressDialog();
                showToast("解析搜索数据出错!");
            }
        });
        // Only queues the request; each listener runs later, when the response or error comes
        // back.
        RequestManager.getInstance().getRequestQueue(this).add(gsonRequest);
    }

    /**
     * 上拉刷新加载更多新闻数据
     */
    private void updateMoreNewsList() {
        // Encoded as in searchWithString; if encoding throws, the raw term is sent.
        String findStr = search;
        try {
            findStr = URLEncoder.encode(search, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The page URL comes from Constant, built from findStr and its current paging state.
        GsonRequest<NewsListsReturn> gsonRequest = new GsonRequest(Constant.getPullUpRefreshSearchRequest(findStr), NewsListsReturn.class, new Response.Listener<NewsListsReturn>() {
            @Override
            public void onResponse(NewsListsReturn newsListsReturn) {
                if (newsListsReturn != null) {
                    // A success with no data block (no further results) adds nothing.
                    if (newsListsReturn.getFail_code() == null && newsListsReturn.getRet_code() == 0 && newsListsReturn.getData() != null) {
                        // Shown for every page that loads, including a page that adds nothing.
                        showToast("搜索成功!");
                        //update the data in the list
                        for (int i = 0; i < newsListsReturn.getData().getData().size(); i++) {
                            Log.i(Tag, "the newslistsreturn title is " + newsListsReturn.getData().getData().get(i).getTitle());
                            Log.i(Tag, "the newslistsreturn image is " + newsListsReturn.getData().getData().get(i).getImages());
                            Log.i(Tag, "the newslistsreturn infoid is " + newsListsReturn.getData().getData().get(i).getInfoid());
                            NewsEntity tmp = new NewsEntity();
                            tmp.setNewsId(newsListsReturn.getData().getData().get(i).getInfoid());
                            tmp.setTitle(newsListsReturn.getData().getData().get(i).getTitle());
                            tmp.setPicOne(newsListsReturn.getData().getData().get(i).getImages());
                            tmp.setSource_url(newsListsReturn.getData().getData().get(i).getUrl());
                            boolean hadLoaded = false;
                            if (newsList != null && newsList.size() > 0) {
                                for (int k = 0; k < newsList.size(); k++) {
                                    if (newsList.get(k).getTitle().equals(tmp.getTitle())) {
                                        hadLoaded = true;
                                        break;
                                    }
                                }
                                if (!hadLoaded) {
                                    newsList.add(tmp);
                                }
                            } else {
                                newsList.add(tmp);
                            }
                        }
                        if (newsList == null || newsList.size() == 0) {
                        } else {
                            handler.obtainMessage(SET_NEWSLIST).sendToTarget();
                        }
                    }
                    // On any non-null response, including a failed ret code, the pull-up indicator
                    // is ended and Constant's paging is left as it is.
                    pullToRefreshListView.onPullUpRefreshComplete();
                } else {
                    showToast("加载更多搜索数据出错!");
                    // Only for a null response or a network error is
                    // Constant.fallBackPullUpRequest called before the indicator is ended.
                    Constant.fallBackPullUpRequest();
                    pullToRefreshListView.onPullUpRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, volleyError.getMessage(), volleyError);
                showToast("加载更多搜索数据出错!");
                Constant.fallBackPullUpRequest();
                pullToRefreshListView.onPullUpRefreshComplete();
            }
        });
        RequestManager.getInstance().getRequestQueue(this).add(gsonRequest);
    }

    @Override
    public void deleteHistory(int position) {
        if (mSearchNewsAdapter != null && mSearchHistoryList != null) {
            // The stored rows holding this term go too, so it does not come back when search
            // reopens.
            DBUtil.getInstance(this).deleteSearchHistory("search_history=?", new String[] { mSearchHistoryList.get(position) });
            mSearchHistoryList.remove(position);
            mSearchNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (mSearchNewsAdapter != null && mSearchHistoryList != null) {
            // Turns on delete mode for the whole grid rather than for the pressed item; onKeyDown
            // turns it off.
            mSearchNewsAdapter.setIsDeleteHistory(true);
            mSearchNewsAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mSearchNewsAdapter != null && mSearchHistoryList != null) {
            String select = mSearchHistoryList.get(position);
            if (mEdtSearch != null) {
                mEdtSearch.setText(select);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mSearchNewsAdapter != null) {
            if (mSearchNewsAdapter.getIsDeleteHistory()) {
                mSearchNewsAdapter.setIsDeleteHistory(false);
                mSearchNewsAdapter.notifyDataSetChanged();
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
