/*
 * Turns the game's string map of payment details into typed fields, and a null map counts as
 * empty.
 */
package com.s.plugin.platform.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付信息
 */
public class PayInfo {
	public String productId;
	public String productName;
	public String productDesc;
	public float productPrice;
	public int productCount;
	public int coinRate;
	public String coinUnit;
	public int payType;
	public String zoneId;
	public String extInfo;

	public PayInfo(Map<String, String> info) {
		if (info == null) {
			info = new HashMap<String, String>();
		}
		// Fields read with plain get stay null when their key is absent.
		productId = info.get("productId");
		productName = info.getOrDefault("productName", "");
		productDesc = info.get("productDesc");
		// An absent number reads as "0", which is 0; a non-numeric value throws
		// NumberFormatException out of the constructor.
		productPrice = Float.parseFloat(info.getOrDefault("productPrice", "0"));
		productCount = Integer.parseInt(info.getOrDefault("productCount", "0"));
		coinRate = Integer.parseInt(info.getOrDefault("coinRate", "0"));
		coinUnit = info.getOrDefault("coinUnit", "");
		payType = Integer.parseInt(info.getOrDefault("payType", "0"));
		zoneId = info.get("zoneId");
		extInfo = info.get("extInfo");
	}
}
