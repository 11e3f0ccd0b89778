// Stands in for the ShareSDK plugin's platform names (com.babybus.bbmodule.plugin.sharesdk.util).
package com.babybus.bbmodule.plugin.sharesdk.util;

public class OpenShareSDKMark {
    public static final String QQ_NAME = "QQ";
    public static final String SINA_NAME = "SinaWeibo";
}
