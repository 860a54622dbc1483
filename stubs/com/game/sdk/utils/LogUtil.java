package com.game.sdk.utils;

import android.util.Log;

/** Stand-in for the channel SDK's log, under the tag "GameSDK". */
public final class LogUtil {
	public static void e(String message) {
		Log.e("GameSDK", message);
	}
}
