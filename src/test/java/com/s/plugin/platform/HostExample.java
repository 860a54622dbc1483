/*
 * Runs the plug-in end to end under Robolectric: it loads the config, registers and attaches the
 * plug-in, and resumes the activity. It then logs in, sets a role, pays, queries anti-addiction
 * and exits before tearing the activity down. The test asserts nothing, so it passes unless a call
 * throws. ShadowLog output goes to standard out so the calls can be read there.
 */
package com.s.plugin.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.game.sdk.utils.MaiySDKManager;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.proxy.PluginManager;
import com.s.core.util.CoreManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The host's part, as the SDK core plays it: loads the plug-in and calls its entry points in turn. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).create();
		CoreManager.getInstance().loadConfig(game.get());
		SPlatformWrapper plugin = new SPlatformWrapper();
		PluginManager.getInstance().register(SIPlatformFinal.class, plugin);
		plugin.attachActivity(game.get());
		game.start().resume();
		// Runs the main-looper tasks queued during attach and startup so that they finish before
		// login.
		shadowOf(Looper.getMainLooper()).idle();

		// MaiySDKManager's login view signs in this account; with null it reports a login error
		// instead.
		MaiySDKManager.account = "player1";
		plugin.doLogin();

		Map<String, String> role = new HashMap<String, String>();
		role.put("roleId", "r1");
		role.put("roleName", "Hero");
		role.put("roleLevel", "10");
		role.put("vipLevel", "2");
		role.put("zoneId", "z1");
		role.put("zoneName", "Zone 1");
		role.put("gameCoinBalance", "100");
		role.put("isNewRole", "1");
		plugin.setRoleInfo(role);

		Map<String, String> pay = new HashMap<String, String>();
		pay.put("productPrice", "6");
		pay.put("productCount", "1");
		pay.put("coinRate", "10");
		pay.put("coinUnit", "元宝");
		pay.put("payType", "0");
		// Price 6, count 1 and coin rate 10 are all above zero, which the pay tests show doPay
		// requires.
		plugin.doPay(pay);

		plugin.doAntiAddictionQuery();
		plugin.doExit();
		game.pause().stop().destroy();
	}
}
