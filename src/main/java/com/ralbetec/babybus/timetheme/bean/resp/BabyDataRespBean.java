/*
 * Holds a baby's avatar and name; the avatar is stored raw and turned into a URL on read.
 */
package com.ralbetec.babybus.timetheme.bean.resp;

import com.ralbetec.babybus.timetheme.common.CommonMethod;

/**
 * 宝宝头像及名字数据
 * 
 *
 */
public class BabyDataRespBean {
	/** 头像图片地址 */
	private String img;
	/** 宝宝名字*/
	private String babyName;
	
	public BabyDataRespBean(String img, String babyName) {
		super();
		this.img = img;
		this.babyName = babyName;
	}
	public String getImg() {
		// The value returned goes through CommonMethod.getImgUrl, so it differs from the raw value
		// given to the constructor or setImg.
		return CommonMethod.getImgUrl(img);
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getBabyName() {
		return babyName;
	}
	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}
}
