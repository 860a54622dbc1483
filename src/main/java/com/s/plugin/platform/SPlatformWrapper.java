/*
 * Adapts one channel SDK to the BasePlatform contract. initPlatform reads app_id and game_id from
 * the JSON config, registers the SDK's receiver and listener, then calls markSdkReady, which
 * replays any login requested earlier. doLogin first asks the SDK for an existing session and
 * falls back to its login dialog. Every success path, including the switch-account and
 * switch-sub-account callbacks, sends username, login time and sign to requestLogin and then opens
 * the post-login views. Payment hands the server-created order to BTSDKManager and maps its result
 * onto the pay success and failure callbacks, while onStart and onStop show and hide the floating
 * ball.
 */
package com.s.plugin.platform;

import android.util.Log;

import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.api.bean.PaymentCallbackInfo;
import com.game.sdk.api.bean.PaymentErrorMsg;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.app.SDKApplication;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.BTSDKManager;
import com.game.sdk.utils.DataUtil;
import com.game.sdk.utils.DialogUtils;
import com.game.sdk.utils.GameProviderUtils;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.view.RoundView;
import com.s.plugin.platform.base.BasePlatform;
import com.s.plugin.platform.bean.OrderInfo;
import com.s.plugin.platform.bean.ResultMessages;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class SPlatformWrapper extends BasePlatform {
	
	/**
	 * appId and gameId come from the config keys app_id and game_id in initPlatform and are reused
	 * by setRoleInfo. If a key is missing, getString throws, the exception is only printed, and
	 * the field stays null.
	 */
	String appId;
	String gameId;
	
	/**
	 * Time in milliseconds of the last doLogin that got through to the SDK; starting at 0 lets the
	 * first call pass.
	 */
	protected long mLastTimeOfCallDoLoginMethod = 0;

	@Override
	public String getPlatformId() {
		return "9917";
	}

	@Override
	public String getPlatformSDKVersion() {
		return "2.0.4";
	}
	
	@Override
	protected void initPlatform() {
		// The guard stops a second run, since doLogin calls initPlatform again whenever sdkReady
		// is still false.
		if (!initialized) {
			initialized = true;
			
			try {
				// Only the game and app ids are known before a role is chosen, so the other
				// setRoleDate arguments are empty here; setRoleInfo repeats the call with the full
				// role.
				appId = configJson.getString("app_id");
				gameId = configJson.getString("game_id");
				
				// 设置游戏相关信息，有则填入，无空着
				MaiySDKManager.getInstance().setRoleDate(getActivity(),"","", gameId ,"", appId ,"","","","com.example.game","");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			//设置一个广播
			MaiySDKManager.getInstance().registerReceiver(getActivity());
			
			//检查权限
			MaiySDKManager.getInstance().checkPremission(getActivity());
			
			//注册一个监听
			MaiySDKManager.getInstance().setSDKListener(new GameSDKListener() {

				/**
				 * 弹出提示对话框并清除本地数据
				 */
				@Override
				public void onWebSocketHeart(String message) {
					// Shows the message pushed by the SDK, then clears the SDK's locally stored
					// data through the application context.
					DialogUtils.getInstance().openRaiseDialog(getActivity(),message);
					DataUtil.clearData(SDKApplication.getAppContext());
				}

				/**
				 * 切换小号后回调
				 */
				@Override
				public void onSwitchXhUser(GameSwitchXHEvent switchXHEvent) {

					LogUtil.e("query11111 username: == onSwitchAccount 切换小号");
					Log.d("111111", "个人中心切换小号");

					// Clears the cached session and sends callback code 5 before the sub-account
					// dialog opens, so the game drops the old user first.
					SPlatformWrapper.this.notifyAccountSwitch();
					//切换小号dialog
					MaiySDKManager.getInstance().showLoginXhView(getActivity(), switchXHEvent.getmLoginXhBean(), new LoginInterFace() {
						//登录成功
						@Override
						public void loginSuccess(LogincallBack logincallBack) {
							// Same success path as every other login dialog: server verification
							// through requestLogin, then the post-login views.
							reportLoginParams(logincallBack);
							// 登录成功 板块
							showPostLoginViews();
						}
						
						//登录信息错误
						@Override
						public void loginError(LoginErrorMsg loginErrorMsg) {
							notifyLoginFailure(ResultMessages.loginError());
						}
					});
				}	
				
				/**
				 * 切换账号后回调
				 */
				@Override
				public void onSwitchAccount(boolean face) {

					LogUtil.e("query11111 username: == onSwitchAccount 切换账号");
					Log.d("111111","登录 中切换账号");
					
					SPlatformWrapper.this.notifyAccountSwitch();
					
					//切换账号dialog
					MaiySDKManager.getInstance().showLoginView(getActivity(),  new LoginInterFace() {
						//登录成功
						@Override
						public void loginSuccess(LogincallBack logincallBack) {
							reportLoginParams(logincallBack);
							// 登录成功 板块
							showPostLoginViews();
						}
						//登录信息错误
						@Override
						public void loginError(LoginErrorMsg loginErrorMsg) {
							notifyLoginFailure(ResultMessages.loginError());
						}
					});
				}
			});
			
			// Sets sdkReady and sends code 1. If doLogin was called while the SDK was not ready,
			// markSdkReady runs doLogin now.
			markSdkReady();
		}
	}

	@Override
	public void doLogin() {
		super.doLogin();
		loginRequested = true;
		
		// While not ready, loginRequested stays true and initPlatform's markSdkReady calls doLogin
		// again, so the request is not lost.
		if (!sdkReady) {
			initPlatform();
		}else{
			
			//屏蔽2秒内的重复调用
			if(System.currentTimeMillis() - mLastTimeOfCallDoLoginMethod > 2000){
				mLastTimeOfCallDoLoginMethod = System.currentTimeMillis();
			}else{
				return;
			}
			//SDK登录
			GameProviderUtils.getInstance().gameQuery(getActivity(),new LoginInterFace() {
				//登录成功
				@Override
				public void loginSuccess(LogincallBack logincallBack) {
					Log.d("111111", "GameProviderUtils:loginSuccess");
					reportLoginParams(logincallBack);
					// 登录成功 板块
					showPostLoginViews();
				}
				//登录信息错误
				@Override
				public void loginError(LoginErrorMsg loginErrorMsg) {
					Log.d("111111", "loginError:唤起登录dialog 自己主动登录");
					//查询失败时弹出登录界面
					MaiySDKManager.getInstance().showLoginView(getActivity(),new LoginInterFace() {
						
						@Override
						public void loginSuccess(LogincallBack logincallBack) {
							reportLoginParams(logincallBack);
							// 登录成功 板块
							showPostLoginViews();
						}
						
						@Override
						public void loginError(LoginErrorMsg loginErrorMsg) {
							notifyLoginFailure(ResultMessages.loginError());
						}
					});
				}
			});
		}
	}
	
	/**
	 * 登录成功后显示相关界面
	 */
	private void showPostLoginViews() {
		// Runs the SDK's post-login steps in a fixed sequence on the current activity, ending with
		// the floating ball; each login success path calls it right after reportLoginParams.
		UserInfoManager.getInstance().getIsUpdateGame(getActivity());
		UserInfoManager.getInstance().getActivityStatus();
		UserInfoManager.getInstance().getSuspension();
		// 活动dialog
		MaiySDKManager.getInstance().openActivityDialog(getActivity());
		// 游戏登录后调用的方法 initGame();
		MaiySDKManager.getInstance().initGame(getActivity());
		// 悬浮球
		RoundView.getInstance().showRoundView(getActivity());	
	}
	
	private void reportLoginParams(LogincallBack logincallBack) {
		// logintime is turned into a string by concatenation, and the map goes to requestLogin,
		// which uses this object as callback for server verification.
		Map<String, String> loginParams = new HashMap<String, String>();
		loginParams.put("username", logincallBack.getUsername());
		loginParams.put("logintime", "" + logincallBack.getLogintime());
		loginParams.put("sign", logincallBack.getSign());
		Log.d("111111", "username=" + logincallBack.getUsername() + " logintime=" + logincallBack.getLogintime());
		requestLogin(loginParams);
	}
	
	@Override
	public void doAccountSwitch() {
		// The session is cleared and code 5 sent before login restarts. If doLogin falls within
		// 2000 ms of the previous call, it returns without opening anything.
		super.doAccountSwitch();
		Log.d("111111", "doAccountSwitch");
		notifyAccountSwitch();
		// 重新走登录流程
		doLogin();
	}

	/**
	 * Called from onPayOrderResult once the server order succeeds, using the roleInfo and payInfo
	 * checked in doPay. The (int) cast drops the fraction of productPrice, so 6.5 is sent as 6.
	 */
	@Override
	protected void startPayment(OrderInfo order) {
		// 调起支付
		BTSDKManager.getInstance().showPay(getActivity(),
				roleInfo.roleId,
				(int) payInfo.productPrice,
				payInfo.zoneId,
				payInfo.productName,
				payInfo.productDesc,
				order.orderId,
				new BTSDKManager.OnPaymentListener() {
					
					@Override
					public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
						notifyPaySuccess();
					}
					
					@Override
					public void paymentError(PaymentErrorMsg errorMsg) {
						// The SDK's error text is wrapped into the pay failure callback, code 8.
						notifyPayFailure(ResultMessages.payError(errorMsg.getMsg()));
					}
				});
	}
	
	@Override
	public void setRoleInfo(Map<String, String> info) {
		// super stores and validates roleInfo first. In debug mode its validation may throw, and
		// then the SDK is not updated.
		super.setRoleInfo(info);
		// 设置游戏相关信息
		if (roleInfo != null) {
			// zoneId is passed in two argument positions and roleLevel as a string; the package
			// string matches the one used in initPlatform.
			MaiySDKManager.getInstance().setRoleDate(getActivity(), roleInfo.roleId, roleInfo.roleName, gameId,  roleInfo.zoneId, appId, roleInfo.roleLevel + "", roleInfo.zoneId,
					roleInfo.zoneName, "com.example.game", "");
		}
	}

	@Override
	protected void notifyAdultVerifyRefused() {
		// Reached from doAntiAddictionQuery when no remote check is needed; reports result 2, the
		// same value sent when anti-addiction is off.
		notifyAntiAddictionResult(2);
	}

	@Override
	public void doExit() {
		super.doExit();
		// Code 10 goes to the game right after super.doExit; no SDK dialog is shown first.
		notifyExit();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Floating ball and broadcast receiver follow visibility: shown and registered here,
		// closed and unregistered in onStop.
		RoundView.getInstance().showRoundView(getActivity());
		MaiySDKManager.getInstance().registerReceiver(getActivity());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		RoundView.getInstance().closeRoundView(getActivity());
		MaiySDKManager.getInstance().unRegisterReceiver(getActivity());
	}
	
	@Override
	protected void onDestroy() {
		// The ball is closed before super.onDestroy runs.
		RoundView.getInstance().closeRoundView(getActivity());
		super.onDestroy();
	}
}
