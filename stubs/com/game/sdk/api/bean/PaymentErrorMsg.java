package com.game.sdk.api.bean;

/** Stand-in for the channel SDK's payment error. */
public final class PaymentErrorMsg {
	private final String msg;

	public PaymentErrorMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
