package com.ralbetec.babybus.timetheme.base.interfaces;

/**
 * 时光机里面点击编辑内容事件
 *
 */
public interface TimeContentListener {
	/** 添加照片 */
	public void clickImg();
}
