/*
 * Read-only record of one timeline item: an id, an int type code, a picture address, content and
 * time, exposed only through getters. serialVersionUID is fixed at 1, so a serialized copy keeps
 * matching this class across compatible changes.
 */
package com.ralbetec.babybus.timetheme.bean.resp;

import java.io.Serializable;

/**
 * 时光列表的一条数据 (Time/index 返回)
 * 
 * Serializable because the list is handed to TimeReplyActivity and SendImgActivity in an Intent.
 */
public class HomeTimeData implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 时光id */
	private String id;
	/** 类型：0 成长时光，1 亲子圈，2 大事记 */
	private int type;
	/** 图片地址 */
	private String img;
	/** 内容 */
	private String content;
	/** 时间 */
	private String time;

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getImg() {
		return img;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
