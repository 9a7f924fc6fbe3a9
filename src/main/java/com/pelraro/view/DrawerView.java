/*
 * Builds and drives the app's two-sided sliding drawer: a left navigation menu and a right
 * settings menu holding search, favourites, font size, push toggle, night mode, cache clearing and
 * update check. initSlidingMenu must be called first; it creates the SlidingMenu, inflates both
 * layouts and then initView looks up every widget and wires this object as the click and seek-bar
 * listener. Font size is kept in shared preferences as 0, 1 or 2 and shown on a seek bar snapped
 * to 0, 50 or 100, with mLastProgress carrying the snapped value between the seek callbacks. The
 * instance also observes NightModeManager, and update recolours both menus from the stored
 * "night_mode" flag.
 */
package com.pelraro.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.pelraro.FavNewsActivity;
import com.pelraro.MainActivity;
import com.pelraro.R;
import com.pelraro.SearchNewsActivity;
import com.pelraro.app.AppApplication;
import com.pelraro.cache.CacheUtil;
import com.pelraro.utils.DataCleanManager;
import com.pelraro.utils.SharePreferenceUtils;
import com.pelraro.utils.StringUtil;
import com.pelraro.utils.nightmode.NightModeManager;
import com.pelraro.utils.nightmode.NightModeUtils;
import com.pelraro.version.UpdateManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenedListener;

import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

public class DrawerView implements OnClickListener, OnSeekBarChangeListener, Observer {
    protected static final String TAG = "DrawerView";

    /**
     * Created in initSlidingMenu and used for every widget lookup; it is null until that method
     * runs.
     */
    SlidingMenu slidingMenu;
    private final Activity activity;
    /**
     * One Toast reused by showToast, so a new message replaces the visible one instead of queueing
     * behind it.
     */
    private Toast mToast = null;

    private TextView mLeftHome, mLeftInfo, mLeftFagui, mLeftJubao, mLeftAbout;
    private TextView mUpdateSWVersion, mClearCacheButton, mSearchButton;
    private TextView mCacheText;
    private TextView mFavNewsButton;

    /**
     * Preference key holding the chosen font size as 0, 1 or 2, shared by initFontSize and
     * setFontSize.
     */
    public static final String font_size_seleted = "font_size_seleted";
    private SeekBar mSeekBar;
    /**
     * Seek-bar position snapped to 0, 50 or 100; onProgressChanged updates it while dragging and
     * onStopTrackingTouch reads it to pick the stored size.
     */
    private int mLastProgress;
    private ToggleButton mJpushToggleButton;
    private ToggleButton mNightModeButton;

    /**
     * Stores the push choice as 1 or 0 under "jpush_enabled" and resumes or stops JPush to match;
     * initView reads the same key with a default of 1, so push starts enabled.
     */
    private OnCheckedChangeListener jPushOnChangeListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.d("jpush", "" + isChecked);
            if(isChecked) {
                SharePreferenceUtils.setInt(AppApplication.CONTEXT, "jpush_enabled", 1);
                JPushInterface.resumePush(AppApplication.CONTEXT);
            }
            else {
                SharePreferenceUtils.setInt(AppApplication.CONTEXT, "jpush_enabled", 0);
                JPushInterface.stopPush(AppApplication.CONTEXT);
            }
        }
    };

    /**
     * Saves the new flag before calling switchNightMode, so code that reacts to the switch, such
     * as update, reads the new value from preferences.
     */
    private OnCheckedChangeListener nightModeChangeListener = new OnCheckedChangeListener() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if(isChecked) {
                SharePreferenceUtils.setBoolean(activity, "night_mode", true);
            } else {
                SharePreferenceUtils.setBoolean(activity, "night_mode", false);
            }

            NightModeManager.getInstance().switchNightMode();
        }
    };

    public DrawerView(Activity activity) {
        this.activity = activity;
        // Registering here means this instance gets night mode notifications from construction on,
        // before any menu exists.
        NightModeManager.getInstance().addObserver(this); //将DrawView 添加为观察者，待观察的对象为NightModeManager
    }

    public SlidingMenu initSlidingMenu() {
        slidingMenu = new SlidingMenu(this.activity);
        // LEFT_RIGHT enables both menus; the primary layout is the left one and the secondary
        // layout the right one.
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        // Attaches the menu to the activity view with id content, so the layout must contain that
        // id.
        slidingMenu.attachToView(this.activity, R.id.content);
        slidingMenu.setBehindWidthRes(R.dimen.left_drawer_avatar_size);
        slidingMenu.setMenu(R.layout.left_drawer_fragment);
        slidingMenu.setSecondaryMenu(R.layout.right_drawer_fragment);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
        // Each open refreshes the cache size and re-reads the stored font size, so changes made
        // elsewhere show on the next open.
        slidingMenu.setOnOpenedListener(new OnOpenedListener() {

            @Override
            public void onOpened() {
                refreshCacheText();
                // Guards against an open callback before initView has looked up the seek bar.
                if (mSeekBar != null) {
                    initFontSize();
                    setThumbImage(mSeekBar, mLastProgress);
                }
            }
        });
        slidingMenu.setOnClosedListener(new OnClosedListener() {

            @Override
            public void onClosed() {
            }
        });

        initView();
        return slidingMenu;
    }

    /**
     * Shows the size of the "thumb" disk cache, or a placeholder label when the directory is
     * missing or its size cannot be read; initView runs the same steps once at setup.
     */
    private void refreshCacheText() {
        mCacheText = (TextView) slidingMenu.findViewById(R.id.right_menu_cache_text);
        File cFile = CacheUtil.getDiskCacheDir(activity, "thumb");
        // A null or missing directory shows one label, while any exception from getCacheSize shows
        // a different one.
        if (cFile == null || !cFile.exists()) {
            mCacheText.setText("未获取");
        } else {
            try {
                String cSize = DataCleanManager.getCacheSize(cFile);
                mCacheText.setText(cSize);
            } catch (Exception e) {
                e.printStackTrace();
                mCacheText.setText("未知");
            }
        }
    }

    private void initView() {
        mLeftHome = (TextView) slidingMenu.findViewById(R.id.home);
        mLeftHome.setOnClickListener(this);
        mLeftInfo = (TextView) slidingMenu.findViewById(R.id.gongkai);
        mLeftInfo.setOnClickListener(this);
        mLeftFagui = (TextView) slidingMenu.findViewById(R.id.fagui);
        mLeftFagui.setOnClickListener(this);
        mLeftJubao = (TextView) slidingMenu.findViewById(R.id.jubao);
        mLeftJubao.setOnClickListener(this);
        mLeftAbout = (TextView) slidingMenu.findViewById(R.id.about);
        mLeftAbout.setOnClickListener(this);

        // initFontSize must run before setThumbImage because it fills mLastProgress from
        // preferences.
        mSeekBar = (SeekBar) slidingMenu.findViewById(R.id.right_menu_font_seekBar);
        initFontSize();
        setThumbImage(mSeekBar, mLastProgress);
        // The listener is attached after the initial progress is set, so the setup does not pass
        // through onStopTrackingTouch.
        mSeekBar.setOnSeekBarChangeListener(this);

        mJpushToggleButton = (ToggleButton) slidingMenu.findViewById(R.id.right_menu_jpush_btn);
        // The listener is attached before setChecked, so if the stored value changes the checked
        // state the listener fires and writes the preference and calls JPush again.
        mJpushToggleButton.setOnCheckedChangeListener(jPushOnChangeListener);
        mJpushToggleButton.setChecked(1 == SharePreferenceUtils
                .getInt(activity, "jpush_enabled", 1));

        mNightModeButton = (ToggleButton) slidingMenu.findViewById(R.id.right_menu_night_mode_btn);
        // Same order as above: a stored true that changes the button state triggers
        // nightModeChangeListener, which calls switchNightMode during setup.
        mNightModeButton.setOnCheckedChangeListener(nightModeChangeListener);

        boolean isNightMode = SharePreferenceUtils.getBoolean(activity,"night_mode",false);
        mNightModeButton.setChecked( isNightMode == true );
        mSearchButton = (TextView) slidingMenu.findViewById(R.id.right_menu_search_text);
        mSearchButton.setOnClickListener(this);

        mCacheText = (TextView) slidingMenu.findViewById(R.id.right_menu_cache_text);
        File cFile = CacheUtil.getDiskCacheDir(activity, "thumb");
        if (cFile == null || !cFile.exists()) {
            mCacheText.setText("未获取");
        } else {
            try {
                String cSize = DataCleanManager.getCacheSize(cFile);
                mCacheText.setText(cSize);
            } catch (Exception e) {
                e.printStackTrace();
                mCacheText.setText("未知");
            }
        }

        mFavNewsButton = (TextView) slidingMenu.findViewById(R.id.id_fav_news);
        mFavNewsButton.setOnClickListener(this);

        mClearCacheButton = (TextView) slidingMenu.findViewById(R.id.right_menu_clear_cache_text);
        mClearCacheButton.setOnClickListener(this);

        mUpdateSWVersion = (TextView) slidingMenu.findViewById(R.id.right_menu_sw_text);
        mUpdateSWVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each left-menu entry casts the activity to MainActivity; from any other activity the
        // cast throws and the catch opens MainActivity instead. Any other exception from the
        // called method also ends in that fallback.
        switch (v.getId()) {
            case R.id.home:
                try {
                    ((MainActivity) this.activity).showHome();
                } catch (Exception e) {
                    Intent publicIntent = new Intent(this.activity,MainActivity.class);
                    this.activity.startActivity(publicIntent);
                }
                break;
            case R.id.gongkai:
                try {
                    ((MainActivity) this.activity).showPublicInfo();
                } catch (Exception e) {
                    Intent publicIntent = new Intent(this.activity,MainActivity.class);
                    this.activity.startActivity(publicIntent);
                }
                break;
            case R.id.fagui:
                try {
                    ((MainActivity) this.activity).showRegulations();
                } catch (Exception e) {
                    Intent publicIntent = new Intent(this.activity,MainActivity.class);
                    this.activity.startActivity(publicIntent);
                }
                break;
            case R.id.jubao:
                try {
                    ((MainActivity) this.activity).jubaomain();
                } catch (Exception e) {
                    Intent publicIntent = new Intent(this.activity,MainActivity.class);
                    this.activity.startActivity(publicIntent);
                }
                break;
            case R.id.about:
                try {
                    ((MainActivity) this.activity).showAboutInfo();
                } catch (Exception e) {
                    Intent publicIntent = new Intent(this.activity,MainActivity.class);
                    this.activity.startActivity(publicIntent);
                }
                break;
            case R.id.right_menu_search_text:
                Intent intent = new Intent(this.activity, SearchNewsActivity.class);// 源类名称.this,目标类名称.class
                this.activity.startActivity(intent);
                break;
            case R.id.id_fav_news:
                Intent favIntent = new Intent(this.activity, FavNewsActivity.class);// 源类名称.this,目标类名称.class
                this.activity.startActivity(favIntent);
                break;
            // Clears several caches in turn: the internal cache through DataCleanManager, the
            // "thumb" disk cache, the application cache directory and two WebView databases.
            case R.id.right_menu_clear_cache_text:
                Log.i(TAG, "click right_menu_clear_cache");
                DataCleanManager.cleanInternalCache(this.activity);
                // Failure of this first thumb-cache delete is only logged, so the later steps
                // still run.
                try {
                    CacheUtil.deleteContents(CacheUtil.getDiskCacheDir(activity, "thumb"));
                } catch (IOException e) {
                    Log.d("acs", "xxx");
                    e.printStackTrace();
                }
                try {
                    File file = this.activity.getApplicationContext().getCacheDir();
                    // File.delete removes only files and empty directories, so nested content can
                    // remain. A null from listFiles throws a NullPointerException that the broad
                    // catch below absorbs.
                    if (file != null && file.exists() && file.isDirectory()) {
                        for (File item : file.listFiles()) {
                            item.delete();
                        }
                        file.delete();
                    }
                    this.activity.deleteDatabase("webview.db");
                    this.activity.deleteDatabase("webviewCache.db");
                    // The thumb cache is cleared a second time inside the broad try, after the
                    // WebView databases are removed.
                    CacheUtil.deleteContents(CacheUtil.getDiskCacheDir(activity, "thumb"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toast and the "0Mb" label are shown whatever the steps above did, even if
                // one of them threw.
                showToast("缓存已清除！");
                mCacheText.setText("0Mb");
                break;
            case R.id.right_menu_sw_text:
                Log.i(TAG, "click right_menu_sw_update");
                // A Handler made on the click thread posts the version check, so it runs on that
                // thread's looper after the click handling returns rather than inside it.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UpdateManager um = new UpdateManager(activity);
                        um.checkRemoteVersion();
                    }
                });
                break;
        }
    }

    protected void showToast(String msg) {
        // Null or empty messages are ignored; otherwise the shared Toast is created once from the
        // application context and its text changed on later calls.
        if (!StringUtil.isNullOrEmpty(msg)) {
            if (mToast == null) {
                mToast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(msg);
            }
            mToast.show();
        }
    }

    /**
     * Maps the stored size to a seek-bar position: -1, meaning no value saved, and 1 both give 50,
     * 0 gives 0 and 2 gives 100. Any other stored number leaves mLastProgress unchanged.
     */
    public void initFontSize() {
        Context context = this.activity.getApplicationContext();
        int fontSize = SharePreferenceUtils.getInt(context, font_size_seleted, -1);
        if (fontSize == -1) {
            mLastProgress = 50;
        } else if (fontSize == 0) {
            mLastProgress = 0;
        } else if (fontSize == 1) {
            mLastProgress = 50;
        } else if (fontSize == 2) {
            mLastProgress = 100;
        }
        // Requires mSeekBar to be looked up already, so this is only safe after initView has found
        // the seek bar.
        mSeekBar.setProgress(mLastProgress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Snaps the raw position to three steps as the user drags, for example 20 becomes 0, 45
        // becomes 50 and 80 becomes 100; nothing is saved until the drag ends.
        if (progress < 33) {
            mLastProgress = 0;
        } else if (progress > 66) {
            mLastProgress = 100;
        } else if (progress > 33 && progress < 66) {
            mLastProgress = 50;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Turns the snapped position into the stored size: 0 saves 0, 100 saves 2, 50 saves 1, and
        // redraws the thumb so the bar jumps to that step.
        if (mLastProgress < 33) {
            mLastProgress = 0;
            setFontSize(0);
            setThumbImage(mSeekBar, mLastProgress);
        } else if (mLastProgress > 66) {
            mLastProgress = 100;
            setFontSize(2);
            setThumbImage(mSeekBar, mLastProgress);
        } else if (mLastProgress > 33 && mLastProgress < 66) {
            mLastProgress = 50;
            setFontSize(1);
            setThumbImage(mSeekBar, mLastProgress);
        }
    }

    /**
     * Draws one of three labels, small, medium or large, onto the thumb image and sets the bar to
     * the given progress. The label follows the same 33 and 66 cut-offs as the snapping.
     */
    public void setThumbImage(SeekBar seekBar, int progress) {
        // decodeResource may return an immutable bitmap, and a Canvas needs a mutable one, so the
        // copy is made with the mutable flag set. A new bitmap is built on every call.
        Bitmap thumbBitmap = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(),
                R.drawable.switch_btn_slippers).copy(Bitmap.Config.ARGB_8888, true);
        Canvas thumb = new Canvas(thumbBitmap);
        String text = "中";
        if (progress < 33) {
            text = "小";
        }
        if (progress > 66) {
            text = "大";
        }
        if (progress > 33 && progress < 66) {
            text = "中";
        }
        Paint paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        int textWidth = (int) paint.measureText(text);
        // Centres the text on the baseline: ascent is negative, so with a thumb height of 60,
        // ascent -28 and descent 7 the sum is -21 and the baseline is 30 + 10.5, cast down to 40.
        int textY = (int) ((thumb.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
        thumb.drawText(text, (thumbBitmap.getWidth() - textWidth) / 2, textY, paint);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(
                activity.getApplicationContext().getResources(), thumbBitmap);
        // A BitmapDrawable made in code has no bounds, so they are set to its intrinsic size
        // before it becomes the thumb.
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
        seekBar.setThumb(bitmapDrawable);
        // Setting progress after the thumb moves the new drawable to the right position.
        seekBar.setProgress(progress);
    }

    /**
     * Only writes the preference; readers of font_size_seleted pick up the value when they next
     * read it.
     */
    public void setFontSize(int fontSize) {
        Context context = this.activity.getApplicationContext();
        SharePreferenceUtils.setInt(context, font_size_seleted, fontSize);
    }

    /**
     * Runs when NightModeManager notifies. It dereferences slidingMenu, so initSlidingMenu
     * must have run before any night mode switch.
     */
    @Override
    public void update(Observable observable, Object data) {
            //根据背景颜色，设置菜单的颜色
            Log.i("jiangtao4", "DrawerView night mode set");

            // The colour scheme comes from preferences rather than the data argument, which is why
            // the change listener writes the flag before switching.
            final boolean isNightMode = SharePreferenceUtils.getBoolean(activity, "night_mode", false);

            // Each view is looked up by id on every call, so the menu layouts must contain all
            // these ids.
            LinearLayout rightMenu = (LinearLayout) slidingMenu.findViewById(R.id.right_menu);
            LinearLayout leftMenu = (LinearLayout) slidingMenu.findViewById(R.id.left_menu);

            TextView search = (TextView) slidingMenu.findViewById(R.id.right_menu_search_text);
            TextView save = (TextView) slidingMenu.findViewById(R.id.id_fav_news);
            SeekBar bar = (SeekBar) slidingMenu.findViewById(R.id.right_menu_font_seekBar);

            // Night mode applies one background, text colour, icon tint and pressed-state
            // background to both menus, and swaps the arrow icons and the seek-bar track.
            if (isNightMode) {
                int colorBg = activity.getResources().getColor(R.color.bg_night_color); //夜间模式背景颜色
                int colorText = activity.getResources().getColor(R.color.night); //夜间模式字体颜色

                Drawable drwArrow = activity.getResources().getDrawable(R.drawable.arror_night); //夜间模式 右箭头
                // Drawables passed to setCompoundDrawables need bounds set first, or they are not
                // drawn.
                drwArrow.setBounds(0, 0, drwArrow.getIntrinsicWidth(), drwArrow.getIntrinsicHeight());

                Drawable drwSeekBar = activity.getResources().getDrawable(R.drawable.seekbar_night_style); //夜间模式 设置字体 seekBar
                drwSeekBar.setBounds(0, 0, drwSeekBar.getIntrinsicWidth(), drwSeekBar.getIntrinsicHeight());

                NightModeUtils.setBackgroundColor(activity, rightMenu, colorBg);
                NightModeUtils.setAllTextViewColor(activity, rightMenu, colorText);
                NightModeUtils.setAllImageView(activity, rightMenu, colorText);
                NightModeUtils.setAllTextViewResource(activity, rightMenu, R.drawable.left_text_onclickback_night);

                search.setCompoundDrawables(null, null, drwArrow, null);
                save.setCompoundDrawables(null, null, drwArrow, null);
                // The old progress drawable's bounds are copied to the new one, because a freshly
                // set drawable has no layout size until the next measure.
                if(mSeekBar != null){
                    Rect bounds = mSeekBar.getProgressDrawable().getBounds();
                    mSeekBar.setProgressDrawable(drwSeekBar);
                    mSeekBar.getProgressDrawable().setBounds(bounds);
                }

                NightModeUtils.setBackgroundColor(activity, leftMenu, colorBg);
                NightModeUtils.setAllTextViewColor(activity, leftMenu, colorText);
                NightModeUtils.setAllImageView(activity, leftMenu, colorText);
                NightModeUtils.setAllTextViewResource(activity, leftMenu, R.drawable.left_text_onclickback_night);
            }else{
                int colorBg = activity.getResources().getColor(R.color.bg_color);
                int colorText = activity.getResources().getColor(R.color.redcolor);

                Drawable drwArrow = activity.getResources().getDrawable(R.drawable.arrow);
                drwArrow.setBounds(0, 0, drwArrow.getIntrinsicWidth(), drwArrow.getIntrinsicHeight());

                Drawable drwSeekBar = activity.getResources().getDrawable(R.drawable.seekbar_define_style);
                drwSeekBar.setBounds(0,0,drwSeekBar.getIntrinsicWidth(),drwSeekBar.getIntrinsicHeight());

                NightModeUtils.setBackgroundColor(activity, rightMenu, colorBg);
                NightModeUtils.setAllTextViewColor(activity, rightMenu, colorText);
                NightModeUtils.setAllImageView(activity, rightMenu, colorText);
                NightModeUtils.setAllTextViewResource(activity, rightMenu, R.drawable.left_text_onclickback);

                search.setCompoundDrawables(null,null,drwArrow,null);
                save.setCompoundDrawables(null,null,drwArrow,null);
                if(mSeekBar != null){
                    Rect bounds = mSeekBar.getProgressDrawable().getBounds();
                    mSeekBar.setProgressDrawable(drwSeekBar);
                    mSeekBar.getProgressDrawable().setBounds(bounds);
                }

                // In day mode the home and gongkai entries get their pressed background set
                // directly as well as through the bulk call on the left menu below.
                TextView home = (TextView) slidingMenu.findViewById(R.id.home);
                TextView gongkai = (TextView)slidingMenu.findViewById(R.id.gongkai);
                home.setBackgroundResource(R.drawable.left_text_onclickback);
                gongkai.setBackgroundResource(R.drawable.left_text_onclickback);

                NightModeUtils.setBackgroundColor(activity, leftMenu, colorBg);
                NightModeUtils.setAllTextViewColor(activity, leftMenu, colorText);
                NightModeUtils.setAllImageView(activity, leftMenu, colorText);
                NightModeUtils.setAllTextViewResource(activity, leftMenu, R.drawable.left_text_onclickback);
            }
    }

}
