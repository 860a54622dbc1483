/*
 * Holds a user's uid and puid and copies them into a new map under those two keys; a null value
 * goes in as null.
 */
package com.s.plugin.platform.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息
 */
public class UserInfo {
	public String uid;
	public String puid;

	public UserInfo(String uid, String puid) {
		this.uid = uid;
		this.puid = puid;
	}

	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("puid", puid);
		return map;
	}
}
