/*
 * Tests the plug-in by driving it under Robolectric and reading the results back from the log. The
 * channel classes log their calls under the tag GameSDK. Requests, reports and callbacks to the
 * game are read under SCore. codes() reduces each "callback N" line to N, so a string such as "1 3
 * 5" is the order of callbacks the game got. setUp rebuilds the activity and resets the shared
 * statics before each test, and attach() makes a fresh plug-in each time it is called.
 */
package com.s.plugin.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.utils.BTSDKManager;
import com.game.sdk.utils.MaiySDKManager;
import com.s.core.api.ApiClient;
import com.s.core.model.AccountInfo;
import com.s.core.model.ErrorInfo;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.proxy.PluginManager;
import com.s.core.util.CoreManager;
import com.s.plugin.platform.bean.LoginVerifyInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The plug-in, driven as the SDK core drives it. */
@RunWith(RobolectricTestRunner.class)
public class SPlatformWrapperTest {
	/**
	 * Only created in setUp; tests that need lifecycle callbacks drive it further themselves.
	 */
	private ActivityController<Activity> game;
	private SPlatformWrapper plugin;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(Activity.class).create();
		CoreManager.getInstance().loadConfig(game.get());
		// answers and paid are static, so without this reset a value set by one test would carry
		// into the next.
		ApiClient.answers.clear();
		BTSDKManager.paid = false;
		// With an account typed the login view succeeds; tests set null to make it fail.
		MaiySDKManager.account = "player1";
	}

	/**
	 * Each call registers a new plug-in in place of the old one and drains the main looper, so
	 * work posted during attach is done before the test goes on. Calling it again mid-test reruns
	 * startup with the current answers and config.
	 */
	private SPlatformWrapper attach() {
		plugin = new SPlatformWrapper();
		PluginManager.getInstance().register(SIPlatformFinal.class, plugin);
		plugin.attachActivity(game.get());
		shadowOf(Looper.getMainLooper()).idle();
		return plugin;
	}

	/** Lets the 2 s that guard doLogin against repeats pass. */
	private void twoSecondsLater() {
		// Moves the recorded time back instead of sleeping; 2001 ms is just past the 2 s window.
		plugin.mLastTimeOfCallDoLoginMethod -= 2001;
	}

	private void loginWithRole() {
		attach().doLogin();
		plugin.setRoleInfo(role("1"));
	}

	/**
	 * Level 10, zone z1 and the blank roleName check are what the role tests below compare
	 * against; "1" raises no toast.
	 */
	private static Map<String, String> role(String isNewRole) {
		return map("roleId", "r1", "roleName", "Hero", "roleLevel", "10", "vipLevel", "0", "zoneId", "z1",
				"zoneName", "Zone 1", "gameCoinBalance", "0", "isNewRole", isNewRole);
	}

	/**
	 * Pairs alternate key and value; an odd count makes pairs[i + 1] throw
	 * ArrayIndexOutOfBoundsException, and a repeated key keeps the later value.
	 */
	private static Map<String, String> map(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/**
	 * Keeps the tag's messages that start with prefix, in logging order; an empty prefix keeps
	 * them all.
	 */
	private static List<String> logs(String tag, String prefix) {
		List<String> found = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				found.add(item.msg);
			}
		}
		return found;
	}

	/**
	 * With no match found.get(-1) throws IndexOutOfBoundsException, so a missing log line fails
	 * the test right here.
	 */
	private static String last(String tag, String prefix) {
		List<String> found = logs(tag, prefix);
		return found.get(found.size() - 1);
	}

	/** The codes of the callbacks the game received, in order. */
	private static String codes() {
		StringBuilder codes = new StringBuilder();
		for (String callback : logs("SCore", "callback ")) {
			// Takes the second space-separated word, so "callback 13 {result=2}" gives 13; with no
			// callbacks the result is "".
			codes.append(' ').append(callback.split(" ")[1]);
		}
		return codes.toString().trim();
	}

	@Test
	public void startSetsUpTheChannelAndReadiesTheGame() {
		// Set to null first, because the assertion below expects startup to leave "" in its place.
		CoreManager.getInstance().oaid = null;
		attach();
		assertEquals("1", codes());
		// Startup is expected to make exactly these three channel calls in this order, with role
		// id, name, level and zone still blank in setRoleDate.
		assertEquals(Arrays.asList("setRoleDate   2001 1001  ", "registerReceiver", "checkPremission"), logs("GameSDK", ""));
		assertEquals("", CoreManager.getInstance().oaid);
		assertEquals(1, logs("SCore", "stat start").size());
		ViewGroup content = game.get().findViewById(android.R.id.content);
		// The splash is the content view's last child, which is the one added most recently.
		View splash = content.getChildAt(content.getChildCount() - 1);
		assertTrue(splash instanceof ImageView && splash.getVisibility() == View.VISIBLE);
		// Advances the main looper's clock by 2 s, after which the splash is expected to be
		// hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, splash.getVisibility());
	}

	@Test
	public void remoteSettingsDefaultOffAndProtocolNeedsBothUrls() throws Exception {
		CoreManager core = CoreManager.getInstance();
		// Turned on before attach to show that an init answer lacking these fields switches them
		// off.
		core.networkReportEnabled = core.useSpareUrl = true;
		core.protocolEnabled = false;
		attach();
		assertFalse(core.networkReportEnabled || core.useSpareUrl);
		assertTrue(logs("SCore", "net config history cleared").isEmpty());
		// The second startup gets these fields added to the init answer; only the user protocol
		// URL is given, so the protocol stays off.
		ApiClient.answers.put("init", new JSONObject(
				"{clean_history_request:1, network_report_enable:1, use_spare_url:1, user_protocol_url:'u'}"));
		attach();
		assertTrue(core.networkReportEnabled && core.useSpareUrl && !core.protocolEnabled);
		assertEquals(1, logs("SCore", "net config history cleared").size());
		assertEquals(1, logs("SCore", "network report http://localhost:8080/").size());
		// This changes the same stored answer object, so the third startup sees both URLs and is
		// expected to enable the protocol.
		ApiClient.answers.get("init").put("privacy_url", "p");
		attach();
		assertTrue(core.protocolEnabled && core.privacyUrl.equals("p") && core.userProtocolUrl.equals("u"));
	}

	@Test
	public void loginVerifiesTheTypedAccountThenTheStoredOne() {
		attach().doLogin();
		// Startup gave 1, and a login with a typed account adds 3.
		assertEquals("1 3", codes());
		// The server in ApiClient prefixes "p" to the username, so player1 becomes pplayer1.
		assertEquals("pplayer1", plugin.getUser().get("puid"));
		assertEquals("showRoundView", last("GameSDK", "showRoundView"));
		// The login view would fail with no account, so the 3 that follows must come from the
		// login stored by the first call.
		MaiySDKManager.account = null;
		twoSecondsLater();
		plugin.doLogin();
		assertEquals("1 3 3", codes());
	}

	@Test
	public void loginFailsWithoutAccountAndRepeatWithinTwoSecondsIsIgnored() {
		MaiySDKManager.account = null;
		attach().doLogin();
		// This second call falls within the 2 s guard and adds nothing; the first call failed with
		// 4 because no account was typed.
		plugin.doLogin();
		assertEquals("1 4", codes());
		twoSecondsLater();
		plugin.doLogin();
		assertEquals("1 4 4", codes());
	}

	@Test
	public void loginErrorOnlyFor30000IsRetriedOnceUntilTheSessionIsCleared() {
		// A first 30000 is retried instead of failing, and the retry reaches 3.
		attach().onPlatformError(new ErrorInfo(30000, "sign"));
		assertEquals("1 3", codes());
		// A second 30000 is not retried; it toasts its message and fails with 4, and so does
		// 30001.
		plugin.onPlatformError(new ErrorInfo(30000, "sign"));
		assertEquals("sign", ShadowToast.getTextOfLatestToast());
		plugin.onPlatformError(new ErrorInfo(30001, "other"));
		assertEquals("1 3 4 4", codes());
		// twoSecondsLater is not called, so the logins from the switch and from the retry fall
		// inside the guard and add no 3. What shows the cleared session is that 30000 no longer
		// ends in 4.
		plugin.doAccountSwitch();
		plugin.onPlatformError(new ErrorInfo(30000, "sign"));
		assertEquals("1 3 4 4 5", codes());
	}

	@Test
	public void loginExtendIsForwardedOnlyForDalsp() throws Exception {
		LoginVerifyInfo info = new LoginVerifyInfo(new JSONObject("{uid:'u', extend:{vip:1}}"));
		attach().onLoginVerified(info);
		// The same info is verified before and after app_key is set to dalsp in the loaded config;
		// only the second callback is expected to carry extend.
		CoreManager.getInstance().loadConfig(game.get()).put("app_key", "dalsp");
		plugin.onLoginVerified(info);
		List<String> verified = logs("SCore", "callback 3");
		assertFalse(verified.get(0).contains("extend"));
		// JSONObject writes the nested object as {"vip":1}.
		assertTrue(verified.get(1).contains("extend={\"vip\":1}"));
	}

	@Test
	public void accountSwitchClearsTheSessionAndLogsInAgain() {
		attach().doLogin();
		twoSecondsLater();
		plugin.doAccountSwitch();
		// The switch gives 5, then its new login gives 3, which gets through because the guard has
		// passed.
		assertEquals("1 3 5 3", codes());
	}

	@Test
	public void channelEventsSwitchAccountsAndForceLogout() {
		attach().doLogin();
		// The plug-in is expected to have set this listener during startup; calling it plays
		// events from the channel's UI.
		GameSDKListener events = MaiySDKManager.getInstance().listener;
		events.onSwitchAccount(true);
		// Each event adds 5 then 3; showLoginXhView passes the sub-account straight to
		// loginSuccess, so puid becomes psub1.
		events.onSwitchXhUser(new GameSwitchXHEvent(new LogincallBack("sub1", 1, "s")));
		assertEquals("1 3 5 3 5 3", codes());
		assertEquals("psub1", plugin.getUser().get("puid"));
		// A heartbeat message is expected to open the forced-logout dialog with that text.
		events.onWebSocketHeart("kicked");
		assertEquals("openRaiseDialog kicked", last("GameSDK", "openRaiseDialog"));
		// A login with no typed account now fails with 4, so the forced logout must also have
		// cleared the stored login.
		MaiySDKManager.account = null;
		twoSecondsLater();
		plugin.doLogin();
		assertEquals("1 3 5 3 5 3 4", codes());
	}

	@Test
	public void roleInfoIsSetOnTheChannelAndReported() {
		loginWithRole();
		assertNull(ShadowToast.getLatestToast());
		// The order is role id, name, the two fixed ids, level and zone; compare the blank call
		// logged at startup.
		assertEquals("setRoleDate r1 Hero 2001 1001 10 z1", last("GameSDK", "setRoleDate"));
		String report = last("SCore", "report role");
		// uid= is checked only as a key, not for its value.
		assertTrue(report.contains("level=10") && report.contains("isnew=1") && report.contains("uid="));
	}

	@Test
	public void roleChecksReportOnlyTheLastFailureAndThrowInDebug() throws Exception {
		// isNewRole "2" and a missing roleName make two checks fail; only the last message is
		// toasted, and the role is still reported once.
		Map<String, String> role = role("2");
		role.remove("roleName");
		attach().setRoleInfo(role);
		assertEquals("角色信息->是否新角色只能传0或1", ShadowToast.getTextOfLatestToast());
		assertEquals(1, logs("SCore", "report role").size());
		role.put("isNewRole", "x");
		assertThrows(NumberFormatException.class, () -> plugin.setRoleInfo(role));
		// The config now has debug set, and attach() builds a fresh plug-in before the failing
		// call below.
		CoreManager.getInstance().loadConfig(game.get()).put("debug", true);
		role.put("isNewRole", "1");
		// With isNewRole fixed, the missing roleName is the one message left, and it comes back as
		// the exception's message.
		assertEquals("角色信息->角色名为空", assertThrows(RuntimeException.class, () -> attach().setRoleInfo(role)).getMessage());
		// Neither the NumberFormatException nor the debug throw added a role report.
		assertEquals(1, logs("SCore", "report role").size());
	}

	@Test
	public void levelUpAndRenameUpdateTheReportedRole() {
		loginWithRole();
		plugin.onRoleLevelUpgrade(11);
		// Each report is expected to carry the new value, not the one from role().
		assertTrue(last("SCore", "report gamelevelchange").contains("rolelevel=11"));
		plugin.onRoleNameUpdate("Sage");
		assertTrue(last("SCore", "report rolenamechange").contains("rolename=Sage"));
	}

	@Test
	public void payOrdersAndPaysThroughTheChannel() {
		// With this set, the billing reports success, so 7 follows the order.
		BTSDKManager.paid = true;
		loginWithRole();
		plugin.doPay(map("productPrice", "6", "productCount", "2", "coinRate", "10", "coinUnit", "元宝", "zoneId", "z9"));
		assertEquals("1 3 7", codes());
		String order = last("SCore", "request pay");
		// amount is price times count, 6 × 2 = 12.0, printed as a float; the pay map's zoneId goes
		// out as psid, and the sku is expected as demo_0_12.0.
		assertTrue(order.contains("amount=12.0") && order.contains("psid=z9") && order.contains("cp_sku=demo_0_12.0"));
		// The channel gets 6 as its price and the name 购买120.0元宝, where 120.0 is the amount 12.0
		// times coin rate 10.
		assertTrue(last("GameSDK", "showPay").endsWith(" 6 购买120.0元宝"));
	}

	@Test
	public void payRefusalsEndInFailureWithoutAnOrder() {
		// PayInfo turns a null map into an empty one, so the null map throws nothing; doPay ends
		// in 8 because no role was set.
		attach().doPay(null);
		assertTrue(last("SCore", "callback 8").contains("角色信息为空，未调用setRoleInfo?"));
		plugin.doLogin();
		plugin.setRoleInfo(role("1"));
		// Each row gives price, count and coin rate, then the field the refusal should name; each
		// row has exactly one value at 0.
		String[][] refusals = {{"0", "1", "1", "productPrice"}, {"6", "0", "1", "productCount"}, {"6", "1", "0", "coinRate"}};
		for (String[] refusal : refusals) {
			plugin.doPay(map("productPrice", refusal[0], "productCount", refusal[1], "coinRate", refusal[2]));
			assertTrue(last("SCore", "callback 8").contains("支付信息中" + refusal[3] + "必须大于0"));
		}
		// Every refusal happened before an order request reached the server.
		assertTrue(logs("SCore", "request pay").isEmpty());
	}

	@Test
	public void payNamesTheProductByPayType() {
		loginWithRole();
		// With price 6 and count 2 the amount is 12.0; type 1 gives 购买12.0元月卡, 6 gives 购买福利, and
		// an unlisted type such as 9 gives only 购买.
		String[][] names = {{"1", "购买12.0元月卡"}, {"6", "购买福利"}, {"9", "购买"}};
		for (String[] name : names) {
			plugin.doPay(map("productPrice", "6", "productCount", "2", "coinRate", "1", "payType", name[0]));
			assertTrue(last("GameSDK", "showPay").endsWith(" " + name[1]));
		}
	}

	@Test
	public void orderErrorAlertsAndFailure30104AsksAntiAddiction() throws Exception {
		loginWithRole();
		// An empty order_id makes OrderInfo report an error; its msg is expected in an alert, and
		// the channel's pay view never opens.
		ApiClient.answers.put("pay", new JSONObject("{order_id:'', msg:'no stock'}"));
		plugin.doPay(map("productPrice", "6", "productCount", "1", "coinRate", "1"));
		assertEquals("no stock", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(logs("GameSDK", "showPay").isEmpty());
		// A failure with 30104 is expected to be followed by 13, the same code that
		// doAntiAddictionQuery answers with.
		plugin.onPlatformFailure(new ErrorInfo(30104, "minor"));
		assertEquals("1 3 8 13", codes());
	}

	@Test
	public void antiAddictionFollowsTheLoginAnswer() throws Exception {
		// Before any login answer has arrived, the query is expected to call back nothing.
		attach().doAntiAddictionQuery();
		assertEquals("1", codes());
		// From here on the server answers "3" to every anti-addiction query.
		ApiClient.answers.put("antiaddiction", new JSONObject("{result:'3'}"));
		// Traced in order: no status gives 2, status 1 with code 5 gives 5, status 1 with
		// anti_addiction_query 1 asks the server and gets 3, and status 1 alone gives 2.
		String[] answers = {"{}", "{anti_addiction_status:1, anti_addiction_code:5}",
				"{anti_addiction_status:1, anti_addiction_query:1}", "{anti_addiction_status:1}"};
		for (String answer : answers) {
			plugin.onLoginVerified(new LoginVerifyInfo(new JSONObject(answer)));
			plugin.doAntiAddictionQuery();
		}
		assertEquals(Arrays.asList("callback 13 {result=2}", "callback 13 {result=5}", "callback 13 {result=3}",
				"callback 13 {result=2}"), logs("SCore", "callback 13"));
	}

	@Test
	public void userCenterExitAndAccountInfoReachTheGame() {
		attach().notifyUserCenter();
		plugin.doExit();
		plugin.onAccountInfo(new AccountInfo("u1"));
		assertEquals("1 9 10 12", codes());
		// The account info's uid reaches the game as a map with the single key uid.
		assertEquals("callback 12 {uid=u1}", last("SCore", "callback 12"));
	}

	@Test
	public void plainCallsDescribeThePlatform() {
		// A plug-in that was never attached reports its fixed id and version, has no user center,
		// and gives null for both the user and the extra params.
		SPlatformWrapper platform = new SPlatformWrapper();
		assertEquals("9917 2.0.4", platform.getPlatformId() + " " + platform.getPlatformSDKVersion());
		assertFalse(platform.hasPlatformUserCenter());
		assertNull(platform.getUser());
		assertNull(platform.getExtraParams());
	}

	@Test
	public void lifecycleShowsBallAndReceiverWhileStartedAndDestroyReleases() {
		attach().doLogin();
		// Counts the channel lines logged so far, so that only those caused by the lifecycle steps
		// are compared.
		int before = logs("GameSDK", "").size();
		game.start().resume().pause().stop().destroy();
		List<String> calls = logs("GameSDK", "");
		assertEquals(Arrays.asList("showRoundView", "registerReceiver", "closeRoundView", "unRegisterReceiver", "closeRoundView"),
				calls.subList(before, calls.size()));
		// Destroy is expected to drop the logged-in user.
		assertNull(plugin.getUser());
	}
}
