package com.game.sdk.app;

import android.app.Application;
import android.content.Context;

/** Stand-in for the channel SDK's Application, which keeps the app context. */
public class SDKApplication extends Application {
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}
}
