/*
 * Builds the errors handed back to the game: a login failure is code -1 with fixed text, and a pay
 * failure is -2 with the given message.
 */
package com.s.plugin.platform.bean;

import com.s.core.model.ErrorInfo;

/**
 * 回调给游戏的错误信息
 */
public final class ResultMessages {
	public static final int LOGIN_ERROR = -1;
	public static final int PAY_ERROR = -2;

	public static ErrorInfo loginError() {
		return new ErrorInfo(LOGIN_ERROR, "登录失败");
	}

	public static ErrorInfo payError(String message) {
		return new ErrorInfo(PAY_ERROR, message);
	}
}
