package com.yqbsoft.laser.service.tool.util;

import java.util.Map;

/**
 * 替身：替换厂商框架的 MapUtil。
 */
public class MapUtil {

	public static boolean isEmpty(Map<?, ?> map) {
		return null == map || map.isEmpty();
	}

	public static boolean isNotEmpty(Map<?, ?> map) {
		return !isEmpty(map);
	}
}
