/*
 * Describes one goods line in a refund request as plain properties, and OcRefundBean holds a list
 * of these. It carries the identifiers and quantities a request needs but, unlike
 * OcRefundGoodsDomain, has no id, name, price, member, tenant or promotion list.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

/**
 * 申请退款的商品
 */
public class OcRefundGoodsBean {
	/**
	 * contractGoodsCode and contractBillcode hold the order line and order codes, and refundCode
	 * holds the refund's code. All three start null.
	 */
	private String contractGoodsCode;
	private String contractBillcode;
	private String refundCode;
	/**
	 * skuNo and skuShowno, like goodsNo and goodsShowno, are pairs of separate strings, and
	 * nothing here derives one from the other.
	 */
	private String skuNo;
	private String skuShowno;
	private String goodsNo;
	private String goodsShowno;
	/**
	 * Every quantity, weight and amount field is a BigDecimal. Compare them with compareTo,
	 * because 1.0 and 1.00 differ under equals.
	 */
	private BigDecimal goodsCamount;
	private BigDecimal goodsCweight;
	private BigDecimal refundGoodsAmt;
	/**
	 * No setter checks that refundGoodsNum is positive or within the order line's quantity. The
	 * amount, count and weight are each stored independently.
	 */
	private BigDecimal refundGoodsNum;
	private BigDecimal refundGoodsWeight;
	/**
	 * refundGoodsType and refundGoodsOldcode are free strings stored as given.
	 */
	private String refundGoodsType;
	private String refundGoodsOldcode;

	public String getContractGoodsCode() {
		return contractGoodsCode;
	}

	public void setContractGoodsCode(String contractGoodsCode) {
		this.contractGoodsCode = contractGoodsCode;
	}

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getRefundCode() {
		return refundCode;
	}

	public void setRefundCode(String refundCode) {
		this.refundCode = refundCode;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getSkuShowno() {
		return skuShowno;
	}

	public void setSkuShowno(String skuShowno) {
		this.skuShowno = skuShowno;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public String getGoodsShowno() {
		return goodsShowno;
	}

	public void setGoodsShowno(String goodsShowno) {
		this.goodsShowno = goodsShowno;
	}

	public BigDecimal getGoodsCamount() {
		return goodsCamount;
	}

	public void setGoodsCamount(BigDecimal goodsCamount) {
		this.goodsCamount = goodsCamount;
	}

	public BigDecimal getGoodsCweight() {
		return goodsCweight;
	}

	public void setGoodsCweight(BigDecimal goodsCweight) {
		this.goodsCweight = goodsCweight;
	}

	public BigDecimal getRefundGoodsAmt() {
		return refundGoodsAmt;
	}

	public void setRefundGoodsAmt(BigDecimal refundGoodsAmt) {
		this.refundGoodsAmt = refundGoodsAmt;
	}

	public BigDecimal getRefundGoodsNum() {
		return refundGoodsNum;
	}

	public void setRefundGoodsNum(BigDecimal refundGoodsNum) {
		this.refundGoodsNum = refundGoodsNum;
	}

	public BigDecimal getRefundGoodsWeight() {
		return refundGoodsWeight;
	}

	public void setRefundGoodsWeight(BigDecimal refundGoodsWeight) {
		this.refundGoodsWeight = refundGoodsWeight;
	}

	public String getRefundGoodsType() {
		return refundGoodsType;
	}

	public void setRefundGoodsType(String refundGoodsType) {
		this.refundGoodsType = refundGoodsType;
	}

	public String getRefundGoodsOldcode() {
		return refundGoodsOldcode;
	}

	public void setRefundGoodsOldcode(String refundGoodsOldcode) {
		this.refundGoodsOldcode = refundGoodsOldcode;
	}
}
