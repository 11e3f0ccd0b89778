/*
 * Builds request URLs and converts between JSON and the request and response beans using
 * JsonHelper. A request bean is constructed and then serialized to a JSON string. Responses are
 * parsed into BaseRespBean with a Gson Type that names the list's item class, so each list item
 * deserializes as that bean rather than as a generic map.
 */
package com.ralbetec.babybus.timetheme.common;

import com.babaybus.android.fw.bean.BaseRespBean;
import com.babaybus.android.fw.helper.JsonHelper;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.babybus.timetheme.bean.req.AppConfigReqBean;
import com.ralbetec.babybus.timetheme.bean.req.RequestTokenReqBean;
import com.ralbetec.babybus.timetheme.bean.resp.AppConfigRespBean;
import com.ralbetec.babybus.timetheme.bean.resp.RequestTokenRespDataItemBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @ClassName: AppHelper
 * @Description: app辅助类
 * 
 */
public class AppHelper {
	/**
	 * 获取url
	 */
	public static final String getUrl(String url, Object... params) {
		// Formats the template first, then prefixes the HTTP base URL. If no config has been
		// saved, the base URL is "" and the result is just the path.
		return AppData.getHttpUrl().concat(String.format(url, params));
	}

	/**
	 * 获取AppConfigReqBean
	 */
	public static String getAppConfigResBean(String lastupdate) {
		AppConfigReqBean appConfigReqBean = new AppConfigReqBean(lastupdate);
		return JsonHelper.toJson(appConfigReqBean);
	}

	/**
	 * 获取AppConfigRespBean
	 */
	public static BaseRespBean<List<AppConfigRespBean>> getAppConfigRespBean(String json) {
		// The anonymous TypeToken subclass captures the full nested generic type at compile time.
		Type type = new TypeToken<BaseRespBean<List<AppConfigRespBean>>>() {
		}.getType();
		return (BaseRespBean) JsonHelper.fromJson(json, type);
	}

	/**
	 * 获取BaseRespBean
	 */
	public static BaseRespBean getRequestBaseBean(String json) {
		// The raw type carries no item class, so a data field in the JSON is not bound to any
		// specific bean.
		Type type = new TypeToken<BaseRespBean>() {
		}.getType();
		return (BaseRespBean) JsonHelper.fromJson(json, type);
	}

	/**
	 * 获取请求封装类对象
	 */

	public static String getRequestTokenReqBean(String params) {
		RequestTokenReqBean requestTokenReqBean = new RequestTokenReqBean(params);
		return JsonHelper.toJson(requestTokenReqBean);
	}

	/**
	 * 获取请求返回类对象
	 */

	public static BaseRespBean<List<RequestTokenRespDataItemBean>> getRequestTokenRespBean(
			String json) {
		Type type = new TypeToken<BaseRespBean<List<RequestTokenRespDataItemBean>>>() {
		}.getType();
		return (BaseRespBean) JsonHelper.fromJson(json, type);
	}

	/**
	 * 获取列表数据的返回类对象，如 BaseRespBean<List<HomeTimeData>>
	 */
	public static <T> BaseRespBean<List<T>> getListRespBean(String json, Class<T> itemClass) {
		// Builds the same nested type at runtime from itemClass, because a type token written with
		// T would lose T to erasure. For example, HomeTimeData.class yields
		// BaseRespBean<List<HomeTimeData>>.
		Type type = TypeToken.getParameterized(BaseRespBean.class,
				TypeToken.getParameterized(List.class, itemClass).getType()).getType();
		return (BaseRespBean) JsonHelper.fromJson(json, type);
	}
}
