package com.game.sdk.api.bean;

/** Stand-in for the channel SDK's login result: the values the game's server verifies. */
public final class LogincallBack {
	private final String username;
	private final long logintime;
	private final String sign;

	public LogincallBack(String username, long logintime, String sign) {
		this.username = username;
		this.logintime = logintime;
		this.sign = sign;
	}

	public String getUsername() {
		return username;
	}

	public long getLogintime() {
		return logintime;
	}

	public String getSign() {
		return sign;
	}
}
