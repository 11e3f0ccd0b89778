/*
 * The same two fields serve several account calls. This class never checks either value itself.
 */
package com.ralbetec.babybus.timetheme.bean.req;

/**
 * 账号请求参数（登录、检测账号、注册、发送验证码），密码为空时不发送
 */
public class UserReqBean {
	private String user_name;
	private String user_pass;

	public UserReqBean(String user_name, String user_pass) {
		this.user_name = user_name;
		this.user_pass = user_pass;
	}
}
