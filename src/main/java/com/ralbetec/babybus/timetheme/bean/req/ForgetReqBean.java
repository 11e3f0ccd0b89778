/*
 * Holds the user_name, code and user_pass values as strings, all set once by the constructor.
 */
package com.ralbetec.babybus.timetheme.bean.req;

/**
 * 忘记密码请求参数
 */
public class ForgetReqBean {
	private String user_name;
	private String code;
	private String user_pass;

	public ForgetReqBean(String user_name, String code, String user_pass) {
		this.user_name = user_name;
		this.code = code;
		this.user_pass = user_pass;
	}
}
