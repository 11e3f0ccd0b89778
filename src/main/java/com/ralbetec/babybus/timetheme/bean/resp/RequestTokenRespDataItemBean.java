/*
 * Holds only the access token from a token reply, read through its getter.
 */
package com.ralbetec.babybus.timetheme.bean.resp;

/**
 * 获取token返回的数据项 (auth 返回)
 */
public class RequestTokenRespDataItemBean {
	/** 访问token */
	private String access_token;

	public String getAccess_token() {
		return access_token;
	}
}
