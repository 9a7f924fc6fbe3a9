/*
 * Base for activities, adding an opt-in swipe-back gesture, one reusable toast and a loading
 * dialog built from a custom layout. Subclasses call setNeedBackGesture(true) to send touches
 * through the gesture detector first. They pair createProgressDialog with destroyProgressDialog
 * around slow work, and the dialog stays in the public dialog field meanwhile.
 */
package com.pelraro.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraro.R;
import com.pelraro.listener.BackGestureListener;
import com.pelraro.utils.StringUtil;

public class BaseActivity  extends Activity {

	private Context context;
	GestureDetector mGestureDetector;
	private boolean mNeedBackGesture = false;

	public Dialog dialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGestureDetector();
	}

	public Context getContext(){
		if (context == null)
		{
			context = getApplicationContext();
		}
		return context;
	}

	private void initGestureDetector() {
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(getApplicationContext(),
					new BackGestureListener(this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector reports that it handled the event, the short-circuiting OR skips
		// normal dispatch, so child views never see that touch.
		if (mNeedBackGesture) {
			return (mGestureDetector.onTouchEvent(ev) || super
					.dispatchTouchEvent(ev));
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	public void setNeedBackGesture(boolean mNeedBackGesture) {
		this.mNeedBackGesture = mNeedBackGesture;
	}

	/**
	 * Ignores the view and runs the normal back handling.
	 */
	public void doBack(View view) {
		onBackPressed();
	}



	private Toast mToast = null;


	/**
	 * One Toast is reused, so rapid calls replace the text instead of queueing. Null or empty
	 * messages are ignored.
	 */
	protected void showToast(String msg) {
		if (!StringUtil.isNullOrEmpty(msg)) {
			if (this.mToast == null) {
				this.mToast = Toast.makeText(getApplicationContext(), msg,
						Toast.LENGTH_SHORT);
			} else {
				this.mToast.setText(msg);
			}
			this.mToast.show();
		}
	}

	/**
	 * Shares mToast with showToast, so the centered gravity set here stays on the toast for later
	 * showToast calls too.
	 */
	protected void showToastCenter(String msg) {
		if (!StringUtil.isNullOrEmpty(msg)) {
			if (this.mToast == null) {
				this.mToast = Toast.makeText(getApplicationContext(), msg, 
						Toast.LENGTH_SHORT);
			} else {
				this.mToast.setText(msg);
			}
			this.mToast.setGravity(Gravity.CENTER, 0, 0);
			this.mToast.show();	
		}
	}

	/**
	 * ProgressDialog加载
	 */
	public void createProgressDialog(String loadingText, boolean cancelable) {
		// A visible dialog is dismissed first; one that exists but is hidden is simply replaced.
		if (dialog != null && dialog.isShowing())
			destroyProgressDialog();

		dialog = new ProgressDialog(BaseActivity.this, R.style.DialogStyle);
		dialog.setCancelable(cancelable);
		dialog.show();

		//获取当前Activity所在的窗体   
		Window dialogWindow = dialog.getWindow(); 
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高   
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		dialogWindow.setAttributes(p);     //设置生效 
		// Set after show(), replacing the default progress layout with the custom loading view.
		dialog.setContentView(createLoadingView(loadingText));
	}

	private View createLoadingView(String loadingText) {
		// Calling getContext() here also fills the context field, which loadAnimation below reads
		// directly.
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.loading_dialog, null);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

		tipTextView.setText(loadingText);
		// 提示文字

		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.load_animation);

		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		return v;
	}

	/**
	 * ProgressDialog消失
	 */
	public void destroyProgressDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();

		// Cleared even when the dialog was not showing, so the next createProgressDialog starts
		// fresh.
		dialog = null;
	}

	protected void showToast(int id) {
		// Zero is treated as no resource and ignored.
		if (id != 0) {
			if (this.mToast == null) {
				this.mToast = Toast.makeText(getApplicationContext(), id, Toast.LENGTH_SHORT);
			} else {
				this.mToast.setText(id);
			}
			this.mToast.show();
		}
	}
}
