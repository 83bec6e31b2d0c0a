/*
 * Forwards flag-setting operations to remote APIs. Each method builds a PostParamMap named by its
 * API code, adds its arguments and returns what htmlIBaseService gives back. The paged query hands
 * over the caller's whole map and gets a typed page back. Save, update and delete each send one
 * named value and get an HtmlJsonReBean. The class keeps no state besides the injected sender.
 */
package cn.com.qj.bff.service.dd;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.dd.DdFalgSettingDomain;
import cn.com.qj.bff.domain.dd.DdFalgSettingReDomain;

/**
 * 字典设置服务（退货理由）
 */
@Service
public class DdFalgSettingService {

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	public SupQueryResult<DdFalgSettingReDomain> queryFalgSettingPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("dd.falgSetting.queryFalgSettingPage");
		// The caller's map supplies every query key, including any paging or filter keys; this
		// method adds none of its own.
		pmap.putParamMap(map);
		return htmlIBaseService.sendReSupQueryResult(pmap, DdFalgSettingReDomain.class);
	}

	public HtmlJsonReBean saveFalgSetting(DdFalgSettingDomain ddFalgSettingDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("dd.falgSetting.saveFalgSetting");
		// Save and update both send the domain under the key ddFalgSettingDomain, so the remote
		// side receives the same shape for each and only the API code differs.
		pmap.putParam("ddFalgSettingDomain", ddFalgSettingDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateFalgSetting(DdFalgSettingDomain ddFalgSettingDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("dd.falgSetting.updateFalgSetting");
		pmap.putParam("ddFalgSettingDomain", ddFalgSettingDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteFalgSetting(Integer flagSettingId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("dd.falgSetting.deleteFalgSetting");
		pmap.putParam("flagSettingId", flagSettingId);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
