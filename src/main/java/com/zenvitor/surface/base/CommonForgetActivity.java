/*
 * Base screen for resetting a forgotten password. The user enters an account, asks for a code and
 * submits a new password, while subclasses perform the requests through verCodeRequset and
 * newPassRequset. A text watcher on all three fields enables send-code only for a phone or email
 * account, and enables submit only when every field is filled. Three flags steer the flow:
 * isClickVerify gates sending a code, isClickSend gates submitting, and isReturnData decides
 * whether doBack returns the account and password. Subclasses report results through backActivity
 * on success, or through resetData and newPassFail on failure.
 */
package com.zenvitor.surface.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.babaybus.android.fw.base.BaseActionBarActivity;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.MatcherHelper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.helper.ToastHelper;
import com.babybus.android.wiget.ClearEditText;
import com.zenvitor.surface.R;
import com.zenvitor.surface.common.CommonData;

/**
 * 说明： 忘记密码<br>
 */
public abstract class CommonForgetActivity extends BaseActionBarActivity {

	/**
	 * Countdown on the send-code button. It is null before the first send and replaced on each
	 * one.
	 */
	private TimeCount timeCount;
	/** 登入账号 */
	private ClearEditText edUserAccount;
	/** 验证码 */
	private ClearEditText etCodeOn;
	/** 设置密码 */
	private ClearEditText etPasswordOn;
	/** 发送验证码 */
	private Button btnSendCode;
	/** 点击提交 */
	private Button btnSubmitOn;
	/** 用户名*/
	private String userAccount;
	/** 密码 */
	private String userPass;
	private String userCode;
	/**
	 * Set only by backActivity. It makes doBack put the account and password in the result intent.
	 */
	private boolean isReturnData;
	/**
	 * Gates the send-code click and is cleared while a request is running. It starts false and
	 * becomes true through reload, the countdown finishing, resetData or newPassFail.
	 */
	private boolean isClickVerify;
	/**
	 * Mirrors the submit button's enabled state as the watcher sets it. submitData does nothing
	 * while it is false.
	 */
	private boolean isClickSend;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_no_login_forget_pass);
		initializationData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		delData();
	}
	
	@Override
	protected void getIntentParams() {}

	@Override
	protected void initActionBar() {
		setCompleteActionBar(R.string.general_view_forget_pass, false);
	}

	@Override
	protected void initViews() {
		edUserAccount = (ClearEditText) findViewById(R.id.et_general_user_account_on);
		etCodeOn = (ClearEditText) findViewById(R.id.et_general_code_on);
		etPasswordOn = (ClearEditText) findViewById(R.id.et_general_password_on);
		
		// Done submits, the same as the submit button. True is returned for every action, so other
		// IME actions are consumed too.
		etPasswordOn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					submitData();
					break;
				default:
					break;
				}
				return true;
			}
		});
		btnSendCode = (Button) findViewById(R.id.btn_general_send_code_on);

		edUserAccount.addTextChangedListener(watcher);
		etCodeOn.addTextChangedListener(watcher);
		etPasswordOn.addTextChangedListener(watcher);
		btnSendCode.setOnClickListener(onClickListener);

		btnSubmitOn = (Button) findViewById(R.id.btn_general_submit_on);
		btnSubmitOn.setOnClickListener(onClickListener);
	}

	@Override
	protected void reload() {
		// Returns the flow to its starting state: sending a code is allowed, nothing is to be
		// returned, and submit waits until the watcher sees every field filled.
		isClickVerify = true;
		isReturnData = false;
		isClickSend = false;
	}
	
	/**
	 * onFinish is called after cancel so the button is restored and isClickVerify is set true at
	 * once. Does nothing before any countdown.
	 */
	public void delData(){
		if (null != timeCount) {
			timeCount.cancel();
			timeCount.onFinish();
		}
	}
	
	/**
	 * 
	 * 说明：提交数据
	 */
	private void submitData() {
		// The fields are read again here rather than taken from the watcher. Checks run in order,
		// and only the first failure is shown. The password length bounds are inclusive.
		if (isClickSend) {
			userPass = etPasswordOn.getText().toString();
			userAccount = edUserAccount.getText().toString();
			userCode = etCodeOn.getText().toString();
		
			if (Helper.isEmpty(userAccount)) {
				ToastHelper.showToast(R.string.general_user_name_none);
			} else if (Helper.isEmpty(userCode)) {
				ToastHelper.showToast(R.string.general_user_code_none);
			} else if (Helper.isEmpty(userPass)) {
				ToastHelper.showToast(R.string.general_user_pass_none);
			} else if (!MatcherHelper.isMobileNO(userAccount) && !MatcherHelper.isEmail(userAccount)) {
				ToastHelper.showToast(R.string.general_account_incorrect);
			} else if (userPass.length() < CommonData.MIN_PWD_LENGTH || userPass.length() > CommonData.MAX_PWD_LENGTH) {
				ToastHelper.showToast(R.string.general_password_length);
			} else {
				lookBackRequset();
			}
		}
	}
	
	/**
	 * Clearing isClickVerify blocks new code requests until the subclass reports a result. The
	 * values passed on are read from the fields again.
	 */
	private void lookBackRequset() {
		isClickVerify = false;
		newPassRequset(edUserAccount.getText().toString(),etPasswordOn.getText().toString(),etCodeOn.getText().toString());
	}
	
	private void verifyRequset() {
		isClickVerify = false;
		verCodeRequset(edUserAccount.getText().toString());
	}
	
	
	protected abstract void newPassRequset(String userAccount,String password,String code);
	
	protected abstract void verCodeRequset(String account);
	
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Runs on every change to any of the three fields, so both buttons always match the
			// current text. For example, clearing the code field disables submit even when the
			// account is valid.
			String userAccount = edUserAccount.getText().toString();
			if (MatcherHelper.isMobileNO(userAccount)|| MatcherHelper.isEmail(userAccount)) {
				// 发送验证码样式
				btnSendCode.setEnabled(true);
				btnSendCode.setBackgroundResource(R.drawable.bt_confirm_off);
			}else {
				btnSendCode.setEnabled(false);
				btnSendCode.setBackgroundResource(R.drawable.bt_enable_bg);
			}
			
			if (Helper.isEmpty(userAccount)|| Helper.isEmpty(etCodeOn.getText().toString())|| Helper.isEmpty(etPasswordOn.getText().toString())) {
				isClickSend = false;
				btnSubmitOn.setEnabled(false);
			}else {
				isClickSend = true;
				btnSubmitOn.setEnabled(true);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

		@Override
		public void afterTextChanged(Editable s) {}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int ID = v.getId();

			if (R.id.btn_general_send_code_on == ID) {
				// Ignored while a request or countdown is active. The countdown starts before the
				// request so the button locks at once.
				if (isClickVerify) {
					openTime();
					verifyRequset();
				}
			} else if (R.id.btn_general_submit_on == ID) {
				submitData();
			}
		}
	};

	public void openTime() {
		
		timeCount = new TimeCount(CommonData.SEND_CODE_WAIT_TIME, CommonData.SEND_CODE_INTERVAL);
		timeCount.start();
	}
	
	/**
	 * 
	 * 说明：请求数据显示取消
	 * @param promptID
	 */
	public void backActivity(int promptID)
	{
	   backActivity(getString(promptID));
	}
 
	/**
	 * 
	 * 说明：请求数据显示取消
	 * @param prompt
	 */
	public void backActivity(String prompt){
		// Success path. isReturnData must be set before doBack so the entered account and password
		// go into the result intent, and the countdown is stopped first. The RESULT_OK passed here
		// lands in doBack's keyCode parameter, which doBack does not read.
		isReturnData = true;
		showToast(prompt);
		delData();
	   doBack(Activity.RESULT_OK,null);
	}
	
	/**
	 * 
	 * 说明：Toast提示
	 * @param promptID
	 */
	public void showToast(int promptID){
		showToast(getString(promptID));
	}
	
	/**
	 * 
	 * 说明：Toast提示
	 * @param prompt
	 */
	public void showToast(String prompt){
		ToastHelper.showToast(prompt);
	}

	@Override
	protected void doBack(int keyCode, KeyEvent event) {	
		// The result intent stays null unless isReturnData is set. When it is set, the launching
		// intent is returned with USER_NAME and USER_PASS extras.
		Intent oldIntent = null;
		if (isReturnData) {
			oldIntent = getIntent();
			oldIntent.putExtra(CommonData.USER_NAME, edUserAccount.getText().toString());
			oldIntent.putExtra(CommonData.USER_PASS, etPasswordOn.getText().toString());
		}
		NavigationHelper.finish(this, Activity.RESULT_OK, oldIntent);
	}

	@Override
	public void onGlobalErrorClick() {}

	@Override
	protected void setResultForSwipeBack(Activity act) {}

	@Override
	public void onGlobalNoDataClick() {}
	
	
	/**
	 * 
	 * 说明：请求数据显示取消
	 * @param promptID
	 */
	public void resetData(int promptID)
	{
		resetData(getString(promptID));
	}
	
	/**
	 * 
	 * 说明：请求数据显示取消
	 * @param prompt
	 */
	public void resetData(String prompt){
		// Failure path for the code request. delData stops the countdown, whose onFinish already
		// sets isClickVerify true, and then the message is shown.
		delData();
		showToast(prompt);
		isClickVerify = true;
	}
	
	 /**
	  * 
	  * 说明：提交数据失败
	  * @param promptID
	  */
	 public void newPassFail(int promptID)
	 {
		 newPassFail(getString(promptID));
	 }
	 
	 /**
	  * 
	  * 说明：提交数据失败
	  * @param prompt
	  */
	 public void newPassFail(String prompt){
		 // Failure path for submitting. It allows a new code request and leaves the countdown as
		 // it is.
		 isClickVerify = true;
		 showToast(prompt);
	 }
	
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnSendCode.setText(R.string.general_hint_re_verification);
			btnSendCode.setClickable(true);
			btnSendCode.setBackgroundResource(R.drawable.bt_confirm_off);
			// Ending the countdown, whether by time or through delData, is what allows sending a
			// code again.
			isClickVerify = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示  
			btnSendCode.setClickable(false);
			// Shows whole seconds left, rounded down: 59400 ms shows "(59秒)" before the resend
			// text.
			btnSendCode.setText("(" + millisUntilFinished / 1000 + "秒)"+ getString(R.string.general_hint_re_verification));
			btnSendCode.setBackgroundResource(R.drawable.bt_confirm_off);
		}
	}
}
