package com.game.sdk.utils;

import android.content.Context;

/** Stand-in for the channel SDK's local data: clearing it removes the stored login. */
public final class DataUtil {
	public static void clearData(Context context) {
		MaiySDKManager.storedLogin(context).edit().clear().apply();
	}
}
