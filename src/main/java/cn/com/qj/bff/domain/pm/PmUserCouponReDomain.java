/*
 * Element type of PmUserCouponService.queryUserCouponPage results; it holds only an Integer
 * dataState, which is null when unset.
 */
package cn.com.qj.bff.domain.pm;

/**
 * 用户优惠券
 */
public class PmUserCouponReDomain {
	private Integer dataState;

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
