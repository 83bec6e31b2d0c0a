/*
 * Read-only gateway to the remote contract APIs. Each method builds a PostParamMap for one API
 * code and adds either the caller's map or a single billcode string. It returns htmlIBaseService's
 * reply converted to one contract, a page of contracts or goods lines, or a raw map.
 */
package cn.com.qj.bff.service.oc;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.domain.oc.OcContractGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;

/**
 * 订单服务
 */
@Service
public class OcContractService {

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	/** 订单连同商品行 goodsList */
	public OcContractReDomain getContractByCode(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.contract.getContractByCode");
		pmap.putParamMap(map);
		// Returns a single OcContractReDomain rather than a page; the caller's map must carry the
		// keys that identify the contract.
		return htmlIBaseService.sendReObject(pmap, OcContractReDomain.class);
	}

	public SupQueryResult<OcContractReDomain> queryContractPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.contract.queryContractPage");
		pmap.putParamMap(map);
		return htmlIBaseService.sendReSupQueryResult(pmap, OcContractReDomain.class);
	}

	public SupQueryResult<OcContractGoodsReDomain> queryContractGoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.contract.queryContractGoodsPage");
		pmap.putParamMap(map);
		return htmlIBaseService.sendReSupQueryResult(pmap, OcContractGoodsReDomain.class);
	}

	/** 单号（逗号分隔）到其 ERP 记录 */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> queryOrderErpFlag(String billcodeStr) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.contract.queryOrderErpFlag");
		// All codes go as one string, for example "A1,A2" for two orders, rather than as a list.
		pmap.putParam("billcodeStr", billcodeStr);
		// The reply is converted with the raw Map class, which is why the unchecked warning is
		// suppressed; nested value types are not checked here, so a caller reading an entry gets
		// whatever the converter produced.
		return htmlIBaseService.sendReObject(pmap, Map.class);
	}
}
