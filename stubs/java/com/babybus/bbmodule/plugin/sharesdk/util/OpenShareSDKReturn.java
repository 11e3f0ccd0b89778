// Stands in for the ShareSDK plugin's sign-in result (com.babybus.bbmodule.plugin.sharesdk.util).
package com.babybus.bbmodule.plugin.sharesdk.util;

/**
 * What the app gets after a sign-in: the platform's user id and display name.
 */
public class OpenShareSDKReturn extends OpenShareSDKData {

    public OpenShareSDKReturn(String userId, String userName) {
        super(userId, userName);
    }
}
