package com.s.core.api;

import android.content.Context;

import com.s.core.model.ApiResponse;
import com.s.core.model.ErrorInfo;
import com.s.core.util.CoreLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK core's API client and for the game's server behind it: in-process and
 * synchronous. "login" checks the sign and gives a uid and puid made from the username, "pay"
 * gives an order id made from the order; every action answers with the fields added for it.
 */
public final class ApiClient {
	/** host: fields added to the answer to an action. */
	public static final Map<String, JSONObject> answers = new HashMap<String, JSONObject>();

	public static void request(Context context, String action, Map<String, String> params, ApiCallback callback) {
		CoreLog.log("request " + action + " " + params);
		JSONObject data = new JSONObject();
		try {
			if ("login".equals(action)) {
				if (params.get("sign") == null) {
					callback.onResponse(new ApiResponse(null, new ErrorInfo(30000, "签名错误")));
					return;
				}
				String username = params.get("username");
				data.put("uid", (username.hashCode() & 0x7fffffff) + "");
				data.put("puid", "p" + username);
			} else if ("pay".equals(action)) {
				data.put("order_id", "O" + Integer.toHexString(params.hashCode()));
			}
			JSONObject added = answers.get(action);
			if (added != null) {
				for (Iterator<String> keys = added.keys(); keys.hasNext();) {
					String key = keys.next();
					data.put(key, added.get(key));
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		callback.onResponse(new ApiResponse(data, null));
	}

	public static void report(Context context, String event, Map<String, String> params) {
		CoreLog.log("report " + event + " " + params);
	}
}
