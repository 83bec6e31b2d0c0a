/*
 * Holds one send-goods record as SgSendgoodsService returns or sends it. It keeps identifiers
 * (numeric id, its own code and two contract bill codes), type and state values, money and
 * quantity as BigDecimal, member, channel and tenant codes and names, and the list of its goods
 * lines. Only accessors exist: no field is validated or derived, and every field is null until
 * set. SgSendgoodsService.updateSendgoods sends its subclass under the key sgSendgoodsDomain.
 */
package cn.com.qj.bff.domain.sg;

import java.math.BigDecimal;
import java.util.List;

/**
 * 发货单
 */
public class SgSendgoodsDomain {
	/**
	 * SgSendgoodsService.getSendgoods looks records up by this numeric key. The string
	 * sendgoodsCode below is the other key, which getSendgoodsByCode uses together with
	 * tenantCode.
	 */
	private Integer sendgoodsId;
	private String sendgoodsCode;
	/**
	 * Two separate contract bill codes are kept side by side; this class neither links them nor
	 * checks one against the other.
	 */
	private String contractBillcode;
	private String contractObillcode;
	private String contractType;
	private String goodsClass;
	/**
	 * These are wrapper Integers, so an unset state is null rather than 0.
	 * OcRefundService.updateSendgoodsStateByCode sends a new dataState and an expected old one for
	 * a record's code.
	 */
	private Integer dataState;
	private Integer dataOpnextbillstate;
	/**
	 * Money and quantity use BigDecimal, so values stay exact and goodsNum can hold a fractional
	 * count.
	 */
	private BigDecimal dataBmoney;
	private BigDecimal goodsNum;
	/**
	 * Member codes and names come in B, plain and C variants; each is set on its own and none is
	 * derived from another.
	 */
	private String memberBcode;
	private String memberBname;
	private String memberCode;
	private String memberCcode;
	private String memberCname;
	private String channelCode;
	private String tenantCode;
	private List<SgSendgoodsGoodsDomain> sgSendgoodsGoodsDomainList;

	public Integer getSendgoodsId() {
		return sendgoodsId;
	}

	public void setSendgoodsId(Integer sendgoodsId) {
		this.sendgoodsId = sendgoodsId;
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

	public String getContractObillcode() {
		return contractObillcode;
	}

	public void setContractObillcode(String contractObillcode) {
		this.contractObillcode = contractObillcode;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getGoodsClass() {
		return goodsClass;
	}

	public void setGoodsClass(String goodsClass) {
		this.goodsClass = goodsClass;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public Integer getDataOpnextbillstate() {
		return dataOpnextbillstate;
	}

	public void setDataOpnextbillstate(Integer dataOpnextbillstate) {
		this.dataOpnextbillstate = dataOpnextbillstate;
	}

	public BigDecimal getDataBmoney() {
		return dataBmoney;
	}

	public void setDataBmoney(BigDecimal dataBmoney) {
		this.dataBmoney = dataBmoney;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getMemberBname() {
		return memberBname;
	}

	public void setMemberBname(String memberBname) {
		this.memberBname = memberBname;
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

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public List<SgSendgoodsGoodsDomain> getSgSendgoodsGoodsDomainList() {
		return sgSendgoodsGoodsDomainList;
	}

	/**
	 * Stores the list reference as passed, not a copy, so later changes to the caller's list show
	 * through the getter.
	 */
	public void setSgSendgoodsGoodsDomainList(List<SgSendgoodsGoodsDomain> sgSendgoodsGoodsDomainList) {
		this.sgSendgoodsGoodsDomainList = sgSendgoodsGoodsDomainList;
	}
}
