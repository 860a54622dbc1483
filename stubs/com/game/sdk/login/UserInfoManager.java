package com.game.sdk.login;

import android.app.Activity;

import com.game.sdk.utils.LogUtil;

/** Stand-in for the channel SDK's after-login checks: each logs what it would show. */
public final class UserInfoManager {
	private static final UserInfoManager instance = new UserInfoManager();

	public static UserInfoManager getInstance() {
		return instance;
	}

	public void getIsUpdateGame(Activity activity) {
		LogUtil.e("getIsUpdateGame");
	}

	public void getActivityStatus() {
		LogUtil.e("getActivityStatus");
	}

	public void getSuspension() {
		LogUtil.e("getSuspension");
	}
}
