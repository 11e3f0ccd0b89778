/*
 * Holds the saved last-update time as its only field, set once by the constructor.
 */
package com.ralbetec.babybus.timetheme.bean.req;

/**
 * 应用配置请求参数 (Ini/init)
 */
public class AppConfigReqBean {
	/** 本地保存的最近更新时间 */
	private String lastupdate;

	public AppConfigReqBean(String lastupdate) {
		this.lastupdate = lastupdate;
	}
}
