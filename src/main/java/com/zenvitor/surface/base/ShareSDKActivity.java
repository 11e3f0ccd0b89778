/*
 * Abstract activity that owns an OpenShareSDK instance for third-party login. The instance is
 * created and initialised in onCreate, its account is removed right away, and it is stopped in
 * onDestroy. Results arrive as Handler messages in MyLoginCallback, which passes them to the
 * subclass through authorizationSuccess or authorizationFail.
 */
package com.zenvitor.surface.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.babaybus.android.fw.helper.Helper;
import com.babybus.bbmodule.plugin.sharesdk.OpenShareSDK;

public abstract class ShareSDKActivity extends CommonActionBarActivity {

	private OpenShareSDK openShareSDK;

	private final int MSG_USERID_FOUND = 1;
	private final int MSG_LOGIN = 2;
	private final int MSG_AUTH_CANCEL = 3;
	private final int MSG_AUTH_ERROR = 4;
	private final int MSG_AUTH_COMPLETE = 5;

	class MyLoginCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			// Only MSG_LOGIN leads to authorizationSuccess; the other four handled codes all go to
			// authorizationFail, and unknown codes are ignored. Returning false lets the Handler's
			// own handleMessage run as well.
			switch (msg.what) {
			case MSG_LOGIN:
				authorizationSuccess(openShareSDK, msg);
				break;
			case MSG_AUTH_CANCEL:
				authorizationFail();
				break;
			case MSG_USERID_FOUND:
				authorizationFail();
				break;
			case MSG_AUTH_ERROR:
				authorizationFail();
				break;
			case MSG_AUTH_COMPLETE:
				authorizationFail();
				break;
			}
			return false;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reloadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// openShareSDK is assigned in onCreate, so it is set by the time this runs.
		openShareSDK.stopSDK(this);
	}

	private void reloadData() {
		openShareSDK = new OpenShareSDK(new MyLoginCallback());
		openShareSDK.initSDK(this);
		openShareSDK.removeAccount(this);
	}

	protected abstract void authorizationSuccess(
			OpenShareSDK openShareSDK, Message msg);

	protected abstract void authorizationFail();

	public void setShareSDK(String platformName, String platformID) {
		// The null check turns any call made before onCreate has run into a no-op.
		if (Helper.isNotNull(openShareSDK)) {
			openShareSDK.createPlatfrom(this, platformName, platformID);
		}
	}

}
