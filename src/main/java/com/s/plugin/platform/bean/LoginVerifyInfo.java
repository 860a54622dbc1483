/*
 * Reads a server login-check answer into public fields: each int is read with optInt, so an absent
 * key gives 0, and extend is null unless that key holds a JSON object.
 */
package com.s.plugin.platform.bean;

import org.json.JSONObject;

/**
 * 登录验证信息，来自服务器的登录校验结果
 */
public class LoginVerifyInfo {
	public UserInfo userInfo;
	public int isHoliday;
	public JSONObject extend;
	public int antiAddictionStatus;
	public int antiAddictionCode;
	public int needsRemoteCheck;

	public LoginVerifyInfo(JSONObject data) {
		userInfo = new UserInfo(data.optString("uid"), data.optString("puid"));
		isHoliday = data.optInt("is_holiday");
		extend = data.optJSONObject("extend");
		antiAddictionStatus = data.optInt("anti_addiction_status");
		antiAddictionCode = data.optInt("anti_addiction_code");
		needsRemoteCheck = data.optInt("anti_addiction_query");
	}
}
