package com.s.core.antiaddiction;

import android.content.Context;

import com.s.core.api.ApiCallback;
import com.s.core.api.ApiClient;
import com.s.core.model.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the SDK core's anti-addiction query: asks the server and hands on its result. */
public final class AntiAddictionQuery {
	private final Context context;
	private final String uid;
	private final AntiAddictionListener listener;

	public AntiAddictionQuery(Context context, String uid, AntiAddictionListener listener) {
		this.context = context;
		this.uid = uid;
		this.listener = listener;
	}

	public void execute() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		ApiClient.request(context, "antiaddiction", params, new ApiCallback() {
			@Override
			public void onResponse(ApiResponse result) {
				if (result.success) {
					listener.onResult(result.data.optString("result"));
				}
			}
		});
	}
}
