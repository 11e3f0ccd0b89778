/*
 * Holds an open_id and a user_name, set once by the constructor; the class has no getters.
 */
package com.ralbetec.babybus.timetheme.bean.req;

/**
 * 第三方登录请求参数
 */
public class OtherLoginReqBean {
	private String open_id;
	private String user_name;

	public OtherLoginReqBean(String open_id, String user_name) {
		this.open_id = open_id;
		this.user_name = user_name;
	}
}
