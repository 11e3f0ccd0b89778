/*
 * Holds a notice id and the agree value, both as strings set once by the constructor.
 */
package com.ralbetec.babybus.timetheme.bean.req;

/**
 * 回复消息请求参数，agree：1 同意，0 不同意
 */
public class NoticeAgreeReqBean {
	private String id;
	private String agree;

	public NoticeAgreeReqBean(String id, String agree) {
		this.id = id;
		this.agree = agree;
	}
}
