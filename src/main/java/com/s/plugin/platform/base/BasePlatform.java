/*
 * Common base for channel wrappers. It keeps the login, user, role and pay state and turns each
 * event into a numeric callback sent through the SIPlatformFinal plugin. attachActivity loads the
 * JSON config before calling the subclass's initPlatform, then fetches device ids asynchronously
 * and, via uiHandler, loads remote switches from the init API. Subclasses supply login parameters
 * to requestLogin and launch the payment in startPayment. The base validates role and pay input,
 * builds the order request, handles server results in onLoginVerified, onPayOrderResult and the
 * error hooks, and reports role events. clearSession resets that state on account switch and
 * release.
 */
package com.s.plugin.platform.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.s.core.antiaddiction.AntiAddictionListener;
import com.s.core.antiaddiction.AntiAddictionQuery;
import com.s.core.api.ApiCallback;
import com.s.core.api.ApiClient;
import com.s.core.device.DeviceIdHelper;
import com.s.core.device.DeviceIdListener;
import com.s.core.device.NetConfigHistory;
import com.s.core.model.AccountInfo;
import com.s.core.model.ApiResponse;
import com.s.core.model.AppConfig;
import com.s.core.model.ErrorInfo;
import com.s.core.plugin.platform.CorePlatform;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.proxy.PluginManager;
import com.s.core.res.StringRes;
import com.s.core.stat.StatManager;
import com.s.core.util.CoreLog;
import com.s.core.util.CoreManager;
import com.s.core.util.MessageUtil;
import com.s.core.util.ParamMap;
import com.s.plugin.platform.bean.LoginVerifyInfo;
import com.s.plugin.platform.bean.OrderInfo;
import com.s.plugin.platform.bean.PayInfo;
import com.s.plugin.platform.bean.ResultMessages;
import com.s.plugin.platform.bean.RoleInfo;
import com.s.plugin.platform.bean.UserInfo;
import com.s.plugin.platform.request.LoginRequestTask;
import com.s.plugin.platform.request.PayRequestTask;
import com.s.plugin.platform.request.PlatformCallback;
import com.s.plugin.platform.request.PlatformListener;
import com.sy.framework.SYSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 常规平台包装父类
 */
public abstract class BasePlatform extends CorePlatform implements SIPlatformFinal,PlatformListener,PlatformCallback {
	/**
	 * Last value given to setHoverButtonLocation; starts at 1.
	 */
	protected int hoverLocation = 1;
	/**
	 * Captured once at construction. In debug mode setRoleInfo throws on bad role data instead of
	 * showing a message.
	 */
	protected final boolean debugMode = CoreManager.getInstance().isDebug();

	/** JSON配置文件对象 */
	protected JSONObject configJson;
	/** 登录验证信息 */
	protected LoginVerifyInfo loginInfo;
	/** 用户信息 */
	protected UserInfo userInfo;
	/** 角色信息 */
	protected RoleInfo roleInfo;
	/** 支付信息 */
	protected PayInfo payInfo;
	/** 是否初始化过 */
	protected boolean initialized;
	/** 是否已调用过登入接口 */
	protected boolean loginRequested;
	/** SDK是否可用 */
	protected boolean sdkReady;
	/**
	 * what value of the message sent once device ids arrive; uiHandler maps it to
	 * loadRemoteConfig.
	 */
	private final int initialAction = 0;
	
	/**
	 * 初始化平台
	 */
	protected abstract void initPlatform();

	/**
	 * 拉起支付
	 * @param order 订单信息
	 */
	protected abstract void startPayment(OrderInfo order);

	/**
	 * 防沉迷开启且无需远程校验时的处理
	 */
	protected abstract void notifyAdultVerifyRefused();
	
	@Override
	public void attachActivity(Activity activity) {
		super.attachActivity(activity);

		// The splash is posted to the UI thread so attachActivity can go on loading config.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showSplashImage();
			}
		});

		// 读取JSON配置
		configJson = CoreManager.getInstance().loadConfig(getActivity());
		// configJson, loaded just above, must be set before initPlatform runs, since subclasses
		// read it there. payUrl is base URL + appKey + "/pay/" + platform id.
		payUrl = CoreManager.getInstance().getBaseUrl() + getAppConfig().appKey + "/pay/" + getPlatformId();

		if (CoreManager.getInstance().isDebug()) {
			MessageUtil.show(getActivity(), "现在正在使用调试模式");
		}

		// 初始化平台SDK
		initPlatform();
		// 异步获取设备标识
		new DeviceIdHelper(activity).fetchIds(new DeviceIdListener() {
			@Override
			public void onResult(boolean isSupport, String oaid, String vaid, String aaid) {
				// Ids are stored before the message is sent, so loadRemoteConfig runs on
				// uiHandler's looper only after they are known.
				CoreManager.getInstance().setOaid(oaid);
				CoreManager.getInstance().setVaid(vaid);
				CoreManager.getInstance().setAaid(aaid);
				uiHandler.sendEmptyMessage(initialAction);
			}
		});
		StatManager.getInstance().init(getActivity());
		StatManager.getInstance().start();
	}
	
	@Override
	public void setRoleInfo(Map<String, String> info) {
		super.setRoleInfo(info);
		
		// 归入实体
		roleInfo = info == null ? null : new RoleInfo(info);

		// Checks run in order and each failure overwrites warning, so only the last one is
		// reported; for example, roleLevel 0 with an empty zoneName yields only the zone name
		// message. A null info skips the field checks.
		String warning = null;
		if (getUser() == null)
			warning = "还未登录成功?";
		if (info == null || roleInfo == null) {
			warning = "角色信息为空";
		} else {
			if (roleInfo.roleId == null || roleInfo.roleId.length() <= 0) {
				warning = "角色信息->角色ID为空";
			}
			if (roleInfo.roleName == null || roleInfo.roleName.length() <= 0) {
				warning = "角色信息->角色名为空";
			}
			if (roleInfo.roleLevel <= 0) {
				warning = "角色信息->角色等级小于或等于0";
			}
			if (roleInfo.vipLevel < 0) {
				warning = "角色信息->角色VIP等级小于0";
			}
			if (roleInfo.zoneId == null || roleInfo.zoneId.length() <= 0) {
				warning = "角色信息->区服ID为空";
			}
			if (roleInfo.zoneName == null || roleInfo.zoneName.length() <= 0) {
				warning = "角色信息->区服名为空";
			}
			if (0.0f > roleInfo.gameCoinBalance) {
				warning = "角色信息->用户游戏币余额不能小于0";
			}
			if (info.get("isNewRole") == null) {
				warning = "角色信息->是否新角色为空";
			} else {
				// Integer.parseInt throws NumberFormatException on a non-numeric isNewRole.
				int isNew = Integer.parseInt(info.get("isNewRole"));
				if (0 != isNew && 1 != isNew) {
					warning = "角色信息->是否新角色只能传0或1";
				}
			}
		}
		// In debug mode this throws and the role event below is never reported; otherwise a
		// message is shown and the flow continues.
		if (warning != null) {
			if (debugMode) {
				throw new RuntimeException(warning);
			} else {
				MessageUtil.show(getActivity(), warning);
			}
		}
		
		// With no roleInfo the event carries only the user fields that reportRoleEvent adds.
		Map<String, String> roleEvent = new HashMap<String, String>();
		if (roleInfo != null) {
			roleEvent.put("level", roleInfo.roleLevel + "");
			roleEvent.put("isnew", roleInfo.isNew ? "1" : "0");
		}
		
		reportRoleEvent("role", roleEvent);
	}
	
	@Override
	public void onRoleLevelUpgrade(int level) {
		super.onRoleLevelUpgrade(level);
		
		if (roleInfo != null) {
			// Keeps the cached level current for later reports and order params; ignored if no
			// role was set.
			roleInfo.roleLevel = level;
		}
		
		reportRoleEvent("gamelevelchange", null);
	}
	
	@Override
	public void onRoleNameUpdate(String newName) {
		super.onRoleNameUpdate(newName);
		
		if (roleInfo != null) {
			roleInfo.roleName = newName;
		}
		reportRoleEvent("rolenamechange", null);
	}
	
	@Override
	public boolean hasPlatformUserCenter() {
		return false;
	}
	
	@Override
	protected void release() {
		super.release();
		configJson = null;
		clearSession();
	}
	
	@Override
	public final void setHoverButtonLocation(int l) {
		super.setHoverButtonLocation(l);
		hoverLocation = l;
	}
	
	protected final void requestLogin(Map<String, String> map) {
		new LoginRequestTask(getActivity(), map, this);
	}
	
	@Override
	public void onLoginVerified(LoginVerifyInfo info) {
		// The verified info replaces the cached login and user. The user map, plus isHoliday and,
		// for one appKey only, extend, goes to the game as code 3.
		loginInfo = info;
		userInfo = info.userInfo;
		Map<String, String> map = userInfo.toMap();
		map.put("isHoliday", info.isHoliday + "");
		if(info.extend != null && CoreManager.getInstance().getAppConfig().appKey.equals("dalsp")){
			map.put("extend", info.extend.toString());
		}
		dispatchCallback(3, map);
	}
	
	@Override
	public final void onPlatformError(ErrorInfo error) {
		// Code 30000 gets one automatic retry. The first time, doLogin runs again and retriedLogin
		// is set; a second 30000 in the same session shows the message and sends code 4.
		// clearSession resets the flag.
		switch (error.code) {
		case 30000:
			if (retriedLogin) {
				MessageUtil.show(getActivity(), error.message);
				dispatchCallback(4, error != null ? error.toMap() : null);
			} else {
				doLogin();
				retriedLogin = true;
			}
			break;
		default:
			dispatchCallback(4, error != null ? error.toMap() : null);
			break;
		}
	}
	
	@Override
	public void onAccountInfo(AccountInfo info) {
		dispatchCallback(12, info != null ? info.toMap() : null);
	}
	
	@Override
	public final void notifyUserCenter() {
		sendUserCenterEvent();
	}
	
	@Override
	public final void doPay(Map<String, String> extInfo) {
		super.doPay(extInfo);
		// 归入实体
		payInfo = new PayInfo(extInfo);

		// Same last-wins pattern as setRoleInfo: with no user and no role, only the role message
		// is sent. Any warning ends the flow with code 8 and no order request.
		String warning = null;
		if (extInfo == null)
			warning = "支付信息为空";
		if (getUser() == null)
			warning = "未登录状态不能支付";

		if (0.0f >= payInfo.productPrice)
			warning = "支付信息中productPrice必须大于0";
		if (payInfo.productCount <= 0)
			warning = "支付信息中productCount必须大于0";
		if (payInfo.coinRate <= 0)
			warning = "支付信息中coinRate必须大于0";
		if (roleInfo == null)
			warning = "角色信息为空，未调用setRoleInfo?";

		if (warning != null) {
			notifyPayFailure(ResultMessages.payError(warning));
		} else {
			if (payInfo.productId == null || payInfo.productId.length() <= 0) {
				// Default SKU joins appKey, payType and the total amount with underscores; for
				// example, appKey abc, type 0, price 6 and count 10 give abc_0_ followed by the
				// amount 60.
				payInfo.productId = getAppConfig().appKey + "_" + payInfo.payType + "_" + (payInfo.productPrice * payInfo.productCount);
			}

			if (payInfo.productName == null || payInfo.productName.length() <= 0) {
				// Type 0 names coins as total times coinRate plus coinUnit, for example 6 x 10 x
				// 10 = 600. Types 1 to 5 name a card by its total and set coinUnit, type 6 is
				// fixed, and any other type leaves productName as it was.
				switch (payInfo.payType) {
				case 0:
					payInfo.productName = (payInfo.productPrice * payInfo.productCount * payInfo.coinRate) + payInfo.coinUnit;
					break;
				case 1:
					payInfo.productName = (payInfo.productPrice * payInfo.productCount) + "元月卡";
					payInfo.coinUnit = "月卡";
					break;
				case 2:
					payInfo.productName = (payInfo.productPrice * payInfo.productCount) + "元周卡";
					payInfo.coinUnit = "周卡";
					break;
				case 3:
					payInfo.productName = (payInfo.productPrice * payInfo.productCount) + "元季卡";
					payInfo.coinUnit = "季卡";
					break;
				case 4:
					payInfo.productName = (payInfo.productPrice * payInfo.productCount) + "元年卡";
					payInfo.coinUnit = "年卡";
					break;
				case 5:
					payInfo.productName = (payInfo.productPrice * payInfo.productCount) + "元终身卡";
					payInfo.coinUnit = "终身卡";
					break;
				case 6:
					payInfo.productName = "福利";
					payInfo.coinUnit = "福利";
					break;
				}
			}

			if (payInfo.productDesc == null || payInfo.productDesc.length() <= 0) {
				payInfo.productDesc = StringRes.getInstance().getString("buy") + payInfo.productName;
			}
			// The order request goes to the server, and its answer is handled in onPayOrderResult.
			new PayRequestTask(getActivity(), buildOrderParams(), this);
		}
	}
	
	/**
	 * A zoneId given with the payment overrides the role's zone for psid, and amount is price
	 * times count. Each group is added only when its object is present.
	 */
	protected Map<String, String> buildOrderParams() {
		ParamMap<String, String> params = new ParamMap<String, String>();

		if (userInfo != null) {
			params.add("uid", userInfo.uid);
		}

		if (roleInfo != null) {
			String zoneId = payInfo.zoneId;
			if (zoneId == null || zoneId.length() <= 0) {
				zoneId = roleInfo.zoneId;
			}

			params.add("roleid", roleInfo.roleId);
			params.add("rolename", roleInfo.roleName);
			params.add("level", roleInfo.roleLevel + "");
			params.add("psid", zoneId);
			params.add("psname", roleInfo.zoneName);
		}

		if (payInfo != null) {
			params.add("amount", (payInfo.productPrice * payInfo.productCount) + "");
			params.add("extinfo", payInfo.extInfo);
			params.add("paytype", payInfo.payType + "");
			params.add("cp_sku", payInfo.productId);
		}
		return params.toMap();
	}
	
	@Override
	public final void onPayOrderResult(OrderInfo order) {
		// A server-side order error is shown as an alert and payment stops; only a good order
		// reaches startPayment.
		if (order.hasError) {
			MessageUtil.showAlert(getActivity(), order.errorMessage);
		} else {
			startPayment(order);
		}
	}
	
	@Override
	public void onPlatformFailure(ErrorInfo error) {
		// Every failure is reported as pay failure, code 8; 30104 also runs the anti-addiction
		// query.
		notifyPayFailure(error);
		switch (error.code) {
		case 30104:
			doAntiAddictionQuery();
			break;
		}
	}
	
	protected final void notifyLoginFailure(ErrorInfo error) {
		dispatchCallback(4, error != null ? error.toMap() : null);
	}
	
	protected final void notifyAccountSwitch() {
		// The session is cleared before code 5 goes out, so getUser() already returns null to
		// listeners.
		clearSession();
		dispatchCallback(5, null);
	}
	
	protected final void notifyPaySuccess() {
		dispatchCallback(7, null);
	}
	
	protected final void notifyPayFailure(ErrorInfo error) {
		dispatchCallback(8, error != null ? error.toMap() : null);
	}
	
	protected final void sendUserCenterEvent() {
		dispatchCallback(9, null);
	}
	
	protected final void notifyExit() {
		dispatchCallback(10, null);
	}
	
	protected final void markSdkReady() {
		sdkReady = true;
		dispatchCallback(1, null);
		// Replays a doLogin that came before the SDK was ready; loginRequested is not reset here.
		if (loginRequested) {
			doLogin();
		}
	}
	
	@Override
	public void doAntiAddictionQuery() {
		super.doAntiAddictionQuery();
		
		// Does nothing before login. Status other than 1 gives result 2. Otherwise a nonzero
		// cached code is sent as is, needsRemoteCheck 1 queries the server with the uid, and
		// anything else defers to notifyAdultVerifyRefused.
		if (loginInfo != null) {
			if (1 == loginInfo.antiAddictionStatus) {
				if (loginInfo.antiAddictionCode != 0) {
					notifyAntiAddictionResult(loginInfo.antiAddictionCode);
				} else {
					if (1 == loginInfo.needsRemoteCheck) {
						new AntiAddictionQuery(getActivity(), userInfo.uid, new AntiAddictionListener() {
							@Override
							public void onResult(String result) {
								// The server reply is the result code; Integer.parseInt throws on
								// a non-numeric reply.
								notifyAntiAddictionResult(Integer.parseInt(result));
							}
						}).execute();
					} else {
						notifyAdultVerifyRefused();
					}
				}
			} else {
				notifyAntiAddictionResult(2);
			}
		}
	}
	
	protected final void notifyAntiAddictionResult(int code) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("result", code + "");
		dispatchCallback(13, map);
	}
	
	/**
	 * Bound to the looper of the thread that constructs this object, so the device-id message is
	 * handled there.
	 */
	private Handler uiHandler = new Handler(Looper.myLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case initialAction:
				loadRemoteConfig();
				break;
			}
		}

	};

	private void loadRemoteConfig() {
		ApiClient.request(getActivity(), "init", null, new ApiCallback() {
			@Override
			public void onResponse(ApiResponse result) {
				if (result.success && result.data != null) {
					// Each flag is on only for 1; any other value, or a missing key, turns it off.
					boolean cleanNetHistory = result.data.optInt("clean_history_request", 0) == 1;
					CoreManager.getInstance().setNetworkReportEnabled(result.data.optInt("network_report_enable", 0) == 1);
					CoreManager.getInstance().setUseSpareUrl(result.data.optInt("use_spare_url", 0) == 1);
					
					if (cleanNetHistory) {
						NetConfigHistory.getInstance(getActivity()).clear();
					}
					
					if(CoreManager.getInstance().isNetworkReportEnabled()){
						SYSDK.getInstance().reportNetworkData(CoreManager.getInstance().getBaseUrl());
					}
					
					String userProtocol = result.data.optString("user_protocol_url","");
					String privacyUrl = result.data.optString("privacy_url","");
					// Protocol URLs take effect only when both are non-empty; otherwise the
					// earlier settings are left as they were.
					if(userProtocol.length() > 0 && privacyUrl.length() > 0){
						CoreManager.getInstance().setPrivacyUrl(privacyUrl);
						CoreManager.getInstance().setUserProtocolUrl(userProtocol);
						CoreManager.getInstance().setProtocolEnabled(true);
					}
				}
			}
		});
	}
	
	private void reportRoleEvent(String event, Map<String, String> data) {
		// data may be null, as in onRoleLevelUpgrade and onRoleNameUpdate. Role fields and
		// uid/puid are added when present.
		ParamMap<String, String> params = new ParamMap<String, String>(data);

		// 角色信息内容有限，无法在所有角色业务中全部具备，此处可用则放入其中
		if (roleInfo != null) {
			params.add("roleid", roleInfo.roleId);
			params.add("rolename", roleInfo.roleName);
			params.add("psid", roleInfo.zoneId);
			params.add("psname", roleInfo.zoneName);
			params.add("rolelevel", roleInfo.roleLevel + "");
		}

		// 如果已经登录，上传uid和puid
		if (userInfo != null) {
			params.add("uid", userInfo.uid);
			params.add("puid", userInfo.puid);
		}

		// 上报
		ApiClient.report(getActivity(), event, params.toMap());
	}
	
	protected final AppConfig getAppConfig() {
		return CoreManager.getInstance().getAppConfig();
	}
	
	@Override
	public final Map<String, String> getUser() {
		// null means not logged in, which doPay and setRoleInfo use as their login check.
		return userInfo != null ? userInfo.toMap() : null;
	}
	
	@Override
	public Map<String, String> getExtraParams() {
		return null;
	}
	
	protected void clearSession() {
		// Also resets retriedLogin, so each new session gets its own 30000 retry.
		loginInfo = null;
		userInfo = null;
		roleInfo = null;
		payInfo = null;
		retriedLogin = false;
	}
	
	private void dispatchCallback(int code, Map<String, String> data) {
		// Every result goes through the registered SIPlatformFinal plugin's _callback with its
		// numeric code.
		PluginManager.getInstance().getPlugin(SIPlatformFinal.class)._callback(code, data);
	}

	private void showSplashImage() {
		InputStream in = null;
		// A missing SResources/splash.png only logs. Otherwise the image covers the content and is
		// hidden, not removed, after 2000 ms.
		try {
			in = getActivity().getAssets().open("SResources/splash.png");
		} catch (IOException e) {
			CoreLog.log("未放置闪屏图片");
		}
		if(in != null){
			Bitmap bm = BitmapFactory.decodeStream(in);
			try {
				in.close();
			} catch (IOException e) {
			}
			final ImageView iv = new ImageView(getActivity());
			iv.setImageBitmap(bm);
			getActivity().addContentView(iv, getActivity().getWindow().getAttributes());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			new Handler().postDelayed(new Runnable() {
				public void run() {
					iv.setVisibility(View.GONE);
				}
			}, 2000);
		}
	}

	/**
	 * Set once the 30000 login error has been retried; see onPlatformError.
	 */
	private boolean retriedLogin;
	/**
	 * Built in attachActivity from base URL, appKey and platform id.
	 */
	protected String payUrl;
}
