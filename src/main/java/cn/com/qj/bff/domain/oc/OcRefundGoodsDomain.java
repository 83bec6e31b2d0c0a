/*
 * Holds one refunded goods line as stored: codes for the refund, the order and the order line,
 * product codes, amounts, quantities, weights, member and tenant codes, and a list of promotion
 * entries. OcRefundDomain holds a list of these, and each line holds OcRefundPmGoodsDomain
 * entries, which forms a tree of refund, line and promotion. Setters assign without checks and
 * nothing is derived, so changing one numeric field leaves the others untouched.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;
import java.util.List;

/**
 * 退款商品
 */
public class OcRefundGoodsDomain {
	/**
	 * The id is an Integer rather than an int, so an unset id stays null.
	 */
	private Integer refundGoodsId;
	/**
	 * refundCode, contractBillcode and contractGoodsCode hold the refund, order and order line
	 * codes for this line. Nothing here checks that they match the records that contain it.
	 */
	private String refundCode;
	private String contractBillcode;
	private String contractGoodsCode;
	/**
	 * skuCode, skuNo and skuShowno, like goodsNo and goodsShowno, are separate strings with no
	 * derivation between them.
	 */
	private String skuCode;
	private String skuNo;
	private String skuShowno;
	private String goodsNo;
	private String goodsShowno;
	private String goodsName;
	/**
	 * goodsCamount, goodsCweight and goodsNum sit beside the refund amount, price, count and
	 * weight, and nothing here computes one from another.
	 */
	private BigDecimal goodsCamount;
	private BigDecimal goodsCweight;
	private BigDecimal goodsNum;
	private String memberCcode;
	private String memberCname;
	/**
	 * refundGoodsAmt is not derived from refundGoodsPrice and refundGoodsNum. With a price of 2.50
	 * and a count of 3, it keeps whatever value was set, and it is 7.50 only if a caller stores
	 * that.
	 */
	private BigDecimal refundGoodsAmt;
	private BigDecimal refundGoodsPrice;
	/**
	 * Compare BigDecimal values with compareTo, because under equals 3 and 3.0 differ when their
	 * scales differ.
	 */
	private BigDecimal refundGoodsNum;
	private BigDecimal refundGoodsWeight;
	/**
	 * refundGoodsType and refundGoodsOldcode are free strings, matching the fields of the same
	 * name in OcRefundGoodsBean.
	 */
	private String refundGoodsType;
	private String refundGoodsOldcode;
	private String tenantCode;
	/**
	 * This starts null, and the setter stores the caller's list itself, so later changes to that
	 * list show through this line.
	 */
	private List<OcRefundPmGoodsDomain> ocRefundPmGoodsDomainList;

	public Integer getRefundGoodsId() {
		return refundGoodsId;
	}

	public void setRefundGoodsId(Integer refundGoodsId) {
		this.refundGoodsId = refundGoodsId;
	}

	public String getRefundCode() {
		return refundCode;
	}

	public void setRefundCode(String refundCode) {
		this.refundCode = refundCode;
	}

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getContractGoodsCode() {
		return contractGoodsCode;
	}

	public void setContractGoodsCode(String contractGoodsCode) {
		this.contractGoodsCode = contractGoodsCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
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

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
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

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getMemberCcode() {
		return memberCcode;
	}

	public void setMemberCcode(String memberCcode) {
		this.memberCcode = memberCcode;
	}

	public String getMemberCname() {
		return memberCname;
	}

	public void setMemberCname(String memberCname) {
		this.memberCname = memberCname;
	}

	public BigDecimal getRefundGoodsAmt() {
		return refundGoodsAmt;
	}

	public void setRefundGoodsAmt(BigDecimal refundGoodsAmt) {
		this.refundGoodsAmt = refundGoodsAmt;
	}

	public BigDecimal getRefundGoodsPrice() {
		return refundGoodsPrice;
	}

	public void setRefundGoodsPrice(BigDecimal refundGoodsPrice) {
		this.refundGoodsPrice = refundGoodsPrice;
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

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public List<OcRefundPmGoodsDomain> getOcRefundPmGoodsDomainList() {
		return ocRefundPmGoodsDomainList;
	}

	public void setOcRefundPmGoodsDomainList(List<OcRefundPmGoodsDomain> ocRefundPmGoodsDomainList) {
		this.ocRefundPmGoodsDomainList = ocRefundPmGoodsDomainList;
	}
}
