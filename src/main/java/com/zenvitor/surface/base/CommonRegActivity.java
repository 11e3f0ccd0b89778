/*
 * Base sign-up screen that checks the account format when the account field loses focus, asks the
 * subclass to verify it through verifyRequest, and validates both password fields before passing
 * them to regRequest. isAccordClaim blocks further account checks from the moment one is sent
 * until the subclass calls setAccordTrue. When the subclass calls backActivity, the screen closes
 * with the typed account and password as extras on its result, and
 * CommonLoginActivity.onActivityResult reads them to store them and log in. An ordinary back press
 * returns RESULT_OK with no data.
 */
package com.zenvitor.surface.base;

import android.app.Activity;
import android.content.Intent;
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

/**
 * 自定义注册页面 <br>
 * 提供 账号密码点击注册选项
 *
 */
public abstract class CommonRegActivity extends BaseActionBarActivity{

	private ClearEditText etAccount;
	private ClearEditText etPass;
	private ClearEditText etAgainPass;
	private Button btnLogin;

	/**
	 * False while a verifyRequest is outstanding, and set back only by setAccordTrue.
	 */
	private boolean isAccordClaim;//账号的检测接口的界面同步
	/**
	 * Assigned only in reload. While it is false, the confirm button and DONE show the read_yes
	 * prompt instead of registering.
	 */
	private boolean isLogin;	//是否满足登录

	/**
	 * The last account value that was checked, so leaving the field again without editing it
	 * starts no new check.
	 */
	private String viewTempData;	//当前输入框的临时数据
	/**
	 * While true, closing returns no extras. backActivity sets it to false so the result carries
	 * the account and password.
	 */
	private boolean isClearData;	//是否清空数据

	private String userName;	//回传数据 账号
	private String userPass;	//回传数据 密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_sign_up);
		initializationData();
	}

	@Override
	protected void getIntentParams() {
		
	}

	@Override
	protected void initActionBar() {
		setCompleteActionBar(R.string.general_view_sign_up_regin, false);
	}

	@Override
	protected void initViews() {

		btnLogin = (Button)findViewById(R.id.btn_general_determine_on);	//确定
		btnLogin.setOnClickListener(new MyOnClickListener4Activity(this));

		etAccount = (ClearEditText)findViewById(R.id.et_general_account_on);	//账号
		etAccount.setOnFocusChangeImpl(new MyRegOnFocusChangeListener());
		etPass = (ClearEditText)findViewById(R.id.et_general_pass_on);	//密码
		etAgainPass = (ClearEditText)findViewById(R.id.et_general_pass_on_again);	//重新输入密码
		findViewById(R.id.btn_privacy_statement).setOnClickListener(new MyOnClickListener4Activity(this));
		findViewById(R.id.btn_user_agreement).setOnClickListener(new MyOnClickListener4Activity(this));

		etAgainPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {	//设置 Again Pass 的 软键盘 GO 响应事件
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId){	//设置全局作用[因为有多个text被监听]
					case EditorInfo.IME_ACTION_DONE:
						if(isLogin)regData();
						else ToastHelper.showToast(R.string.general_text_read_yes);
						break;
				}
				return true;
			}
		});
	}

	@Override
	protected void reload() {
		// All three flags default to false, so nothing is checked or submitted until this has run.
		isAccordClaim = isClearData = isLogin = true;
		viewTempData = "";
	}

	/**
	 * 点击事件 <label>屏蔽连续点击的基类实现</label>
	 *
	 */
	class MyOnClickListener4Activity extends OnClickListener4Activity{
		public MyOnClickListener4Activity(RepeatClick repeatClick){
			super(repeatClick);
		}

		@Override
		public void doClick(View v) {
			int ID = v.getId();
			if(R.id.btn_general_determine_on == ID){ //开始注册
				if(isLogin)regData();
				else ToastHelper.showToast(R.string.general_text_read_yes);

			}else if(R.id.btn_privacy_statement == ID){
				privacyStatement();
			}else if(R.id.btn_user_agreement == ID){
				userAgreement();
			}
		}
	}

	/**
	 *点击事件 判断输入的数据是否合法
	 */
	private void regData() {
		userName = etAccount.getText().toString();
		userPass = etPass.getText().toString();
		String againPass = etAgainPass.getText().toString();
		// Only the first failing check is shown. Both fields must fall inside the inclusive length
		// bounds, so with bounds of 6 and 16 a 17-character password is rejected before the match
		// check runs.
		if(Helper.isEmpty(userName))
			ToastHelper.showToast(R.string.general_user_name_none);
		else if(Helper.isEmpty(userPass))
			ToastHelper.showToast(R.string.general_user_pass_none);
		else if(CommonData.MIN_PWD_LENGTH > userPass.length() || CommonData.MAX_PWD_LENGTH < userPass.length())
			ToastHelper.showToast(R.string.general_password_length);//"密码的长度应在6~16之间"
		else if(Helper.isEmpty(againPass))
			ToastHelper.showToast(R.string.general_user_again_pass_none);
		else if(CommonData.MIN_PWD_LENGTH > againPass.length() || CommonData.MAX_PWD_LENGTH < againPass.length())
			ToastHelper.showToast(R.string.general_again_password_length);//"确认密码的长度应在6~16之间"
		else if(!userPass.equals(againPass))
			ToastHelper.showToast(R.string.general_again_password_none);//"密码与确认密码不一致"
		else{
			regRequest(userName, userPass);

		}
	}

	/**
	 * 检测用户名是否占用
	 */
	class MyRegOnFocusChangeListener implements ClearEditText.OnFocusChangeImpl{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			String string = etAccount.getText().toString();
			// Uses the field's current focus rather than hasFocus, and runs only for a non-empty
			// value that differs from the last one checked while no check is pending.
			if(!etAccount.hasFocus() && Helper.isNotEmpty(string) && !string.equals(viewTempData) && isAccordClaim){
				// Stored before the format check, so an invalid value such as "abc" shows the
				// error toast once and not again until the text changes.
				viewTempData = string;
				if(!MatcherHelper.isMobileNO(string) && !MatcherHelper.isEmail(string))//判断输入类型是否正确
					ToastHelper.showToast(R.string.general_text_account_error);
				else{
					// Blocks further checks until the subclass calls setAccordTrue.
					isAccordClaim = false;
					verifyRequest(string);
				}
			}
		}
	}

	public void showToast(int promptID){
		showToast(getString(promptID));
	}

	public void showToast(String prompt){
		ToastHelper.showToast(prompt);
	}

	public void backActivity(int promptID){
		backActivity(getString(promptID));
	}

	public void backActivity(String prompt){
		// Must come before doBack so getNewIntent attaches the account and password to the result.
		isClearData = false;
		showToast(prompt);
		doBack(-1, null);
	}


	public void setAccordTrue(){isAccordClaim = true;}

	@Override
	protected void doBack(int keyCode, KeyEvent event) {
		// The back key and backActivity both end here. Only the result data differs, depending on
		// isClearData.
		NavigationHelper.finish(this, Activity.RESULT_OK, getNewIntent());
	}

	@Override
	public void onGlobalErrorClick() {

	}


	private Intent getNewIntent(){
		Intent intent = null;
		if(!isClearData){
			// Reuses this screen's own starting intent and adds the extras to it, rather than
			// building a new intent.
			intent = getIntent();
			intent.putExtra(CommonData.USER_NAME, etAccount.getText().toString());
			intent.putExtra(CommonData.USER_PASS, etPass.getText().toString());
		}
		return intent;
	}

	@Override
	protected void setResultForSwipeBack(Activity act) {
		
	}

	@Override
	public void onGlobalNoDataClick() {
		
	}

	protected abstract void verifyRequest(String userName);

	protected abstract void privacyStatement();

	protected abstract void userAgreement();

	protected abstract void regRequest(String userName, String userPass);
	
}
