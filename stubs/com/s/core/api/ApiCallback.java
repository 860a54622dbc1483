package com.s.core.api;

import com.s.core.model.ApiResponse;

/** Stand-in for the SDK core's request callback. */
public interface ApiCallback {
	void onResponse(ApiResponse result);
}
