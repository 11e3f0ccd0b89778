/*
 * Persists and reads app state through PreferencesHelper, using two named stores. The user store
 * holds the signed-in user object, open id, user id and token. The project store holds
 * server-supplied config: the last-update stamp, image base URL, HTTP base URL and secret key.
 * saveAppConfigInfo writes the config that getHttpUrl and getImgUrl later return, so
 * AppHelper.getUrl and CommonMethod.getImgUrl only produce full addresses after a save. Until then
 * the getters fall back to empty strings. getImgFile supplies a local image folder under external
 * storage.
 */
package com.ralbetec.babybus.timetheme.common;

import com.babaybus.android.fw.helper.FileHelper;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.PreferencesHelper;
import com.ralbetec.babybus.timetheme.bean.UserData;
import com.ralbetec.babybus.timetheme.bean.resp.AppConfigRespBean;

public class AppData {
	private static String IMGPATH = "/timetheme/image/";
	/**
	 * Builds the path under external storage and creates the folder on every call. The returned
	 * path ends in a slash, so a file name can be appended directly.
	 */
	public static String getImgFile() {
		String path = FileHelper.getExternalStoragePath().concat(IMGPATH);
		FileHelper.createDir(path);
		return path;
	}
	
	/**
	 * Stores the whole object under USER_DATA. getUserData casts the stored object back to
	 * UserData, so only a UserData should ever be put under this key.
	 */
	public static void setUserData(UserData userata){
		PreferencesHelper.getInstance("user_config_preferences").putObject(AppConstants.Preferences.USER_DATA, userata);
	}
	
	public static UserData getUserData(){
		return (UserData) PreferencesHelper.getInstance("user_config_preferences").getObject(AppConstants.Preferences.USER_DATA);
	}
	/*************** appConfig ******************/
	/** 最近更新时间 **/
	public static String getLastUpdate() {
		// Returns "0" when no config has been saved yet.
		return PreferencesHelper.getInstance("project_config_preferences").getString(AppConstants.Preferences.KEY_APPCONFIG_LASTUPDATE, "0");
	}

	/** 解密AppConfig接口数据的秘钥 **/
	public static String getDecodeKey() {
		return PreferencesHelper.getInstance("project_config_preferences").getString(AppConstants.Preferences.KEY_APPCONFIG_SECRETKEY, "");
	}

	/** http url **/
	public static String getHttpUrl() {
		return PreferencesHelper.getInstance("project_config_preferences").getString(AppConstants.Preferences.KEY_APPCONFIG_HTTPURL, "");
	}

	/** 图片的url **/
	public static String getImgUrl() {
		return PreferencesHelper.getInstance("project_config_preferences").getString(AppConstants.Preferences.KEY_APPCONFIG_IMGURL, "");
	}

	
	
	public static void setOpenID(String openId){
		PreferencesHelper.getInstance("user_config_preferences").putString(AppConstants.Preferences.OPEN_ID, openId);
	}
	
	public static String getOpenID(){
		return PreferencesHelper.getInstance("user_config_preferences").getString(AppConstants.Preferences.OPEN_ID,"");
	}
	public static void setUserID(String userId){
		PreferencesHelper.getInstance("user_config_preferences").putString(AppConstants.Preferences.USER_ID, userId);
	}
	
	public static String getUserID(){
		return PreferencesHelper.getInstance("user_config_preferences").getString(AppConstants.Preferences.USER_ID,"");
	}
	/************** token *******************/
	public static void setToken(String token) {
		PreferencesHelper.getInstance("user_config_preferences").putString(AppConstants.Preferences.KEY_USERIFNO_TOKEN, token);
	}

	public static String getToken() {
		// An absent token reads as "0". Open id and user id read as empty instead.
		return PreferencesHelper.getInstance("user_config_preferences").getString(AppConstants.Preferences.KEY_USERIFNO_TOKEN, "0");
	}
	
	/**
	 * 更新appConfig数据
	 * 
	 * @param appConfig
	 */
	public static void saveAppConfigInfo(AppConfigRespBean appConfig) {
		// A null config leaves all four stored values unchanged. Otherwise all four are
		// overwritten together from the bean.
		if (Helper.isNotNull(appConfig)) {
			PreferencesHelper.getInstance("project_config_preferences").putString(AppConstants.Preferences.KEY_APPCONFIG_LASTUPDATE, appConfig.getLastupdate());
			PreferencesHelper.getInstance("project_config_preferences").putString(AppConstants.Preferences.KEY_APPCONFIG_IMGURL, appConfig.getImg_url());
			PreferencesHelper.getInstance("project_config_preferences").putString(AppConstants.Preferences.KEY_APPCONFIG_HTTPURL, appConfig.getHttp_url());
			PreferencesHelper.getInstance("project_config_preferences").putString(AppConstants.Preferences.KEY_APPCONFIG_SECRETKEY, appConfig.getSecretKey());
		}
	}
}
