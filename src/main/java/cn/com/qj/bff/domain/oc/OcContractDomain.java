/*
 * Holds one order header and its goods lines as plain properties whose setters assign without
 * checks. OcContractReDomain extends it without adding members.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单
 */
public class OcContractDomain {
	/**
	 * Ids and states are boxed Integers, so they stay null when unset rather than defaulting to 0.
	 */
	private Integer contractId;
	private String contractBillcode;
	private String contractType;
	private Integer dataState;
	/**
	 * Money amounts use BigDecimal, whose equals also compares scale: 10.0 and 10.00 are unequal
	 * by equals but equal by compareTo.
	 */
	private BigDecimal dataBmoney;
	private BigDecimal contractMoney;
	/**
	 * The currency is a separate string, and nothing here ties it to the amounts above.
	 */
	private String pricesetCurrency;
	/**
	 * This is a BigDecimal, so fractional quantities such as 1.5 fit.
	 */
	private BigDecimal goodsNum;
	/**
	 * There are two member code and name pairs, B and C, plus memberCode. Each is set on its own,
	 * and no link between them is enforced.
	 */
	private String memberBcode;
	private String memberBname;
	private String memberCode;
	private String memberCcode;
	private String memberCname;
	private String channelCode;
	private String tenantCode;
	/**
	 * The setter stores the caller's list itself, so later changes to that list show through this
	 * order. The field is null until it is set.
	 */
	private List<OcContractGoodsDomain> goodsList;

	public Integer getContractId() {
		return contractId;
	}

	public void setContractId(Integer contractId) {
		this.contractId = contractId;
	}

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public BigDecimal getDataBmoney() {
		return dataBmoney;
	}

	public void setDataBmoney(BigDecimal dataBmoney) {
		this.dataBmoney = dataBmoney;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}

	public String getPricesetCurrency() {
		return pricesetCurrency;
	}

	public void setPricesetCurrency(String pricesetCurrency) {
		this.pricesetCurrency = pricesetCurrency;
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

	public List<OcContractGoodsDomain> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<OcContractGoodsDomain> goodsList) {
		this.goodsList = goodsList;
	}
}
