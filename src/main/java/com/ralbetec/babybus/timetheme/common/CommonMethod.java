/*
 * Shared helpers: reading a photo's date from EXIF, packing a page type into a Bundle and reading
 * it back, counting pages, resolving image URLs, and making an open id from the clock and a random
 * number.
 */
package com.ralbetec.babybus.timetheme.common;

import android.media.ExifInterface;
import android.os.Bundle;

import com.babaybus.android.fw.helper.Helper;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用方法
 * 
 */
public class CommonMethod {

	/**
	 * 获取图片的时间
	 * 
	 * @param imgPath
	 *            图片路径
	 * @return 图片时间
	 */
	public static String getImgDate(String imgPath) {
		// The value stays null until EXIF supplies one, so a read failure or a missing tag falls
		// through to the date fallback below.
		String imgTime = null;
		try {
			ExifInterface exifInterface = new ExifInterface(imgPath);
			imgTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
			if (Helper.isNotEmpty(imgTime)) {
				// EXIF DateTime has the form "YYYY:MM:DD HH:MM:SS". Replacing the colons and
				// keeping the first 10 characters yields "YYYY-MM-DD".
				imgTime = imgTime.replace(':', '-');
				int length = imgTime.length();
				// 如果长度大于10 就取10个字符
				if (10 < length) {
					length = 10;
				}
				imgTime = imgTime.substring(0, length);
			}
		} catch (IOException e) {
		}
		// This runs when the file cannot be read or has no date. It uses the device's current date
		// in the same format.
		if (Helper.isEmpty(imgTime)) {
			SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			imgTime = simple.format(date);
		}
		return imgTime;
	}

	/**
	 * 设置message的Bundle
	 * 
	 * @param data
	 * @return
	 */
	public static Bundle setBundle(int data) {
		Bundle mBundle = new Bundle();
		mBundle.putInt(AppConstants.PARAM.PAGE_TYPE, data);
		return mBundle;
	}

	/**
	 * 获取Bundle的值 
	 * 
	 * @param bundle
	 * @param data
	 * @return
	 */
	public static int getBundle(Bundle bundle,int data) {
		// Starts from the caller's default, so a null bundle or a missing key returns that default
		// unchanged.
		int pageType = data;
		if (Helper.isNotNull(bundle)) {
			if (bundle.containsKey(AppConstants.PARAM.PAGE_TYPE)) {
				pageType = bundle.getInt(AppConstants.PARAM.PAGE_TYPE);
			}
		}
		return pageType;
	}

	public static int changePage(int allSize, int pageSize) {
				
		// The pages the rows fill, 10 rows a page (at least 1): 25 rows give 3, 20 rows give 2.
		return Math.max(1, (allSize + 9) / 10);
	}
	
	/**
	 * Paths starting with "http" pass through unchanged, and other paths get the stored image base
	 * URL in front. A null or empty path gives "".
	 */
	public static String getImgUrl(String img_path){
		String path = "";
		if(Helper.isNotEmpty(img_path)){
			if(img_path.startsWith("http")){
				path = img_path;
			}else{
				path = AppData.getImgUrl().concat(img_path);
			}
		}
		
		return path;
	}
	
	public static String getOpenID(){
		// Joins the current milliseconds and a random 0–1999 with no separator; for example, 1000
		// ms and 42 give "100042".
		return new StringBuilder(String.valueOf(System.currentTimeMillis())).append(String.valueOf(new SecureRandom().nextInt(2000))).toString();
	}

}
