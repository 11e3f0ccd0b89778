/*
 * Base action-bar activity that shows a blocking wait dialog on demand. showWait builds the
 * non-cancelable dialog on its first call and reuses it after that. dismissWait hides it only once
 * it has been built.
 */
package com.zenvitor.surface.base;

import android.app.Dialog;
import android.view.View;

import com.babaybus.android.fw.base.BaseActionBarActivity;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.ResourceHelper;
import com.zenvitor.surface.R;

public abstract class CommonActionBarActivity extends BaseActionBarActivity{
	
	private Dialog waitDialog;

	/**设置wait进度**/
	public void showWait() {
		if(Helper.isNull(waitDialog)){
			//初始化一个自定义的Dialog
			waitDialog = new Dialog(this, R.style.TransparentDialogTheme);
			View v = ResourceHelper.loadLayout(this, R.layout.dialog_general_wait);
			waitDialog.setContentView(v);
			waitDialog.setCancelable(false);
		}
		waitDialog.show();
	}

	/**取消wait进度**/
	public void dismissWait() {
		if(Helper.isNotNull(waitDialog)){
			waitDialog.dismiss();
		}
	}
	
		
}
