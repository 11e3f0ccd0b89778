/*
 * Base screen for binding an account. Subclasses supply the user data and perform the code and
 * bind requests, while this class checks the input, runs a countdown on the send-code button and
 * closes with RESULT_OK. initViews finds the views, calls setUserData, and then, for platform "2",
 * hides the username field and shows the known account instead. A valid send-code click starts the
 * countdown before calling requestIdentyCode. Subclasses then report back through codeFail, which
 * stops the countdown and restores the button, or through bingSucc, which closes the screen.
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
 * 说明：绑定游戏普通管理类<br>
 */
public abstract class CommonBindAccountActivity extends BaseActionBarActivity {
	
	/** 妲己信任登录过来的用户名 **/
	protected String userName;
	/** 妲己信任登录过来的用户id **/
	protected String userId;
	/** 妲己信任登录的平台**/
	protected String userPlatform;
	/** 妲己信任登录平台**/
	private final String BABYBUS_PLATFORM = "2";
	
	/** 用户名称 **/
	private ClearEditText et_username;
	/** 用户验证码 **/
	private ClearEditText et_code;
	/** 用户密码 **/
	private ClearEditText et_pwd;
	/** 用户确认密码 **/
	private ClearEditText et_again_pwd;
	/** 帐号显示 **/
	private TextView tv_account;
	/** 发送验证码按钮 **/
	private Button bt_sendcode;
	/** 确认按钮 **/
	private Button bt_confirm;

	
	/**
	 * Countdown on the send-code button. It is null until the first valid send-code click and is
	 * replaced on each later one.
	 */
	private TimeCount timeer;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_bind_account);
		initializationData();
	}

	@Override
	protected void getIntentParams() {}

	@Override
	protected void initActionBar() {
		setCompleteActionBar(R.string.general_title_bind_account,false);
	}

	@Override
	protected void initViews() {
		et_again_pwd = (ClearEditText)findView(R.id.general_et_again_pwd);
		et_code = (ClearEditText)findView(R.id.general_et_code);
		et_pwd = (ClearEditText)findView(R.id.general_et_pwd);
		et_username = (ClearEditText)findView(R.id.general_et_username);
		bt_sendcode = (Button)findView(R.id.general_bt_sendcode);
		bt_confirm = (Button)findView(R.id.general_bt_confirm);
		tv_account = (TextView)findView(R.id.general_tv_account);
	
		// Runs before the platform check below, so the subclass can set the userName and
		// userPlatform that the check reads.
		setUserData();
		
		// For platform "2" with a known name, the account is fixed: the edit field is hidden and
		// the name is shown read-only, prefixed by an email or phone hint. A name that matches
		// neither gets no text.
		if(Helper.isNotEmpty(userPlatform)&&userPlatform.equals(BABYBUS_PLATFORM)&&Helper.isNotEmpty(userName)){
			et_username.setVisibility(View.GONE);
			tv_account.setVisibility(View.VISIBLE);
			if(MatcherHelper.isEmail(userName)){
				tv_account.setText(getResources().getString(R.string.general_hint_you_email)+userName);
			}else if(MatcherHelper.isMobileNO(userName)){
				tv_account.setText(getResources().getString(R.string.general_hint_you_phone)+userName);
			}
		}
		// Both buttons share one listener class that picks the action by view id. It is built with
		// this activity as its RepeatClick.
		bt_confirm.setOnClickListener(new MyOnClickListener(this));
		bt_sendcode.setOnClickListener(new MyOnClickListener(this));
		
		// Only Done submits, but returning true consumes every editor action.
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
	    protected void reload() {}
	
	 protected void bingSucc(int promptID){
		 bingSucc(getString(promptID));
	 }
	 
	  /**
	   * Success path for subclasses: show the prompt, then finish with RESULT_OK and no result
	   * data.
	   */
	  protected void bingSucc(String prompt){
		  showToast(prompt);
	    	NavigationHelper.finish(this, Activity.RESULT_OK, null);
	  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		delData();
	}
	
	/**
	 * Cancelling alone would leave the button in its countdown look, so onFinish is called
	 * directly to restore the resend text, clickability and colours. Does nothing if no countdown
	 * was ever started.
	 */
	public void delData()
	{
		if (null != timeer) {
			timeer.cancel();
			timeer.onFinish();
		}
	}

	
	/**
	 * Checks run in order, and only the first failure is shown. For example, an empty code
	 * together with mismatched passwords reports only the empty code. The length bounds are
	 * inclusive, so a password exactly MIN_PWD_LENGTH or MAX_PWD_LENGTH long goes on to
	 * requestBindeData.
	 */
	private void confirmUpdate(){
    	String userPass = et_pwd.getText().toString();
    	String twiPass= et_again_pwd.getText().toString();
    	String identyCode = et_code.getText().toString();
    	
    	if(Helper.isEmpty(userName)){
    		ToastHelper.showToast(R.string.general_hint_username_empty);
    	}else if (Helper.isEmpty(identyCode)) {
    		ToastHelper.showToast(R.string.general_hint_code_empty);
		}else if (Helper.isEmpty(userPass)) {
			ToastHelper.showToast(R.string.general_user_pass_none);
    	}else if (Helper.isEmpty(twiPass)) {
			ToastHelper.showToast(R.string.general_hint_again_pwd_empty);
		}else if (!Helper.equalString(twiPass, userPass, false)) {
			ToastHelper.showToast(R.string.general_hint_twi_pwd_no_same);
		}else if (userPass.length() > CommonData.MAX_PWD_LENGTH || userPass.length() < CommonData.MIN_PWD_LENGTH) {
			ToastHelper.showToast(R.string.general_password_length);
		}else{
			requestBindeData(userName,userPass,identyCode);
		}
    }
	
	
	@Override
	protected void doBack(int keyCode, KeyEvent event) {
	    // Back finishes with RESULT_OK and no data, the same result a successful bind gives.
	    NavigationHelper.finish(this, Activity.RESULT_OK, null);
	}

	@Override
	public void onGlobalErrorClick() {}

	@Override
	protected void setResultForSwipeBack(Activity act) {}

	@Override
	public void onGlobalNoDataClick() {}
	
	
	  //Toast提示
	 public void showToast(int promptID)
	 {
	    showToast(getString(promptID));
	 }
	 
	//Toast提示
	 public void showToast(String prompt)
	 {
	 	ToastHelper.showToast(prompt);
	 }
	 
	//验证码获取失败
	 public void codeFail(int promptID)
	 {
		codeFail(getString(promptID));
	 }
	 
	 /**
	  * Called by subclasses when the code request fails. It stops the countdown and sets the
	  * button back to its resend look before showing the message.
	  */
	 public void codeFail(String prompt){
		    delData();
			bt_sendcode.setText(R.string.general_hint_re_verification);
			bt_sendcode.setClickable(true);
			bt_sendcode.setTextColor(getResources().getColor(R.color.general_surface_common_blue));
			bt_sendcode.setBackgroundResource(R.drawable.et_bg_nor);
		 showToast(prompt);
	 }
	 
	
	 /**
	     * 初始化倒计时界面
	     */
	    class TimeCount extends CountDownTimer {
	 public TimeCount(long millisInFuture, long countDownInterval) {
	     super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
	 }

	 @Override
	 public void onFinish() {// 计时完毕时触发  
	        bt_sendcode.setText(R.string.general_hint_re_verification);
	        bt_sendcode.setClickable(true);
	        bt_sendcode.setTextColor(getResources().getColor(R.color.general_surface_common_blue));
	        bt_sendcode.setBackgroundResource(R.drawable.et_bg_nor);
	 }

	 @Override
	 public void onTick(long millisUntilFinished) {// 计时过程显示  
	        bt_sendcode.setClickable(false);
	        et_username.setClickable(false);
	        // Shows whole seconds left, rounded down: 59400 ms shows "(59)".
	        bt_sendcode.setText("(" + millisUntilFinished / 1000 + ")重新验证");
	        bt_sendcode.setTextColor(getResources().getColor(R.color.white));
	        bt_sendcode.setBackgroundResource(R.drawable.bt_enable_bg);
	 }
	    }
	
	/**
	 * 
	 * 说明：获取抽象数据
	 */
	protected abstract void setUserData();
	
	
	/**
	 * 
	 * 说明：请求验证码
	 * @param userId
	 * @param userName
	 */
	protected abstract void requestIdentyCode(String userId,String userName); 
	
	/**
	 * 
	 * 说明：请求绑定
	 * @param userName
	 * @param userPass
	 * @param code
	 */
	protected abstract void requestBindeData(String userName,String userPass,String code); 

	/**
	 * 
	 * 说明：绑定事件
	 */
	private class MyOnClickListener extends OnClickListener4Activity {
	    public MyOnClickListener(RepeatClick repeatClick) {
	        super(repeatClick);
	    }

		@Override
	    public void doClick(View v) {
	        int ID = v.getId();
	        if (R.id.general_bt_sendcode == ID) {
				// A send-code click needs a non-null userName. Outside platform "2", userName is
				// then replaced by the typed text, so the typed account is what gets checked and
				// sent.
				if(Helper.isNotNull(userName)){
					if(!userPlatform.equals(BABYBUS_PLATFORM)){
						userName = et_username.getText().toString();
					}
					if(MatcherHelper.isEmail(userName)||MatcherHelper.isMobileNO(userName)){
						// The countdown starts before the request, so the button locks at once. If
						// the request fails, codeFail undoes this.
						timeer = new TimeCount(CommonData.SEND_CODE_WAIT_TIME, CommonData.SEND_CODE_INTERVAL);
						timeer.start();
						requestIdentyCode(userId,userName);
					}else {
						ToastHelper.showToast(R.string.general_hint_username_wrong);
					}
				}else {
					ToastHelper.showToast(R.string.general_no_input);
				}
	        }else if (R.id.general_bt_confirm == ID) {
	        	confirmUpdate();
			}
	    }
	}


}
