// Stands in for the ShareSDK plugin's sign-in result (com.babybus.bbmodule.plugin.sharesdk.util).
package com.babybus.bbmodule.plugin.sharesdk.util;

/**
 * What the app gets after a sign-in: the platform's user id and display name.
 */
public class OpenShareSDKReturn {

    private final String userId;
    private final String userName;

    public OpenShareSDKReturn(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
