package com.zenvitor.surface.common;

/**
 * 60,000 ms at 1,000 ms ticks gives 60 countdown steps. The password bounds are the 6–16 check of
 * every account screen.
 */
public class CommonData {

	/**
	 * 验证码重新发送等待时间
	 */
	public static final long SEND_CODE_WAIT_TIME = 60 * 1000;
	/**
	 * 倒计时时间间隔
	 */
	public static final long SEND_CODE_INTERVAL = 1 * 1000;

	/**
	 * 第一方登陆用户名键值
	 */
	public static final String USER_NAME = "user_name";
	/**
	 * 第一方登陆密码键值
	 */
	public static final String USER_PASS = "user_pass";

	/**
	 * 最小密码长度
	 */
	public static final int MIN_PWD_LENGTH = 6;
	/**
	 * 最大密码长度
	 */
	public static final int MAX_PWD_LENGTH = 16;
}
