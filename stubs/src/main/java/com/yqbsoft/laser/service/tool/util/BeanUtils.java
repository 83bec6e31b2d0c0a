package com.yqbsoft.laser.service.tool.util;

/**
 * 替身：替换厂商框架的 BeanUtils，交给 Spring 的 BeanUtils。
 */
public class BeanUtils {

	/** 把 from 的同名同类型属性拷到 to */
	public static void copyAllPropertys(Object to, Object from) {
		org.springframework.beans.BeanUtils.copyProperties(from, to);
	}
}
