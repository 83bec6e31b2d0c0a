package com.yqbsoft.laser.service.tool.util;

/**
 * 替身：替换厂商框架的 StringUtils；isBlank 收任何对象。
 */
public class StringUtils {

	public static boolean isBlank(Object obj) {
		return null == obj || obj.toString().trim().isEmpty();
	}

	public static boolean isNotBlank(Object obj) {
		return !isBlank(obj);
	}

	public static boolean isEmpty(String str) {
		return null == str || str.isEmpty();
	}
}
