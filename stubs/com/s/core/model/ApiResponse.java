package com.s.core.model;

import org.json.JSONObject;

/** Stand-in for the SDK core's server answer: data on success, else the error. */
public final class ApiResponse {
	public final boolean success;
	public final JSONObject data;
	public final ErrorInfo error;

	public ApiResponse(JSONObject data, ErrorInfo error) {
		this.success = error == null;
		this.data = data;
		this.error = error;
	}
}
