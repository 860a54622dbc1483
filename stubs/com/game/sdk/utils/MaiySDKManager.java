package com.game.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.utils.callback.LoginInterFace;

/**
 * Stand-in for the channel SDK's sign-in: the login view signs in the account a player would
 * type, and keeps it as the stored login; the rest logs what the SDK would do.
 */
public final class MaiySDKManager {
	private static final MaiySDKManager instance = new MaiySDKManager();
	/** host: the account a player would type in the login view; null when none is typed. */
	public static String account;
	/** host: the listener for events from the SDK's UI. */
	public GameSDKListener listener;

	public static MaiySDKManager getInstance() {
		return instance;
	}

	static SharedPreferences storedLogin(Context context) {
		return context.getSharedPreferences("game_sdk_login", Context.MODE_PRIVATE);
	}

	static LogincallBack signIn(String username, long logintime) {
		return new LogincallBack(username, logintime, Integer.toHexString((username + logintime).hashCode()));
	}

	public void setRoleDate(Context context, String roleId, String roleName, String gameId, String serverId, String appId,
			String roleLevel, String zoneId, String zoneName, String packageName, String extra) {
		LogUtil.e("setRoleDate " + roleId + " " + roleName + " " + gameId + " " + appId + " " + roleLevel + " " + zoneId);
	}

	public void registerReceiver(Activity activity) {
		LogUtil.e("registerReceiver");
	}

	public void unRegisterReceiver(Activity activity) {
		LogUtil.e("unRegisterReceiver");
	}

	public void checkPremission(Activity activity) {
		LogUtil.e("checkPremission");
	}

	public void setSDKListener(GameSDKListener listener) {
		this.listener = listener;
	}

	public void showLoginView(Activity activity, LoginInterFace callback) {
		if (account == null) {
			callback.loginError(new LoginErrorMsg());
			return;
		}
		long logintime = System.currentTimeMillis() / 1000;
		storedLogin(activity).edit().putString("username", account).putLong("logintime", logintime).apply();
		callback.loginSuccess(signIn(account, logintime));
	}

	public void showLoginXhView(Activity activity, LogincallBack loginXhBean, LoginInterFace callback) {
		callback.loginSuccess(loginXhBean);
	}

	public void openActivityDialog(Activity activity) {
		LogUtil.e("openActivityDialog");
	}

	public void initGame(Activity activity) {
		LogUtil.e("initGame");
	}
}
