package com.game.sdk.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.utils.callback.LoginInterFace;

/** Stand-in for the channel SDK's stored login: signs it in again, or says there is none. */
public final class GameProviderUtils {
	private static final GameProviderUtils instance = new GameProviderUtils();

	public static GameProviderUtils getInstance() {
		return instance;
	}

	public void gameQuery(Activity activity, LoginInterFace callback) {
		SharedPreferences stored = MaiySDKManager.storedLogin(activity);
		String username = stored.getString("username", null);
		if (username == null) {
			callback.loginError(new LoginErrorMsg());
		} else {
			callback.loginSuccess(MaiySDKManager.signIn(username, stored.getLong("logintime", 0)));
		}
	}
}
