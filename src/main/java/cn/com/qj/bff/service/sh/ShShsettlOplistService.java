/*
 * Single passthrough: autoForecastUserList sends the whole ShShsettlOplistBean under the key
 * shShsettlOplistBean to sh.shsettlOplist.autoForecastUserList and returns htmlIBaseService's
 * HtmlJsonReBean reply. Nothing in the bean is checked first.
 */
package cn.com.qj.bff.service.sh;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.sh.ShShsettlOplistBean;

/**
 * 结算服务
 */
@Service
public class ShShsettlOplistService {

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	/** 结算预估 */
	public HtmlJsonReBean autoForecastUserList(ShShsettlOplistBean shShsettlOplistBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("sh.shsettlOplist.autoForecastUserList");
		pmap.putParam("shShsettlOplistBean", shShsettlOplistBean);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
