package com.yqbsoft.laser.service.tool.util;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 替身：替换厂商框架的 JsonUtil，交给 Jackson。
 * buildNormalBinder 写出全部属性，buildNonDefaultBinder 略去空值。
 */
public class JsonUtil {
	private static final JsonUtil NORMAL = new JsonUtil(JsonInclude.Include.ALWAYS);
	private static final JsonUtil NON_DEFAULT = new JsonUtil(JsonInclude.Include.NON_EMPTY);
	private final ObjectMapper mapper;

	private JsonUtil(JsonInclude.Include include) {
		mapper = new ObjectMapper().setSerializationInclusion(include)
				.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public static JsonUtil buildNormalBinder() {
		return NORMAL;
	}

	public static JsonUtil buildNonDefaultBinder() {
		return NON_DEFAULT;
	}

	public String toJson(Object obj) {
		try {
			return mapper.writeValueAsString(obj);
		} catch (Exception e) {
			return null;
		}
	}

	/** 解析失败时返回 null */
	public <T> T getJsonToObject(String json, Class<T> clazz) {
		try {
			return mapper.readValue(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public <K, V> Map<K, V> getJsonToMap(String json, Class<K> keyClass, Class<V> valueClass) {
		try {
			return mapper.readValue(json, mapper.getTypeFactory().constructMapType(Map.class, keyClass, valueClass));
		} catch (Exception e) {
			return null;
		}
	}

	public <T> List<T> getJsonToList(String json, Class<T> clazz) {
		try {
			return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(List.class, clazz));
		} catch (Exception e) {
			return null;
		}
	}
}
