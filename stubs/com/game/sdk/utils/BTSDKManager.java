package com.game.sdk.utils;

import android.app.Activity;

import com.game.sdk.api.bean.PaymentCallbackInfo;
import com.game.sdk.api.bean.PaymentErrorMsg;

/** Stand-in for the channel's billing: it answers unpaid unless a test's own call sets paid. */
public final class BTSDKManager {
	private static final BTSDKManager instance = new BTSDKManager();
	/** host: set only by a test's own call; the payment then succeeds. */
	public static boolean paid;

	public interface OnPaymentListener {
		void paymentSuccess(PaymentCallbackInfo callbackInfo);

		void paymentError(PaymentErrorMsg errorMsg);
	}

	public static BTSDKManager getInstance() {
		return instance;
	}

	public void showPay(Activity activity, String roleId, int price, String zoneId, String productName, String productDesc,
			String orderId, OnPaymentListener listener) {
		LogUtil.e("showPay " + orderId + " " + price + " " + productDesc);
		if (paid) {
			listener.paymentSuccess(new PaymentCallbackInfo());
		} else {
			listener.paymentError(new PaymentErrorMsg("unpaid"));
		}
	}
}
