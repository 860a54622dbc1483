package com.s.core.model;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the SDK core's account info, handed to the plug-in by the core. */
public final class AccountInfo {
	public final String uid;

	public AccountInfo(String uid) {
		this.uid = uid;
	}

	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		return map;
	}
}
