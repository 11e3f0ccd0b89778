// Stands in for the ShareSDK plugin's platform-user data (com.babybus.bbmodule.plugin.sharesdk.util).
package com.babybus.bbmodule.plugin.sharesdk.util;

/**
 * The user a platform signed in: the platform's user id and display name.
 */
public class OpenShareSDKData {

    private final String userId;
    private final String userName;

    public OpenShareSDKData(String userId, String userName) {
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
