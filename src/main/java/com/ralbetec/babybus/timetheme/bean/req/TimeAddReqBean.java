/*
 * Holds type, time and content as strings set once by the constructor; TimeEditReqBean extends it
 * to add an id.
 */
package com.ralbetec.babybus.timetheme.bean.req;

/**
 * 发布时光请求参数，type：0 成长时光，1 亲子圈，2 大事记
 */
public class TimeAddReqBean {
	private String type;
	private String time;
	private String content;

	public TimeAddReqBean(String type, String time, String content) {
		this.type = type;
		this.time = time;
		this.content = content;
	}
}
