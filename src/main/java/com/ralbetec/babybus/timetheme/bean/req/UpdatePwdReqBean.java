/*
 * Holds the old password and the new one, old_pass and user_pass, set once by the constructor.
 */
package com.ralbetec.babybus.timetheme.bean.req;

/**
 * 修改密码请求参数
 */
public class UpdatePwdReqBean {
	private String old_pass;
	private String user_pass;

	public UpdatePwdReqBean(String old_pass, String user_pass) {
		this.old_pass = old_pass;
		this.user_pass = user_pass;
	}
}
