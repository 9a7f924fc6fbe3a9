package com.pelraro.utils.nightmode;

import java.util.Observable;

/**
 * 夜间模式被观察者（单例）。切换夜间模式时通知所有观察者，
 * 观察者自己从 "night_mode" 配置读取当前模式。
 */
public class NightModeManager extends Observable {
	private static NightModeManager sInstance;

	private NightModeManager() {
	}

	public static synchronized NightModeManager getInstance() {
		if (sInstance == null) {
			sInstance = new NightModeManager();
		}
		return sInstance;
	}

	public void switchNightMode() {
		setChanged();
		notifyObservers();
	}
}
