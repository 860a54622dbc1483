package com.s.core.stat;

import android.content.Context;

import com.s.core.util.CoreLog;

/** Stand-in for the SDK core's statistics. */
public final class StatManager {
	private static final StatManager instance = new StatManager();

	public static StatManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		CoreLog.log("stat init");
	}

	public void start() {
		CoreLog.log("stat start");
	}
}
