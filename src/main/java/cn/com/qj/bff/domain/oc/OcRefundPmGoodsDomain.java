/*
 * Holds three values for one refund line: contractGoodsCode and promotionCode as string keys, and
 * refundPmgoodsRepmoney as a BigDecimal amount. It has only plain getters and setters, so every
 * field stays null until set.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

/**
 * 退款商品促销
 */
public class OcRefundPmGoodsDomain {
	private String contractGoodsCode;
	private String promotionCode;
	/**
	 * BigDecimal keeps the amount exact; it is null when unset, so callers must check before
	 * arithmetic.
	 */
	private BigDecimal refundPmgoodsRepmoney;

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

	public BigDecimal getRefundPmgoodsRepmoney() {
		return refundPmgoodsRepmoney;
	}

	public void setRefundPmgoodsRepmoney(BigDecimal refundPmgoodsRepmoney) {
		this.refundPmgoodsRepmoney = refundPmgoodsRepmoney;
	}
}
