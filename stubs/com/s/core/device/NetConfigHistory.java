package com.s.core.device;

import android.content.Context;

import com.s.core.util.CoreLog;

/** Stand-in for the SDK core's history of network settings. */
public final class NetConfigHistory {
	private static final NetConfigHistory instance = new NetConfigHistory();

	public static NetConfigHistory getInstance(Context context) {
		return instance;
	}

	public void clear() {
		CoreLog.log("net config history cleared");
	}
}
