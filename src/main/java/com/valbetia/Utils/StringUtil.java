package com.valbetia.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具: empty checks, input validation (phone, e-mail, password, names) and date/time text.
 */
public class StringUtil {

	/** null, or nothing but spaces once trimmed. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** The number in str, or 0 when it is empty or not a whole number. */
	public static int stringToInt(String str) {
		if (isEmpty(str)) {
			return 0;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 11 digits starting with 1 (mainland mobile number). */
	public static boolean isPhone(String phone) {
		return !isEmpty(phone) && Pattern.matches("^1\\d{10}$", phone.trim());
	}

	public static boolean testPhoneNum(String phone) {
		return isPhone(phone);
	}

	public static boolean isEmail(String email) {
		return !isEmpty(email) && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email.trim());
	}

	public static boolean testEmail(String email) {
		return isEmail(email);
	}

	/** 6 to 16 letters, digits or underscores. */
	public static boolean isPwd(String pwd) {
		return !isEmpty(pwd) && Pattern.matches("^\\w{6,16}$", pwd);
	}

	/** A non-negative amount: digits with at most two decimals. */
	public static boolean isNum(String str) {
		return !isEmpty(str) && Pattern.matches("^\\d+(\\.\\d{1,2})?$", str.trim());
	}

	/** Chinese characters, letters, digits, spaces and _ - only, 1 to 20 of them. */
	public static boolean isFolderName(String name) {
		return !isEmpty(name) && Pattern.matches("^[\\u4e00-\\u9fa5\\w \\-]{1,20}$", name);
	}

	/** Chinese characters, letters, digits and _ only, at most 16 counted by length(). */
	public static boolean isDeviceName(String name) {
		return !isEmpty(name) && Pattern.matches("^[\\u4e00-\\u9fa5\\w]+$", name) && length(name) <= 16;
	}

	/** Length with every non-ASCII character counted twice. */
	public static int length(String str) {
		if (str == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			length += str.charAt(i) < 128 ? 1 : 2;
		}
		return length;
	}

	/** str without its enclosing double quotes (e.g. a Wi-Fi SSID). */
	public static String removeQuote(String str) {
		if (str != null && str.length() > 1 && str.startsWith("\"") && str.endsWith("\"")) {
			return str.substring(1, str.length() - 1);
		}
		return str;
	}

	/** At most 200 characters of str. */
	public static String clipString(String str) {
		if (str == null) {
			return "";
		}
		return str.length() > 200 ? str.substring(0, 200) : str;
	}

	/** Milliseconds as mm:ss, or h:mm:ss from one hour on. */
	public static String timeToText(int time) {
		int totalSeconds = Math.max(time, 0) / 1000;
		int hours = totalSeconds / 3600;
		int minutes = totalSeconds / 60 % 60;
		int seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** A time in milliseconds as yyyy-MM-dd HH:mm. */
	public static String getDate(Long time) {
		if (time == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/** "title：content" with the title in bold. */
	public static Spanned toFormart_introduction(Context context, String title, String content) {
		return Html.fromHtml("<b>" + Html.escapeHtml(title == null ? "" : title) + "</b>："
				+ Html.escapeHtml(content == null ? "" : content));
	}

	/** A classify title with its sub-title after it, when there is one. */
	public static String toFormart_classify(String name, String subName) {
		String text = name == null ? "" : name;
		return isEmpty(subName) ? text : text + " " + subName;
	}
}
