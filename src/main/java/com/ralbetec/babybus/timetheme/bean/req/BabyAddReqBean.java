/*
 * Holds a baby's name, birthday and sex as strings, set once by the constructor and never changed
 * by this class.
 */
package com.ralbetec.babybus.timetheme.bean.req;

/**
 * 添加宝宝请求参数
 */
public class BabyAddReqBean {
	private String babyName;
	private String birthday;
	private String sex;

	public BabyAddReqBean(String babyName, String birthday, String sex) {
		this.babyName = babyName;
		this.birthday = birthday;
		this.sex = sex;
	}
}
