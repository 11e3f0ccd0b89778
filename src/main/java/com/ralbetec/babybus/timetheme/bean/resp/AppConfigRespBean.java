/*
 * Has only getters and no constructor or setters, so its four fields stay null unless something
 * outside the class fills them.
 */
package com.ralbetec.babybus.timetheme.bean.resp;

/**
 * 应用配置信息 (Ini/init 返回)
 */
public class AppConfigRespBean {
	/** 最近更新时间 */
	private String lastupdate;
	/** 图片地址前缀 */
	private String img_url;
	/** 接口地址前缀 */
	private String http_url;
	/** 解密接口数据的秘钥 */
	private String secretKey;

	public String getLastupdate() {
		return lastupdate;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getHttp_url() {
		return http_url;
	}

	public String getSecretKey() {
		return secretKey;
	}
}
