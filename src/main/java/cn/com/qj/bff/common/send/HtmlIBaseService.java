/*
 * Makes gateway calls over HTTP. Each request POSTs the JSON form of a PostParamMap's parameters
 * to the configured gateway URL joined with that map's api code. sendMes is the core call, and the
 * other blocking methods wrap it: sendMesReBean turns the outcome into an HtmlJsonReBean,
 * sendReObject parses the body into a class, and sendReSupQueryResult also retypes each list row.
 * Failures in the wrappers are logged and become an error bean or null, while sendMes itself
 * throws.
 */
package cn.com.qj.bff.common.send;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;

/**
 * 网关客户端：POST 网关地址/api编码，参数为一个 JSON 对象；
 * 网关以 200 回结果 JSON，以其他状态回拒绝原因。
 */
@Service
public class HtmlIBaseService {
	private static final String CODE = "common.send.HtmlIBaseService";
	private final Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * One client serves every call made through this Spring singleton, so it is built once rather
	 * than for each request.
	 */
	private final HttpClient httpClient = HttpClient.newHttpClient();

	@Value("${gateway.url}")
	private String gatewayUrl;

	/**
	 * The target is gateway.url, a slash, then the api code, so "G" and "a.b" give "G/a.b". A
	 * value that URI.create rejects throws IllegalArgumentException before anything is sent.
	 */
	private HttpRequest makeRequest(PostParamMap<String, Object> pmap) {
		return HttpRequest.newBuilder(URI.create(gatewayUrl + "/" + pmap.getApiCode()))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(JsonUtil.buildNonDefaultBinder().toJson(pmap.getParams()),
						StandardCharsets.UTF_8))
				.build();
	}

	/** 调用网关，返回结果 JSON；网关拒绝时抛出其原因 */
	public String sendMes(PostParamMap<String, Object> pmap) throws Exception {
		HttpResponse<String> response = httpClient.send(makeRequest(pmap),
				HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
		// Any status other than 200, including other 2xx codes, counts as a rejection, and the
		// response body becomes the exception message.
		if (response.statusCode() != 200) {
			throw new IllegalStateException(response.body());
		}
		return response.body();
	}

	/** 变更类调用：dataObj 为结果 JSON */
	public HtmlJsonReBean sendMesReBean(PostParamMap<String, Object> pmap) {
		try {
			return new HtmlJsonReBean(sendMes(pmap));
		} catch (Exception e) {
			logger.error(CODE + ".sendMesReBean." + pmap.getApiCode() + " {}", e.getMessage());
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, e.getMessage());
		}
	}

	/** 不等待结果 */
	public void sendMesReBeanInAsync(PostParamMap<String, Object> pmap) {
		// The returned future is not kept, so neither the status nor a send failure reaches the
		// caller.
		httpClient.sendAsync(makeRequest(pmap), HttpResponse.BodyHandlers.discarding());
	}

	/** 查询类调用：结果转为 clazz，空结果为 null */
	public <T> T sendReObject(PostParamMap<String, Object> pmap, Class<T> clazz) {
		String json;
		try {
			json = sendMes(pmap);
		} catch (Exception e) {
			logger.error(CODE + ".sendReObject." + pmap.getApiCode() + " {}", e.getMessage());
			return null;
		}
		return StringUtils.isBlank(json) ? null : JsonUtil.buildNormalBinder().getJsonToObject(json, clazz);
	}

	/** 分页查询：list 中各行转为 clazz */
	@SuppressWarnings("unchecked")
	public <T> SupQueryResult<T> sendReSupQueryResult(PostParamMap<String, Object> pmap, Class<T> clazz) {
		SupQueryResult<T> supQueryResult = sendReObject(pmap, SupQueryResult.class);
		if (null != supQueryResult) {
			JsonUtil jsonUtil = JsonUtil.buildNormalBinder();
			// The list is serialised and parsed again as clazz, so each row ends up typed as
			// clazz.
			supQueryResult.setList(jsonUtil.getJsonToList(jsonUtil.toJson(supQueryResult.getList()), clazz));
		}
		return supQueryResult;
	}
}
