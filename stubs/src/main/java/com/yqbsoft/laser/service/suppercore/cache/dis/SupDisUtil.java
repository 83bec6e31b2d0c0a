package com.yqbsoft.laser.service.suppercore.cache.dis;

import redis.clients.jedis.Jedis;

/**
 * 替身：替换厂商框架的分布式缓存工具，交给 Redis（Jedis）。
 * 地址取系统属性 redis.host / redis.port，默认 localhost:6379。
 */
public class SupDisUtil {

	/** 取缓存中 key 这个哈希的 field 值 */
	public static String getMap(String key, String field) {
		try (Jedis jedis = new Jedis(System.getProperty("redis.host", "localhost"),
				Integer.parseInt(System.getProperty("redis.port", "6379")))) {
			return jedis.hget(key, field);
		}
	}
}
