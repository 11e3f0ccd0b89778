/*
 * Base login screen that validates a typed account and password and passes them to the subclass's
 * loginSystemRequest, or starts a third-party authorization through setShareSDK and passes the
 * returned data to threeRequest. The isAuthorized flag is shared by every entry point. It is false
 * until reload runs, it is cleared while an authorization is in flight, and it is set back by
 * authorizationSuccess or authorizationFail, so login and register do nothing in the meantime.
 * Credentials in the user_config_preferences store prefill the fields and are rewritten in onStop.
 * They are also written when a child screen returns an account and password through
 * onActivityResult, which then logs in directly.
 */
package com.zenvitor.surface.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.babaybus.android.fw.click.OnClickListener4Activity;
import com.babaybus.android.fw.click.RepeatClick;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.helper.PreferencesHelper;
import com.babaybus.android.fw.helper.ToastHelper;
import com.babybus.android.wiget.ClearEditText;
import com.babybus.bbmodule.plugin.sharesdk.OpenShareSDK;
import com.babybus.bbmodule.plugin.sharesdk.util.OpenShareSDKData;
import com.babybus.bbmodule.plugin.sharesdk.util.OpenShareSDKMark;
import com.babybus.bbmodule.plugin.sharesdk.util.OpenShareSDKReturn;
import com.zenvitor.surface.R;
import com.zenvitor.surface.common.CommonData;

/**
 * 与系统切边的账号登陆接口<br>
 * 扩展子类的基类Activity
 *
 */
public abstract class CommonLoginActivity extends ShareSDKActivity{

	private final String SINA_PACKAGE = "com.sina.weibo";	//新浪微博的包名
	private final String QQ_PACKAGE = "com.tencent.mqq";	//QQ的包名
	/**
	 * QQ and SINA are only compared in openShare, to choose which platform mark and package string
	 * go to setShareSDK.
	 */
	private final int QQ = 1;	//QQ登录标识
	private final int SINA = 2;	//新浪微博登录标识

	private ClearEditText userName;	//辅图里的用户名
	private ClearEditText userPass;	//辅图里的密码

	/**
	 * Defaults to false, so the QQ, Weibo, register, login and keyboard DONE actions are ignored
	 * until reload has set it.
	 */
	private boolean isAuthorized;	//是否可以在此时进行自己的业务逻辑
	private String accountName;	//登录用户名
	private String accountPwd;	//登录密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_login);
		initializationData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// accountName and accountPwd are assigned only in login, so before any login attempt this
		// writes their initial null values under the same keys that initViews reads.
		PreferencesHelper.getInstance("user_config_preferences").putString(CommonData.USER_NAME, accountName);
		PreferencesHelper.getInstance("user_config_preferences").putString(CommonData.USER_PASS, accountPwd);
	}
	
	@Override
	protected void getIntentParams() {

	}

	@Override
	protected void initActionBar() {
		setAppTitle(R.string.general_text_user_log_in);
	}

	@Override
	protected void initViews() {
		// Every view gets its own listener instance, and all of them dispatch by view id in
		// doClick.
		findViewById(R.id.bt_login_weibo_landed_on).setOnClickListener(new MyOnClickListener4Activity(this));
		findViewById(R.id.bt_login_qq_landed_on).setOnClickListener(new MyOnClickListener4Activity(this));
		findViewById(R.id.tv_login_miss_pass_on).setOnClickListener(new MyOnClickListener4Activity(this));
		findViewById(R.id.tv_login_reg_baby_on).setOnClickListener(new MyOnClickListener4Activity(this));
		findViewById(R.id.bt_login_submit).setOnClickListener(new MyOnClickListener4Activity(this));

		//此部分代码用于账号输入框的赋值，以及相关的按钮（键盘）响应
		PreferencesHelper helper = PreferencesHelper.getInstance("user_config_preferences");
		final String _userName = helper.getString(CommonData.USER_NAME, "");
		String _pwd = helper.getString(CommonData.USER_PASS, "");

		userPass = (ClearEditText) findViewById(R.id.et_login_pwd);
		userPass.setText(_pwd);
		// Returning true consumes every editor action, but only DONE leads to login, and only
		// while no authorization is pending.
		userPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {	//监听键盘上的按键，来判断是否要登录
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId){	//设置全局作用[因为有多个text被监听]
					case EditorInfo.IME_ACTION_DONE:
						if(isAuthorized)login();
						break;
				}
				return true;
			}
		});

		userName = (ClearEditText) findViewById(R.id.et_login_user_name);
		userName.setText(_userName);
		userName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the account field also empties the password, so a prefilled password
				// never stays paired with a different account typed afterwards.
				if(s.toString().equals(""))userPass.setText("");
			}
		});

	}

	@Override
	protected void reload() {
		// This is the point where all gated actions become available.
		isAuthorized = true; //授权线程是否允许
	}

	/**
	 * 授权成功 [此处写三方登录逻辑]
	 * @param msg
	 */
	@Override
	protected void authorizationSuccess(OpenShareSDK openShareSDK,Message msg) {	
		// The data carried in msg.obj is stored on the OpenShareSDK object before the return value
		// is read from it.
		openShareSDK.setOpenShareSDKData((OpenShareSDKData) msg.obj);
		OpenShareSDKReturn openShareSDKReturn = openShareSDK.getOpenShareSDKData(6 ,5, 4, 3, 2, 1);
		
		// The subclass runs its third-party login with this value, and the gate is reopened only
		// after threeRequest returns.
		threeRequest(openShareSDKReturn);
			
		isAuthorized = true; //我们自己的业务逻辑完了可以继续执行了
	}
	
	protected abstract void threeRequest(OpenShareSDKReturn openShareSDKReturn);
	

	@Override
	protected void authorizationFail() {
		// Hides the wait indicator shown by openShare and reopens the gate so the user can try
		// again.
		dismissWait();
		isAuthorized = true;
	}



	private void openShare(int type) {
		// Clearing the flag before calling setShareSDK makes a second tap ignored until a success
		// or failure callback arrives.
		if(isAuthorized){
			isAuthorized = false;
			showWait();
			if(QQ == type)setShareSDK(OpenShareSDKMark.QQ_NAME, QQ_PACKAGE);
			else if(SINA == type)setShareSDK(OpenShareSDKMark.SINA_NAME, SINA_PACKAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted. Only a RESULT_OK result that carries both the USER_NAME
		// and USER_PASS extras, such as the one CommonRegActivity builds in getNewIntent, leads to
		// a login.
		if(RESULT_OK == resultCode && Helper.isNotEmpty(data)){
			if(data.hasExtra(CommonData.USER_NAME) && data.hasExtra(CommonData.USER_PASS)){
				PreferencesHelper helper = PreferencesHelper.getInstance("user_config_preferences");
				String name = data.getStringExtra(CommonData.USER_NAME);
				String pass = data.getStringExtra(CommonData.USER_PASS);
				helper.putString(CommonData.USER_NAME, name);
				helper.putString(CommonData.USER_PASS, pass);
				showWait();
				// Logs in straight away with the returned values, without going through the checks
				// in login.
				loginSystemRequest(name, pass);
			}
		}
	}

	/**
	 * 点击事件 <label>屏蔽连续点击的基类实现</label>
	 *
	 */
	class MyOnClickListener4Activity extends OnClickListener4Activity{
		public MyOnClickListener4Activity(RepeatClick repeatClick) {super(repeatClick);}

		@Override
		public void doClick(View v) {
			// The lock is this listener instance, and each view has its own instance.
			// Forgot-password is the only branch that ignores isAuthorized.
			synchronized (this) {//同步，防止重复点击
				int ID = v.getId();
				if(R.id.bt_login_qq_landed_on == ID)openShare(QQ);
				else if(R.id.bt_login_weibo_landed_on == ID)openShare(SINA);
				else if(R.id.tv_login_miss_pass_on == ID)	//忘记密码的点击事件
					goForget();
				else if(R.id.tv_login_reg_baby_on == ID) {	//注册点击事件
					if(isAuthorized)goReg();
				} else if(R.id.bt_login_submit == ID) {	//登录点击事件
					if(isAuthorized)login();
				}
			}
		}
	}

	protected abstract void goForget();
	protected abstract void goReg();


	/**
	 * 点击 登录事件
	 */
	private void login() {	//登录事件
		// The values read here are the ones onStop saves, whether or not validation passes.
		accountName = userName.getText().toString();
		accountPwd = userPass.getText().toString();
		if(Helper.isEmpty(accountName)){	//用户名为空
			ToastHelper.showToast(R.string.general_user_name_none);
		} else if(Helper.isEmpty(accountPwd)){ //密码为空
			ToastHelper.showToast(R.string.general_user_pass_none);
		} else if(CommonData.MIN_PWD_LENGTH > accountPwd.length() || CommonData.MAX_PWD_LENGTH < accountPwd.length()){
			ToastHelper.showToast(R.string.general_text_input_new_pass); //6~16位
		} else{
			showWait();
			loginSystemRequest(accountName, accountPwd);
		}

	}
	
	/**
	 * 登录的网络接口
	 * @param accountName 账号
	 * @param accountPwd 密码
	 */
	protected abstract void loginSystemRequest(String accountName, String accountPwd);
	

	//跳转Activity
	public void intentActivity() {
		// Called by subclasses after a successful login. It hides the wait indicator and closes
		// the screen through doBack, whose arguments are ignored.
		dismissWait();
		doBack(-1, null);
	}

	@Override
	protected void doBack(int keyCode, KeyEvent event) {
		// Every way out, including the back key, finishes with RESULT_OK and the intent this
		// screen was started with.
		NavigationHelper.finish(this, RESULT_OK, getIntent());
	}

	@Override
	public void onGlobalErrorClick() {

	}

	//进行的动作
	public void commonOperate(String data){
		// Ends a wait begun by login, onActivityResult or openShare, and shows the given text to
		// the user.
		dismissWait();
		ToastHelper.showToast(data);
	}

	@Override
	protected void setResultForSwipeBack(Activity act) {
		
	}

	@Override
	public void onGlobalNoDataClick() {
		
	}

}
