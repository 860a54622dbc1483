package com.game.sdk.dialog.face;

import com.game.sdk.api.event.GameSwitchXHEvent;

/** Stand-in for the channel SDK's listener for events from its own UI. */
public interface GameSDKListener {
	void onWebSocketHeart(String radiaCodeString);

	void onSwitchXhUser(GameSwitchXHEvent switchXHEvent);

	void onSwitchAccount(boolean face);
}
