package com.s.core.model;

/** Stand-in for the SDK core's app settings. */
public final class AppConfig {
	public final String appKey;

	public AppConfig(String appKey) {
		this.appKey = appKey;
	}
}
