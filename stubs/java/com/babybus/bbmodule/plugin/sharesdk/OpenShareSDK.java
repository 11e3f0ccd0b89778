// Stands in for the maker's ShareSDK sign-in plugin (com.babybus.bbmodule.plugin.sharesdk), a
// third-party sign-in service left out of this build: every sign-in answers "cancelled".
package com.babybus.bbmodule.plugin.sharesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.babybus.bbmodule.plugin.sharesdk.util.OpenShareSDKData;
import com.babybus.bbmodule.plugin.sharesdk.util.OpenShareSDKReturn;

/**
 * Third-party sign-in. The answer reaches the callback on the main thread: what 2 with the
 * platform user as obj when signed in, what 3 when cancelled.
 */
public class OpenShareSDK {

    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;

    /** The user the next sign-in answers with; only a test sets it. */
    private static OpenShareSDKData nextSignIn;

    private final Handler handler;
    private OpenShareSDKData data;

    public OpenShareSDK(Handler.Callback callback) {
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    /**
     * For tests only: the next createPlatfrom answers signed in as this user, later ones
     * cancelled again.
     */
    public static synchronized void signInForTest(OpenShareSDKData user) {
        nextSignIn = user;
    }

    private static synchronized OpenShareSDKData takeSignIn() {
        OpenShareSDKData user = nextSignIn;
        nextSignIn = null;
        return user;
    }

    /** No platform to connect to. */
    public void initSDK(Context context) {
    }

    /** Forgets the signed-in user. */
    public void removeAccount(Context context) {
        data = null;
    }

    /** Drops answers not yet delivered, so none reaches a closed screen. */
    public void stopSDK(Context context) {
        handler.removeCallbacksAndMessages(null);
    }

    /** Starts a sign-in with the platform named name (app package packageId). */
    public void createPlatfrom(Context context, String name, String packageId) {
        OpenShareSDKData user = takeSignIn();
        if (user != null) {
            handler.obtainMessage(MSG_LOGIN, user).sendToTarget();
        } else {
            handler.obtainMessage(MSG_AUTH_CANCEL).sendToTarget();
        }
    }

    public void setOpenShareSDKData(OpenShareSDKData data) {
        this.data = data;
    }

    /**
     * The signed-in user's id and name, or null when nobody is signed in. The plugin's field
     * selectors are not needed here: the answer always carries both.
     */
    public OpenShareSDKReturn getOpenShareSDKData(int... fields) {
        if (data == null) {
            return null;
        }
        return new OpenShareSDKReturn(data.getUserId(), data.getUserName());
    }
}
