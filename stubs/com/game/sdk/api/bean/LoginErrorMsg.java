package com.game.sdk.api.bean;

/** Stand-in for the channel SDK's login error. */
public final class LoginErrorMsg {
}
