/*
 * Ties each constant to a fixed string code, which getCode returns.
 */
package cn.com.qj.bff.domain.oc;

/**
 * 退单类型：0 用户，1 平台，2 商家
 */
public enum RefundType {
	USER("0"), PLAT("1"), MEM("2");

	private final String code;

	RefundType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
