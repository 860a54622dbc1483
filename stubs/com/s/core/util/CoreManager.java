package com.s.core.util;

import android.content.Context;

import com.s.core.model.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the SDK core's settings: the game's config file and what the server set. */
public final class CoreManager {
	private static final CoreManager instance = new CoreManager();
	private JSONObject config = new JSONObject();
	public String oaid, vaid, aaid, privacyUrl, userProtocolUrl;
	public boolean networkReportEnabled, useSpareUrl, protocolEnabled;

	public static CoreManager getInstance() {
		return instance;
	}

	public JSONObject loadConfig(Context context) {
		try (InputStream in = context.getAssets().open("SResources/config.json")) {
			config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			config = new JSONObject();
		}
		return config;
	}

	public boolean isDebug() {
		return config.optBoolean("debug");
	}

	public String getBaseUrl() {
		return config.optString("base_url");
	}

	public AppConfig getAppConfig() {
		return new AppConfig(config.optString("app_key"));
	}

	public void setOaid(String oaid) {
		this.oaid = oaid;
	}

	public void setVaid(String vaid) {
		this.vaid = vaid;
	}

	public void setAaid(String aaid) {
		this.aaid = aaid;
	}

	public void setNetworkReportEnabled(boolean enabled) {
		networkReportEnabled = enabled;
	}

	public boolean isNetworkReportEnabled() {
		return networkReportEnabled;
	}

	public void setUseSpareUrl(boolean useSpareUrl) {
		this.useSpareUrl = useSpareUrl;
	}

	public void setPrivacyUrl(String privacyUrl) {
		this.privacyUrl = privacyUrl;
	}

	public void setUserProtocolUrl(String userProtocolUrl) {
		this.userProtocolUrl = userProtocolUrl;
	}

	public void setProtocolEnabled(boolean protocolEnabled) {
		this.protocolEnabled = protocolEnabled;
	}
}
