package com.game.sdk.view;

import android.app.Activity;

import com.game.sdk.utils.LogUtil;

/** Stand-in for the channel SDK's floating ball: logs when it would show or close. */
public final class RoundView {
	private static final RoundView instance = new RoundView();

	public static RoundView getInstance() {
		return instance;
	}

	public void showRoundView(Activity activity) {
		LogUtil.e("showRoundView");
	}

	public void closeRoundView(Activity activity) {
		LogUtil.e("closeRoundView");
	}
}
