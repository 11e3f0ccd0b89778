/*
 * Base screen for resetting a password with a verification code. The subclass fills user_id and
 * user_name in setUserData, sends the code in requestSendCode and submits the new password in
 * requestUpdatePwdData. Tapping the send button starts a TimeCount that keeps the button
 * unclickable and shows the remaining seconds. confirmUpdate checks the code and both password
 * fields locally before anything is submitted. Subclasses report back through requestSendCodeFail,
 * which stops the countdown so the button works again, and updateSuccess, which stops it and
 * closes the screen with RESULT_OK.
 */
package com.zenvitor.surface.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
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
 * 忘记密码的用户界面  <br>
 * 提供请求验证码以及修改新密码的接口
 *
 */
public abstract class CommonLoginForgetActivity extends BaseActionBarActivity{

	private Button bt_confirm;		//确认改密码的按钮
	private ClearEditText et_pwd;	//新密码的输入框
	private ClearEditText et_again_pwd;	//确认密码的输入框
	private TextView tv_username;	//用户名展示
	private ClearEditText et_code;	//验证码的输入框
	private Button bt_sendcode;	//获取验证码的按钮
	private TimeCount timeer;	//倒计时的计时器

	/**
	 * Public so that the subclass can assign both fields inside setUserData.
	 */
	public String user_id;	//用户id
	public String user_name;	//用户名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_reset_pwd);
		initializationData();
	}
	@Override
	protected void getIntentParams() {}

	@Override
	protected void initActionBar() {
		setCompleteActionBar(R.string.general_text_forget_pass, false);
	}

	@Override
	protected void initViews() {
		et_again_pwd = (ClearEditText) findView(R.id.general_et_again_pwd);
		et_code = (ClearEditText) findView(R.id.general_et_code);
		et_pwd = (ClearEditText) findView(R.id.general_et_pwd);
		bt_confirm = (Button) findView(R.id.general_bt_confirm);
		bt_sendcode = (Button) findView(R.id.general_bt_sendcode);
		tv_username = (TextView) findView(R.id.general_tv_username);
		bt_confirm.setOnClickListener(new MyOnClicklistener(this));
		bt_sendcode.setOnClickListener(new MyOnClicklistener(this));
		// Runs after the views are looked up, so the subclass's values are available for the label
		// check below.
		setUserData();//设置数据
		// The label is set only when both values are present and the name matches either the email
		// or the mobile pattern. Otherwise tv_username keeps its layout text.
		if(Helper.isNotEmpty(user_id) && Helper.isNotEmpty(user_name)){ //当拿到了相关的数据，开始赋值操作
			if(MatcherHelper.isEmail(user_name)){ //邮箱
				tv_username.setText(getResources().getString(R.string.general_hint_you_email) + user_name);
			}else if(MatcherHelper.isMobileNO(user_name)){ //手机号
				tv_username.setText(getResources().getString(R.string.general_hint_you_phone) + user_name);
			}
		}
		et_again_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// DONE on the confirm field submits like the confirm button. All actions are
				// consumed.
				if (actionId == EditorInfo.IME_ACTION_DONE) confirmUpdate();
				return true;
			}
		});
	}
	@Override
	protected void reload() {}
	@Override
	protected void doBack(int keyCode, KeyEvent event) {NavigationHelper.finish(this, Activity.RESULT_OK, null);}
	@Override
	public void onGlobalErrorClick() {}
	@Override
	protected void setResultForSwipeBack(Activity act) {	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any running countdown when the screen is destroyed.
		delData(); //清除计数器
	}
	/** 用于倒计时的关闭*/
	public void delData() {
		if (null != timeer) {
			// Cancelling alone would leave the button in its counting look. Calling onFinish
			// directly restores its text, colour, background and clickability.
			timeer.cancel();
			timeer.onFinish();
		}
	}
	/**
	 * 确认改密码的点击事件
	 */
	private void confirmUpdate() { 
		String pwdString = et_pwd.getText().toString();
		String againPwdString = et_again_pwd.getText().toString();
		String codeString = et_code.getText().toString();
		// Checks run in the order code, new password, repeated password, equality, then length,
		// and only the first failure is shown. Length is checked on one field only because both
		// are already known to be equal.
		if(Helper.isEmpty(codeString))ToastHelper.showToast(R.string.general_hint_code_empty); 
		else if(Helper.isEmpty(pwdString))ToastHelper.showToast(R.string.general_hint_newpwd_empty); 
		else if(Helper.isEmpty(againPwdString))ToastHelper.showToast(R.string.general_hint_againpwd_empty); 
		else if(!pwdString.equals(againPwdString))ToastHelper.showToast(R.string.general_hint_twi_pwd_no_same); 
		else if(pwdString.length() < CommonData.MIN_PWD_LENGTH || pwdString.length() > CommonData.MAX_PWD_LENGTH)ToastHelper.showToast(R.string.general_password_length); 
		else requestUpdatePwdData(pwdString, codeString);

	}

	private class MyOnClicklistener extends OnClickListener4Activity{

		public MyOnClicklistener(RepeatClick repeatClick) {
			super(repeatClick);
		}

		@Override
		public void doClick(View v) {
			int ID = v.getId();
			if(R.id.general_bt_sendcode == ID){	
				// A new timer replaces the field on every tap and is started before the request,
				// so the button turns unclickable from the first onTick onward.
				timeer =new TimeCount(CommonData.SEND_CODE_WAIT_TIME, CommonData.SEND_CODE_INTERVAL);
				timeer.start();
				requestSendCode();
			}else if(R.id.general_bt_confirm == ID)
				confirmUpdate();
		}

	}
	
	/**
	 * 提供从上一级界面传过来的相关数据
	 */
	protected abstract void setUserData();
	
	/**
	 * 请求验证码的接口
	 */
	protected abstract void requestSendCode();
	
	/**
	 * 请求修改密码的接口
	 * @param passwordString 密码
	 * @param codeString 验证码
	 */
	protected abstract void requestUpdatePwdData(String passwordString, String codeString);
	

	/** 
	 * @说明 定义一个倒计时的内部类 注意:括号里的参数第一个是总的时间,第二个是时间间隔
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {super(millisInFuture, countDownInterval);}  
		@Override  
		public void onFinish() {//计时完毕时触发  
			// Reached either when the countdown runs out or through delData, and it restores the
			// button to a usable state in both cases.
			bt_sendcode.setText(R.string.general_hint_re_verification);  
			bt_sendcode.setClickable(true);		// 重新获得点击  
			bt_sendcode.setTextColor(getResources().getColor(R.color.general_surface_common_blue));
			bt_sendcode.setBackgroundResource(R.drawable.et_bg_nor);
		}  

		@Override  
		public void onTick(long millisUntilFinished){//计时过程显示  
				bt_sendcode.setClickable(false);  
				// Integer division drops the fraction: 59500 ms left shows "(59)".
				bt_sendcode.setText("(" + millisUntilFinished / 1000 + ")" +  "秒重新验证");  
				bt_sendcode.setTextColor(getResources().getColor(R.color.white));  
				bt_sendcode.setBackgroundResource(R.drawable.bt_enable_bg);
		}  
	}  
	
	public void requestSendCodeFail(int promptID){
		requestSendCodeFail(getString(promptID));
	}
	
	/**
	 * 验证码发送失败
	 * @param prompt
	 */
	public void requestSendCodeFail(String prompt){
		// Stops the countdown first so the user can request a code again straight away.
		delData();
		showToast(prompt);
	}
	
	public void showToast(int promptID){
		showToast(getString(promptID));
	}
	
	public void showToast(String prompt) {
		ToastHelper.showToast(prompt);
	}
	
	public void updateSuccess(String prompt) {
		// Stops the countdown and closes with RESULT_OK, with no data intent.
		delData();
		showToast(prompt);
		NavigationHelper.finish(this, RESULT_OK, null);
	}
	
	public void updateSuccess(int promptID) {
		updateSuccess(getString(promptID));
	}
	
}
