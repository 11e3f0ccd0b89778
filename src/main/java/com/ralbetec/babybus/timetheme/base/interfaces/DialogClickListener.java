/*
 * Callbacks for a dialog's confirm and cancel buttons.
 */
package com.ralbetec.babybus.timetheme.base.interfaces;

public interface DialogClickListener {
	 /** 确定按钮 */
	public void confirmClick();
	/** 取消按钮*/
	public void cancelClick();
}
