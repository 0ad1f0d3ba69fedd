package com.seltenor.sdny.doctor.manager;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity栈管理：关闭单个、全部界面，退出应用
 */
public class AppActivityManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();

	private static AppActivityManager instance;

	private AppActivityManager() {
	}

	public static synchronized AppActivityManager getInstance() {
		if (instance == null) {
			instance = new AppActivityManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 退出应用程序
	 */
	public void appExit(Context context) {
		finishAllActivity();
	}
}
