/*
 * Holds one goods line of an order as plain properties. OcContractGoodsReDomain extends it without
 * adding members.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

/**
 * 订单商品
 */
public class OcContractGoodsDomain {
	/**
	 * The id is an Integer rather than an int, so an unset id stays null.
	 */
	private Integer contractGoodsId;
	private String contractGoodsCode;
	/**
	 * contractBillcode shares its name with the order's field, but nothing in this class makes the
	 * two agree.
	 */
	private String contractBillcode;
	/**
	 * skuCode, skuNo and goodsNo are three separate identifiers, each set independently.
	 */
	private String skuCode;
	private String skuNo;
	private String goodsNo;
	private String goodsName;
	/**
	 * goodsCamount, goodsNum and contractGoodsRefnum are BigDecimal values. Compare them with
	 * compareTo, since 2.0 and 2.00 differ under equals.
	 */
	private BigDecimal goodsCamount;
	private BigDecimal goodsNum;
	/**
	 * No setter checks that contractGoodsRefnum is non-negative or at most goodsNum.
	 */
	private BigDecimal contractGoodsRefnum;
	/**
	 * The line carries its own memberCcode and memberCname, set independently of the order's pair.
	 */
	private String memberCcode;
	private String memberCname;
	private String tenantCode;

	public Integer getContractGoodsId() {
		return contractGoodsId;
	}

	public void setContractGoodsId(Integer contractGoodsId) {
		this.contractGoodsId = contractGoodsId;
	}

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

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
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

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getContractGoodsRefnum() {
		return contractGoodsRefnum;
	}

	public void setContractGoodsRefnum(BigDecimal contractGoodsRefnum) {
		this.contractGoodsRefnum = contractGoodsRefnum;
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

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
