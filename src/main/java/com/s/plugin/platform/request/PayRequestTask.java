/*
 * Sends the order parameters as action "pay" when constructed; success goes to onPayOrderResult as
 * an OrderInfo, which still marks failure if no order id came back, and a failed request goes to
 * onPlatformFailure.
 */
package com.s.plugin.platform.request;

import android.app.Activity;

import com.s.core.api.ApiCallback;
import com.s.core.api.ApiClient;
import com.s.core.model.ApiResponse;
import com.s.plugin.platform.bean.OrderInfo;

import java.util.Map;

/**
 * 向服务器下单，结果交给回调
 */
public class PayRequestTask {
	public PayRequestTask(Activity activity, Map<String, String> params, final PlatformCallback callback) {
		ApiClient.request(activity, "pay", params, new ApiCallback() {
			@Override
			public void onResponse(ApiResponse result) {
				if (result.success) {
					callback.onPayOrderResult(new OrderInfo(result.data));
				} else {
					callback.onPlatformFailure(result.error);
				}
			}
		});
	}
}
