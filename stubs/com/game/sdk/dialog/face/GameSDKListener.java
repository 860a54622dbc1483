package com.game.sdk.dialog.face;

import com.game.sdk.api.event.GameSwitchXHEvent;

/** Stand-in for the channel SDK's listener for events from its own UI. */
public interface GameSDKListener {
	void onWebSocketHeart(String message);

	void onSwitchXhUser(GameSwitchXHEvent switchXHEvent);

	void onSwitchAccount(boolean face);
}
