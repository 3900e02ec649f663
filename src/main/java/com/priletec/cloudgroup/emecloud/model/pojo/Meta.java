/*
 * getMetaData fills code, success and msg from the JSONObject it is given, and the getters expose
 * them read-only. Missing keys fall back to optInt's 0, optBoolean's false and optString's
 * default.
 */
package com.priletec.cloudgroup.emecloud.model.pojo;

import org.json.JSONObject;

/**
 * 接口返回的meta信息(code、success、msg)
 */
public class Meta {

	private int code;
	private boolean success;
	private String msg;

	public void getMetaData(JSONObject meta) {
		code = meta.optInt("code");
		success = meta.optBoolean("success");
		msg = meta.optString("msg");
	}

	public int getCode() {
		return code;
	}

	public boolean getSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
