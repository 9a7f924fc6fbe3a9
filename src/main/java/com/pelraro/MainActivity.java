/*
 * Runs the main screen, which has a title bar, a two-sided sliding menu, a pager of news columns,
 * a second pager of public-information pages and a WebView. The show methods switch between these
 * areas by setting which views are visible. On creation it applies the night theme, registers
 * itself with NightModeManager, binds views, queues the column-list request and builds the sliding
 * menu. A successful column response is merged with the user's saved channels by name, written
 * back through ChannelManage, and then read back into userChannelList, which initFragment turns
 * into one NewsFragment per channel. A five-second timer message swaps the news pager for a
 * tappable empty text if the loading dialog is still up, and NightModeManager notifications
 * recolor the title bar and tabs through update.
 */
package com.pelraro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraro.adapter.NewsFragmentPagerAdapter;
import com.pelraro.adapter.PublicFragmentPagerAdapter;
import com.pelraro.app.AppApplication;
import com.pelraro.bean.ChannelItem;
import com.pelraro.bean.ChannelManage;
import com.pelraro.bean.ColumnsReturn;
import com.pelraro.bean.NewsEntity;
import com.pelraro.bean.PublicinfoReturn;
import com.pelraro.fragment.NewsFragment;
import com.pelraro.fragment.PublicFragment;
import com.pelraro.http.RequestManager;
import com.pelraro.http.gson.GsonRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelraro.tool.BaseTools;
import com.pelraro.utils.SharePreferenceUtils;
import com.pelraro.utils.nightmode.NightModeManager;
import com.pelraro.utils.nightmode.NightModeUtils;
import com.pelraro.view.ColumnHorizontalScrollView;
import com.pelraro.view.DrawerView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends BaseActivity implements Observer {
    /**
     * Log tag used by every Log call here except the one in update.
     */
    private static final String TAG = "MainActivity";

    /**
     * Request code passed to startActivityForResult for ChannelActivity; only a result equal to
     * CHANNELRESULT triggers a rebuild in onActivityResult.
     */
    public static final int CHANNELREQUEST = 1; //标签。 栏目加减等
    public static final int CHANNELRESULT = 10; //标签。 栏目加减等

    /**
     * Message code that the timer thread in updateColumns posts to handler after five seconds.
     */
    private static final int RETRY_UPDATE_COLUMN = 2; //标签。 栏目加载超时

    private ViewPager mViewPager1; //首页新闻列表
    private TabPageIndicator indicator1;
    /**
     * Set to true only after a successful column response has been saved to the database.
     */
    private boolean isColumnsGetFromNetWork = false;
    /**
     * A new adapter is created on every initFragment call; it wraps the shared fragments list.
     */
    private NewsFragmentPagerAdapter mAdapetr; //首页新闻列表
    private ColumnHorizontalScrollView mColumnHorizontalScrollView; //首页 栏目头

    LinearLayout ll_more_columns;
    public ImageView shade_left;
    public ImageView shade_right; //左右阴影显示
    RelativeLayout rl_column;
    private ImageView button_more_columns; //更多栏目
    LinearLayout mRadioGroup_content;

    /**
     * Filled from ChannelManage's user channels in initColumnData; initFragment makes one
     * NewsFragment per entry, in list order.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>(); //用户栏目
    /**
     * Rebuilt from each successful column response; each item's id and orderId equal its position
     * in that response.
     */
    private ArrayList<ChannelItem> allChannelList = new ArrayList<ChannelItem>(); //所有栏目

    private int columnSelectIndex = 0; //当前 栏目



    private ImageView top_head;
    private ImageView top_more;
    private ImageView top_refresh;
    private ProgressBar top_progress;

    protected SlidingMenu side_drawer;
    /**
     * Kept so that onDestroy can unregister the drawer from NightModeManager.
     */
    private DrawerView mDrawer;

    private LinearLayout mTabContainer; //栏目容器
    private RelativeLayout mTileBar; //标题栏背景

    private int mScreenWidth = 0; //宽度

    /**
     * Shared by showAboutInfo and showRegulations, which load different pages into it.
     */
    private WebView mWebView;

    private ViewPager mViewPager2; //首页 政务公开 内容列表
    /**
     * The same list instance is handed to each new NewsFragmentPagerAdapter, so it is cleared and
     * refilled rather than replaced.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<Fragment> fragmentsofPublic = new ArrayList<Fragment>();
    /**
     * publicTitles and publicUrls are parallel lists: index i of each belongs to the same page.
     * updatePublicColumns clears and fills them together, and initPublicFragments reads them by
     * the same index.
     */
    List<String> publicTitles = new ArrayList<String>();
    List<String> publicUrls = new ArrayList<String>();
    private TextView empet_text; //空项
    private TextView titleText;


    private TabPageIndicator indicator2;


    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so that the layout inflates with day or
        // night styling.
        NightModeUtils.setActivityTheme(this);
        setContentView(R.layout.main);
        mScreenWidth = BaseTools.getWindowsWidth(this);
        // Removed again in onDestroy; until then update is called on every night-mode change.
        NightModeManager.getInstance().addObserver(this);
        // initView must run before updateColumns because both request callbacks touch the views
        // bound here.
        initView();
        // This only shows the dialog, starts the timer and queues the request; the callbacks,
        // which reach showHome and side_drawer, run after onCreate has finished.
        updateColumns();
        initSlidingMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化定义的View
     */
    private void initView() {
        mTabContainer = (LinearLayout) findViewById(R.id.tab_container_mainactivity);
        mTileBar = (RelativeLayout) findViewById(R.id.title_bar);
        ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
        rl_column = (RelativeLayout) findViewById(R.id.rl_column);
        button_more_columns = (ImageView) findViewById(R.id.button_more_columns);

        mViewPager1 = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager2 = (ViewPager) findViewById(R.id.mViewPager2);
        indicator1 = (TabPageIndicator) findViewById(R.id.indicator1);
        indicator2 = (TabPageIndicator) findViewById(R.id.indicator2);
        shade_left = (ImageView) findViewById(R.id.shade_left);
        shade_right = (ImageView) findViewById(R.id.shade_right);

        top_head = (ImageView) findViewById(R.id.top_head);
        top_more = (ImageView) findViewById(R.id.top_more);
        top_refresh = (ImageView) findViewById(R.id.top_refresh);
        top_progress = (ProgressBar) findViewById(R.id.top_progress);

        empet_text = (TextView) findViewById(R.id.empet_text);

        // Tapping the empty text rebuilds the news pager from channels already stored in the
        // database, with no new network request.
        empet_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChangelView();
                empet_text.setVisibility(View.GONE);
                mViewPager2.setVisibility(View.VISIBLE);
            }
        });

        // Opens column management for a result; onActivityResult rebuilds the pager only when
        // ChannelActivity returns CHANNELRESULT.
        button_more_columns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_channel = new Intent(getApplicationContext(), ChannelActivity.class);
                startActivityForResult(intent_channel, CHANNELREQUEST);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // top_head toggles the left menu, and top_more below toggles the secondary (right) menu.
        top_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (side_drawer.isMenuShowing()) {
                    side_drawer.showContent();
                } else {
                    side_drawer.showMenu();
                }
            }
        });

        top_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (side_drawer.isSecondaryMenuShowing()) {
                    side_drawer.showContent();
                } else {
                    side_drawer.showSecondaryMenu();
                }
            }
        });

        mWebView = (WebView) findViewById(R.id.webview_mainactivity);
        // Loading the URL itself and returning true keeps every followed link inside this WebView
        // instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        initWebSettings();
    }



    //初始化webSetting
    @SuppressLint("SetJavaScriptEnabled")
	void initWebSettings() {
        // The WebView database and the app cache share one private directory named "database"
        // under the app's data folder.
        final WebSettings settings = mWebView.getSettings();
        String dir = mWebView.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //启用数据库
        settings.setDatabaseEnabled(true);
        //设置数据库路径
        settings.setDatabasePath(dir);
        //支持js
        settings.setJavaScriptEnabled(true);
        //缓存：优先使用缓存，没有缓存时从网络加载
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //启用应用缓存
        settings.setAppCacheMaxSize(1024 * 5 * 1024);
        // The size limit set just above is 1024 * 5 * 1024 = 5,242,880 bytes, that is 5 MB.
        settings.setAppCachePath(dir);
        settings.setAppCacheEnabled(true);
        //排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // The transparent background lets the layout behind the WebView show through before a page
        // has painted.
        mWebView.setBackgroundResource(R.color.transparent);
    }


    /**
     * Reloads the user channels from the database, switches to the home area, and then builds one
     * news fragment per channel.
     */
    private void setChangelView() {
        initColumnData();
        showHome();
        initFragment();
    }

    private void initColumnData() {
        // The cast needs getUserChannel to return an ArrayList at run time, or it throws
        // ClassCastException; initFragment reads its size, so the result must not be null.
        userChannelList = ((ArrayList<ChannelItem>) ChannelManage.getManage(AppApplication.getApp().getSQLHelper()).getUserChannel());
    }

    private void initPublicFragments() {
        // The adapter created below holds this same list, so it is cleared first to drop pages
        // from the previous response.
        fragmentsofPublic.clear();
        int count = publicTitles.size();
        Log.i(TAG, "fragments is " + publicTitles.size());
        PublicFragmentPagerAdapter publicAdapter = new PublicFragmentPagerAdapter(getSupportFragmentManager(), fragmentsofPublic);
        // CONTENT holds the tab titles and is sized only when there is at least one title; for
        // example, three titles give a three-slot array filled in the loop.
        if (count > 0) publicAdapter.CONTENT = new String[count];
        for (int i = 0; i < count; i++) {
            Log.i(TAG, "fragments is " + publicTitles.get(i));
            // publicUrls.get(i) relies on publicUrls being at least as long as publicTitles, which
            // holds because updatePublicColumns adds to both in the same loop.
            Log.i(TAG, "fragments url is " + publicUrls.get(i));
            Bundle data = new Bundle();
            data.putString("publictitle", publicTitles.get(i));
            data.putString("publicurl", publicUrls.get(i));

            PublicFragment publicfragment = new PublicFragment();
            publicfragment.setArguments(data);
            fragmentsofPublic.add(publicfragment);
            publicAdapter.CONTENT[i] = publicTitles.get(i);
        }
        mViewPager2.setAdapter(publicAdapter);
        // With no titles the new, empty adapter is still set, but the indicators are neither
        // swapped nor rebound.
        if (count > 0) {
            indicator2.setVisibility(View.VISIBLE);
            indicator1.setVisibility(View.GONE);
            if (mViewPager2 != null) {
                indicator2.setViewPager(mViewPager2);
            }
            indicator2.notifyDataSetChanged();
        }
    }


    private void initFragment() {
        fragments.clear();
        // Each channel's name, id, info id, app type and app URL are passed to its NewsFragment as
        // arguments under the keys used below.
        int count = userChannelList.size();
        mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        if (count > 0) mAdapetr.CONTENT = new String[count];

        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putString("text", userChannelList.get(i).getName());
            data.putInt("id", userChannelList.get(i).getId());
            data.putInt("infoid", userChannelList.get(i).getInfoId());
            data.putString("appType", userChannelList.get(i).getAppType());
            data.putString("appurl", userChannelList.get(i).getAppurl());
            NewsFragment newfragment = new NewsFragment();
            newfragment.setArguments(data);
            fragments.add(newfragment);
            mAdapetr.CONTENT[i] = userChannelList.get(i).getName();
        }

        // The new adapter replaces the previous one; indicator1 is rebound only when there is at
        // least one channel.
        mViewPager1.setAdapter(mAdapetr);

        if (count > 0) {
            if (mViewPager1 != null) {
                indicator1.setViewPager(mViewPager1);
            }
            indicator1.notifyDataSetChanged();
        }
    }



	@Override
    public void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed avoids leaking its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
        // The singleton would otherwise keep this finished activity and its menus.
        NightModeManager.getInstance().deleteObserver(this);
        NightModeManager.getInstance().deleteObserver(mDrawer);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * 初始化SlidingMenu
     */
    protected void initSlidingMenu() {
        mDrawer = new DrawerView(this);
        side_drawer = mDrawer.initSlidingMenu();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // The menu key is consumed and does nothing.
            case KeyEvent.KEYCODE_MENU:
                result = true;
                break;
            // Back first returns to the home area if the news pager is hidden, then closes an open
            // menu, and otherwise needs two presses within 2000 ms to exit. For example, a press
            // at 10,000 ms with mExitTime 0 gives a gap over 2000, so it shows the toast and
            // stores 10,000; a press at 11,500 gives 1,500 and finishes; a press at 12,500 instead
            // gives 2,500 and shows the toast again.
            case KeyEvent.KEYCODE_BACK:
                if (mViewPager1.getVisibility() == View.GONE) {
                    showHome();
                } else if (side_drawer.isMenuShowing() || side_drawer.isSecondaryMenuShowing()) {
                    side_drawer.showContent();
                } else {
                    if ((System.currentTimeMillis() - mExitTime) > 2000) {
                        Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                        mExitTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** 判断是否是从栏目管理界面返回 **/
        switch (requestCode) {
            case CHANNELREQUEST:
                // Any other result code, such as a plain back from ChannelActivity, leaves the
                // current pager as it is.
                if (resultCode == CHANNELRESULT) {
                    setChangelView();
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }





    /**
     * Hides the tab area and both pagers and shows the about page bundled in the app's assets; the
     * left menu is closed only if it is open.
     */
    public void showAboutInfo() {
        mTabContainer.setVisibility(View.GONE);
        mViewPager1.setVisibility(View.GONE);
        mViewPager2.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl("file:///android_asset/html/aboutus.html");
        if (side_drawer.isMenuShowing()) {
            side_drawer.showContent();
        }
    }

    /**
     * 政务公开
     */
    public void showPublicInfo() {
        // The more-columns button is hidden here because column editing applies only to the news
        // pager. Views are switched before the request so that the public pager is already shown
        // when pages arrive.
        mTabContainer.setVisibility(View.VISIBLE);
        ll_more_columns.setVisibility(View.GONE);
        mViewPager1.setVisibility(View.GONE);
        mViewPager2.setVisibility(View.VISIBLE);
        indicator1.setVisibility(View.GONE);
        indicator2.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        if (side_drawer.isMenuShowing()) {
            side_drawer.showContent();
        }
        updatePublicColumns();
    }


    /**
     * Called from the public-info response once both title and URL lists are filled.
     */
    void setChangelPublicView() {
        initPublicFragments();
        if (side_drawer.isMenuShowing()) {
            side_drawer.showContent();
        }
    }

    /**
     * Makes the same view swap as showAboutInfo but loads a remote page into the WebView.
     */
    public void showRegulations() {
        createProgressDialog("正在加载请稍后...", true);
        mTabContainer.setVisibility(View.GONE);
        mViewPager1.setVisibility(View.GONE);
        mViewPager2.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);

        mWebView.loadUrl("http://www.ccdi.gov.cn/fgk/law");

        if (side_drawer.isMenuShowing()) {
            side_drawer.showContent();
        }

        destroyProgressDialog();
    }


    /**
     * Builds a fixed NewsEntity with id and news id 1 and passes it under the "news" extra to
     * JuBaoActivity. putExtra accepts it only because NewsEntity is Serializable or Parcelable.
     */
    public void jubaomain() {
        Intent intent = new Intent(this, JuBaoActivity.class);
        NewsEntity info = new NewsEntity();
        info.setId(1);
        info.setNewsId(1);
        info.setTitle("反“四风”一键通");
        info.setSource("示例单位");
        info.setSource_url("http://report.portal.example/m/");
        intent.putExtra("news", info);
        startActivity(intent);

        if (side_drawer.isMenuShowing()) {
            side_drawer.showContent();
        }
    }

    /**
     * Undoes the other show methods: hides the WebView and the public pager, restores the news
     * pager, its indicator and the more-columns button, and moves to the first page.
     */
    public void showHome() {
        mWebView.setVisibility(View.GONE);
        mTabContainer.setVisibility(View.VISIBLE);
        ll_more_columns.setVisibility(View.VISIBLE);
        mViewPager1.setVisibility(View.VISIBLE);
        mViewPager2.setVisibility(View.GONE);
        indicator1.setVisibility(View.VISIBLE);
        indicator2.setVisibility(View.GONE);
        if (side_drawer.isMenuShowing()) {
            side_drawer.showContent();
        }

        mViewPager1.setCurrentItem(0);
    }

    @Override
    public void getNewsLists() {

    }


    /**
     * 政务公开
     */
    private void updatePublicColumns() {

        createProgressDialog("正在加载请稍后...", true);

        GsonRequest<PublicinfoReturn> gsonRequest = new GsonRequest<PublicinfoReturn>("http://www.portal.example/api/app.ashx?action=GetPageInfo&NodeName=%E4%BF%A1%E6%81%AF%E5%85%AC%E5%BC%80",
                PublicinfoReturn.class, new Response.Listener<PublicinfoReturn>() {
            @Override
            public void onResponse(PublicinfoReturn infoReturn) {
                // The response is used only if it is non-null, has no fail code and has ret code
                // 0; otherwise the dialog just closes and the previous titles stay. The loop bound
                // comes from getLength, so the data list must hold at least that many entries.
                if (infoReturn != null)
                    if (infoReturn.getFail_code() == null) {

                        if (infoReturn.getRet_code() == 0) {
                            int length = infoReturn.getData().getLength();
                            Log.i(TAG, "public information got, the length is " + infoReturn.getData().getLength());
                            // Both lists are cleared together so that they stay parallel.
                            publicTitles.clear();
                            publicUrls.clear();
                            for (int i = 0; i < length; i++) {
                                Log.i(TAG, "the " + i + " public title is " + infoReturn.getData().getData().get(i).getTitle());
                                Log.i(TAG, "the " + i + " public url is " + infoReturn.getData().getData().get(i).getUrl());
                                publicTitles.add(infoReturn.getData().getData().get(i).getTitle());
                                publicUrls.add(infoReturn.getData().getData().get(i).getUrl());
                            }
                            setChangelPublicView();

                        }
                    }
                destroyProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or parse error the lists are left unchanged and only a toast tells
                // the user.
                Log.e(TAG, volleyError.getMessage(), volleyError);
                destroyProgressDialog();
                showToast("获得信息公开失败!");

            }
        });

        RequestManager.getInstance().getRequestQueue(this).add(gsonRequest);
    }


    /**
     * 请求栏目列表
     */
    private void updateColumns() {
        // The timer below always posts its message after five seconds; handler decides what to do
        // by checking whether this dialog is still showing.
        createProgressDialog("正在加载请稍后...", false);

        // 5秒后若仍在加载则关闭对话框并显示空项
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, the message is still sent, only earlier.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(RETRY_UPDATE_COLUMN);
            }
        }).start();
        GsonRequest<ColumnsReturn> gsonRequest = new GsonRequest<ColumnsReturn>("http://www.portal.example/api/app.ashx?action=getColumnInfo",
                ColumnsReturn.class, new Response.Listener<ColumnsReturn>() {
            @Override
            public void onResponse(ColumnsReturn columnsReturn) {
                if (columnsReturn != null)
                    if (columnsReturn.getFail_code() == null) {

                        // Same acceptance checks as the public-info request; the loop below runs
                        // over the actual size of the data list, not the logged length.
                        if (columnsReturn.getRet_code() == 0) {

                            Log.i(TAG, "length:" + columnsReturn.getData().getLength());
                            allChannelList.clear();
                            for (int i = 0; i < columnsReturn.getData().getData().size(); i++) {
                                ChannelItem tmp = new ChannelItem();
                                tmp.id = i;
                                tmp.name = columnsReturn.getData().getData().get(i).getAppname();
                                tmp.infoId = columnsReturn.getData().getData().get(i).getNodeid();
                                tmp.appType = columnsReturn.getData().getData().get(i).getApptype();
                                tmp.orderId = i;
                                // Every channel starts unselected; the merge below marks the ones
                                // to keep.
                                tmp.selected = 0;
                                tmp.appUrl = columnsReturn.getData().getData().get(i).getAppurl();
                                Log.i(TAG, "id:" + tmp.id + ",name:" + tmp.name + ",infoId:" + tmp
                                        .infoId + ",orderId:" + tmp.orderId + ",selected:" + tmp
                                        .selected + " apptype is " + tmp.appType + "appurl is " + tmp.appUrl);
                                allChannelList.add(tmp);
                            }
                            // Only a non-empty response replaces the stored channels, so an empty
                            // list leaves the database as it was.
                            if (allChannelList != null && allChannelList.size() > 0) {
                                Log.i(TAG, "remove and add channels!");
                                // The saved user channels are read before removeChannel so that
                                // the previous selection can be carried over.
                                List<ChannelItem> listUsers = ChannelManage.getManage(AppApplication.getApp().getSQLHelper()).getUserChannel();
                                // With nothing saved yet, such as on first run, every column from
                                // the server is selected.
                                if (listUsers == null || listUsers.size() == 0) {
                                    // 如果列表是空的，所有都是被选中的。
                                    for (int i = 0; i < allChannelList.size(); i++) {
                                        allChannelList.get(i).selected = 1;
                                    }
                                }
                                if (listUsers != null) {
                                    // Matching is by name. For example, saved channels {A, C} and
                                    // a response of A, B, C mark A and C selected and leave B
                                    // unselected. Every item with a matching name is marked, so
                                    // duplicate names are all selected.
                                    for (ChannelItem tmpUserChannelBefore : listUsers) {
                                        for (int i = 0; i < allChannelList.size(); i++) {
                                            ChannelItem tmpChannelNow = allChannelList.get(i);
                                            if (tmpChannelNow.getName().equals(tmpUserChannelBefore.getName())) {
                                                tmpChannelNow.selected = 1;
                                                allChannelList.get(i).selected = 1;
                                            }
                                        }
                                    }
                                }


                                // The stored list is replaced as a whole, and setChangelView then
                                // reads the user channels back from the database.
                                ChannelManage.getManage(AppApplication.getApp().getSQLHelper()).removeChannel();
                                ChannelManage.getManage(AppApplication.getApp().getSQLHelper()).saveAllChannel(allChannelList);
                                setChangelView();
                                // Reapplies the current day or night colors to indicator1, which
                                // has just been rebound to a new adapter.
                                update(null, null);
                                isColumnsGetFromNetWork = true;
                            }
                        }
                    }
                destroyProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure setChangelView falls back to the channels already in the database, so
                // a start without a network still shows the last saved columns.
                Log.e(TAG, volleyError.getMessage(), volleyError);
                destroyProgressDialog();
                showToast("获得栏目列表信息失败!");
                mViewPager2.setVisibility(View.VISIBLE);
                empet_text.setVisibility(View.GONE);
                setChangelView();
            }
        });
        RequestManager.getInstance().getRequestQueue(this).add(gsonRequest);
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.i("devtag4", "mainactivity observer");
        boolean isNightMode = SharePreferenceUtils.getBoolean(this, "night_mode", false);
        if (isNightMode) {
            int colorBg = getResources().getColor(R.color.bg_night_color);
            if (mTabContainer != null) {
                NightModeUtils.setBackgroundColor(this, mTabContainer, colorBg);
            }
            if (mTileBar != null) {
                NightModeUtils.setBackgroundColor(this, mTileBar, colorBg);
            }

            if (mViewPager1 != null && indicator1 != null) {
                indicator1.setNightMode(getResources().getColor(R.color.night), R.drawable.custom_tab_indicator_night);
            }


        } else {

            int colorBg = getResources().getColor(R.color.bg_color);
            if (mTabContainer != null) {
                NightModeUtils.setBackgroundColor(this, mTabContainer, colorBg);
            }
            if (mTileBar != null) {
                NightModeUtils.setBackgroundColor(this, mTileBar, colorBg);
            }

            if (mViewPager1 != null && indicator1 != null) {
                indicator1.setNightMode(getResources().getColor(R.color.item_title_normal), R.drawable.custom_tab_indicator);
            }
        }
    }



    /**
     * Created during construction on the main thread, so handleMessage runs on the main thread and
     * may touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RETRY_UPDATE_COLUMN:
                    // A showing dialog means neither column callback has run yet, because both of
                    // them destroy it. In that case the wait is treated as a timeout and the empty
                    // text replaces the pager; otherwise the message has no effect.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                        mViewPager2.setVisibility(View.GONE);
                        empet_text.setVisibility(View.VISIBLE);
                    }
                default:
                    break;
            }
        }
    };
}
