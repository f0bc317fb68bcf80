/*
 * Static getters for device details: the build fields (API level, model, manufacturer, brand) and
 * telephony identifiers read through TelephonyManager from the application context.
 */
package com.valbetia.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valbetia.ValbeTiaApplication;

/**
 * 获取手机的信息
 * 
 * @function {getOS() 获取系统版本号，getSDKVersion()获取SDK版本，getMODEL()获取手机型号，
 *           getMANUFACTURER()获取生产厂商，getBRAND()获取品牌，getIMEI()获取串号，
 *           getIMSI()获取用户识别码，getPHONENUM()获取手机号 }
 */
public class PhoneInfoUtil {
	
	/* 获取系统版本号 */
	public static String getOS () {
		// Returns the API level as a string from the Build.VERSION.SDK field.
		return android.os.Build.VERSION.SDK;
	}
	
	/* 获取SDK版本，失败时返回7 */
	public static int getSDKVersion () {
		int sdkVersion = 7;
		try {
			// SDK_INT is already an int, so valueOf only boxes it. The catch covers only
			// NumberFormatException.
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
		} catch (NumberFormatException e) {
		}
		return sdkVersion;
	}
	
	/* 获取手机型号 */
	public static String getMODEL () {
		return android.os.Build.MODEL;
	}
	
	/* 获取生产厂商 */
	public static String getMANUFACTURER () {
		return android.os.Build.MANUFACTURER;
	}
	
	/*获取品牌*/
	public static String getBRAND () {
		return android.os.Build.BRAND;
	}
	
	/* 获取串号 */
	public static String getIMEI (){
		// The three telephony getters each look up TelephonyManager from the application context.
		// They require the phone-state permission and may return null when a value is unavailable.
		TelephonyManager tm = (TelephonyManager) ValbeTiaApplication.getInstance().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	/* 获取用户识别码 */
	public static String getIMSI () {
		TelephonyManager tm = (TelephonyManager) ValbeTiaApplication.getInstance().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	
	/* 获取手机号 */
	public static String getPHONENUM () {
		TelephonyManager tm = (TelephonyManager) ValbeTiaApplication.getInstance().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}
}
