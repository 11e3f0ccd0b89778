/*
 * Holds the client's shared constants: API path templates, keys and codes passed between screens,
 * and preference keys. Each API path is built by appending to the version prefix. Paths that
 * contain %s or %d are templates that AppHelper.getUrl fills with String.format and then prefixes
 * with the saved server base URL. AppData reads and writes values under the preference keys, and
 * CommonMethod.setBundle and getBundle use PAGE_TYPE as their Bundle key.
 */
package com.ralbetec.babybus.timetheme.common;

/**
 * @ClassName: AppConstants
 * @Description: 参数变量
 * 
 */
public class AppConstants {

	/**
	 * In these templates each %s takes the access token and each %d takes an int such as a type or
	 * a page number. Format arguments must follow the order of the slots.
	 */
	public static final class URL {
		public static final String URL_VERSION = "/api.php/v3";

		/**
		 * Unlike the paths below, this is a full address rather than a path under the version
		 * prefix. Passing it through AppHelper.getUrl would put the base URL in front of an
		 * address that is already complete.
		 */
		public static final String URL_INITINFO = "http://api-test.example/api.php/v3/Ini/init";

		public static final String URL_REQUESTTOKEN = URL_VERSION.concat("/auth");
		public static final String URL_LOGIN = URL_VERSION.concat("/User/login");
		public static final String URL_OTHER_LOGIN = URL_VERSION.concat("/User/otherLogin");
		public static final String URL_CHECK_USER = URL_VERSION.concat("/User/check");
		public static final String URL_REG = URL_VERSION.concat("/User/reg");
		public static final String URL_SEND_CODE = URL_VERSION.concat("/User/sendCode");
		public static final String URL_FORGET = URL_VERSION.concat("/User/forget");
		public static final String URL_UPDATE_PWD = URL_VERSION.concat("/User/updatePwd/access_token/%s");
		/**
		 * Example: formatting with ("abc", 0, 1) gives
		 * "/api.php/v3/Time/index/access_token/abc/type/0/p/1".
		 */
		public static final String URL_TIME_INDEX = URL_VERSION.concat("/Time/index/access_token/%s/type/%d/p/%d");
		public static final String URL_TIME_ADD = URL_VERSION.concat("/Time/add/access_token/%s");
		public static final String URL_TIME_EDIT = URL_VERSION.concat("/Time/edit/access_token/%s");
		public static final String URL_BABY_INDEX = URL_VERSION.concat("/Baby/index/access_token/%s");
		public static final String URL_BABY_LISTS = URL_VERSION.concat("/Baby/lists/access_token/%s/type/%d");
		public static final String URL_BABY_ADD = URL_VERSION.concat("/Baby/add/access_token/%s");
		public static final String URL_NOTICE_INDEX = URL_VERSION.concat("/Notice/index/access_token/%s/p/%d");
		public static final String URL_NOTICE_AGREE = URL_VERSION.concat("/Notice/agree/access_token/%s");
	}

	public static final class PARAM {
		public static final String PAGE_TYPE = "page_type";
		public static final String IS_EDITOR = "is_editor";

		// 如果是编辑修改时，传递的图片路径
		public static final String CHANGE_IMG_PATH = "change_img_path";
		public static final String IMG_DATA_LIST = "data_list";
		public static final String PAGE_IMG_PATH = "img_path";
		public static final String PAGE_IMG_POSITION = "img_path_position";
		public static final String USER_NOTICE = "user_notice";

		public static final String USER_RELATION = "user_relation";
		// 跳转的页面类型
		public static final int PARENTS_GROUP = 1;
		public static final int MEMORABILIA = 2;
		public static final int GROWTH_TIME = 0;

		// 宝宝信息列表跳转操作页面请求参数
		public static final int USER_BABY_ACTIVITY = 50;
		// 修改用户中心宝宝信息
		public static final int USER_CENTER_CHANGE = 70;
		// 修改ViewPage的总数
		public static final int VIEW_CHANGE = 20;
		// 添加用户信息
		public static final int ADD_USER_BABY = 110;

	}

	/**
	 * AppData puts the user data, open id, user id and token keys in its user store, and the
	 * appconfig keys in its project store.
	 */
	public static final class Preferences {
		public static final String SHAREPREFERENCES_KEY = "babybus";
		/** appConfig的lastupdate **/
		public static final String KEY_APPCONFIG_LASTUPDATE = "KEY_appconfig_lastupdate";
		/** appConfig的imgurl **/
		public static final String KEY_APPCONFIG_IMGURL = "KEY_appconfig_img_url";
		/** appConfig的httpurl **/
		public static final String KEY_APPCONFIG_HTTPURL = "KEY_appconfig_http_url";
		/** appConfig的SecretKey **/
		public static final String KEY_APPCONFIG_SECRETKEY = "KEY_appconfig_secretKey";

		/** 保存token的key **/
		public static final String KEY_USERIFNO_TOKEN = "KEY_USERINFO_TOKEN";
		public static final String USER_DATA = "user_data";
		
		public static final String OPEN_ID ="openId";
		public static final String USER_ID = "user_id";

	}

	/** AppConfig的秘钥 **/
	public static final String DECODEKEY_APPCONFIG = "babybaby";
	/** URL中token参数的前缀 **/
	public static final String URL_TOKEN_PREFIX = "access_token/";

}
