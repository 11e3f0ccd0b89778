/*
 * Passes type, time and content up to TimeAddReqBean and keeps only the id itself.
 */
package com.ralbetec.babybus.timetheme.bean.req;

/**
 * 修改时光请求参数：时光id，以及与发布相同的 type、time、content
 */
public class TimeEditReqBean extends TimeAddReqBean {
	private String id;

	public TimeEditReqBean(String id, String type, String time, String content) {
		super(type, time, content);
		this.id = id;
	}
}
