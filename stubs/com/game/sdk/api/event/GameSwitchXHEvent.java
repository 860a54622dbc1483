package com.game.sdk.api.event;

import com.game.sdk.api.bean.LogincallBack;

/** Stand-in for the channel SDK's sub-account switch event: carries the chosen sub-account. */
public final class GameSwitchXHEvent {
	private final LogincallBack loginXhBean;

	public GameSwitchXHEvent(LogincallBack loginXhBean) {
		this.loginXhBean = loginXhBean;
	}

	public LogincallBack getmLoginXhBean() {
		return loginXhBean;
	}
}
