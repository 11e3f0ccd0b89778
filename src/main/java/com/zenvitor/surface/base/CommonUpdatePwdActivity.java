/*
 * Abstract change-password screen that binds the three password fields, the confirm button and the
 * forgot-password link, shows the account name, checks the input and passes accepted values to a
 * subclass. Subclasses supply the user through setUserData, the forgot-password destination
 * through goAcvitity, and the update call through requestUpdatePwdData. They report results back
 * through updateSuccess or showToast. The confirm button and the Done action on the repeat field
 * both go through confirmUpdate, so validation lives in one place. The screen finishes with
 * RESULT_OK after success and with RESULT_CANCELED on back.
 */
package com.zenvitor.surface.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.babaybus.android.fw.base.BaseActionBarActivity;
import com.babaybus.android.fw.click.OnClickListener4Activity;
import com.babaybus.android.fw.click.RepeatClick;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.MatcherHelper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.helper.ToastHelper;
import com.babybus.android.wiget.ClearEditText;
import com.zenvitor.surface.R;
import com.zenvitor.surface.common.CommonData;

public abstract class CommonUpdatePwdActivity extends
		BaseActionBarActivity {

	private ClearEditText et_again_pwd;
	private ClearEditText et_old_pwd;
	private ClearEditText et_pwd;
	private Button bt_confirm;
	private TextView tv_forget_pwd;
	private TextView tv_username;
	/**
	 * userId and userName are expected to be filled in by setUserData, which initViews calls
	 * before reading them.
	 */
	public String userId;
	public String userName;

	private class MyOnClickListener extends OnClickListener4Activity {

		public MyOnClickListener(RepeatClick repeatClick) {
			super(repeatClick);
		}

		@Override
		public void doClick(View v) {
			// Clicks are dispatched by view id, so both listeners share one class; each instance
			// is given this activity as its RepeatClick.
			int ID = v.getId();
			if (R.id.general_bt_confirm == ID) {
				confirmUpdate();
			} else if (R.id.general_tv_forget_pwd == ID) {
				goAcvitity();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_update_pwd);
		initializationData();
	}

	@Override
	protected void getIntentParams() {
	}

	@Override
	protected void initActionBar() {
		setCompleteActionBar(R.string.general_title_chaneg_pwd, false);
	}

	@Override
	protected void initViews() {
		et_again_pwd = (ClearEditText) findView(R.id.general_et_again_pwd);
		et_old_pwd = (ClearEditText) findView(R.id.general_et_old_pwd);
		et_pwd = (ClearEditText) findView(R.id.general_et_new_pwd);
		bt_confirm = (Button) findView(R.id.general_bt_confirm);
		tv_forget_pwd = (TextView) findView(R.id.general_tv_forget_pwd);
		tv_username = (TextView) findView(R.id.general_tv_username);

		bt_confirm.setOnClickListener(new MyOnClickListener(this));
		tv_forget_pwd.setOnClickListener(new MyOnClickListener(this));

		// setUserData must run before the check below, because that check reads the fields it
		// fills.
		setUserData();

		// The label is set only when both values are non-empty and the name matches an email or
		// mobile pattern; otherwise it is left unchanged.
		if (Helper.isNotEmpty(userId) && Helper.isNotEmpty(userName)) {
			if (MatcherHelper.isEmail(userName)) {
				tv_username
						.setText(getResources().getString(R.string.general_hint_you_email)
								+ userName);
			} else if (MatcherHelper.isMobileNO(userName)) {
				tv_username
						.setText(getResources().getString(R.string.general_hint_you_phone)
								+ userName);
			}
		}

		// Only Done on the repeat field submits, but returning true consumes every action.
		et_again_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) confirmUpdate();
				return true;
			}
		});
	}

	@Override
	protected void reload() {
	}

	@Override
	protected void doBack(int keyCode, KeyEvent event) {
		// Back always ends the screen with RESULT_CANCELED and no data.
		NavigationHelper.finish(this, RESULT_CANCELED, null);
	}

	@Override
	public void onGlobalErrorClick() {
	}

	@Override
	protected void setResultForSwipeBack(Activity act) {
	}

	private void confirmUpdate() {
		String pwdStr = et_pwd.getText().toString();
		String againPwdStr = et_again_pwd.getText().toString();
		String oldPwdStr = et_old_pwd.getText().toString();
		// Checks run in a fixed order and stop at the first failure, showing one toast: empty old,
		// empty new, empty repeat, mismatch, unchanged, then length. For example, new "12345" with
		// repeat "12346" reports the mismatch, not the length.
		if (Helper.isEmpty(oldPwdStr)) {
			ToastHelper.showToast(R.string.general_hint_oldpwd_empty);
		} else if (Helper.isEmpty(pwdStr)) {
			ToastHelper.showToast(R.string.general_hint_newpwd_empty);
		} else if (Helper.isEmpty(againPwdStr)) {
			ToastHelper.showToast(R.string.general_hint_againpwd_empty);
		} else if (!againPwdStr.equals(pwdStr)) {
			ToastHelper.showToast(R.string.general_hint_twi_pwd_no_same);
		} else if (oldPwdStr.equals(pwdStr)) {
			ToastHelper.showToast(R.string.general_hint_pwd_no_change);
		} else if (pwdStr.length() < CommonData.MIN_PWD_LENGTH || pwdStr.length() > CommonData.MAX_PWD_LENGTH) {
			ToastHelper.showToast(R.string.general_text_input_new_pass);
		} else {
			// Only input that passed every check reaches the subclass, and the new password is
			// passed first, then the old one.
			requestUpdatePwdData(pwdStr,oldPwdStr);
		}
	}


	@Override
	public void onGlobalNoDataClick() {
	}

	public void showToast(int promptID) {
		showToast(getString(promptID));
	}

	public void showToast(String prompt) {
		ToastHelper.showToast(prompt);
	}

	public void updateSuccess(int promptID) {
		updateSuccess(getString(promptID));
	}

	/**
	 * Shows the message, then finishes with RESULT_OK so the caller can tell success apart from
	 * the cancelled back path.
	 */
	public void updateSuccess(String prompt) {
		showToast(prompt);
		NavigationHelper.finish(this, RESULT_OK, null);
	}

	
	protected abstract void goAcvitity();
	protected abstract void setUserData();
	protected abstract void requestUpdatePwdData(String pwd,String oldPwd);
}
