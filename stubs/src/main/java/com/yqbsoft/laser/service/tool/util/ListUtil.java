package com.yqbsoft.laser.service.tool.util;

import java.util.Collection;

/**
 * 替身：替换厂商框架的 ListUtil。
 */
public class ListUtil {

	public static boolean isEmpty(Collection<?> list) {
		return null == list || list.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> list) {
		return !isEmpty(list);
	}
}
