/*
 * ShShsettlOplistService.autoForecastUserList sends this request bean whole, under the key
 * shShsettlOplistBean. It carries member codes and names for the B and C sides, an op value, an op
 * number and an op amount, a settlement type and the tenant code. It only stores values; no field
 * is checked, defaulted or derived from another.
 */
package cn.com.qj.bff.domain.sh;

import java.math.BigDecimal;

/**
 * 结算预估
 */
public class ShShsettlOplistBean {
	private String memberBcode;
	private String memberBname;
	private String memberCcode;
	private String memberCname;
	private String shsettlOplistOp;
	/**
	 * The op number is a String while the op amount below is BigDecimal, so the number travels as
	 * text and is never parsed here.
	 */
	private String shsettlOplistOpnum;
	private BigDecimal shsettlOplistOpamt;
	/**
	 * Free text; this bean enforces no set of allowed type values.
	 */
	private String shsettlType;
	/**
	 * Null until set; nothing in this bean fills it from the request or from the member codes.
	 */
	private String tenantCode;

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

	public String getShsettlOplistOp() {
		return shsettlOplistOp;
	}

	public void setShsettlOplistOp(String shsettlOplistOp) {
		this.shsettlOplistOp = shsettlOplistOp;
	}

	public String getShsettlOplistOpnum() {
		return shsettlOplistOpnum;
	}

	public void setShsettlOplistOpnum(String shsettlOplistOpnum) {
		this.shsettlOplistOpnum = shsettlOplistOpnum;
	}

	public BigDecimal getShsettlOplistOpamt() {
		return shsettlOplistOpamt;
	}

	public void setShsettlOplistOpamt(BigDecimal shsettlOplistOpamt) {
		this.shsettlOplistOpamt = shsettlOplistOpamt;
	}

	public String getShsettlType() {
		return shsettlType;
	}

	public void setShsettlType(String shsettlType) {
		this.shsettlType = shsettlType;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
