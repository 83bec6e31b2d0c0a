/*
 * Element type of PmUserUsecouponService.queryuserCouponsendPage results; it carries only the
 * usercouponCode string.
 */
package cn.com.qj.bff.domain.pm;

/**
 * 发券记录
 */
public class PmUserCouponsend {
	private String usercouponCode;

	public String getUsercouponCode() {
		return usercouponCode;
	}

	public void setUsercouponCode(String usercouponCode) {
		this.usercouponCode = usercouponCode;
	}
}
