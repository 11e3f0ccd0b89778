/*
 * Holds the user id and access token from a login reply; it has getters only.
 */
package com.ralbetec.babybus.timetheme.bean.resp;

/**
 * 登录返回的用户id和token
 */
public class LoginRespBean {
	private String user_id;
	private String access_token;

	public String getUser_id() {
		return user_id;
	}

	public String getAccess_token() {
		return access_token;
	}
}
