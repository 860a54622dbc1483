package com.s.core.device;

import android.content.Context;

/** Stand-in for the device's advertising ids: none is supported, so the ids are empty. */
public final class DeviceIdHelper {
	public DeviceIdHelper(Context context) {}

	public void fetchIds(DeviceIdListener listener) {
		listener.onResult(false, "", "", "");
	}
}
