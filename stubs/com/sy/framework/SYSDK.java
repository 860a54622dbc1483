package com.sy.framework;

import com.s.core.util.CoreLog;

/** Stand-in for the SDK framework's network report. */
public final class SYSDK {
	private static final SYSDK instance = new SYSDK();

	public static SYSDK getInstance() {
		return instance;
	}

	public void reportNetworkData(String url) {
		CoreLog.log("network report " + url);
	}
}
