package com.s.core.plugin.platform;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.s.core.util.CoreLog;

import java.util.Map;

/**
 * Stand-in for the SDK core's platform base class: keeps the game's Activity, forwards its
 * lifecycle, and logs each callback as the game would receive it.
 */
public abstract class CorePlatform {
	private Activity activity;

	public void attachActivity(final Activity activity) {
		this.activity = activity;
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle state) {}
			public void onActivityStarted(Activity a) {
				if (a == activity) onStart();
			}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {
				if (a == activity) onStop();
			}
			public void onActivitySaveInstanceState(Activity a, Bundle state) {}
			public void onActivityDestroyed(Activity a) {
				if (a == activity) {
					a.getApplication().unregisterActivityLifecycleCallbacks(this);
					onDestroy();
					release();
				}
			}
		});
	}

	public Activity getActivity() {
		return activity;
	}

	public void doLogin() {}

	public void doAccountSwitch() {}

	public void setRoleInfo(Map<String, String> info) {}

	public void onRoleLevelUpgrade(int level) {}

	public void onRoleNameUpdate(String newName) {}

	public void doPay(Map<String, String> extInfo) {}

	public void doAntiAddictionQuery() {}

	public void doExit() {}

	public void setHoverButtonLocation(int location) {}

	protected void onStart() {}

	protected void onStop() {}

	protected void onDestroy() {}

	protected void release() {}

	public void _callback(int code, Map<String, String> data) {
		CoreLog.log("callback " + code + " " + data);
	}
}
