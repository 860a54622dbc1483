package com.game.sdk.utils;

import android.app.Activity;

/** Stand-in for the channel SDK's dialogs: logs the forced-logout dialog it would show. */
public final class DialogUtils {
	private static final DialogUtils instance = new DialogUtils();

	public static DialogUtils getInstance() {
		return instance;
	}

	public void openRaiseDialog(Activity activity, String message) {
		LogUtil.e("openRaiseDialog " + message);
	}
}
