/*
 * Carries a refund request: header fields plus attached files and the goods being refunded, all as
 * plain properties whose setters assign without checks. Compared with OcRefundDomain, it has no
 * id, state, member or receipt fields, and its goods list uses OcRefundGoodsBean rather than
 * OcRefundGoodsDomain.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;
import java.util.List;

/**
 * 退款申请
 */
public class OcRefundBean {
	/**
	 * This starts null, and no member here generates a value for it.
	 */
	private String refundCode;
	private String contractBillcode;
	private String refundType;
	/**
	 * This is a BigDecimal, so 12.5 and 12.50 differ under equals but not under compareTo. No
	 * check here keeps it non-negative.
	 */
	private BigDecimal refundMoney;
	private String refundEx;
	private String refundMeo;
	private String addressCode;
	/**
	 * This is an Integer rather than an int, so an unset sendgoodsId stays null instead of 0.
	 */
	private Integer sendgoodsId;
	private String fchannelCode;
	/**
	 * contractNbbillcode is a second order code held beside contractBillcode, and the two are not
	 * linked here.
	 */
	private String contractNbbillcode;
	/**
	 * Both lists start null, and the setters store the caller's list itself, so later edits to
	 * that list show through this bean.
	 */
	private List<OcRefundFileDomain> ocRefundFileDomainList;
	private List<OcRefundGoodsBean> ocRefundGoodsBeanList;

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

	public String getRefundType() {
		return refundType;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public BigDecimal getRefundMoney() {
		return refundMoney;
	}

	public void setRefundMoney(BigDecimal refundMoney) {
		this.refundMoney = refundMoney;
	}

	public String getRefundEx() {
		return refundEx;
	}

	public void setRefundEx(String refundEx) {
		this.refundEx = refundEx;
	}

	public String getRefundMeo() {
		return refundMeo;
	}

	public void setRefundMeo(String refundMeo) {
		this.refundMeo = refundMeo;
	}

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public Integer getSendgoodsId() {
		return sendgoodsId;
	}

	public void setSendgoodsId(Integer sendgoodsId) {
		this.sendgoodsId = sendgoodsId;
	}

	public String getFchannelCode() {
		return fchannelCode;
	}

	public void setFchannelCode(String fchannelCode) {
		this.fchannelCode = fchannelCode;
	}

	public String getContractNbbillcode() {
		return contractNbbillcode;
	}

	public void setContractNbbillcode(String contractNbbillcode) {
		this.contractNbbillcode = contractNbbillcode;
	}

	public List<OcRefundFileDomain> getOcRefundFileDomainList() {
		return ocRefundFileDomainList;
	}

	public void setOcRefundFileDomainList(List<OcRefundFileDomain> ocRefundFileDomainList) {
		this.ocRefundFileDomainList = ocRefundFileDomainList;
	}

	public List<OcRefundGoodsBean> getOcRefundGoodsBeanList() {
		return ocRefundGoodsBeanList;
	}

	public void setOcRefundGoodsBeanList(List<OcRefundGoodsBean> ocRefundGoodsBeanList) {
		this.ocRefundGoodsBeanList = ocRefundGoodsBeanList;
	}
}
