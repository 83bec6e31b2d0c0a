/*
 * Query passthrough for user coupons: the caller's map goes into a request for
 * pm.userCoupon.queryUserCouponPage. The reply comes back as a page of PmUserCouponReDomain, whose
 * only field is dataState, and no state is kept beyond the injected sender.
 */
package cn.com.qj.bff.service.pm;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;

/**
 * 用户优惠券服务
 */
@Service
public class PmUserCouponService {

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	public SupQueryResult<PmUserCouponReDomain> queryUserCouponPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("pm.userCoupon.queryUserCouponPage");
		pmap.putParamMap(map);
		return htmlIBaseService.sendReSupQueryResult(pmap, PmUserCouponReDomain.class);
	}
}
