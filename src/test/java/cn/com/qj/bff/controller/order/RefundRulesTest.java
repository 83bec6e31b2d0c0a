/*
 * Checks the rules, branches and error paths under the use cases in RefundJobsTest: amount and
 * goods checks on apply, earlier refunds of an order line, which state moves are allowed, revoke
 * ownership, and export labels. Most cases read the answer's "msg" through msg and then check that
 * GatewayStandIn's tables were left unchanged. It shares RefundConTestBase's reset-per-test
 * harness, so seeded refunds R9001..R9005 start from the same state each time.
 */
package cn.com.qj.bff.controller.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import redis.clients.jedis.Jedis;

/**
 * 这些用途所依的规则、分支与错误路径
 */
class RefundRulesTest extends RefundConTestBase {

	/**
	 * A missing "msg" gives "", so an assertion on a message also catches an answer that has none.
	 */
	static String msg(JsonNode answer) {
		return answer.path("msg").asText();
	}

	@Test
	void applyChecksAmountAndBuyer() throws Exception {
		// 300.01 is above C1001's order amount and -1 is negative. The later cases are an order
		// the buyer cannot use, no lines, no params, and params without refundMoney.
		assertEquals("退款金额不能大于订单金额", msg(apply(BUYER, "saveRefund.json", "C1001", 300.01, "CG1001-1", 1, 100)));
		assertEquals("退款金额不能为负数", msg(apply(BUYER, "saveRefund.json", "C1001", -1, "CG1001-1", 1, 100)));
		assertEquals("信息异常", msg(apply(BUYER, "saveRefund.json", "C1005", 10, "CG1005-1", 1, 10)));
		assertEquals("参数为空", msg(apply(BUYER, "saveRefund.json", "C1001", 10)));
		assertEquals("参数为空", msg(call(BUYER, "saveRefund.json")));
		assertEquals("refundMoney", msg(call(BUYER, "saveRefund.json", "params", "{\"ocRefundGoodsBeanList\":[{}]}")));
		// After all these failures, the seeded five refunds remain and no settlement row exists,
		// so a rejected apply writes nothing.
		assertEquals(5, STAND_IN.rows("refund").size());
		assertTrue(STAND_IN.rows("shsettlOplist").isEmpty());
	}

	@Test
	void applyChecksGoods() throws Exception {
		// Asking for 2 pieces of CG1001-2 exceeds its quantity, 0.5 is not a whole count, and
		// CG9999 is not on the order.
		assertEquals("商品数量不足", msg(apply(BUYER, "saveRefund.json", "C1001", 100, "CG1001-2", 2, 100)));
		assertEquals("商品数量不能为小数", msg(apply(BUYER, "saveRefund.json", "C1001", 100, "CG1001-1", 0.5, 100)));
		assertEquals("商品为空", msg(apply(BUYER, "saveRefund.json", "C1001", 100, "CG9999", 1, 100)));
		// The template carries a skuNo. SN99 matches no channel goods, while SN01-B is expected to
		// set the line's goodsName from that SKU.
		String exchange = "{\"contractBillcode\":\"C1001\",\"refundMoney\":100,\"ocRefundGoodsBeanList\":[{\"contractGoodsCode\":"
				+ "\"CG1001-1\",\"skuNo\":\"%s\",\"goodsCamount\":1,\"refundGoodsNum\":1,\"refundGoodsAmt\":100}]}";
		assertEquals("渠道商品为空", msg(call(BUYER, "saveRefund.json", "params", String.format(exchange, "SN99"))));
		String code = call(BUYER, "saveRefund.json", "params", String.format(exchange, "SN01-B")).path("dataObj").asText();
		assertEquals("保温杯（蓝）", rows("refundGoods", "refundCode", code).get(0).get("goodsName"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void promotionShareOfReturnedLine() throws Exception {
		// The same line is returned once for 1 piece (100) and once for 2 pieces (200). Its
		// promotion share is expected at 10 and 20, that is 10 per piece.
		String part = apply(BUYER, "saveRefund.json", "C1001", 100, "CG1001-1", 1, 100).path("dataObj").asText();
		String all = apply(BUYER, "saveRefund.json", "C1001", 200, "CG1001-1", 2, 200).path("dataObj").asText();
		for (String[] expected : new String[][] { { part, "10" }, { all, "20" } }) {
			Map<String, Object> line = rows("refundGoods", "refundCode", expected[0]).get(0);
			Map<String, Object> pm = ((List<Map<String, Object>>) line.get("ocRefundPmGoodsDomainList")).get(0);
			assertEquals(0, new BigDecimal(expected[1]).compareTo(new BigDecimal(pm.get("refundPmgoodsRepmoney").toString())));
		}
	}

	@Test
	void tenantTurnsRefundIntoReturn() throws Exception {
		// For buyer9's tenant, a B01 apply on C2001 is stored as B02, while BUYER's apply on C1002
		// stays B01.
		String code = apply("buyer9-token", "saveRefund.json", "C2001", 90, "CG2001-1", 1, 90).path("dataObj").asText();
		assertEquals("B02", refund(code).get("refundType"));
		code = apply(BUYER, "saveRefund.json", "C1002", 100, "CG1002-1", 1, 100).path("dataObj").asText();
		assertEquals("B01", refund(code).get("refundType"));
	}

	@Test
	void earlierRefundsOfLine() throws Exception {
		// Both endpoints share these checks. The reset at the top of each pass removes the refund
		// applied in the previous pass, which would otherwise change the results.
		for (String endpoint : List.of("getRefundGoods.json", "checkRefund.json")) {
			STAND_IN.reset();
			assertEquals("此商品已全部售后", msg(call(BUYER, endpoint, "contractBillcode", "C1002", "skuCode", "SKU04")), endpoint);
			// 只有已拒绝的售后单：视作没有完成的售后
			assertTrue(call(BUYER, endpoint, "contractBillcode", "C1003", "skuCode", "SKU05").path("success").asBoolean(), endpoint);
			apply(BUYER, "saveRefund.json", "C1001", 100, "CG1001-1", 1, 100);
			// The pending refund is on CG1001-1, yet SKU02 (line CG1001-2 of the same order) is
			// blocked, so the check spans the whole order.
			assertEquals("存在正在进行中的售后单", msg(call(BUYER, endpoint, "contractBillcode", "C1001", "skuCode", "SKU02")), endpoint);
			assertEquals("订单不存在", msg(call(BUYER, endpoint, "contractBillcode", "C9999", "skuCode", "SKU01")), endpoint);
			assertEquals("商品不存在", msg(call(BUYER, endpoint, "contractBillcode", "C1002", "skuCode", "SKU99")), endpoint);
		}
	}

	@Test
	void stateRules() throws Exception {
		// R9001 is at state 4: auditing reports it already audited and refusing is rejected.
		// Refusing goods on R9005 at state 0 is rejected too.
		assertEquals("已审核", msg(call(STORE, "audit.json", "refundCode", "R9001")));
		assertEquals("退单信息有误", msg(call(STORE, "refuseApplication.json", "refundCode", "R9001")));
		assertEquals("退单信息有误", msg(call(STORE, "refuseApplicationForStore.json", "refundCode", "R9001")));
		assertEquals("退单信息有误", msg(call(STORE, "refuseGoods.json", "refundCode", "R9005")));
		// 后端拒绝的流转：完成的单不能再进一步，旧状态不符不能改
		assertFalse(call(PLAT, "platformAuditRefund.json", "refundCode", "R9003").path("success").asBoolean());
		assertFalse(call(PLAT, "updateRefundState.json", "refundId", "901", "dataState", "8", "oldDataState", "0")
				.path("success").asBoolean());
		// Both refused moves leave the stored states unchanged.
		assertEquals(4, refund("R9001").get("dataState"));
		assertEquals(8, refund("R9003").get("dataState"));
	}

	@Test
	void revokeOnlyOwnPendingRefund() throws Exception {
		// BUYER does not own R9005; the answer is empty and the state stays 0.
		assertTrue(call(BUYER, "res.json", "refundCode", "R9005").isMissingNode());
		assertEquals(0, refund("R9005").get("dataState"));
		call(STORE, "audit.json", "refundCode", "R9005");
		// Once audited, revoking fails for the owner and the store alike, and the state stays 1.
		assertEquals("退单状态已更改，撤销失败", msg(call(BUYER2, "res.json", "refundCode", "R9005")));
		assertEquals("退单状态已更改，撤销失败", msg(call(STORE, "resForRetail.json", "refundCode", "R9005")));
		assertEquals(1, refund("R9005").get("dataState"));
		// BUYER2 updating someone else's refund 901 fails with msg "MemberBcode".
		assertEquals("MemberBcode", msg(call(BUYER2, "updateRefundGoodsByCode.json", "refundId", "901", "packageBillno", "X")));
	}

	@Test
	void erpFlagOfReconciliation() throws Exception {
		// erpFlag 1 selects R9001 and 2 selects R9002, for both the store and the platform list.
		assertEquals(List.of("R9001"), codes(call(STORE, "queryRefundUserForBalance.json", "erpFlag", "1")));
		assertEquals(List.of("R9002"), codes(call(STORE, "queryRefundUserForBalance.json", "erpFlag", "2")));
		assertEquals(List.of("R9002"), codes(call(PLAT, "queryRefundPlatForBalance.json", "erpFlag", "2")));
	}

	@Test
	void exportLabels() throws Exception {
		call(PLAT, "queryOcRefundPageForPlat.json", "exportFlag", "true");
		Map<String, String> labels = new HashMap<>();
		// Walks every row, header included. Removing everything from "原订单号" onward leaves the
		// "退单号：Rxxxx" part as the key, and columns 7/6/5 are joined as state/user type/refund
		// type.
		for (Row row : exported("E购退单列表.xls")) {
			labels.put(row.getCell(0).getStringCellValue().replaceAll("原订单号.*", ""),
					row.getCell(7) + "/" + row.getCell(6) + "/" + row.getCell(5));
		}
		assertEquals("系统处理中/用户/仅退款", labels.get("退单号：R9001"));
		assertEquals("系统处理中/商家/退货退款", labels.get("退单号：R9002"));
		assertEquals("完成/用户/仅退款", labels.get("退单号：R9003"));
		assertEquals("商家拒绝收货/用户/仅退款", labels.get("退单号：R9004"));
		assertEquals("待审核/用户/仅退款", labels.get("退单号：R9005"));
		call(STORE, "queryOcRefundPageForRetail.json", "exportFlag", "true");
		Sheet retailer = exported("退单列表.xls");
		// In the retail export, column 5 of rows 1 and 2 shows the refund type of the first two
		// refunds.
		assertEquals("仅退款", retailer.getRow(1).getCell(5).getStringCellValue());
		assertEquals("退货退款", retailer.getRow(2).getCell(5).getStringCellValue());
	}

	@Test
	void deliveryOrderOfRefund() throws Exception {
		assertEquals("订单存在异常", msg(call(BUYER, "querySgInfoByRefund.json", "contractBillcode", "C1001", "goodsNoStr", "G01,G02")));
		assertEquals("此订单未审核, 请在审核之后在发起退款",
				msg(call(BUYER, "querySgInfoByRefund.json", "contractBillcode", "C1001", "goodsNoStr", "G01")));
		assertEquals("订单中不存在此商品", msg(call(BUYER, "querySgInfoByRefund.json", "contractBillcode", "C1002", "goodsNoStr", "G99")));
		assertEquals("退单商品不能为空", msg(call(BUYER, "querySgInfoByRefund.json", "contractBillcode", "C1002")));
	}

	@Test
	void bigDataOnRevokeOfMovedRefund() throws Exception {
		call(STORE, "audit.json", "refundCode", "R9005");
		// With the flag still off, this revoke after the audit fails and sends nothing.
		call(BUYER2, "res.json", "refundCode", "R9005");
		try (Jedis jedis = jedis()) {
			jedis.hset("DdFalgSetting-key", TENANT + "-bigdata-bigdataflag", "true");
		}
		// The revoke fails again, but with the flag on it is expected to send exactly one message
		// naming R9005.
		call(BUYER2, "res.json", "refundCode", "R9005");
		for (int i = 0; i < 50 && STAND_IN.rows("producerInfo").isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(1, STAND_IN.rows("producerInfo").size());
		assertTrue(STAND_IN.rows("producerInfo").get(0).get("value").toString().contains("\"refundCode\":\"R9005\""));
	}

	@Test
	void harmlessMistakes() throws Exception {
		// Missing ids end in an empty body or msg "null" rather than a change: the count of five
		// refunds is checked at the end.
		assertTrue(call(PLAT, "getRefund.json").isMissingNode());
		assertEquals("null", msg(call(PLAT, "deleteRefund.json")));
		assertEquals("null", msg(call(PLAT, "updateRefundState.json", "dataState", "8")));
		assertEquals("null", msg(call(PLAT, "deleteFalgSetting.json")));
		assertTrue(call(STORE, "audit.json", "refundMeo", "x").isMissingNode());
		assertTrue(call(STORE, "arrGoods.json", "refundMeo", "x").isMissingNode());
		assertEquals("refundCode is null", msg(call(STORE, "refuseApplication.json", "refundMeo", "x")));
		assertEquals("refundCode is null", msg(call(STORE, "refuseApplicationForPlat.json", "refundMeo", "x")));
		assertEquals("userinfoCode isnull", msg(call(BUYER, "verificationRefund.json", "contractBillcode", "C1001")));
		assertEquals("参数为空", msg(call(BUYER, "jDsaveRefund.json")));
		assertEquals("参数为空", msg(call(BUYER, "sgSendGoodsSaveRefundUser.json")));
		// Without a token this lookup gives an empty body even when tenantCode is given.
		assertTrue(call(null, "getRefundByCode.json", "refundCode", "R9001", "tenantCode", TENANT).isMissingNode());
		assertEquals("param is missing", msg(call(STORE, "cancelSendgoods.json", "refundCode", "R0000")));
		assertEquals(5, STAND_IN.rows("refund").size());
	}
}
