package com.s.core.plugin.platform;

import java.util.Map;

/** Stand-in for the SDK core's platform interface, under which the core finds the plug-in. */
public interface SIPlatformFinal {
	String getPlatformId();

	String getPlatformSDKVersion();

	boolean hasPlatformUserCenter();

	void notifyUserCenter();

	Map<String, String> getUser();

	Map<String, String> getExtraParams();

	void _callback(int code, Map<String, String> data);
}
