/*
 * Client for the remote refund APIs. It creates, changes, reads and moves refund records through
 * their states, and reaches the send-goods and VOP after-sale data tied to them. Every public
 * method builds a PostParamMap for one API code, fills in its arguments and returns what
 * htmlIBaseService gives back. Write and flow calls return an HtmlJsonReBean, while reads return a
 * typed record or page. Four state-flow methods share sendRefundFlow and the two VOP queries share
 * queryVop. No state is kept between calls besides the injected sender.
 */
package cn.com.qj.bff.service.oc;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcRefundDomain;
import cn.com.qj.bff.domain.oc.OcRefundGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcRefundReDomain;
import cn.com.qj.bff.domain.oc.RsSkuReDomain;

/**
 * 退款服务
 */
@Service
public class OcRefundService {

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	public HtmlJsonReBean saveRefund(OcRefundDomain ocRefundDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.saveRefund");
		// saveRefund, saveSgsendgoodsRefund and updateRefund all send the refund under the key
		// ocRefundDomain, so one domain shape serves all three and only the API code differs.
		pmap.putParam("ocRefundDomain", ocRefundDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 子订单退款 */
	public HtmlJsonReBean saveSgsendgoodsRefund(OcRefundDomain ocRefundDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.saveSgsendgoodsRefund");
		pmap.putParam("ocRefundDomain", ocRefundDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateRefund(OcRefundDomain ocRefundDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.updateRefund");
		pmap.putParam("ocRefundDomain", ocRefundDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteRefund(Integer refundId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.deleteRefund");
		pmap.putParam("refundId", refundId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public OcRefundReDomain getRefund(Integer refundId) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.getRefund");
		// Looks up by numeric id, whereas getRefundByCode passes the caller's map, so the
		// identifying keys for that call come from the caller.
		pmap.putParam("refundId", refundId);
		return htmlIBaseService.sendReObject(pmap, OcRefundReDomain.class);
	}

	public OcRefundReDomain getRefundByCode(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.getRefundByCode");
		pmap.putParamMap(map);
		return htmlIBaseService.sendReObject(pmap, OcRefundReDomain.class);
	}

	public SupQueryResult<OcRefundReDomain> queryRefundPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.queryRefundPage");
		pmap.putParamMap(map);
		return htmlIBaseService.sendReSupQueryResult(pmap, OcRefundReDomain.class);
	}

	/** 退款单连同商品行 */
	public SupQueryResult<OcRefundReDomain> queryRefundReDomainPage(Map<String, Object> map) {
		// Same element type as queryRefundPage and only the API code differs, so whether
		// ocRefundGoodsList is filled depends on the reply.
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.queryRefundReDomainPage");
		pmap.putParamMap(map);
		return htmlIBaseService.sendReSupQueryResult(pmap, OcRefundReDomain.class);
	}

	public SupQueryResult<OcRefundGoodsReDomain> queryRefundGoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.queryRefundGoodsPage");
		pmap.putParamMap(map);
		return htmlIBaseService.sendReSupQueryResult(pmap, OcRefundGoodsReDomain.class);
	}

	public HtmlJsonReBean updateRefundState(Integer refundId, Integer dataState, Integer oldDataState) {
		// Sends the new dataState and the oldDataState the caller expects side by side. Nothing
		// here reads the refund first, so the caller must supply both.
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.updateRefundState");
		pmap.putParam("refundId", refundId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 退款单进入下一状态 */
	public HtmlJsonReBean sendRefundRes(String refundCode, String tenantCode, Map<String, Object> map) {
		return sendRefundFlow("oc.refund.sendRefundRes", refundCode, tenantCode, map);
	}

	/** 拒绝 */
	public HtmlJsonReBean updateRefundRefuse(String refundCode, String tenantCode, Map<String, Object> map) {
		return sendRefundFlow("oc.refund.updateRefundRefuse", refundCode, tenantCode, map);
	}

	/** 撤销 */
	public HtmlJsonReBean updateRefundRes(String refundCode, String tenantCode, Map<String, Object> map) {
		return sendRefundFlow("oc.refund.updateRefundRes", refundCode, tenantCode, map);
	}

	/** 审核信息 */
	public HtmlJsonReBean updateRefundExamine(Map<String, Object> map, String tenantCode, String refundCode) {
		// Takes map first and refundCode last, unlike the other flow wrappers; this call puts them
		// into sendRefundFlow's order, so swapped arguments at a call site would send the wrong
		// codes.
		return sendRefundFlow("oc.refund.updateRefundExamine", refundCode, tenantCode, map);
	}

	/**
	 * Shared by the four flow methods: only apiCode differs, and refundCode, tenantCode and map
	 * always go under these same three keys.
	 */
	private HtmlJsonReBean sendRefundFlow(String apiCode, String refundCode, String tenantCode, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>(apiCode);
		pmap.putParam("refundCode", refundCode);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public RsSkuReDomain getChannelSkuBySkuNo(String skuNo, String memberCode, String memberCcode, String channelCode,
			String tenantCode) {
		// Every argument is sent as given, including nulls, and the reply becomes one
		// RsSkuReDomain identified by skuNo together with the member, channel and tenant codes.
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.getChannelSkuBySkuNo");
		pmap.putParam("skuNo", skuNo);
		pmap.putParam("memberCode", memberCode);
		pmap.putParam("memberCcode", memberCcode);
		pmap.putParam("channelCode", channelCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendReObject(pmap, RsSkuReDomain.class);
	}

	/** 取消发货单 */
	public HtmlJsonReBean updateSendgoodsStateByCode(String tenantCode, String sendgoodsCode, String userCode,
			Integer dataState, Integer oldDataState) {
		// Sends the send-goods code with a new and an expected current state plus the acting
		// userCode; the caller chooses the state values, and none is fixed here.
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.updateSendgoodsStateByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("sendgoodsCode", sendgoodsCode);
		pmap.putParam("userCode", userCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** VOP 售后类型 */
	public HtmlJsonReBean queryVopRefundAtt(String thirdApplyId, String orderId, String skuIds, String memberCode,
			String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("oc.refund.queryVopRefundAtt");
		// skuIds goes in as one string; only this VOP query adds it, before queryVop fills the
		// four shared keys.
		pmap.putParam("skuIds", skuIds);
		return queryVop(pmap, thirdApplyId, orderId, memberCode, tenantCode);
	}

	/** VOP 售后明细 */
	public HtmlJsonReBean queryVopRefundInfo(String thirdApplyId, String orderId, String memberCode, String tenantCode) {
		return queryVop(new PostParamMap<>("oc.refund.queryVopRefundInfo"), thirdApplyId, orderId, memberCode,
				tenantCode);
	}

	private HtmlJsonReBean queryVop(PostParamMap<String, Object> pmap, String thirdApplyId, String orderId,
			String memberCode, String tenantCode) {
		pmap.putParam("thirdApplyId", thirdApplyId);
		pmap.putParam("orderId", orderId);
		pmap.putParam("memberCode", memberCode);
		pmap.putParam("tenantCode", tenantCode);
		// Adds the four shared keys to a map whose API code, and any extra keys, the caller
		// already set. It then wraps the untyped reply, converted to Object, in a new
		// HtmlJsonReBean instead of calling sendMesReBean.
		return new HtmlJsonReBean(htmlIBaseService.sendReObject(pmap, Object.class));
	}
}
