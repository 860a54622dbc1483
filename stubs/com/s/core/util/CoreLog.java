package com.s.core.util;

import android.util.Log;

/** Stand-in for the SDK core's log: what the core would log, under the tag "SCore". */
public final class CoreLog {
	public static void log(String message) {
		Log.d("SCore", message);
	}
}
