package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 替身：代替网关及其后的后端服务（订单中心、发货、促销、字典、文件、结算、登录、消息适配），
 * 这些服务在此无法取得。数据在内存表中，启动时从种子文件（stubs/seed.json）装入；
 * 收 POST /api编码（参数为 JSON 对象），按调用的种类作答：200 回结果 JSON，其他状态回原因文字。
 * 每次调用都打印在控制台。
 */
public class GatewayStandIn {
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);
	private static final Pattern GENERIC = Pattern.compile("(query|get|save|update|delete)(\\w+?)(ReDomainPage|Page|By\\w+)?");
	/** 退款单状态流转：待审核 0 -> 1 -> 2 -> 3 -> 完成 8 */
	private static final Map<Integer, Integer> NEXT = Map.of(0, 1, 1, 2, 2, 3, 3, 8);

	private final Path seed;
	private final Path fileDir;
	private final HttpServer server;
	private final AtomicInteger ids = new AtomicInteger(1000);
	private Map<String, List<Map<String, Object>>> tables;
	private Map<String, String> keys;

	/** 参数：端口（默认 9090）、种子文件（默认 stubs/seed.json）；文件目录取系统属性 standin.files */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args.length > 0 ? args[0] : "9090"),
				Paths.get(args.length > 1 ? args[1] : "stubs/seed.json"));
	}

	public static GatewayStandIn start(int port, Path seed) throws IOException {
		return new GatewayStandIn(port, seed);
	}

	private GatewayStandIn(int port, Path seed) throws IOException {
		this.seed = seed;
		String dir = System.getProperty("standin.files");
		this.fileDir = null == dir ? Files.createTempDirectory("standin-files") : Files.createDirectories(Paths.get(dir));
		reset();
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
		System.out.println("gateway stand-in on port " + getPort() + ", files in " + fileDir);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** 重新装入种子 */
	@SuppressWarnings("unchecked")
	public synchronized void reset() throws IOException {
		Map<String, Object> data = MAPPER.readValue(seed.toFile(), Map.class);
		tables = (Map<String, List<Map<String, Object>>>) data.get("tables");
		keys = (Map<String, String>) data.get("keys");
	}

	/** 表中的行 */
	public synchronized List<Map<String, Object>> rows(String table) {
		return new ArrayList<>(tables.get(table));
	}

	@SuppressWarnings("unchecked")
	private void handle(HttpExchange exchange) throws IOException {
		String api = exchange.getRequestURI().getPath().substring(1);
		int status = 200;
		String reply;
		try (InputStream in = exchange.getRequestBody()) {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(api + " " + body);
			Object result = answer(api, body.isBlank() ? new HashMap<>() : MAPPER.readValue(body, Map.class));
			reply = null == result ? "" : MAPPER.writeValueAsString(result);
		} catch (Refusal e) {
			status = e.status;
			reply = e.getMessage();
		} catch (Exception e) {
			status = 500;
			reply = String.valueOf(e);
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	@SuppressWarnings("unchecked")
	private synchronized Object answer(String api, Map<String, Object> params) throws IOException {
		String method = api.substring(api.lastIndexOf('.') + 1);
		switch (method) {
		case "sendRefundRes":
			return move("refund", params, NEXT::get);
		case "updateRefundRefuse":
			return move("refund", params, state -> state == 0 ? 5 : state == 2 ? 6 : null);
		case "updateRefundRes":
			return move("refund", params, state -> -1);
		case "updateRefundExamine":
			return move("refund", params, state -> state);
		case "updateRefundState":
			return move("refund", params, state -> text(state).equals(text(params.get("oldDataState")))
					? (Integer) params.get("dataState") : null);
		case "updateSendgoodsStateByCode":
			return move("sendgoods", params, state -> null == params.get("dataState") ? -1 : (Integer) params.get("dataState"));
		case "saveSgsendgoodsRefund":
			return save("refund", params);
		case "autoForecastUserList":
			return save("shsettlOplist", params);
		case "sendProducerInfo":
			return save("producerInfo", params);
		case "saveFile":
			return saveFile(params);
		case "queryOrderErpFlag":
			Map<String, Object> erpMap = new HashMap<>();
			for (Map<String, Object> row : table("orderErp")) {
				if (Arrays.asList(text(params.get("billcodeStr")).split(",")).contains(text(row.get("billcode")))) {
					erpMap.put(text(row.get("billcode")), row);
				}
			}
			return erpMap;
		case "queryVopRefundAtt":
			params.put("skuId", params.remove("skuIds"));
			// 再按订单与商品查，同售后明细
		case "queryVopRefundInfo":
			return query("vopRefund", params).get("list");
		default:
		}
		Matcher matcher = GENERIC.matcher(method);
		if (!matcher.matches()) {
			throw new Refusal(404, "unknown api " + api);
		}
		String table = Character.toLowerCase(matcher.group(2).charAt(0)) + matcher.group(2).substring(1);
		switch (matcher.group(1)) {
		case "query":
			return query(table, params);
		case "get":
			Map<String, Object> row = find(table, params);
			return null == row ? null : withChildren(table, row);
		case "save":
			return save(table, params);
		case "update":
			Map<String, Object> domain = domainOf(params);
			return merge(found(table, domain), domain);
		default:
			table(table).remove(found(table, params));
			return params;
		}
	}

	private List<Map<String, Object>> table(String table) {
		List<Map<String, Object>> rows = tables.get(table);
		if (null == rows) {
			throw new Refusal(404, "unknown table " + table);
		}
		return rows;
	}

	/** [id 字段, code 字段] */
	private String[] keysOf(String table) {
		return keys.getOrDefault(table, table + "Id," + table + "Code").split(",");
	}

	/** 按 id 或 code（及租户）找一行 */
	private Map<String, Object> find(String table, Map<String, Object> params) {
		String[] key = keysOf(table);
		for (Map<String, Object> row : table(table)) {
			boolean byId = null != params.get(key[0]) && text(params.get(key[0])).equals(text(row.get(key[0])));
			boolean byCode = null != params.get(key[1]) && text(params.get(key[1])).equals(text(row.get(key[1])));
			Object tenantCode = params.get("tenantCode");
			if ((byId || byCode) && (null == tenantCode || text(tenantCode).equals(text(row.get("tenantCode"))))) {
				return row;
			}
		}
		return null;
	}

	private Map<String, Object> found(String table, Map<String, Object> params) {
		Map<String, Object> row = find(table, params);
		if (null == row) {
			throw new Refusal(404, table + " not found");
		}
		return row;
	}

	/** 各个指明本表字段的参数都须相等（逗号列表中任一相等即可）；page、rows 截取 */
	private Map<String, Object> query(String table, Map<String, Object> params) {
		List<Map<String, Object>> rows = table(table);
		Set<String> fields = new LinkedHashSet<>();
		rows.forEach(row -> fields.addAll(row.keySet()));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : rows) {
			boolean match = true;
			for (Map.Entry<String, Object> param : params.entrySet()) {
				if (fields.contains(param.getKey()) && null != param.getValue()) {
					match &= Arrays.asList(text(param.getValue()).split(",")).contains(text(row.get(param.getKey())));
				}
			}
			if (match) {
				list.add(withChildren(table, row));
			}
		}
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("total", list.size());
		if (null != params.get("rows")) {
			int size = Integer.parseInt(text(params.get("rows")));
			int from = Math.min(list.size(), (Integer.parseInt(text(params.getOrDefault("page", "1"))) - 1) * size);
			list = list.subList(from, Math.min(list.size(), from + size));
		}
		result.put("list", list);
		return result;
	}

	/** 退款单带上商品行，订单带上商品行 */
	private Map<String, Object> withChildren(String table, Map<String, Object> row) {
		Map<String, Object> copy = new LinkedHashMap<>(row);
		if ("refund".equals(table)) {
			copy.put("ocRefundGoodsList", childrenOf("refundGoods", "refundCode", row));
		} else if ("contract".equals(table)) {
			copy.put("goodsList", childrenOf("contractGoods", "contractBillcode", row));
		}
		return copy;
	}

	private List<Map<String, Object>> childrenOf(String table, String key, Map<String, Object> parent) {
		List<Map<String, Object>> children = new ArrayList<>();
		for (Map<String, Object> row : table(table)) {
			if (text(parent.get(key)).equals(text(row.get(key)))) {
				children.add(row);
			}
		}
		return children;
	}

	/** 参数中的领域对象；没有时即参数本身 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> domainOf(Map<String, Object> params) {
		for (Object value : params.values()) {
			if (value instanceof Map) {
				return (Map<String, Object>) value;
			}
		}
		return params;
	}

	/** 存入新行：新 id，code 为空时给新 code；退款单从 0 开始，商品行各存一行 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> save(String table, Map<String, Object> params) {
		Map<String, Object> row = new LinkedHashMap<>(domainOf(params));
		String[] key = keysOf(table);
		int id = ids.incrementAndGet();
		row.put(key[0], id);
		if (null == row.get(key[1]) || text(row.get(key[1])).isBlank()) {
			row.put(key[1], table + id);
		}
		if ("refund".equals(table)) {
			row.put("dataState", 0);
			for (Map<String, Object> line : (List<Map<String, Object>>) row.getOrDefault("ocRefundGoodsDomainList", List.of())) {
				line.put("refundCode", row.get(key[1]));
				line.put("refundGoodsId", ids.incrementAndGet());
				table("refundGoods").add(line);
			}
			row.remove("ocRefundGoodsDomainList");
		}
		table(table).add(row);
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("code", row.get(key[1]));
		reply.put("id", id);
		return reply;
	}

	/** 并入非空字段 */
	private Map<String, Object> merge(Map<String, Object> row, Map<String, Object> fields) {
		fields.forEach((key, value) -> {
			if (null != value && !"".equals(value)) {
				row.put(key, value);
			}
		});
		return row;
	}

	/** 状态变更：next 给出新状态，null 为当前状态不可变更；一并存入参数 map 中的字段 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> move(String table, Map<String, Object> params, Function<Integer, Integer> next) {
		Map<String, Object> row = found(table, params);
		Integer state = (Integer) row.get("dataState");
		Integer newState = next.apply(state);
		if (null == newState) {
			throw new Refusal(409, table + " in state " + state + " cannot change so");
		}
		merge(row, (Map<String, Object>) params.getOrDefault("map", Map.of()));
		row.put("dataState", newState);
		return row;
	}

	/** 文件服务：内容存入文件目录，答文件名、地址、分类 */
	private Map<String, Object> saveFile(Map<String, Object> params) throws IOException {
		int id = ids.incrementAndGet();
		Path path = fileDir.resolve(id + "-" + Paths.get(text(params.get("fileName"))).getFileName());
		Files.write(path, Base64.getDecoder().decode(text(params.remove("fileBytes"))));
		params.put("fileId", id);
		params.put("fileUrl", path.toString());
		table("file").add(params);
		return params;
	}

	private static String text(Object value) {
		return null == value ? "" : value instanceof BigDecimal decimal
				? decimal.stripTrailingZeros().toPlainString() : value.toString();
	}

	/** 拒绝：状态码与原因 */
	private static class Refusal extends RuntimeException {
		private final int status;

		Refusal(int status, String reason) {
			super(reason);
			this.status = status;
		}
	}
}
