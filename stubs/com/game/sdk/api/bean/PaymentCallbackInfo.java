package com.game.sdk.api.bean;

/** Stand-in for the channel SDK's payment result. */
public final class PaymentCallbackInfo {
}
