/*
 * Shared harness for the RefundCon tests. Its static initializer picks a free port, starts a local
 * redis-server on it without persistence, and publishes the port as the redis.port system
 * property. It also starts GatewayStandIn on an OS-chosen port from stubs/seed.json and waits up
 * to about five seconds for redis to answer PING. @DynamicPropertySource points gateway.url at
 * GatewayStandIn, and before each test its tables are reset and redis is flushed. The helpers post
 * to /web/oc/refund/ through MockMvc and read GatewayStandIn's tables back for assertions.
 */
package cn.com.qj.bff.controller.order;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;

import backend.GatewayStandIn;
import redis.clients.jedis.Jedis;

/**
 * 经由启动类的 Spring 上下文调用 RefundCon；后端替身与 redis-server 在本机的空闲端口上启动。
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class RefundConTestBase {
	static final String TENANT = "2021010100000001";
	/**
	 * Values sent as the "token" header; each stands for one role in the tests' expectations, and
	 * call sends none when given null.
	 */
	static final String BUYER = "buyer-token", BUYER2 = "buyer2-token", STORE = "store-token", PLAT = "plat-token";
	static final GatewayStandIn STAND_IN;
	static final ObjectMapper MAPPER = new ObjectMapper();

	static {
		// Port 0 makes the OS choose a free port. The socket is closed explicitly so redis-server
		// can bind that port; the later close by try-with-resources does nothing.
		try (ServerSocket socket = new ServerSocket(0)) {
			int redisPort = socket.getLocalPort();
			socket.close();
			// An empty --save and --appendonly no keep redis purely in memory; its output is
			// discarded so it cannot fill a pipe buffer.
			Process redis = new ProcessBuilder("redis-server", "--port", String.valueOf(redisPort), "--save", "",
					"--appendonly", "no").redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			// Stops the redis process when the test JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(redis::destroy));
			// jedis() reads this property back to connect.
			System.setProperty("redis.port", String.valueOf(redisPort));
			// Port 0 here too; gateway() later asks STAND_IN for the port it actually bound.
			STAND_IN = GatewayStandIn.start(0, Paths.get("stubs/seed.json"));
			// Polls at most 50 times 100 ms. If redis never answers, no error is raised here and
			// the first redis use in a test fails instead.
			for (int i = 0; i < 50 && !redisUp(); i++) {
				Thread.sleep(100);
			}
		} catch (Exception e) {
			// Any startup failure aborts class initialization, so every test in both subclasses
			// fails instead of running against half-started services.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A refused connection while redis is still starting throws; it is read as "not up yet" so the
	 * poll keeps waiting.
	 */
	private static boolean redisUp() {
		try (Jedis jedis = jedis()) {
			return "PONG".equals(jedis.ping());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Opens a new connection on each call; callers close it with try-with-resources. It needs the
	 * static initializer to have set redis.port first.
	 */
	static Jedis jedis() {
		return new Jedis("localhost", Integer.parseInt(System.getProperty("redis.port")));
	}

	@DynamicPropertySource
	static void gateway(DynamicPropertyRegistry registry) {
		// The supplier is evaluated when Spring resolves the property, by which time STAND_IN
		// holds its bound port.
		registry.add("gateway.url", () -> "http://localhost:" + STAND_IN.getPort());
	}

	@Autowired
	MockMvc mockMvc;

	@BeforeEach
	void resetData() throws Exception {
		// Each test starts from the seed data with empty redis, so rows written and flags set
		// (such as the bigdata flag) by one test cannot reach the next.
		STAND_IN.reset();
		try (Jedis jedis = jedis()) {
			jedis.flushAll();
		}
	}

	/** 以 token 登录（null 为未登录）调用端点，参数成对给出；空应答为 MissingNode */
	JsonNode call(String token, String endpoint, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post("/web/oc/refund/" + endpoint);
		if (null != token) {
			// With no header, the controller sees an anonymous request, so tenant and user come
			// only from parameters.
			request.header("token", token);
		}
		// params holds name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
		// the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// The HTTP status is not checked; tests judge only the body, decoded as UTF-8.
		String body = mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// Handlers that write nothing give an empty body; MissingNode lets path() chains keep
		// working and makes isMissingNode assertable.
		return body.isEmpty() ? MissingNode.getInstance() : MAPPER.readTree(body);
	}

	/** 买家申请退款（saveRefund.json），lines 为 [订单商品行, 数量, 金额]... */
	JsonNode apply(String token, String endpoint, String contractBillcode, Object refundMoney, Object... lines)
			throws Exception {
		// Each triple of lines becomes one goods object, with the quantity used for both
		// goodsCamount and refundGoodsNum. For example, "CG1001-1", 1, 100 becomes
		// {"contractGoodsCode":"CG1001-1",...,"goodsCamount":1,"refundGoodsNum":1,"refundGoodsAmt":100},
		// and a comma goes before every object but the first.
		StringBuilder goods = new StringBuilder();
		for (int i = 0; i < lines.length; i += 3) {
			goods.append(goods.length() == 0 ? "" : ",").append(String.format(
					"{\"contractGoodsCode\":\"%s\",\"contractBillcode\":\"%s\",\"goodsCamount\":%s,\"refundGoodsNum\":%s,\"refundGoodsAmt\":%s}",
					lines[i], contractBillcode, lines[i + 1], lines[i + 1], lines[i + 2]));
		}
		// refundMoney goes in through %s without quotes, so 300.01 or -1 stays a JSON number. The
		// refundType is always B01, and memberCode and channelCode are fixed.
		return call(token, endpoint, "memberCode", "MC001", "channelCode", "CH001", "params", String.format(
				"{\"contractBillcode\":\"%s\",\"refundType\":\"B01\",\"refundMoney\":%s,\"ocRefundGoodsBeanList\":[%s]}",
				contractBillcode, refundMoney, goods));
	}

	/** 后端替身表中 key 等于 value 的行 */
	List<Map<String, Object>> rows(String table, String key, Object value) {
		// Both sides are compared as strings, so value 904 matches a row field of 904 whatever
		// numeric type it holds; a missing field reads as "null".
		return STAND_IN.rows(table).stream().filter(row -> String.valueOf(value).equals(String.valueOf(row.get(key))))
				.collect(Collectors.toList());
	}

	Map<String, Object> refund(String refundCode) {
		// get(0) throws IndexOutOfBoundsException when no row has this code, which fails the test
		// at the lookup.
		return rows("refund", "refundCode", refundCode).get(0);
	}

	/** 应答列表中各退款单的 refundCode */
	static List<String> codes(JsonNode list) {
		List<String> codes = new ArrayList<>();
		// A refund without refundCode adds "", because asText on a missing node is empty.
		list.forEach(refund -> codes.add(refund.path("refundCode").asText()));
		return codes;
	}

	/** 变更类应答 dataObj 中的 JSON */
	static JsonNode dataJson(JsonNode answer) throws Exception {
		// These answers carry JSON as a string in dataObj, so it is parsed a second time.
		return MAPPER.readTree(answer.path("dataObj").asText());
	}

	/** 导出存入文件服务的 Excel */
	Sheet exported(String fileName) throws Exception {
		// The fileUrl that the "file" table records is read as a local path, and only the first
		// row with the name is used.
		String fileUrl = (String) rows("file", "fileName", fileName).get(0).get("fileUrl");
		try (InputStream in = Files.newInputStream(Paths.get(fileUrl))) {
			return new HSSFWorkbook(in).getSheetAt(0);
		}
	}
}
