package com.s.core.antiaddiction;

/** Stand-in for the SDK core's anti-addiction callback. */
public interface AntiAddictionListener {
	void onResult(String result);
}
