package com.s.core.res;

/** Stand-in for the SDK core's strings: only "buy" is asked for. */
public final class StringRes {
	private static final StringRes instance = new StringRes();

	public static StringRes getInstance() {
		return instance;
	}

	public String getString(String name) {
		return "buy".equals(name) ? "购买" : name;
	}
}
