/*
 * Holds one promotion entry for an order goods line as plain properties with unchecked setters.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

/**
 * 订单商品促销
 */
public class OcContractPmGoodsReDomain {
	/**
	 * contractBillcode and contractGoodsCode carry the order and goods line codes, and
	 * promotionCode holds the promotion's code. No setter checks any of them.
	 */
	private String contractBillcode;
	private String contractGoodsCode;
	private String promotionCode;
	/**
	 * Every amount here is a BigDecimal, and none is derived from another: each setter stores
	 * exactly what it is given.
	 */
	private BigDecimal goodsCamount;
	/**
	 * contractPmgoodsPmoney and contractPmgoodsRepmoney are distinct fields with no enforced
	 * relation between them. Compare them with compareTo, since 5.0 and 5.00 are unequal under
	 * equals.
	 */
	private BigDecimal contractPmgoodsPmoney;
	private BigDecimal contractPmgoodsRepmoney;
	private BigDecimal contractGoodsRefnum;
	private String tenantCode;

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

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public BigDecimal getGoodsCamount() {
		return goodsCamount;
	}

	public void setGoodsCamount(BigDecimal goodsCamount) {
		this.goodsCamount = goodsCamount;
	}

	public BigDecimal getContractPmgoodsPmoney() {
		return contractPmgoodsPmoney;
	}

	public void setContractPmgoodsPmoney(BigDecimal contractPmgoodsPmoney) {
		this.contractPmgoodsPmoney = contractPmgoodsPmoney;
	}

	public BigDecimal getContractPmgoodsRepmoney() {
		return contractPmgoodsRepmoney;
	}

	public void setContractPmgoodsRepmoney(BigDecimal contractPmgoodsRepmoney) {
		this.contractPmgoodsRepmoney = contractPmgoodsRepmoney;
	}

	public BigDecimal getContractGoodsRefnum() {
		return contractGoodsRefnum;
	}

	public void setContractGoodsRefnum(BigDecimal contractGoodsRefnum) {
		this.contractGoodsRefnum = contractGoodsRefnum;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
