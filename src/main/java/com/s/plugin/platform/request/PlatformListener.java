/*
 * Receives login-check results, their errors and account info; LoginRequestTask calls only the
 * first two.
 */
package com.s.plugin.platform.request;

import com.s.core.model.AccountInfo;
import com.s.core.model.ErrorInfo;
import com.s.plugin.platform.bean.LoginVerifyInfo;

/**
 * 登录校验与账号信息的结果
 */
public interface PlatformListener {
	void onLoginVerified(LoginVerifyInfo info);

	void onPlatformError(ErrorInfo error);

	void onAccountInfo(AccountInfo info);
}
