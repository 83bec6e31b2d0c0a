/*
 * Query passthrough: queryuserCouponsendPage puts the caller's map into a request for
 * pm.userUsecoupon.queryuserCouponsendPage. It returns htmlIBaseService's reply as a page of
 * PmUserCouponsend, each carrying only usercouponCode, and keeps no state beyond the injected
 * sender.
 */
package cn.com.qj.bff.service.pm;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.domain.pm.PmUserCouponsend;

/**
 * 用券服务
 */
@Service
public class PmUserUsecouponService {

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	/** 订单的发券记录 */
	public SupQueryResult<PmUserCouponsend> queryuserCouponsendPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("pm.userUsecoupon.queryuserCouponsendPage");
		pmap.putParamMap(map);
		return htmlIBaseService.sendReSupQueryResult(pmap, PmUserCouponsend.class);
	}
}
