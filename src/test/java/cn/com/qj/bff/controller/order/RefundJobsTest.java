/*
 * Holds one test per use case, with the endpoints different roles call for that use case kept in
 * the same test. Each test drives RefundCon through call or apply, then checks GatewayStandIn's
 * tables or the answer JSON. Every test starts from the seed data. Loops that run several
 * endpoints against the same refund call STAND_IN.reset() between endpoints, so each endpoint
 * meets the seeded state rather than the previous endpoint's result.
 */
package cn.com.qj.bff.controller.order;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import com.fasterxml.jackson.databind.JsonNode;

import redis.clients.jedis.Jedis;

/**
 * 每个用途一个测试：同一用途的各角色端点在同一个测试中
 */
class RefundJobsTest extends RefundConTestBase {
	/**
	 * One goods line on order C1003, refunding 120 for one piece.
	 */
	static final String JD_PARAMS = "{\"contractBillcode\":\"C1003\",\"refundType\":\"B01\",\"refundMoney\":120,"
			+ "\"ocRefundGoodsBeanList\":[{\"contractGoodsCode\":\"CG1003-1\",\"goodsCamount\":1,\"refundGoodsNum\":1,\"refundGoodsAmt\":120}]}";
	/**
	 * Delivery order 501 on C1002 with two lines, 200 + 100 = 300, matching refundMoney.
	 */
	static final String SG_PARAMS = "{\"sendgoodsId\":501,\"contractBillcode\":\"C1002\",\"refundType\":\"B02\",\"refundMoney\":300,"
			+ "\"ocRefundGoodsBeanList\":[{\"contractGoodsCode\":\"CG1002-1\",\"goodsCamount\":1,\"refundGoodsNum\":1,\"refundGoodsAmt\":200},"
			+ "{\"contractGoodsCode\":\"CG1002-2\",\"goodsCamount\":1,\"refundGoodsNum\":1,\"refundGoodsAmt\":100}]}";

	@Test
	void applyForRefundOnOrder() throws Exception {
		// Two lines, 100 + 50 = 150, the refundMoney. dataObj of the answer is the new refund's
		// code.
		String code = apply(BUYER, "saveRefund.json", "C1001", 150, "CG1001-1", 1, 100, "CG1001-2", 1, 50).path("dataObj").asText();
		Map<String, Object> refund = refund(code);
		// A new refund starts at dataState 0. refundUsertype is expected as "0" for the buyer
		// endpoint, "1" for the platform one and "2" for the store one.
		assertEquals(0, refund.get("dataState"));
		assertEquals("0", refund.get("refundUsertype"));
		assertEquals("MB001", refund.get("memberBcode"));
		assertEquals(2, rows("refundGoods", "refundCode", code).size());
		// A settlement row keyed by the order code is expected to carry the full 150;
		// String.valueOf hides the stored number type.
		assertEquals("150", String.valueOf(rows("shsettlOplist", "shsettlOplistOp", "C1001").get(0).get("shsettlOplistOpamt")));
		assertEquals("1", refund(apply(PLAT, "saveRefundForPlat.json", "C1002", 200, "CG1002-1", 1, 200).path("dataObj").asText())
				.get("refundUsertype"));
		assertEquals("2", refund(apply(STORE, "saveRefundForMem.json", "C1002", 200, "CG1002-1", 1, 200).path("dataObj").asText())
				.get("refundUsertype"));
	}

	@Test
	void checkOrderLineBeforeApplying() throws Exception {
		assertEquals("success", call(BUYER, "checkRefund.json", "contractBillcode", "C1001", "skuCode", "SKU01").path("dataObj").asText());
		JsonNode line = call(BUYER, "getRefundGoods.json", "contractBillcode", "C1001", "skuCode", "SKU02").path("dataObj");
		assertEquals("CG1001-2", line.path("contractGoodsCode").asText());
	}

	@Test
	void applyOnDeliveryOrder() throws Exception {
		// This endpoint answers with JSON text in dataObj whose "code" is the refund code, hence
		// dataJson.
		String code = dataJson(call(BUYER, "sgSendGoodsSaveRefundUser.json", "params", SG_PARAMS)).path("code").asText();
		// packageMode is expected to hold the sendgoodsId 501 as text.
		assertEquals("501", refund(code).get("packageMode"));
		assertEquals("0", refund(code).get("refundUsertype"));
		assertEquals(2, rows("refundGoods", "refundCode", code).size());
		code = dataJson(call(PLAT, "sgSendGoodsSaveRefund.json", "params", SG_PARAMS)).path("code").asText();
		assertEquals("1", refund(code).get("refundUsertype"));
		// 单价除不尽时取两位小数
		code = dataJson(call(BUYER, "sgSendGoodsSaveRefundUser.json", "params", SG_PARAMS.replace("\"refundGoodsNum\":1,\"refundGoodsAmt\":100",
				"\"refundGoodsNum\":3,\"refundGoodsAmt\":100"))).path("code").asText();
		// With refundGoodsAmt 100 over refundGoodsNum 3, 100 / 3 = 33.333... is stored as 33.33.
		// Index 1 is the second line, CG1002-2, given rows kept in insertion order.
		assertEquals("33.33", rows("refundGoods", "refundCode", code).get(1).get("refundGoodsPrice").toString());
	}

	@Test
	void jdAfterSales() throws Exception {
		String code = dataJson(call(BUYER, "jDsaveRefund.json", "params", JD_PARAMS)).path("code").asText();
		assertEquals("C1003", call(BUYER, "jDgetRefundByCode.json", "refundCode", code).path("contractBillcode").asText());
		// The store's JD list is expected to hold seeded R9004 followed by the new refund, while
		// the books list holds R9001 and R9002.
		assertEquals(List.of("R9004", code), codes(call(STORE, "queryjDRefundPage.json").path("list")));
		assertEquals(List.of("R9001", "R9002"), codes(call(STORE, "queryjDBooksRefundPage.json").path("list")));
	}

	@Test
	void viewRefundById() throws Exception {
		// All five detail endpoints must return the same refund 903 with its goods lines. The
		// endpoint name is the assertion message, so a failure names the endpoint.
		for (String endpoint : List.of("getRefund.json", "getRefundForPlat.json", "getRefundPlat.json", "getRefundStore.json",
				"getOcRefundForRetail.json")) {
			JsonNode refund = call(PLAT, endpoint, "refundId", "903");
			assertEquals("R9003", refund.path("refundCode").asText(), endpoint);
			assertEquals("CG1002-2", refund.path("ocRefundGoodsList").path(0).path("contractGoodsCode").asText(), endpoint);
		}
	}

	@Test
	void viewRefundByCode() throws Exception {
		assertEquals("C1004", call(BUYER, "getRefundByCode.json", "refundCode", "R9001").path("contractBillcode").asText());
		// Without a token, the tenant comes from the tenantCode parameter.
		assertEquals("C1004",
				call(null, "getRefundByCodeForC.json", "refundCode", "R9002", "tenantCode", TENANT).path("contractBillcode").asText());
	}

	@Test
	void editRefund() throws Exception {
		assertTrue(call(STORE, "updateRefund.json", "refundId", "903", "refundMeo", "已联系买家").path("success").asBoolean());
		assertEquals("已联系买家", refund("R9003").get("refundMeo"));
		// This endpoint is keyed by refundId here. The update is also expected to move R9005 from
		// 0 to dataState 1.
		call(STORE, "updateRefundByCode.json", "refundId", "905", "goodsReceiptMem", "仓库", "goodsReceiptArrdess", "杭州");
		assertEquals("杭州", refund("R9005").get("goodsReceiptArrdess"));
		assertEquals(1, refund("R9005").get("dataState"));
		call(BUYER, "updateRefundGoodsByCode.json", "refundId", "901", "packageName", "顺丰", "packageBillno", "SF1");
		assertEquals("SF1", refund("R9001").get("packageBillno"));
	}

	@Test
	void deleteRefund() throws Exception {
		// rows compares as strings, so the int 904 matches the stored id.
		assertTrue(call(PLAT, "deleteRefund.json", "refundId", "904").path("success").asBoolean());
		assertTrue(rows("refund", "refundId", 904).isEmpty());
	}

	@Test
	void setRefundState() throws Exception {
		// oldDataState 4 matches R9001's seeded state, so the move to 8 is accepted; stateRules
		// shows a mismatched old state is refused.
		assertTrue(call(PLAT, "updateRefundState.json", "refundId", "901", "dataState", "8", "oldDataState", "4").path("success").asBoolean());
		assertEquals(8, refund("R9001").get("dataState"));
	}

	@Test
	void listRefundsForEachRole() throws Exception {
		// The store and BUYER see R9001..R9004, BUYER2 sees only R9005, and the platform sees all
		// five.
		List<String> store = List.of("R9001", "R9002", "R9003", "R9004");
		for (String endpoint : List.of("queryRefundPage.json", "queryRefundForMem.json", "queryByMemberCcode.json",
				"queryRefundForStore.json", "queryOcRefundPageForRetail.json")) {
			assertEquals(store, codes(call(STORE, endpoint).path("list")), endpoint);
		}
		assertEquals(store, codes(call(BUYER, "queryRefundPageBuy.json").path("list")));
		assertEquals(List.of("R9005"), codes(call(BUYER2, "queryRefundPageBuy.json").path("list")));
		for (String endpoint : List.of("queryRefundPagePlat.json", "queryOcRefundPage.json", "queryRefundForPlat.json",
				"queryOcRefundPageForPlat.json")) {
			assertEquals(5, call(PLAT, endpoint).path("list").size(), endpoint);
		}
	}

	@Test
	void exportRefundList() throws Exception {
		// With exportFlag the handler writes no body; the result is the file stored through the
		// file service.
		assertTrue(call(STORE, "queryOcRefundPageForRetail.json", "exportFlag", "true").isMissingNode());
		Sheet sheet = exported("退单列表.xls");
		assertEquals("退单号", sheet.getRow(0).getCell(0).getStringCellValue());
		// The last row index 4 means a header plus four data rows; the platform export has five.
		assertEquals(4, sheet.getLastRowNum());
		assertEquals("R9001", sheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals("G06", sheet.getRow(1).getCell(2).getStringCellValue());
		call(PLAT, "queryOcRefundPageForPlat.json", "exportFlag", "true");
		assertEquals(5, exported("E购退单列表.xls").getLastRowNum());
	}

	@Test
	void countRefundsAwaitingAudit() throws Exception {
		// Applying on C1001 raises the store's pending count from 0 to 1.
		assertEquals(0, call(STORE, "queryRefunReport.json").path("total").asInt());
		apply(BUYER, "saveRefund.json", "C1001", 100, "CG1001-1", 1, 100);
		assertEquals(1, call(STORE, "queryRefunReport.json").path("total").asInt());
	}

	@Test
	void listPricedInOrderCurrency() throws Exception {
		JsonNode refund = call(PLAT, "queryOcRefundPageRule.json", "contractBillcode", "C1002").path("list").path(0);
		// compareTo ignores scale, so 3250 and 3250.00 both pass.
		assertEquals(0, new BigDecimal("3250").compareTo(refund.path("refundMoney").decimalValue()));
	}

	@Test
	void reconciliationLists() throws Exception {
		// This answer is a bare array, so codes reads it directly instead of its "list".
		JsonNode list = call(PLAT, "queryRefundPlatForBalance.json", "erpFlag", "0");
		assertEquals(List.of("R9001", "R9002"), codes(list));
		assertEquals("ERP9001", list.path(0).path("erpCode").asText());
		assertEquals(List.of("R9001", "R9002"), codes(call(STORE, "queryRefundUserForBalance.json")));
	}

	@Test
	void approvePendingRefund() throws Exception {
		// Seven audit endpoints each move R9005 from 0 to 1, with a reset before each so every one
		// starts at 0. After the loop, refundUcode is from the last endpoint's call.
		for (String endpoint : List.of("audit.json", "supplieraudit.json", "supplierOcAudit.json", "supplierOcAuditForStore.json",
				"supplierOcAuditForPlat.json", "supplierOcAuditForRetail.json", "supplierauditPass.json")) {
			STAND_IN.reset();
			assertTrue(call(STORE, endpoint, "refundCode", "R9005").path("success").asBoolean(), endpoint);
			assertEquals(1, refund("R9005").get("dataState"), endpoint);
		}
		assertEquals("U-STORE", refund("R9005").get("refundUcode"));
	}

	@Test
	void recordAuditNotes() throws Exception {
		call(STORE, "updateRefundExamine.json", "refundCode", "R9005", "refundUex", "同意");
		assertEquals("同意", refund("R9005").get("refundUex"));
		call(PLAT, "platformAuditRefundAndUex.json", "refundCode", "R9005", "refundUex", "平台同意");
		assertEquals("平台同意", refund("R9005").get("refundUex"));
		assertEquals(1, refund("R9005").get("dataState"));
	}

	@Test
	void shipGoodsBack() throws Exception {
		// Full buyer return path: apply (0), store audit (1), then buyer ships it back, giving 2
		// with the waybill number stored.
		String code = apply(BUYER, "saveRefund.json", "C1001", 100, "CG1001-1", 1, 100).path("dataObj").asText();
		call(STORE, "audit.json", "refundCode", code);
		assertTrue(call(BUYER, "sendGoods.json", "refundCode", code, "packageBillno", "SF9").path("success").asBoolean());
		assertEquals(2, refund(code).get("dataState"));
		assertEquals("SF9", refund(code).get("packageBillno"));
		for (String endpoint : List.of("sendGoodsForC.json", "sendGoodsForRetail.json")) {
			STAND_IN.reset();
			// The reset returns R9005 to 0, so it is audited again before BUYER2 ships it.
			call(STORE, "audit.json", "refundCode", "R9005");
			call(BUYER2, endpoint, "refundCode", "R9005", "packageBillno", "SF8");
			assertEquals(2, refund("R9005").get("dataState"), endpoint);
		}
	}

	@Test
	void goodsArrived() throws Exception {
		for (String endpoint : List.of("arrGoods.json", "arrGoodsForRetails.json")) {
			STAND_IN.reset();
			// R9005 is forced from 0 to 2 (goods sent) so that arrival can move it to 3.
			call(PLAT, "updateRefundState.json", "refundId", "905", "dataState", "2", "oldDataState", "0");
			assertTrue(call(STORE, endpoint, "refundCode", "R9005").path("success").asBoolean(), endpoint);
			assertEquals(3, refund("R9005").get("dataState"), endpoint);
		}
	}

	@Test
	void platformRefunds() throws Exception {
		// The forced move from 0 to 3 lets the platform refund finish it at 8.
		call(PLAT, "updateRefundState.json", "refundId", "905", "dataState", "3", "oldDataState", "0");
		assertTrue(call(PLAT, "platformAuditRefund.json", "refundCode", "R9005").path("success").asBoolean());
		assertEquals(8, refund("R9005").get("dataState"));
	}

	@Test
	void refuse() throws Exception {
		// Each refusal endpoint moves R9005 to 5, and dataStatestr is expected to be "50"
		// afterwards.
		for (String endpoint : List.of("refuseApplication.json", "refuseApplicationForPlat.json", "refuseApplicationForStore.json",
				"refuseApplicationForRetail.json")) {
			STAND_IN.reset();
			assertTrue(call(STORE, endpoint, "refundCode", "R9005").path("success").asBoolean(), endpoint);
			assertEquals(5, refund("R9005").get("dataState"), endpoint);
		}
		assertEquals("50", refund("R9005").get("dataStatestr"));
		// After R9005 is moved from 5 back to 2, refusing the goods gives 6.
		call(PLAT, "updateRefundState.json", "refundId", "905", "dataState", "2", "oldDataState", "5");
		assertTrue(call(STORE, "refuseGoods.json", "refundCode", "R9005").path("success").asBoolean());
		assertEquals(6, refund("R9005").get("dataState"));
	}

	@Test
	void revoke() throws Exception {
		// BUYER2 revokes its own pending refund, giving -1 with refundUcode "MINI"; after a reset,
		// the store's retail revoke also gives -1.
		assertTrue(call(BUYER2, "res.json", "refundCode", "R9005").path("success").asBoolean());
		assertEquals(-1, refund("R9005").get("dataState"));
		assertEquals("MINI", refund("R9005").get("refundUcode"));
		STAND_IN.reset();
		assertTrue(call(STORE, "resForRetail.json", "refundCode", "R9005").path("success").asBoolean());
		assertEquals(-1, refund("R9005").get("dataState"));
	}

	@Test
	void refundReasons() throws Exception {
		// Platform and mini lists differ. A saved reason gets type refundExAdmin, and update and
		// delete work by flagSettingId.
		assertEquals(List.of("质量问题", "发错货"), call(PLAT, "queryRefCause.json").findValuesAsText("flagSettingInfo"));
		assertEquals(List.of("不想要了"), call(BUYER, "queryRefCauseForMini.json").findValuesAsText("flagSettingInfo"));
		assertTrue(call(PLAT, "saveFalgSetting.json", "flagSettingInfo", "少件").path("success").asBoolean());
		assertEquals("refundExAdmin", rows("falgSetting", "flagSettingInfo", "少件").get(0).get("flagSettingType"));
		call(PLAT, "updateFalgSetting.json", "flagSettingId", "2", "flagSettingInfo", "发错颜色");
		assertEquals("发错颜色", rows("falgSetting", "flagSettingId", 2).get(0).get("flagSettingInfo"));
		call(PLAT, "deleteFalgSetting.json", "flagSettingId", "1");
		assertTrue(rows("falgSetting", "flagSettingId", 1).isEmpty());
	}

	@Test
	void uploadReturnFile() throws Exception {
		byte[] bytes = { 1, 2, 3 };
		// The multipart upload bypasses call. The stored fileUrl is a local path, and reading it
		// back must return the same three bytes.
		String body = mockMvc.perform(multipart("/web/oc/refund/uploadRefFile.json")
				.file(new MockMultipartFile("file", "photo.jpg", "image/jpeg", bytes)).header("token", BUYER))
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		JsonNode stored = MAPPER.readTree(body);
		assertEquals("FILE_02", stored.path("fileSort").asText());
		assertArrayEquals(bytes, Files.readAllBytes(Paths.get(stored.path("fileUrl").asText())));
	}

	@Test
	void couponUsed() throws Exception {
		// Expected false for C1001 and true for C1002 for the same buyer.
		assertFalse(call(BUYER, "verificationRefund.json", "userinfoCode", "MB001", "contractBillcode", "C1001").path("dataObj").asBoolean());
		assertTrue(call(BUYER, "verificationRefund.json", "userinfoCode", "MB001", "contractBillcode", "C1002").path("dataObj").asBoolean());
	}

	@Test
	void vopAfterSales() throws Exception {
		// No token: the tenantCode parameter supplies the tenant.
		JsonNode types = call(null, "queryVopRefundAtt.json", "orderId", "JD1003", "skuIds", "100005", "tenantCode", TENANT);
		assertEquals(List.of("退货", "换货"), types.path("dataObj").findValuesAsText("customerExpectName"));
		JsonNode info = call(null, "queryVopRefundInfo.json", "orderId", "JD1003", "thirdApplyId", "TA2", "tenantCode", TENANT);
		assertEquals(List.of("100006"), info.path("dataObj").findValuesAsText("skuId"));
	}

	@Test
	void cancelDeliveryOrder() throws Exception {
		// Cancelling by refund R9003 is expected to set delivery order SG1001 to -1.
		assertTrue(call(STORE, "cancelSendgoods.json", "refundCode", "R9003").path("success").asBoolean());
		assertEquals(-1, rows("sendgoods", "sendgoodsCode", "SG1001").get(0).get("dataState"));
	}

	@Test
	void deliveryOrderAudited() throws Exception {
		JsonNode answer = call(BUYER, "querySgInfoByRefund.json", "contractBillcode", "C1002", "goodsNoStr", "G03,G04");
		assertTrue(answer.path("success").asBoolean());
		assertEquals(0, answer.path("dataObj").asInt());
	}

	@Test
	void tellBigData() throws Exception {
		// The first save runs with redis flushed, so the bigdata flag is unset. Only the second
		// save, after the flag is set, may send, so exactly one message proves the first sent
		// nothing.
		call(BUYER, "jDsaveRefund.json", "params", JD_PARAMS);
		try (Jedis jedis = jedis()) {
			jedis.hset("DdFalgSetting-key", TENANT + "-bigdata-bigdataflag", "true");
		}
		call(BUYER, "jDsaveRefund.json", "params", JD_PARAMS);
		// The message can appear after the HTTP answer, so the test polls up to about five
		// seconds.
		for (int i = 0; i < 50 && STAND_IN.rows("producerInfo").isEmpty(); i++) {
			Thread.sleep(100);
		}
		List<Map<String, Object>> messages = STAND_IN.rows("producerInfo");
		assertEquals(1, messages.size());
		assertEquals("paas_business", messages.get(0).get("topic"));
		assertTrue(((String) messages.get(0).get("value")).startsWith("{\"paasLabel\":\"refundOrder\",\"message\":{"));
	}
}
