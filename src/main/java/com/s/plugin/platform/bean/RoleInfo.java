/*
 * Turns the game's role map into typed fields; unlike PayInfo, a null map throws
 * NullPointerException at the first get.
 */
package com.s.plugin.platform.bean;

import java.util.Map;

/**
 * 角色信息
 */
public class RoleInfo {
	public String roleId;
	public String roleName;
	public int roleLevel;
	public int vipLevel;
	public String zoneId;
	public String zoneName;
	public float gameCoinBalance;
	public boolean isNew;

	public RoleInfo(Map<String, String> info) {
		roleId = info.get("roleId");
		roleName = info.get("roleName");
		roleLevel = Integer.parseInt(info.getOrDefault("roleLevel", "0"));
		vipLevel = Integer.parseInt(info.getOrDefault("vipLevel", "0"));
		zoneId = info.get("zoneId");
		zoneName = info.get("zoneName");
		gameCoinBalance = Float.parseFloat(info.getOrDefault("gameCoinBalance", "0"));
		// Only the exact string "1" counts as new; "0", "2" or an absent key all give false.
		isNew = "1".equals(info.get("isNewRole"));
	}
}
