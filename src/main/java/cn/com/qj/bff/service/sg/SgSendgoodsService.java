/*
 * Gateway to the remote send-goods APIs. It fetches one record by numeric id or by tenant and
 * code, pages records or their goods lines with caller-built maps, and pushes an updated record.
 * Each method builds a PostParamMap for one API code and returns htmlIBaseService's converted
 * reply; the class keeps no state besides the injected sender.
 */
package cn.com.qj.bff.service.sg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.sg.SgSendgoodsGoodsReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsReDomain;

/**
 * 发货单服务
 */
@Service
public class SgSendgoodsService {

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	public SgSendgoodsReDomain getSendgoods(Integer sendgoodsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("sg.sendgoods.getSendgoods");
		pmap.putParam("sendgoodsId", sendgoodsId);
		return htmlIBaseService.sendReObject(pmap, SgSendgoodsReDomain.class);
	}

	public SgSendgoodsReDomain getSendgoodsByCode(String tenantCode, String sendgoodsCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("sg.sendgoods.getSendgoodsByCode");
		// Both values are sent under their own keys and this lookup needs both, while the id-based
		// getSendgoods needs neither.
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("sendgoodsCode", sendgoodsCode);
		return htmlIBaseService.sendReObject(pmap, SgSendgoodsReDomain.class);
	}

	public SupQueryResult<SgSendgoodsReDomain> querySendgoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("sg.sendgoods.querySendgoodsPage");
		pmap.putParamMap(map);
		return htmlIBaseService.sendReSupQueryResult(pmap, SgSendgoodsReDomain.class);
	}

	public SupQueryResult<SgSendgoodsGoodsReDomain> querySendgoodsGoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("sg.sendgoods.querySendgoodsGoodsPage");
		pmap.putParamMap(map);
		return htmlIBaseService.sendReSupQueryResult(pmap, SgSendgoodsGoodsReDomain.class);
	}

	public HtmlJsonReBean updateSendgoods(SgSendgoodsReDomain sgSendgoodsReDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("sg.sendgoods.updateSendgoods");
		// The subclass object goes under the key sgSendgoodsDomain, the base type's name, and is
		// sent as passed, with no check of its fields here.
		pmap.putParam("sgSendgoodsDomain", sgSendgoodsReDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
