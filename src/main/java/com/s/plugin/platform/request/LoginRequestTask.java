/*
 * Sends the login parameters to the server as action "login" when constructed, then routes the
 * answer: success goes to onLoginVerified as a LoginVerifyInfo, and failure passes the server's
 * error to onPlatformError.
 */
package com.s.plugin.platform.request;

import android.app.Activity;

import com.s.core.api.ApiCallback;
import com.s.core.api.ApiClient;
import com.s.core.model.ApiResponse;
import com.s.plugin.platform.bean.LoginVerifyInfo;

import java.util.Map;

/**
 * 向服务器校验登录，结果交给监听
 */
public class LoginRequestTask {
	public LoginRequestTask(Activity activity, Map<String, String> params, final PlatformListener listener) {
		ApiClient.request(activity, "login", params, new ApiCallback() {
			@Override
			public void onResponse(ApiResponse result) {
				if (result.success) {
					listener.onLoginVerified(new LoginVerifyInfo(result.data));
				} else {
					listener.onPlatformError(result.error);
				}
			}
		});
	}
}
