/*
 * One goods line of a send-goods record. It holds keys that tie it to its record (sendgoodsCode),
 * to the contract (contractBillcode and contractGoodsCode) and to the SKU (skuCode, skuNo and
 * goodsNo). It also holds a name, two BigDecimal quantities, and member and tenant codes. There
 * are plain accessors only, and every field is null until set.
 */
package cn.com.qj.bff.domain.sg;

import java.math.BigDecimal;

/**
 * 发货单商品
 */
public class SgSendgoodsGoodsDomain {
	private Integer sendgoodsGoodsId;
	/**
	 * Repeats the parent record's code, so a line returned on its own, as in
	 * querySendgoodsGoodsPage results, still names its record.
	 */
	private String sendgoodsCode;
	private String contractBillcode;
	private String contractGoodsCode;
	/**
	 * skuCode, skuNo and goodsNo share their names with fields of RsSkuReDomain, so a line can be
	 * compared field by field with a channel SKU from getChannelSkuBySkuNo.
	 */
	private String skuCode;
	private String skuNo;
	private String goodsNo;
	private String goodsName;
	/**
	 * goodsCamount and contractGoodsRefnum are separate BigDecimal quantities; nothing here keeps
	 * one within the other.
	 */
	private BigDecimal goodsCamount;
	private BigDecimal contractGoodsRefnum;
	private String memberCode;
	private String memberCcode;
	private String memberCname;
	private String tenantCode;

	public Integer getSendgoodsGoodsId() {
		return sendgoodsGoodsId;
	}

	public void setSendgoodsGoodsId(Integer sendgoodsGoodsId) {
		this.sendgoodsGoodsId = sendgoodsGoodsId;
	}

	public String getSendgoodsCode() {
		return sendgoodsCode;
	}

	public void setSendgoodsCode(String sendgoodsCode) {
		this.sendgoodsCode = sendgoodsCode;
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

	public BigDecimal getContractGoodsRefnum() {
		return contractGoodsRefnum;
	}

	public void setContractGoodsRefnum(BigDecimal contractGoodsRefnum) {
		this.contractGoodsRefnum = contractGoodsRefnum;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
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
