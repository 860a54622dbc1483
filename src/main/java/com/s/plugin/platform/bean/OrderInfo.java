/*
 * Reads a server order answer; an absent or empty order_id reads as "" and marks the order as
 * failed.
 */
package com.s.plugin.platform.bean;

import org.json.JSONObject;

/**
 * 订单信息，无订单号即为下单失败
 */
public class OrderInfo {
	public String orderId;
	public boolean hasError;
	public String errorMessage;

	public OrderInfo(JSONObject data) {
		orderId = data.optString("order_id");
		hasError = orderId.length() <= 0;
		errorMessage = data.optString("msg");
	}
}
