/*
 * Builds the column layout for refund exports. Each method returns a new ordered map from a row
 * field key to a Chinese column title.
 */
package cn.com.qj.bff.domain.oc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 退单导出的列：键到标题，按列序
 */
public class ExcelExportTemplate {

	/** 分销商退单列表（retailerOut） */
	public static Map<String, String> covertOrderRetailerOutExcelParam() {
		// LinkedHashMap keeps insertion order, which is the column order. A fresh map is built on
		// each call, so a caller can change it without affecting other calls.
		Map<String, String> headMap = new LinkedHashMap<>();
		headMap.put("refundCode", "退单号");
		headMap.put("contractBillcode", "原订单号");
		headMap.put("goodsNo", "商品编号");
		headMap.put("goodsName", "商品名称");
		headMap.put("refundMoney", "退款金额");
		headMap.put("refundType", "退款类型");
		headMap.put("refundUsertype", "退单类型");
		headMap.put("dataState", "退单状态");
		headMap.put("memberBname", "买家");
		return headMap;
	}

	/** 平台退单列表（pgOut） */
	public static Map<String, String> covertOrderPgOutExcelParam() {
		Map<String, String> headMap = new LinkedHashMap<>();
		// This layout keys its first two columns "contract" and "billcode" and ends with
		// memberCname, where the retailer layout uses refundCode, contractBillcode and
		// memberBname.
		headMap.put("contract", "单号");
		headMap.put("billcode", "DMS单号");
		headMap.put("goodsNo", "商品编号");
		headMap.put("goodsName", "商品名称");
		headMap.put("refundMoney", "退款金额");
		headMap.put("refundType", "退款类型");
		headMap.put("refundUsertype", "退单类型");
		headMap.put("dataState", "退单状态");
		headMap.put("memberCname", "店铺");
		return headMap;
	}
}
