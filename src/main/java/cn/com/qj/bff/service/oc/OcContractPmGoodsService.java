/*
 * Single query passthrough: queryContractPmGoodsPage puts the caller's map into a request for
 * oc.contractPmGoods.queryContractPmGoodsPage. It returns htmlIBaseService's reply as a page of
 * OcContractPmGoodsReDomain and keeps no state beyond the injected sender.
 */
package cn.com.qj.bff.service.oc;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.domain.oc.OcContractPmGoodsReDomain;

/**
 * 订单商品促销服务
 */
@Service
public class OcContractPmGoodsService {

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	public SupQueryResult<OcContractPmGoodsReDomain> queryContractPmGoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.contractPmGoods.queryContractPmGoodsPage");
		pmap.putParamMap(map);
		return htmlIBaseService.sendReSupQueryResult(pmap, OcContractPmGoodsReDomain.class);
	}
}
