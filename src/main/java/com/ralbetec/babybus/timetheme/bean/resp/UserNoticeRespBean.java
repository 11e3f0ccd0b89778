/*
 * Holds one notice: its id, the sender's picture and name, the content and the time, all set by
 * the constructor and read through getters. serialVersionUID is fixed at 1, so a copy serialized
 * into an Intent reads back as this class while the fields stay compatible.
 */
package com.ralbetec.babybus.timetheme.bean.resp;

import java.io.Serializable;

/**
 * 用户消息 (Notice/index 返回)
 * 
 * Serializable because UserNoticeActivity hands it to NoticeContentActivity in an Intent.
 */
public class UserNoticeRespBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 消息ID */
	private String id;
	/** 发送人头像 */
	private String img;
	/** 发送人名字 */
	private String user_name;
	/** 消息内容 */
	private String content;
	/** 时间 */
	private String time;

	public UserNoticeRespBean(String id, String img, String user_name, String content, String time) {
		this.id = id;
		this.img = img;
		this.user_name = user_name;
		this.content = content;
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getContent() {
		return content;
	}
}
