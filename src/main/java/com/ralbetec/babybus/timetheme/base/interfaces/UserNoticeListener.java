package com.ralbetec.babybus.timetheme.base.interfaces;

/**
 * 首页中用户协议界面的同意按钮
 * 
 *
 */
public interface UserNoticeListener {
	/**
	 * 协议内容
	 * 
	 * @param contentId
	 */
	public void agreeContent(int contentId);

	/**
	 * 同意
	 * 
	 * @param sendId
	 */
	public void userAgree(int sendId);
}
