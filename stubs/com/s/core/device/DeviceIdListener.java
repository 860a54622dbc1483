package com.s.core.device;

/** Stand-in for the SDK core's device id callback. */
public interface DeviceIdListener {
	void onResult(boolean isSupport, String oaid, String vaid, String aaid);
}
