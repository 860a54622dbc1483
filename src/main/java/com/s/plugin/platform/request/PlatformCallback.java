/*
 * Receives the outcome of an order request: a parsed order, or the request's error.
 */
package com.s.plugin.platform.request;

import com.s.core.model.ErrorInfo;
import com.s.plugin.platform.bean.OrderInfo;

/**
 * 下单的结果
 */
public interface PlatformCallback {
	void onPayOrderResult(OrderInfo order);

	void onPlatformFailure(ErrorInfo error);
}
