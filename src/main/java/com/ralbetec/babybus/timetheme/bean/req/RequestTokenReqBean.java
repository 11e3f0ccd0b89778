/*
 * Holds only the user id, set once by the constructor.
 */
package com.ralbetec.babybus.timetheme.bean.req;

/**
 * 获取token请求参数 (auth)
 */
public class RequestTokenReqBean {
	/** 用户ID */
	private String user_id;

	public RequestTokenReqBean(String user_id) {
		this.user_id = user_id;
	}
}
