/*
 * Extends the refund record with a list of goods lines and three ERP values (amount, code and
 * date). It exposes them only through plain getters and setters.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;
import java.util.List;

/**
 * 退款单（含商品行与ERP信息）
 */
public class OcRefundReDomain extends OcRefundDomain {
	/**
	 * The setter stores the caller's list reference, not a copy, so later changes to that list
	 * show here; it is null until set.
	 */
	private List<OcRefundGoodsDomain> ocRefundGoodsList;
	private BigDecimal erpAmt;
	private String erpCode;
	/**
	 * Held as a String, so its format is whatever the sender supplies.
	 */
	private String erpDate;

	public List<OcRefundGoodsDomain> getOcRefundGoodsList() {
		return ocRefundGoodsList;
	}

	public void setOcRefundGoodsList(List<OcRefundGoodsDomain> ocRefundGoodsList) {
		this.ocRefundGoodsList = ocRefundGoodsList;
	}

	public BigDecimal getErpAmt() {
		return erpAmt;
	}

	public void setErpAmt(BigDecimal erpAmt) {
		this.erpAmt = erpAmt;
	}

	public String getErpCode() {
		return erpCode;
	}

	public void setErpCode(String erpCode) {
		this.erpCode = erpCode;
	}

	public String getErpDate() {
		return erpDate;
	}

	public void setErpDate(String erpDate) {
		this.erpDate = erpDate;
	}
}
