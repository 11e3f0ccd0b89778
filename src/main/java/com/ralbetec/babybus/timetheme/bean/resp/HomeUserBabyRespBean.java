/*
 * Holds a user's baby icon and baby name as plain values.
 */
package com.ralbetec.babybus.timetheme.bean.resp;

/**
 * 获取用户的资料信息
 * 
 *
 */
public class HomeUserBabyRespBean {
	/** 头像图片 */
	private String babyIcon;
	/** 宝宝名字*/
	private String babyName;
	public HomeUserBabyRespBean(String babyIcon, String babyName) {
		super();
		this.babyIcon = babyIcon;
		this.babyName = babyName;
	}
	public String getBabyIcon() {
		// Returned raw, unlike BabyDataRespBean.getImg, which runs its value through
		// CommonMethod.getImgUrl.
		return babyIcon;
	}
	public void setBabyIcon(String babyIcon) {
		this.babyIcon = babyIcon;
	}
	public String getBabyName() {
		return babyName;
	}
	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}
}
