/*
 * Pairs one gateway api code, fixed at construction, with a mutable parameter map that becomes the
 * JSON request body.
 */
package cn.com.qj.bff.common.send;

import java.util.HashMap;
import java.util.Map;

/**
 * 网关调用：api 编码及其参数
 */
public class PostParamMap<K, V> {
	private final String apiCode;
	private final Map<K, V> params = new HashMap<>();

	public PostParamMap(String apiCode) {
		this.apiCode = apiCode;
	}

	public void putParam(K key, V value) {
		params.put(key, value);
	}

	/** 以 map 的各项为参数 */
	public void putParamMap(Map<? extends K, ? extends V> map) {
		params.putAll(map);
	}

	public String getApiCode() {
		return apiCode;
	}

	public Map<K, V> getParams() {
		// Returns the live map, not a copy.
		return params;
	}
}
