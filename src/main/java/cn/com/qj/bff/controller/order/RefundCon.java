package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.dd.DdFalgSettingDomain;
import cn.com.qj.bff.domain.dd.DdFalgSettingReDomain;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;
import cn.com.qj.bff.domain.oc.ExcelExportTemplate;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcContractPmGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcRefundBean;
import cn.com.qj.bff.domain.oc.OcRefundDomain;
import cn.com.qj.bff.domain.oc.OcRefundGoodsBean;
import cn.com.qj.bff.domain.oc.OcRefundGoodsDomain;
import cn.com.qj.bff.domain.oc.OcRefundGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcRefundJdBean;
import cn.com.qj.bff.domain.oc.OcRefundPmGoodsDomain;
import cn.com.qj.bff.domain.oc.OcRefundReDomain;
import cn.com.qj.bff.domain.oc.RefundType;
import cn.com.qj.bff.domain.oc.RsSkuReDomain;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;
import cn.com.qj.bff.domain.pm.PmUserCouponsend;
import cn.com.qj.bff.domain.sg.SgSendgoodsDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsGoodsDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsGoodsReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsReDomain;
import cn.com.qj.bff.domain.sh.ShShsettlOplistBean;
import cn.com.qj.bff.interceptor.service.BaseInterUtil;
import cn.com.qj.bff.service.dd.DdFalgSettingService;
import cn.com.qj.bff.service.fm.FileService;
import cn.com.qj.bff.service.oc.OcContractPmGoodsService;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.oc.OcRefundService;
import cn.com.qj.bff.service.oc.OcShoppingService;
import cn.com.qj.bff.service.pm.PmUserCouponService;
import cn.com.qj.bff.service.pm.PmUserUsecouponService;
import cn.com.qj.bff.service.sg.SgSendgoodsService;
import cn.com.qj.bff.service.sh.ShShsettlOplistService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 退款服务接口
 * 
 */
@Controller
@RequestMapping(value = "/web/oc/refund", name = "退款服务")
public class RefundCon extends SpringmvnNewController {
    /**
     * Prefix of every log key here, and the error code in responses built from caught exceptions.
     */
    private static String CODE = "oc.refund.con";

    @Autowired
    private OcRefundService ocRefundService;
    
    @Autowired
    private DdFalgSettingService ddFalgSettingService;
    
    @Autowired
    private FileService fileService;
    
    @Autowired
	private OcContractService ocContractService;
    
    @Autowired
    private PmUserUsecouponService pmUserUsecouponService;
    
    @Autowired
    private PmUserCouponService pmUserCouponService;
    
    @Autowired
    private SgSendgoodsService sgSendgoodsService;
    
    @Autowired
    private OcContractPmGoodsService ocContractPmGoodsService;

    @Autowired
    private OcShoppingService ocShoppingService;

	@Autowired
	private ShShsettlOplistService shShsettlOplistService;

    @Override
    protected String getContext() {
	return "refund";
    }

    /**
     * 平台增加退款服务
     * 
     * @param request
     * @param params
     * @return
     */
    @RequestMapping(value = "saveRefundForPlat.json", name = "平台增加退款服务")
    @ResponseBody
    public HtmlJsonReBean saveRefundForPlat(HttpServletRequest request, String params) {
	return saveRefund(request, params, RefundType.PLAT.getCode());
    }
    
    /**
     * 商家增加退款服务
     * 
     * @param request
     * @param params
     * @return
     */
    @RequestMapping(value = "saveRefundForMem.json", name = "商家增加退款服务")
    @ResponseBody
    public HtmlJsonReBean saveRefundForBus(HttpServletRequest request, String params) {
	return saveRefund(request, params, RefundType.MEM.getCode());
    }
    
    /**
     * Shared body of the user, platform and merchant create endpoints. refundUsertype comes from
     * RefundType and decides whether the ownership check runs.
     */
    private HtmlJsonReBean saveRefund(HttpServletRequest request, String params,String refundUsertype) {
	if (null == params) {
	    logger.error(CODE + ".params", "param is null");
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
	}
	OcRefundBean ocRefundBean = JsonUtil.buildNormalBinder().getJsonToObject(params, OcRefundBean.class);

	// A refund needs at least one goods line and an amount. Both checks return before any order
	// lookup.
	if (null == ocRefundBean
		|| (null == ocRefundBean.getOcRefundGoodsBeanList() || ocRefundBean.getOcRefundGoodsBeanList()
			.isEmpty())) {
	    logger.error(CODE + ".saveRefund", "param is null");
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
	}
	if (null == ocRefundBean.getRefundMoney()) {
	    logger.error(CODE + ".saveRefund.refundMoney", "refundMoney is null");
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "refundMoney");
	}
	OcRefundDomain ocRefundDomain = new OcRefundDomain();

	Map<String,Object> map = new HashMap<>();
	map.put("contractBillcode",ocRefundBean.getContractBillcode());
	map.put("tenantCode", getTenantCode(request));
	
	// The order is looked up by bill code within the caller's tenant, so a bill code from another
	// tenant is reported as missing.
	OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(map);
	if (ocContractReDomain == null){
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"订单不存在");
	}
	// Amount ceiling: refundMoney may not exceed the order's dataBmoney rounded half-up to 2
	// places. compareTo == 1 means strictly greater, so refunding exactly the order amount is
	// allowed. Example: dataBmoney 99.995 rounds to 100.00, so 100.00 passes and 100.01 is
	// refused.
	if(ocRefundBean.getRefundMoney().compareTo(ocContractReDomain.getDataBmoney().setScale(2, BigDecimal.ROUND_HALF_UP))==1){
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "退款金额不能大于订单金额");
	}
	// Zero is accepted; only negative amounts are refused.
	if(ocRefundBean.getRefundMoney().compareTo(BigDecimal.ZERO)<0){
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "退款金额不能为负数");
	}
	
	// Only buyer-submitted refunds are tied to the session: the order's memberBcode must equal the
	// session user's pcode. Platform and merchant refunds skip this check.
	if(RefundType.USER.getCode().equals(refundUsertype)){
		if(!ocContractReDomain.getMemberBcode().equals(getUserSession(request).getUserPcode())){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "信息异常");
		}
	}
	 
	// 拷贝订单数据至退款单
	try {
		// The whole order is copied first, so every setter below overrides the copied value.
		// Moving the setters above the copy would let the order's values win.
		BeanUtils.copyAllPropertys(ocRefundDomain, ocContractReDomain);
	} catch (Exception e) {
		logger.error(CODE + ".ocContractDomain.ex", e);
		return new HtmlJsonReBean(CODE + ".ocContractDomain.ex", e.getMessage());
	}
	try {
		ocRefundDomain.setRefundUsertype(refundUsertype);
	    ocRefundDomain.setRefundCode(ocRefundBean.getRefundCode());
	    ocRefundDomain.setRefundType(ocRefundBean.getRefundType());
	    ocRefundDomain.setRefundMoney(ocRefundBean.getRefundMoney());
	    ocRefundDomain.setRefundEx(ocRefundBean.getRefundEx());
	    ocRefundDomain.setRefundMeo(ocRefundBean.getRefundMeo());
	    ocRefundDomain.setAddressCode(ocRefundBean.getAddressCode());
	    // contractState records the order's state at the time of the request.
	    ocRefundDomain.setContractState(ocContractReDomain.getDataState());
	    ocRefundDomain.setOcRefundFileDomainList(ocRefundBean.getOcRefundFileDomainList());
	    // Goods rule failures throw inside makeRefundGoodsList and are caught below, which returns
	    // the exception message as the error.
	    ocRefundDomain.setOcRefundGoodsDomainList(makeRefundGoodsList(ocRefundBean.getOcRefundGoodsBeanList(), ocContractReDomain));
	    // Receipt fields start blank; updateRefundByCode fills them in later.
	    ocRefundDomain.setGoodsReceiptMem("");
	    ocRefundDomain.setGoodsReceiptPhone("");
	    ocRefundDomain.setGoodsReceiptArrdess("");
	    // The audit and refusal paths send other values in the same key; this one is passed to the
	    // service unchanged.
	    ocRefundDomain.setDataStatestr("61");
	    ocRefundDomain.setChannelCode(BaseInterUtil.getChannelCode(request));
	    ocRefundDomain.setMemberCode(BaseInterUtil.getMemberCode(request));
		
	    // Supplier code and name come from the first goods line only. A refund that spans several
	    // suppliers records the first one.
	    if (ListUtil.isNotEmpty(ocRefundDomain.getOcRefundGoodsDomainList())) {
		ocRefundDomain.setMemberCcode(ocRefundDomain.getOcRefundGoodsDomainList().get(0).getMemberCcode());
		ocRefundDomain.setMemberCname(ocRefundDomain.getOcRefundGoodsDomainList().get(0).getMemberCname());
	    }
	}catch (Exception e){
		logger.error(CODE + ".saveRefund.ex", e);
		return new HtmlJsonReBean(CODE + ".saveRefund.ex", e.getMessage());
	}
	
	// For this one tenant code, a refund on an order whose dataState is not 2 is forced to type
	// B02, whatever the request asked. This runs after the request's refundType is applied, so the
	// override wins.
	if("2020091500000001".equals(ocContractReDomain.getTenantCode())){
		if(2 != ocContractReDomain.getDataState()){
			// 该租户下订单状态不为2时，退款类型改为退货退款
			ocRefundDomain.setRefundType("B02");
        }
	}
	HtmlJsonReBean htmlJsonReBean = null;
    try{
    	htmlJsonReBean = ocRefundService.saveRefund(ocRefundDomain);
    	logger.error(CODE + ".ocRefundService.saveRefund(ocRefundDomain)1","true"+JSONObject.toJSONString(htmlJsonReBean));
    }catch (Exception e){
    	logger.error(CODE + ".ocRefundService.saveRefund(ocRefundDomain).ex", e);
    	return new HtmlJsonReBean(CODE + ".saveRefund.ex", e.getMessage());
	}
	if (htmlJsonReBean.isSuccess()){
		// On success the service returns JSON text in dataObj, and only its "code" entry is passed
		// back to the caller.
		Map<String, Object> resultMap = JsonUtil.buildNormalBinder().getJsonToMap(htmlJsonReBean.getDataObj().toString(), String.class, Object.class); 
		htmlJsonReBean.setDataObj(resultMap.get("code"));
		
		// After a successful save, a settlement forecast of type "2" is sent with the order code,
		// goods number and refund amount.
		ShShsettlOplistBean shShsettlReq = new ShShsettlOplistBean();
		shShsettlReq.setMemberBcode(ocRefundDomain.getMemberBcode());
		shShsettlReq.setMemberBname(ocRefundDomain.getMemberBname());
		shShsettlReq.setShsettlOplistOp(ocRefundDomain.getContractBillcode());
		shShsettlReq.setMemberCcode(ocRefundDomain.getMemberCode());
		shShsettlReq.setMemberCname(ocRefundDomain.getMemberCname());
		// Here goodsNum is the order's value copied at the start, not the refund quantity.
		shShsettlReq.setShsettlOplistOpnum(ocRefundDomain.getGoodsNum().toString());
		shShsettlReq.setTenantCode(ocRefundDomain.getTenantCode());
		shShsettlReq.setShsettlOplistOpamt(ocRefundDomain.getRefundMoney());
		shShsettlReq.setShsettlType("2");
		shShsettlOplistService.autoForecastUserList(shShsettlReq);
	} 
    return htmlJsonReBean;
    }


    /**
     * 获取退款单商品信息
     * 
     * @param request
     * @param skuCode
     * @param contractBillcode
     * @return
     */
    @RequestMapping(value = "getRefundGoods.json", name = "获取退款商品信息")
    @ResponseBody
    public HtmlJsonReBean getRefundGoods(HttpServletRequest request, String skuCode, String contractBillcode) {
 	// Returns the order line for skuCode with goodsCamount reduced by the quantities of completed
 	// refunds, so the caller sees how much can still be refunded.
 	Map<String, Object> map = new HashMap<>();
 	map.put("contractBillcode", contractBillcode);
	map.put("tenantCode", getTenantCode(request));
        map.put("memberCode", BaseInterUtil.getMemberCode(request));
        map.put("channelCode", BaseInterUtil.getChannelCode(request));

	//获取订单信息
	OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(map);
	if (ocContractReDomain == null){
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"订单不存在");
	}
	//如果订单已取消，返回页面提示
	if(ocContractReDomain.getDataState() == -1){
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"订单已取消");
	}
	if(ocContractReDomain.getDataState() == 5){
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"订单已完成");
	}
	//查询该订单信息
	map.put("skuCode", skuCode);
	SupQueryResult<OcContractGoodsReDomain> ocContractGoodsResult = ocContractService.queryContractGoodsPage(map);
	if (null == ocContractGoodsResult || ocContractGoodsResult.getList().isEmpty()) {
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"商品不存在");
	}
	// Only the first matching order line is used.
	OcContractGoodsReDomain ocContractGoods = ocContractGoodsResult.getList().get(0);

	logger.info(CODE + ".ocRefundGoodsResult.map:" + JSON.toJSONString(map));
	
	// 获取已经退货退款商品
	SupQueryResult<OcRefundReDomain> ocRefundResultTwo = ocRefundService.queryRefundPage(map);
	logger.info(CODE + ".ocRefundResultTwo:" + JSON.toJSONString(ocRefundResultTwo));
	if (null != ocRefundResultTwo && !ocRefundResultTwo.getList().isEmpty()) {
	    List<OcRefundReDomain> OcRefundList = ocRefundResultTwo.getList();
	    for (OcRefundReDomain ocRefundReDomain : OcRefundList) {
		// Any refund of this order in state 0, 1, 2, 3, 4, 5, 7 or 9 blocks a new one. States not
		// listed here fall through.
		if (ocRefundReDomain.getDataState() == 0 || ocRefundReDomain.getDataState() == 1
			|| ocRefundReDomain.getDataState() == 2 || ocRefundReDomain.getDataState() == 3
			|| ocRefundReDomain.getDataState() == 4 || ocRefundReDomain.getDataState() == 5
			|| ocRefundReDomain.getDataState() == 7 || ocRefundReDomain.getDataState() == 9) {
		    // 返回页面提示"存在正在进行中的售后单"
		    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "存在正在进行中的售后单");
		}
	    }
	    // 已完成售后单编码
	    String refundCodes = "";
	    // Codes of completed refunds (state 8) are joined with commas. For refunds A and B this
	    // gives "A,B,", and the trailing comma is cut before the query.
	    for (OcRefundReDomain ocRefundReDomain : OcRefundList) {
		if (ocRefundReDomain.getDataState() == 8) {
		    refundCodes += ocRefundReDomain.getRefundCode() + ",";
		}
	    }
	    // 2.获取已完成售后单项商品
	    if (refundCodes.isEmpty()) return new HtmlJsonReBean(ocContractGoods);
	    map.put("refundCode", refundCodes.substring(0, refundCodes.length() - 1));
	    SupQueryResult<OcRefundGoodsReDomain> ocRefundGoodsResult = ocRefundService.queryRefundGoodsPage(map);
	    if (null != ocRefundGoodsResult && !ocRefundGoodsResult.getList().isEmpty()) {
		List<OcRefundGoodsReDomain> list = ocRefundGoodsResult.getList();
		// Each completed refund line's goodsCamount is subtracted. Example: 5 ordered, with
		// completed refunds of 2 and 3, leaves 0, which is reported as fully refunded. A null
		// goodsCamount on either side throws a NullPointerException.
		for (OcRefundGoodsReDomain ocRefundGoods : list) {
		    ocContractGoods.setGoodsCamount(ocContractGoods.getGoodsCamount().subtract(
			    ocRefundGoods.getGoodsCamount()));
		}
		// goodsNum is the order line's own value and is not reduced above, so a zero or null
		// goodsNum also counts as fully refunded.
		if(ocContractGoods.getGoodsCamount() == null
					|| ocContractGoods.getGoodsCamount().compareTo(BigDecimal.ZERO) == 0
			|| ocContractGoods.getGoodsNum() == null
					|| ocContractGoods.getGoodsNum().compareTo(BigDecimal.ZERO) == 0
					){
		    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "此商品已全部售后");
		} else {
		    return new HtmlJsonReBean(ocContractGoods);
		}
	    } else {
		return new HtmlJsonReBean(ocContractGoods);
	    }
	} else {
	    return new HtmlJsonReBean(ocContractGoods);
	}
}

    /**
     * 校验退款商品
     */
    @RequestMapping(value = "checkRefund.json", name = "校验退款商品")
    @ResponseBody
    public HtmlJsonReBean checkRefund(HttpServletRequest request, String skuCode, String contractBillcode) {
	// Same checks as getRefundGoods, but the answer is "success" instead of the goods line.
	Map<String, Object> map = new HashMap<>();
	map.put("contractBillcode", contractBillcode);
	map.put("tenantCode", getTenantCode(request));
	map.put("memberCode", BaseInterUtil.getMemberCode(request));
	map.put("channelCode", BaseInterUtil.getChannelCode(request));
	OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(map);
	if (ocContractReDomain == null){
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"订单不存在");
	}
	//如果订单已取消，返回页面提示
	if(ocContractReDomain.getDataState() == -1){
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"订单已取消");
	}
	if(ocContractReDomain.getDataState() == 5){
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"订单已完成");
	}
	//查询该订单信息
	map.put("skuCode", skuCode);
	SupQueryResult<OcContractGoodsReDomain> ocContractGoodsResult = ocContractService.queryContractGoodsPage(map);
	if (null == ocContractGoodsResult || ocContractGoodsResult.getList().isEmpty()) {
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"商品不存在");
	}
	OcContractGoodsReDomain ocContractGoods = ocContractGoodsResult.getList().get(0);

	logger.info(CODE + ".ocRefundGoodsResult.map:" + JSON.toJSONString(map));

	// 获取已经退货退款商品
	SupQueryResult<OcRefundReDomain> ocRefundResultTwo = ocRefundService.queryRefundPage(map);
	logger.info(CODE + ".ocRefundResultTwo:" + JSON.toJSONString(ocRefundResultTwo));
	if (null != ocRefundResultTwo && !ocRefundResultTwo.getList().isEmpty()) {
	    List<OcRefundReDomain> OcRefundList = ocRefundResultTwo.getList();
	    for (OcRefundReDomain ocRefundReDomain : OcRefundList) {
		if (ocRefundReDomain.getDataState() == 0 || ocRefundReDomain.getDataState() == 1
				|| ocRefundReDomain.getDataState() == 2 || ocRefundReDomain.getDataState() == 3
				|| ocRefundReDomain.getDataState() == 4 || ocRefundReDomain.getDataState() == 5
				|| ocRefundReDomain.getDataState() == 7 || ocRefundReDomain.getDataState() == 9) {
		    // 返回页面提示"存在正在进行中的售后单"
		    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "存在正在进行中的售后单");
		}
	    }
		map.remove("dataStatestr");
	    // 已完成售后单编码
	    String refundCodes = "";
	    for (OcRefundReDomain ocRefundReDomain : OcRefundList) {
		if (ocRefundReDomain.getDataState() == 8) {
		    refundCodes += ocRefundReDomain.getRefundCode() + ",";
		}
	    }
	    // 2.获取已完成售后单项商品
	    if (refundCodes.isEmpty()) return new HtmlJsonReBean("success");
	    map.put("refundCode", refundCodes.substring(0, refundCodes.length() - 1));
	    SupQueryResult<OcRefundGoodsReDomain> ocRefundGoodsResult = ocRefundService.queryRefundGoodsPage(map);
	    logger.info(CODE + ".ocRefundGoodsResult:" + JSON.toJSONString(ocRefundGoodsResult));
		logger.info(CODE + ".ocContractGoods:" + JSON.toJSONString(ocContractGoods));
		if (null != ocRefundGoodsResult && !ocRefundGoodsResult.getList().isEmpty()) {
		List<OcRefundGoodsReDomain> list = ocRefundGoodsResult.getList();
		for (OcRefundGoodsReDomain ocRefundGoods : list) {
		    ocContractGoods.setGoodsCamount(ocContractGoods.getGoodsCamount().subtract(
			    ocRefundGoods.getGoodsCamount()));
		}
		if(ocContractGoods.getGoodsCamount() == null
					|| ocContractGoods.getGoodsCamount().compareTo(BigDecimal.ZERO) == 0
			|| ocContractGoods.getGoodsNum() == null
					|| ocContractGoods.getGoodsNum().compareTo(BigDecimal.ZERO) == 0
					){
		    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "此商品已全部售后");
		} else {
			logger.info(CODE + ".success...:" + JSON.toJSONString(ocContractGoods));
		    return new HtmlJsonReBean("success");
		}
	    } else {
		    return new HtmlJsonReBean("success");
	    }
	} else {
	    return new HtmlJsonReBean("success");
	}
    }

    /**
     * 增加退款服务
     * 
     * @param request
     * @param params
     * @return
     */
    @RequestMapping(value = "saveRefund.json", name = "增加退款服务")
    @ResponseBody
    public HtmlJsonReBean saveRefund(HttpServletRequest request, String params) {
    return saveRefund(request, params, RefundType.USER.getCode());
    }
    /**
     * 检查退款单商品的数量是否为0，为0或无商品时返回true
     * 
     */
    public boolean makeReGoodsNum(OcRefundBean ocRefundBean) {
	// Returns true when there are no goods lines or any line asks for quantity 0; jdomSsaveRefund
	// reads true as a repeated request. A null refundGoodsNum throws a NullPointerException.
	List<OcRefundGoodsBean> ocRefundGoodsBeanList = ocRefundBean.getOcRefundGoodsBeanList();
	if (ListUtil.isEmpty(ocRefundGoodsBeanList)) {
	    logger.error(CODE + ".makeReGoodsNum.ocRefundGoodsBeanList.null");
	    return true;
	}
	for (OcRefundGoodsBean ocRefundGoodsBean : ocRefundGoodsBeanList) {
	    if (ocRefundGoodsBean.getRefundGoodsNum().compareTo(new BigDecimal(0)) == 0) {
		logger.error(CODE + "makeReGoodsNum.num.0", ocRefundBean.getContractBillcode());
		return true;
	    }
	}
	return false;
    }

    /**
     *
     * @param request
     * @param params
     * @param refundUsertype
     * @return
     */
    private HtmlJsonReBean jdomSsaveRefund(HttpServletRequest request, String params,String refundUsertype) {
        // Variant of saveRefund that also links the refund to a shipment, flags that shipment and
        // auto-audits. It has no URL mapping and is reachable only from inside this class.
        if (null == params) {
            logger.error(CODE + ".params", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        OcRefundBean ocRefundBean = JsonUtil.buildNormalBinder().getJsonToObject(params, OcRefundBean.class);
        // This runs before the null checks below, and a zero quantity is answered as a duplicate
        // request.
        if(makeReGoodsNum(ocRefundBean)){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "已申请，无需重复申请");
        }
        if (null == ocRefundBean
            || (null == ocRefundBean.getOcRefundGoodsBeanList() || ocRefundBean.getOcRefundGoodsBeanList()
            .isEmpty())) {
            logger.error(CODE + ".saveRefund", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        if (null == ocRefundBean.getRefundMoney()) {
            logger.error(CODE + ".saveRefund.refundMoney", "refundMoney is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "refundMoney");
        }
	
        OcRefundDomain ocRefundDomain = new OcRefundDomain();
        Map<String,Object> map = new HashMap<>();
        map.put("contractBillcode",ocRefundBean.getContractBillcode());
        map.put("tenantCode", getTenantCode(request));
        OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(map);
        
        if(ocRefundBean.getRefundMoney().compareTo(ocContractReDomain.getDataBmoney().setScale(2, BigDecimal.ROUND_HALF_UP))==1){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "退款金额不能大于订单金额");
        }
        if(ocRefundBean.getRefundMoney().compareTo(BigDecimal.ZERO)<0){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "退款金额不能为负数");
        }

        if(RefundType.USER.getCode().equals(refundUsertype)){
            if(!ocContractReDomain.getMemberBcode().equals(getUserSession(request).getUserPcode())){
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "信息异常");
            }
        }
    
        // The shipment is found through the first goods line's contractGoodsCode only.
        List<OcRefundGoodsBean> ocRefundGoodsBeanList = ocRefundBean.getOcRefundGoodsBeanList();
        map.put("contractGoodsCode",ocRefundGoodsBeanList.get(0).getContractGoodsCode());
        SupQueryResult<SgSendgoodsGoodsReDomain> sgSendgoodsGoodsReDomainSupQueryResult = sgSendgoodsService.querySendgoodsGoodsPage(map);
        List<SgSendgoodsReDomain> sgSendgoodsReDomains = Lists.newArrayList();
        if(null!=sgSendgoodsGoodsReDomainSupQueryResult&&ListUtil.isNotEmpty(sgSendgoodsGoodsReDomainSupQueryResult.getList())){
            SgSendgoodsGoodsReDomain sgSendgoodsGoodsReDomain = sgSendgoodsGoodsReDomainSupQueryResult.getList().get(0);
            Map<String, Object> hashMap = Maps.newHashMap();
            hashMap.put("sendgoodsCode", sgSendgoodsGoodsReDomain.getSendgoodsCode());
            hashMap.put("tenantCode", getTenantCode(request));
            SupQueryResult<SgSendgoodsReDomain> sgSendgoodsReDomainSupQueryResult = sgSendgoodsService.querySendgoodsPage(hashMap);
            if(null!=sgSendgoodsReDomainSupQueryResult&&ListUtil.isNotEmpty(sgSendgoodsReDomainSupQueryResult.getList())){
               List<SgSendgoodsReDomain> list = sgSendgoodsReDomainSupQueryResult.getList();
                // Shipments already flagged with goodsClass "1" are left out, so a shipment
                // flagged by an earlier refund on this path is not picked again.
                sgSendgoodsReDomains = list.stream().filter(
                        o -> !("1".equals(o.getGoodsClass()))).collect(Collectors.toList());
            }
        }
        try {
            BeanUtils.copyAllPropertys(ocRefundDomain, ocContractReDomain);
        } catch (Exception e) {
            logger.error(CODE + ".ocContractDomain.ex", e);
            return new HtmlJsonReBean(CODE + ".ocContractDomain.ex", e.getMessage());
        }

        // 拷贝外层数据值订单对象
        try {
            // refundNcode takes the shipment's contractObillcode only when that value is
            // non-empty.
            if(ListUtil.isNotEmpty(sgSendgoodsReDomains)){
                SgSendgoodsReDomain sgSendgoodsReDomain = sgSendgoodsReDomains.get(0);
                String contractObillcode = sgSendgoodsReDomain.getContractObillcode();
                if(contractObillcode!=null&&!"".equals(contractObillcode)){
                    ocRefundDomain.setRefundNcode(contractObillcode);
                }
            }
	    // goodsNum is the first goods line's refund quantity, and the settlement forecast sends
	    // this value.
	    ocRefundDomain.setGoodsNum(ocRefundBean.getOcRefundGoodsBeanList().get(0).getRefundGoodsNum());
            ocRefundDomain.setRefundUsertype(refundUsertype);
            ocRefundDomain.setRefundCode(ocRefundBean.getRefundCode());
            ocRefundDomain.setRefundType(ocRefundBean.getRefundType());
            ocRefundDomain.setRefundMoney(ocRefundBean.getRefundMoney());
            ocRefundDomain.setRefundEx(ocRefundBean.getRefundEx());
            ocRefundDomain.setRefundMeo(ocRefundBean.getRefundMeo());
            ocRefundDomain.setAddressCode(ocRefundBean.getAddressCode());
            ocRefundDomain.setContractState(ocContractReDomain.getDataState());
            ocRefundDomain.setOcRefundFileDomainList(ocRefundBean.getOcRefundFileDomainList());
            ocRefundDomain.setOcRefundGoodsDomainList(jDomsmakeRefundGoodsList(ocRefundBean.getOcRefundGoodsBeanList(), ocContractReDomain));
            ocRefundDomain.setGoodsReceiptMem("");
            ocRefundDomain.setGoodsReceiptPhone("");
            ocRefundDomain.setGoodsReceiptArrdess("");
            ocRefundDomain.setDataStatestr("61");
            if (ListUtil.isNotEmpty(ocRefundDomain.getOcRefundGoodsDomainList())) {
                ocRefundDomain.setMemberCcode(ocRefundDomain.getOcRefundGoodsDomainList().get(0).getMemberCcode());
                ocRefundDomain.setMemberCname(ocRefundDomain.getOcRefundGoodsDomainList().get(0).getMemberCname());
            }
        }catch (Exception e){
            logger.error(CODE + ".saveRefund.ex", e);
            return new HtmlJsonReBean(CODE + ".saveRefund.ex", e.getMessage());
        }

        if("2020091500000001".equals(ocContractReDomain.getTenantCode())){
            if(2 != ocContractReDomain.getDataState()){
                // 该租户下订单状态不为2时，退款类型改为退货退款
                ocRefundDomain.setRefundType("B02");
            }
        }
        HtmlJsonReBean htmlJsonReBean = null;
        try{
            // A failure from the service is only logged at this point.
            htmlJsonReBean = ocRefundService.saveRefund(ocRefundDomain);
            logger.error(CODE + ".ocRefundService.saveRefund(ocRefundDomain)1","true"+JSONObject.toJSONString(htmlJsonReBean));
        }catch (Exception e){
            logger.error(CODE + ".ocRefundService.saveRefund(ocRefundDomain).ex", e);
        }
        try {
            // On success the chosen shipment gets goodsClass "1", which is the flag the filter
            // above skips. Errors in this block are logged and do not change the returned result.
            if (htmlJsonReBean.isSuccess()) {
                // 修改发货单售后状态
                if(ListUtil.isNotEmpty(sgSendgoodsReDomains)){
                    SgSendgoodsReDomain sgSendgoodsReDomain = sgSendgoodsReDomains.get(0);
                    sgSendgoodsReDomain.setGoodsClass("1");
                    sgSendgoodsService.updateSendgoods(sgSendgoodsReDomain);
                }
                Map<String, Object> resultMap = JsonUtil.buildNormalBinder().getJsonToMap(htmlJsonReBean.getDataObj().toString(), String.class, Object.class);
                htmlJsonReBean.setDataObj(resultMap.get("code"));

                ShShsettlOplistBean shShsettlReq = new ShShsettlOplistBean();
                shShsettlReq.setMemberBcode(ocRefundDomain.getMemberBcode());
                shShsettlReq.setMemberBname(ocRefundDomain.getMemberBname());
                shShsettlReq.setShsettlOplistOp(ocRefundDomain.getContractBillcode());
                shShsettlReq.setMemberCcode(ocRefundDomain.getMemberCode());
                shShsettlReq.setMemberCname(ocRefundDomain.getMemberCname());
                shShsettlReq.setShsettlOplistOpnum(ocRefundDomain.getGoodsNum().toString());
                shShsettlReq.setTenantCode(ocRefundDomain.getTenantCode());
                shShsettlReq.setShsettlOplistOpamt(ocRefundDomain.getRefundMoney());
                shShsettlReq.setShsettlType("2");
                shShsettlOplistService.autoForecastUserList(shShsettlReq);
            }
        } catch (Exception  e){
            logger.error(CODE + ".ocRefundService.e", e);
        }
        //判断是否直接是退款
        logger.error(CODE + ".ocRefundService.next.1",ocContractReDomain.getDataState());
        // Auto-audit. It runs only when the order is in state 2 and the order has exactly one
        // refund in state 0. That refund goes to sendRefundRes with dataStatestr "60", the same
        // value auditPlus sets. With zero or several pending refunds nothing more happens, and the
        // save result is returned.
        if(ocContractReDomain.getDataState() == 2){
            logger.error(CODE + ".ocRefundService.next",ocContractReDomain.getDataState());
            // 订单下仅有一条待审核退款单时直接审核
            try {
                String tenantCode = getTenantCode(request);
                Map<String, Object> queryMap = new HashMap<>();
                queryMap.put("contractBillcode",ocRefundBean.getContractBillcode());
                queryMap.put("dataState",0);
                queryMap.put("tenantCode", tenantCode);
                SupQueryResult<OcRefundReDomain> ocRefundReDomainSupQueryResult = ocRefundService.queryRefundPage(queryMap);
                if(ListUtil.isEmpty(ocRefundReDomainSupQueryResult.getList())){
                    logger.error(CODE + ".queryRefundPage.null", queryMap);
                    return htmlJsonReBean;
                }
                logger.error(CODE + ".ocRefundService.next.1",ocRefundReDomainSupQueryResult.getList().size());
                if(ocRefundReDomainSupQueryResult.getList().size()==1){
                    OcRefundReDomain ocRefundReDomain = ocRefundReDomainSupQueryResult.getList().get(0);
                    String refundCode = ocRefundReDomain.getRefundCode();
                    logger.error(CODE + ".ocRefundService.next.ocRefundReDomain.refundCode",refundCode);
                    if(ocRefundReDomain.getDataState()==0){
                        // The reused map still holds contractBillcode, tenantCode and
                        // contractGoodsCode from the shipment lookup, and all of them are
                        // forwarded with the state string.
                        map.put("dataStatestr", "60");
                        ocRefundService.sendRefundRes(refundCode, tenantCode,map);
                    }
                }else {
                    logger.error(CODE + ".queryRefundPage.size", queryMap);
                    return htmlJsonReBean;
                }
            } catch (Exception e) {
                logger.error(CODE + ".");
                return htmlJsonReBean;
            }
        }
        return htmlJsonReBean;
    }

    /**
     * 京东售后申请
     *
     * @param request
     * @param params
     * @return
     */
    @RequestMapping(value = "jDsaveRefund.json", name = "京东售后申请")
    @ResponseBody
    public HtmlJsonReBean jDsaveRefund(HttpServletRequest request, String params) {
        if (null == params) {
            logger.error(CODE + ".params", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }

        // The caller must own at least one order under the buyer query built from the request;
        // otherwise the request is refused with "参数为空".
        Map<String, Object> paramStr = assemMapBuyParam(request);
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = ocContractService.queryContractPage(paramStr);
        if(ListUtil.isEmpty(ocContractReDomainSupQueryResult.getList())){
            logger.error(CODE + ".jDsaveRefund", "ocContractReDomainSupQueryResult is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        OcRefundJdBean ocRefundBean = JsonUtil.buildNormalBinder().getJsonToObject(params, OcRefundJdBean.class);


        if (null == ocRefundBean
                || (null == ocRefundBean.getOcRefundGoodsBeanList() || ocRefundBean.getOcRefundGoodsBeanList()
                .isEmpty())) {
            logger.error(CODE + ".saveRefund", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        OcRefundDomain ocRefundDomain = new OcRefundDomain();

        Map<String,Object> map = new HashMap<>();
        map.put("contractBillcode",ocRefundBean.getContractBillcode());
        map.put("tenantCode", getTenantCode(request));
        OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(map);

        try {
            // Request fields are copied first and order fields second, so the order wins where
            // both have a value. The setters below then restore the request's refund fields.
            BeanUtils.copyAllPropertys(ocRefundDomain, ocRefundBean);
            BeanUtils.copyAllPropertys(ocRefundDomain, ocContractReDomain);
        } catch (Exception e) {
            logger.error(CODE + ".ocContractDomain.ex", e);
            return new HtmlJsonReBean(CODE + ".ocContractDomain.ex", e.getMessage());
        }


        // 拷贝外层数据值订单对象
        try {
            ocRefundDomain.setRefundCode(ocRefundBean.getRefundCode());
            ocRefundDomain.setRefundType(ocRefundBean.getRefundType());
            ocRefundDomain.setRefundMoney(ocRefundBean.getRefundMoney());
            ocRefundDomain.setRefundEx(ocRefundBean.getRefundEx());
            ocRefundDomain.setRefundMeo(ocRefundBean.getRefundMeo());
            ocRefundDomain.setAddressCode(ocRefundBean.getAddressCode());
            ocRefundDomain.setContractState(ocContractReDomain.getDataState());
            ocRefundDomain.setOcRefundFileDomainList(ocRefundBean.getOcRefundFileDomainList());
            ocRefundDomain.setOcRefundGoodsDomainList(makeRefundGoodsList(ocRefundBean.getOcRefundGoodsBeanList(), ocContractReDomain));
            ocRefundDomain.setGoodsReceiptMem("");
            ocRefundDomain.setGoodsReceiptPhone("");
            ocRefundDomain.setGoodsReceiptArrdess("");
            if (ListUtil.isNotEmpty(ocRefundDomain.getOcRefundGoodsDomainList())) {
                ocRefundDomain.setMemberCcode(ocRefundDomain.getOcRefundGoodsDomainList().get(0).getMemberCcode());
                ocRefundDomain.setMemberCname(ocRefundDomain.getOcRefundGoodsDomainList().get(0).getMemberCname());
            }
        }catch (Exception e){
            logger.error(CODE + ".saveRefund.ex", e);
            return new HtmlJsonReBean(CODE + ".saveRefund.ex", e.getMessage());
        }
        // The refund is published to the data topic before it is saved, so the message goes out
        // even if the save fails.
        sendReFundOrderBigData(ocRefundDomain);
        return ocRefundService.saveRefund(ocRefundDomain);
    }

    /**
     * 根据CODE获取京东退款服务信息
     *
     * @param request
     * @param refundCode
     * @return
     */
    @RequestMapping(value = "jDgetRefundByCode.json", name = "根据CODE获取jD退款服务信息")
    @ResponseBody
    public OcRefundReDomain jDgetRefundByCode(HttpServletRequest request, String refundCode) {
        if (null == refundCode) {
            logger.error(CODE + ".getRefundByCode.refundCode", "param is null");
            return null;
        }
        // The buyer must have at least one refund; the lookup itself then uses only refundCode and
        // tenant.
        Map<String, Object> paramStr = assemMapBuyParam(request);
        SupQueryResult<OcRefundReDomain> ocRefundReDomainSupQueryResult = ocRefundService.queryRefundReDomainPage(paramStr);
        if(ListUtil.isEmpty(ocRefundReDomainSupQueryResult.getList())){
            logger.error(CODE + ".jDgetRefundByCode", "ocRefundReDomainSupQueryResult is null");
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("refundCode", refundCode);
        map.put("tenantCode", getTenantCode(request));
        return ocRefundService.getRefundByCode(map);
    }

    /**
     * 查询京东退款服务分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryjDRefundPage.json", name = "查询jD退款服务分页列表")
    @ResponseBody
    public SupQueryResult<OcRefundReDomain> queryjDRefundPage(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Fixed contract type for this list; the books list uses "17".
        param.put("contractType", "16");
        return ocRefundService.queryRefundReDomainPage(param);
    }

    /**
     * 查询京东图书退款服务分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryjDBooksRefundPage.json", name = "查询jD图书退款服务分页列表")
    @ResponseBody
    public SupQueryResult<OcRefundReDomain> queryjDBooksRefundPage(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("contractType", "17");
        return ocRefundService.queryRefundReDomainPage(param);
    }
    /**
     * 制作商品信息
     * 
     * @param ocRefundGoodsList
     * @param ocContractDomain
     * @return
     * @throws Exception
     */
    private List<OcRefundGoodsDomain> makeRefundGoodsList(List<OcRefundGoodsBean> ocRefundGoodsList,
	    OcContractDomain ocContractDomain) throws Exception {
	// A null request list returns null, not an empty list.
	if (null == ocRefundGoodsList) {
	    logger.error(CODE + ".makeRefundGoodsList.ocRefundGoodsList", "param is null");
	    return null;
	}
	List<OcRefundGoodsDomain> ocRefundGoodsDomainList = new ArrayList<>();
	Map<String, List<OcContractPmGoodsReDomain>> contractGoodsPmMap = null;
	// Building this map also replaces null refnum and camount on the order's goods with zero.
	Map<String, OcContractGoodsDomain> contractGoodsMap = contractGoodsMap(ocContractDomain.getGoodsList());
	Map<String, Object> map = new HashMap<>();
	map.put("tenantCode", ocContractDomain.getTenantCode());
	map.put("contractBillcode", ocContractDomain.getContractBillcode());
	SupQueryResult<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainSupQueryResult = ocContractPmGoodsService
		.queryContractPmGoodsPage(map);
	// Promotion rows are fetched once per call by tenant and order code, then grouped by contract
	// goods code. With none, contractGoodsPmMap stays null and no promotion shares are computed.
	if (ListUtil.isNotEmpty(ocContractPmGoodsReDomainSupQueryResult.getList())) {
	    contractGoodsPmMap = contractPmGoodsMap(ocContractPmGoodsReDomainSupQueryResult.getList());
	}
	for (OcRefundGoodsBean refundGoodsList : ocRefundGoodsList) {
	    // Lines are matched by contractGoodsCode. An unknown code throws and aborts the whole
	    // list, so no partial refund is built; the caller returns the exception message.
	    OcContractGoodsDomain ocContractGoods = contractGoodsMap.get(refundGoodsList.getContractGoodsCode());
	    if (null == ocContractGoods) {
		throw new Exception("商品为空");
	    }
	    // When the request names a different skuNo than the order line, the channel SKU data is
	    // copied over the contract goods object, and the refund line is then built from that SKU.
	    // The copy writes into the order goods object held in contractGoodsMap. The swap needs
	    // both skuNos to be non-null.
	    if (null != refundGoodsList.getSkuNo() && null!=ocContractGoods.getSkuNo()&& !refundGoodsList.getSkuNo().equals(ocContractGoods.getSkuNo())) {
		RsSkuReDomain rsSkuReDomain = ocRefundService.getChannelSkuBySkuNo(refundGoodsList.getSkuNo(),
			ocContractDomain.getMemberCode(), ocContractDomain.getMemberCcode(),
			ocContractDomain.getChannelCode(), ocContractDomain.getTenantCode());
		if (null == rsSkuReDomain) {
		    throw new Exception("渠道商品为空");
		}
		try {
		    BeanUtils.copyAllPropertys(ocContractGoods, rsSkuReDomain);
		} catch (Exception e) {
		    logger.error(CODE + ".refundGoodsList.ex", e);
		    // A failed copy returns null instead of a partial list. The caller then stores a null
		    // goods list, and member fields are not taken from goods lines.
		    return null;
		}
	    }
	    if (null == ocContractGoods.getContractGoodsRefnum()) {
		ocContractGoods.setContractGoodsRefnum(BigDecimal.ZERO);
	    }
	    if (null == ocContractGoods.getGoodsCamount()) {
		ocContractGoods.setGoodsCamount(BigDecimal.ZERO);
	    }
	    if (null == refundGoodsList.getGoodsCamount()) {
		refundGoodsList.setGoodsCamount(BigDecimal.ZERO);
	    }
	    // Quantity guard: the requested goodsCamount may not exceed the ordered goodsCamount minus
	    // the already refunded contractGoodsRefnum. Example: with 5 ordered and 2 refunded, asking
	    // for 4 throws "商品数量不足" and asking for 3 passes. A missing request quantity was set to
	    // zero just above, so it always passes.
	    if (refundGoodsList.getGoodsCamount().compareTo(
		    ocContractGoods.getGoodsCamount().subtract(ocContractGoods.getContractGoodsRefnum())) > 0) {
		throw new Exception("商品数量不足");
	    }
	    // 判断商品数量是否为整数
	    if (null != refundGoodsList.getGoodsCamount() && !isIntegerValue(refundGoodsList.getGoodsCamount())) {
		// Whole numbers written with a scale pass, so 2.00 is accepted while 2.5 throws.
		throw new Exception("商品数量不能为小数");
	    }
	    OcRefundGoodsDomain refundGoodsDomain = new OcRefundGoodsDomain();
	    try {
		// Start from the order goods fields, then overwrite them with the request's quantity,
		// codes and amounts below. Fields not overwritten keep the order's values.
		BeanUtils.copyAllPropertys(refundGoodsDomain, ocContractGoods);
	    } catch (Exception e) {
		logger.error(CODE + ".refundGoodsList.ex", e);
		return null;
	    }
	    refundGoodsDomain.setGoodsCamount(refundGoodsList.getGoodsCamount());
	    refundGoodsDomain.setGoodsCweight(refundGoodsList.getGoodsCweight());
	    refundGoodsDomain.setContractGoodsCode(refundGoodsList.getContractGoodsCode());
	    refundGoodsDomain.setContractBillcode(refundGoodsList.getContractBillcode());
	    refundGoodsDomain.setRefundCode(refundGoodsList.getRefundCode());
	    refundGoodsDomain.setRefundGoodsAmt(refundGoodsList.getRefundGoodsAmt());
	    // SKU identity fields come from the request only when it names a skuNo. Otherwise the
	    // order's values, or the swapped channel SKU's values, stay.
	    if (StringUtils.isNotBlank(refundGoodsList.getSkuNo())) {
	    	refundGoodsDomain.setSkuNo(refundGoodsList.getSkuNo());
	    	refundGoodsDomain.setSkuShowno(refundGoodsList.getSkuShowno());
	    	refundGoodsDomain.setGoodsNo(refundGoodsList.getGoodsNo());
	    	refundGoodsDomain.setGoodsShowno(refundGoodsList.getGoodsShowno());
	    }
	    refundGoodsDomain.setRefundGoodsWeight(refundGoodsList.getRefundGoodsWeight());
	    refundGoodsDomain.setRefundGoodsNum(refundGoodsList.getRefundGoodsNum());
	    refundGoodsDomain.setRefundGoodsType(refundGoodsList.getRefundGoodsType());
	    refundGoodsDomain.setRefundGoodsOldcode(refundGoodsList.getRefundGoodsOldcode());

	    // 计算退款商品单价
	    BigDecimal refundGoodsPrice = refundGoodsList.getRefundGoodsAmt()
		    .divide(refundGoodsList.getRefundGoodsNum(), 2, BigDecimal.ROUND_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
		// 按合同促销商品分摊退货后应减的促销金额
		if(MapUtil.isNotEmpty(contractGoodsPmMap)){
			//获取原合同商品的促销单
			List<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainList = contractGoodsPmMap
					.get(refundGoodsList.getContractGoodsCode());
			// Only order lines that have promotion rows get refund promotion rows; other lines
			// leave that list unset.
			if (ListUtil.isNotEmpty(ocContractPmGoodsReDomainList)) {
				List<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainList1 = new ArrayList<>();
				for (OcContractPmGoodsReDomain ocContractPmGoodsReDomain : ocContractPmGoodsReDomainList) {
					if (null == ocContractGoods.getContractGoodsRefnum()) {
						ocContractGoods.setContractGoodsRefnum(BigDecimal.ZERO);
					}
					//退的商品数量与合同中此商品的退货数量
					BigDecimal sumStr = refundGoodsDomain.getRefundGoodsNum().add(ocContractGoods.getContractGoodsRefnum());
					BigDecimal sum = BigDecimal.ZERO;
					//如果相同就进应付金额减新计算的金额
					if (sumStr.compareTo(ocContractGoods.getGoodsCamount()) == 0) {
						// Final refund for this line. When this refund plus the earlier refunds
						// equals the ordered quantity, the share is the whole promotion money
						// minus what the earlier refunds already took, so rounding leftovers land
						// here. Example: promotion 10.00 over 3 units is 3.33 per unit. With 2
						// units already refunded (6.66), refunding the last unit gives 10.00 -
						// 6.66 = 3.34, and the three refunds add back to exactly 10.00.
						BigDecimal sum1 = ocContractPmGoodsReDomain.getContractPmgoodsPmoney()
								.divide(ocContractPmGoodsReDomain.getGoodsCamount(), 2, BigDecimal.ROUND_HALF_UP)
								.multiply(ocContractGoods.getContractGoodsRefnum()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
						//原来的应付金额减新计算出
						sum = ocContractPmGoodsReDomain.getContractPmgoodsPmoney().subtract(sum1);
					} else {
						// Partial refund. The per-unit promotion money is rounded half-up to 2
						// places, multiplied by the units refunded now, then rounded half-down to
						// 2 places. Example: 10.00 over 3 units is 3.33 per unit, so refunding 2
						// units gives 6.66. A zero goodsCamount on the promotion row makes the
						// divide throw; the caller's catch turns that into an error response.
						sum = ocContractPmGoodsReDomain.getContractPmgoodsPmoney()
								.divide(ocContractPmGoodsReDomain.getGoodsCamount(), 2, BigDecimal.ROUND_HALF_UP)
								.multiply(refundGoodsDomain.getRefundGoodsNum()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
					}
					//设置退货后应减的金额
					ocContractPmGoodsReDomain.setContractPmgoodsRepmoney(sum);
					// The contract promotion row is changed in place. It carries the computed
					// share and this refund's quantity into ocRefundPmGoods, which copies them
					// onto the refund promotion rows.
					ocContractPmGoodsReDomain.setContractGoodsRefnum(refundGoodsDomain.getRefundGoodsNum());
					ocContractPmGoodsReDomainList1.add(ocContractPmGoodsReDomain);
				}
				List<OcRefundPmGoodsDomain> ocRefundPmGoodsDomainList = ocRefundPmGoods(
						ocContractPmGoodsReDomainList1);
				refundGoodsDomain.setOcRefundPmGoodsDomainList(ocRefundPmGoodsDomainList);
			}
		}

	    // The unit price above divides the refund amount by the refund quantity, rounding up to 2
	    // places. For example 10.00 over 3 gives 3.34, so price times quantity can exceed the
	    // amount by up to a cent per unit. A zero or null refund quantity makes that division
	    // throw; the exception reaches the caller's catch and comes back as an error.
	    refundGoodsDomain.setRefundGoodsPrice(refundGoodsPrice);
	    ocRefundGoodsDomainList.add(refundGoodsDomain);
	}
	return ocRefundGoodsDomainList;
    }

    /**
     * jDom 制作商品信息
     * @param ocRefundGoodsList
     * @param ocContractDomain
     * @return
     * @throws Exception
     */
    private List<OcRefundGoodsDomain> jDomsmakeRefundGoodsList(List<OcRefundGoodsBean> ocRefundGoodsList,
                                                             OcContractDomain ocContractDomain) throws Exception {
    // Same rules and rounding as makeRefundGoodsList. The only difference is that goodsNum on each
    // refund line is set to the refund quantity.
    if (null == ocRefundGoodsList) {
        logger.error(CODE + ".makeRefundGoodsList.ocRefundGoodsList", "param is null");
        return null;
    }
    List<OcRefundGoodsDomain> ocRefundGoodsDomainList = new ArrayList<>();
    Map<String, List<OcContractPmGoodsReDomain>> contractGoodsPmMap = null;
    Map<String, OcContractGoodsDomain> contractGoodsMap = contractGoodsMap(ocContractDomain.getGoodsList());
    Map<String, Object> map = new HashMap<>();
    map.put("tenantCode", ocContractDomain.getTenantCode());
    map.put("contractBillcode", ocContractDomain.getContractBillcode());
    SupQueryResult<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainSupQueryResult = ocContractPmGoodsService
        .queryContractPmGoodsPage(map);
    if (ListUtil.isNotEmpty(ocContractPmGoodsReDomainSupQueryResult.getList())) {
        contractGoodsPmMap = contractPmGoodsMap(ocContractPmGoodsReDomainSupQueryResult.getList());
    }
    for (OcRefundGoodsBean refundGoodsList : ocRefundGoodsList) {
        OcContractGoodsDomain ocContractGoods = contractGoodsMap.get(refundGoodsList.getContractGoodsCode());
        if (null == ocContractGoods) {
            throw new Exception("商品为空");
        }
        if (null != refundGoodsList.getSkuNo() && null!=ocContractGoods.getSkuNo()&& !refundGoodsList.getSkuNo().equals(ocContractGoods.getSkuNo())) {
            RsSkuReDomain rsSkuReDomain = ocRefundService.getChannelSkuBySkuNo(refundGoodsList.getSkuNo(),
                ocContractDomain.getMemberCode(), ocContractDomain.getMemberCcode(),
                ocContractDomain.getChannelCode(), ocContractDomain.getTenantCode());
            if (null == rsSkuReDomain) {
                throw new Exception("渠道商品为空");
            }
            try {
                BeanUtils.copyAllPropertys(ocContractGoods, rsSkuReDomain);
            } catch (Exception e) {
                logger.error(CODE + ".refundGoodsList.ex", e);
                return null;
            }
        }
        if (null == ocContractGoods.getContractGoodsRefnum()) {
            ocContractGoods.setContractGoodsRefnum(BigDecimal.ZERO);
        }
        if (null == ocContractGoods.getGoodsCamount()) {
            ocContractGoods.setGoodsCamount(BigDecimal.ZERO);
        }
        if (null == refundGoodsList.getGoodsCamount()) {
            refundGoodsList.setGoodsCamount(BigDecimal.ZERO);
        }
        if (refundGoodsList.getGoodsCamount().compareTo(
            ocContractGoods.getGoodsCamount().subtract(ocContractGoods.getContractGoodsRefnum())) > 0) {
            throw new Exception("商品数量不足");
        }
        // 判断商品数量是否为整数
        if (null != refundGoodsList.getGoodsCamount() && !isIntegerValue(refundGoodsList.getGoodsCamount())) {
            throw new Exception("商品数量不能为小数");
        }
        OcRefundGoodsDomain refundGoodsDomain = new OcRefundGoodsDomain();
        try {
            BeanUtils.copyAllPropertys(refundGoodsDomain, ocContractGoods);
        } catch (Exception e) {
            logger.error(CODE + ".refundGoodsList.ex", e);
            return null;
        }
        // goodsNum follows the refund quantity here; makeRefundGoodsList leaves the order's
        // goodsNum in place.
        refundGoodsDomain.setGoodsNum(refundGoodsList.getRefundGoodsNum());
        refundGoodsDomain.setGoodsCamount(refundGoodsList.getGoodsCamount());
        refundGoodsDomain.setGoodsCweight(refundGoodsList.getGoodsCweight());
        refundGoodsDomain.setContractGoodsCode(refundGoodsList.getContractGoodsCode());
        refundGoodsDomain.setContractBillcode(refundGoodsList.getContractBillcode());
        refundGoodsDomain.setRefundCode(refundGoodsList.getRefundCode());
        refundGoodsDomain.setRefundGoodsAmt(refundGoodsList.getRefundGoodsAmt());
        if (StringUtils.isNotBlank(refundGoodsList.getSkuNo())) {
            refundGoodsDomain.setSkuNo(refundGoodsList.getSkuNo());
            refundGoodsDomain.setSkuShowno(refundGoodsList.getSkuShowno());
            refundGoodsDomain.setGoodsNo(refundGoodsList.getGoodsNo());
            refundGoodsDomain.setGoodsShowno(refundGoodsList.getGoodsShowno());
        }
        refundGoodsDomain.setRefundGoodsWeight(refundGoodsList.getRefundGoodsWeight());
        refundGoodsDomain.setRefundGoodsNum(refundGoodsList.getRefundGoodsNum());
        refundGoodsDomain.setRefundGoodsType(refundGoodsList.getRefundGoodsType());
        refundGoodsDomain.setRefundGoodsOldcode(refundGoodsList.getRefundGoodsOldcode());

        // 计算退款商品单价
        BigDecimal refundGoodsPrice = refundGoodsList.getRefundGoodsAmt()
            .divide(refundGoodsList.getRefundGoodsNum(), 2, BigDecimal.ROUND_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
        // 按合同促销商品分摊退货后应减的促销金额
        if(MapUtil.isNotEmpty(contractGoodsPmMap)){
            //获取原合同商品的促销单
            List<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainList = contractGoodsPmMap
                .get(refundGoodsList.getContractGoodsCode());
            if (ListUtil.isNotEmpty(ocContractPmGoodsReDomainList)) {
                List<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainList1 = new ArrayList<>();
                for (OcContractPmGoodsReDomain ocContractPmGoodsReDomain : ocContractPmGoodsReDomainList) {
                    if (null == ocContractGoods.getContractGoodsRefnum()) {
                        ocContractGoods.setContractGoodsRefnum(BigDecimal.ZERO);
                    }
                    //退的商品数量与合同中此商品的退货数量
                    BigDecimal sumStr = refundGoodsDomain.getRefundGoodsNum().add(ocContractGoods.getContractGoodsRefnum());
                    BigDecimal sum = BigDecimal.ZERO;
                    //如果相同就进应付金额减新计算的金额
                    if (sumStr.compareTo(ocContractGoods.getGoodsCamount()) == 0) {
                        BigDecimal sum1 = ocContractPmGoodsReDomain.getContractPmgoodsPmoney()
                            .divide(ocContractPmGoodsReDomain.getGoodsCamount(), 2, BigDecimal.ROUND_HALF_UP)
                            .multiply(ocContractGoods.getContractGoodsRefnum()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
                        //原来的应付金额减新计算出
                        sum = ocContractPmGoodsReDomain.getContractPmgoodsPmoney().subtract(sum1);
                    } else {
                        sum = ocContractPmGoodsReDomain.getContractPmgoodsPmoney()
                            .divide(ocContractPmGoodsReDomain.getGoodsCamount(), 2, BigDecimal.ROUND_HALF_UP)
                            .multiply(refundGoodsDomain.getRefundGoodsNum()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
                    }
                    //设置退货后应减的金额
                    ocContractPmGoodsReDomain.setContractPmgoodsRepmoney(sum);
                    ocContractPmGoodsReDomain.setContractGoodsRefnum(refundGoodsDomain.getRefundGoodsNum());
                    ocContractPmGoodsReDomainList1.add(ocContractPmGoodsReDomain);
                }
                List<OcRefundPmGoodsDomain> ocRefundPmGoodsDomainList = ocRefundPmGoods(
                    ocContractPmGoodsReDomainList1);
                refundGoodsDomain.setOcRefundPmGoodsDomainList(ocRefundPmGoodsDomainList);
            }
        }

        // Same rounding as makeRefundGoodsList: 10.00 over 3 units gives 3.34, because the
        // division rounds up.
        refundGoodsDomain.setRefundGoodsPrice(refundGoodsPrice);
        ocRefundGoodsDomainList.add(refundGoodsDomain);
    }
    return ocRefundGoodsDomainList;
    }

    /**
     * 制作商品促销信息
     */
    public Map<String, List<OcContractPmGoodsReDomain>> contractPmGoodsMap(
	    List<OcContractPmGoodsReDomain> goodsPmList) {
	// Groups promotion rows by contractGoodsCode and keeps query order within each group. Rows
	// with a blank code are left out. Empty input returns null, not an empty map.
	if (ListUtil.isEmpty(goodsPmList)) {
	    logger.error(CODE + ".contractPmGoodsMap", "param is null");
	    return null;
	}
	Map<String, List<OcContractPmGoodsReDomain>> map = new HashMap<>();
	for (OcContractPmGoodsReDomain ocContractPmGoodsReDomain : goodsPmList) {
	    if (StringUtils.isNotBlank(ocContractPmGoodsReDomain.getContractGoodsCode())) {
		List<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainList = map
			.get(ocContractPmGoodsReDomain.getContractGoodsCode());
		if (null == ocContractPmGoodsReDomainList) {
		    ocContractPmGoodsReDomainList = new ArrayList<>();
		    map.put(ocContractPmGoodsReDomain.getContractGoodsCode(), ocContractPmGoodsReDomainList);
		}
		ocContractPmGoodsReDomainList.add(ocContractPmGoodsReDomain);
	    }
	}
	return map;
    }

    /**
     * 制作售后单促销（e购合同促销-->售后合同促销）
     * 
     * @param ocContractPmGoodsReDomainList
     * @return
     */
    public List<OcRefundPmGoodsDomain> ocRefundPmGoods(
	    List<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainList) {
	// Copies each contract promotion row into a refund promotion row and carries the share
	// computed in makeRefundGoodsList into refundPmgoodsRepmoney. One failed copy returns null for
	// the whole list.
	if (ListUtil.isEmpty(ocContractPmGoodsReDomainList)) {
	    logger.error(CODE + ".ocRefundPmGoods", "param is null");
	    return null;
	}
	List<OcRefundPmGoodsDomain> ocRefundPmGoodsDomainList = new ArrayList<>();
	for (OcContractPmGoodsReDomain ocContractPmGoodsReDomain : ocContractPmGoodsReDomainList) {
	    OcRefundPmGoodsDomain ocRefundPmGoodsDomain = new OcRefundPmGoodsDomain();
	    try {
		BeanUtils.copyAllPropertys(ocRefundPmGoodsDomain, ocContractPmGoodsReDomain);
	    } catch (Exception e) {
		logger.error(CODE + ".refundGoodsList.ex", e);
		return null;
	    }
	    ocRefundPmGoodsDomain.setRefundPmgoodsRepmoney(ocContractPmGoodsReDomain.getContractPmgoodsRepmoney());
	    ocRefundPmGoodsDomainList.add(ocRefundPmGoodsDomain);
	}
	return ocRefundPmGoodsDomainList;
    }

    /**
     * 返回true为整数，false 为小数
     * 
     * @param bd
     *            参数
     * @return 参数是整数返回true，非整数返回false
     */
    private static boolean isIntegerValue(BigDecimal bd) {
	// toBigIntegerExact throws when a non-zero fraction remains. Trailing zeros do not count, so
	// 3.00 is whole and 3.01 is not.
	boolean ret;
	try {
	    bd.toBigIntegerExact();
	    ret = true;
	} catch (ArithmeticException ex) {
	    ret = false;
	}
	return ret;
    }

    /**
     * 返回contractGoodsMap
     * 
     * @param goodsList
     * @return
     */
    public Map<String, OcContractGoodsDomain> contractGoodsMap(List<OcContractGoodsDomain> goodsList) {
	// Keyed by contractGoodsCode, so on duplicate codes the later item wins. Null refnum and
	// camount are set to zero on the passed objects themselves. Empty input returns null.
	if (ListUtil.isEmpty(goodsList)) {
	    logger.error(CODE + ".contractGoodsMap.goodsList", "param is null");
	    return null;
	}
	Map<String, OcContractGoodsDomain> map = new HashMap<>();
	for (OcContractGoodsDomain ocContractGoodsDomain : goodsList) {
	    if (null == ocContractGoodsDomain.getContractGoodsRefnum()) {
		ocContractGoodsDomain.setContractGoodsRefnum(BigDecimal.ZERO);
	    }
	    if (null == ocContractGoodsDomain.getGoodsCamount()) {
		ocContractGoodsDomain.setGoodsCamount(BigDecimal.ZERO);
	    }
	    map.put(ocContractGoodsDomain.getContractGoodsCode(), ocContractGoodsDomain);
	}
	return map;
    }

    /**
     * 返回发货单商品Map
     *
     * @param goodsList
     * @return
     */
    public Map<String, SgSendgoodsGoodsDomain> sgsendgoodsGoodsMap(List<SgSendgoodsGoodsDomain> goodsList) {
	// Same keying and zero-filling as contractGoodsMap, applied to shipment goods.
	if (ListUtil.isEmpty(goodsList)) {
	    logger.error(CODE + ".contractGoodsMap.goodsList", "param is null");
	    return null;
	}
	Map<String, SgSendgoodsGoodsDomain> map = new HashMap<>();
	for (SgSendgoodsGoodsDomain sgSendgoodsGoodsDomain : goodsList) {
	    if (null == sgSendgoodsGoodsDomain.getContractGoodsRefnum()) {
	        sgSendgoodsGoodsDomain.setContractGoodsRefnum(BigDecimal.ZERO);
	    }
	    if (null == sgSendgoodsGoodsDomain.getGoodsCamount()) {
	        sgSendgoodsGoodsDomain.setGoodsCamount(BigDecimal.ZERO);
	    }
	    map.put(sgSendgoodsGoodsDomain.getContractGoodsCode(), sgSendgoodsGoodsDomain);
	}
	return map;
    }
    /**
     * 根据详情退款服务
     * 
     * @param refundId
     * @return
     */
    @RequestMapping(value = "getRefund.json", name = "获取退款服务信息")
    @ResponseBody
    public OcRefundReDomain getRefund(Integer refundId) {
	if (StringUtils.isBlank(refundId)) {
	    logger.error(CODE + ".getRefund", "param is null");
	    return null;
	}
	return ocRefundService.getRefund(refundId);
    }

    @RequestMapping(value = "getRefundForPlat.json", name = "获取退款服务信息")
    @ResponseBody
    public OcRefundReDomain getRefundForPlat(Integer refundId) {
	if (StringUtils.isBlank(refundId)) {
	    logger.error(CODE + ".getRefund", "param is null");
	    return null;
	}
	return ocRefundService.getRefund(refundId);
    }
    /**
     * 根据详情退款服务
     * 
     * @param request
     * @param refundCode
     * @return
     */
    @RequestMapping(value = "getRefundByCode.json", name = "根据CODE获取退款服务信息")
    @ResponseBody
    public OcRefundReDomain getRefundByCode(HttpServletRequest request, String refundCode) {
	if (null == refundCode) {
	    logger.error(CODE + ".getRefundByCode.refundCode", "param is null");
	    return null;
	}
    UserSession userSession = getUserSession(request);
    if(userSession == null){
        return null;
    }
    Map<String, Object> map = getMemberBcodeQueryMapParams(request);
    map.put("refundCode", refundCode);
    map.put("userinfoParentCode", userSession.getUserinfoParentCode());
    // The member filter from the base query is dropped; the lookup is scoped by the session's
    // parent user code instead. Without a session the method returns null above.
    map.remove("memberBcode");
	logger.info(CODE + ".getRefundByCode.map", map);
    return ocRefundService.getRefundByCode(map);
    }

    /**
     * 更新退款服务
     * 
     * @param ocRefundDomain
     * @return
     */
    @RequestMapping(value = "updateRefund.json", name = "更新退款服务")
    @ResponseBody
    public HtmlJsonReBean updateRefund(HttpServletRequest request, OcRefundDomain ocRefundDomain) {
	if (null == ocRefundDomain) {
	    logger.error(CODE + ".updateRefund", "param is null");
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
	}
	
	OcRefundReDomain refund = ocRefundService.getRefund(ocRefundDomain.getRefundId());
	if(null == refund){
	    logger.error(CODE + ".updateRefund.refund", "getRefundId is null");
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "refund null");
	}
	// Audit date and tenant are always set here and override whatever the client sent.
	ocRefundDomain.setRefundAudate(new Date());
	ocRefundDomain.setTenantCode(getTenantCode(request));
	return ocRefundService.updateRefund(ocRefundDomain);
    }

    /**
     * 更新退款服务单地址(退货退款)
     * 
     * @param request
     * @param ocRefundDomain
     * @return
     */
    @RequestMapping(value = "updateRefundByCode.json", name = "更新退款服务单地址(退货退款)")
    @ResponseBody
    public HtmlJsonReBean updateRefundByCode(HttpServletRequest request, OcRefundDomain ocRefundDomain) {
    if (null == ocRefundDomain) {
        logger.error(CODE + ".updateRefund", "param is null");
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
    }
    
   OcRefundReDomain refund = ocRefundService.getRefund(ocRefundDomain.getRefundId());
   if(null == refund){
       logger.error(CODE + ".updateRefund", "param is null");
       return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "refund null");
   }
   // Only receipt name, address and phone come from the request. Every other field is reloaded
   // from the stored refund, so this call cannot change them.
   OcRefundDomain newOcRefundDomain = new OcRefundDomain();
   try {
    BeanUtils.copyAllPropertys(newOcRefundDomain, refund);
   } catch (Exception e) {
       logger.error(CODE + ".updateRefundByCode.ex", e);
       return new HtmlJsonReBean(CODE + ".updateRefundByCode.ex", e.getMessage());
   }
   newOcRefundDomain.setGoodsReceiptMem(ocRefundDomain.getGoodsReceiptMem());
   newOcRefundDomain.setGoodsReceiptArrdess(ocRefundDomain.getGoodsReceiptArrdess());
   newOcRefundDomain.setGoodsReceiptPhone(ocRefundDomain.getGoodsReceiptPhone());
   newOcRefundDomain.setRefundAudate(new Date());
   newOcRefundDomain.setTenantCode(getTenantCode(request));
   // 填写收货地址后状态置为1
   newOcRefundDomain.setDataState(1);
   return ocRefundService.updateRefund(newOcRefundDomain);
    }

    /**
     * 更新退款服务单物流(C端调用物流)
     * @param request
     * @param ocRefundDomain
     * @return
     */
    @RequestMapping(value = "updateRefundGoodsByCode.json", name = "更新退款服务单地址(C端调用退货退款)")
    @ResponseBody
    public HtmlJsonReBean updateRefundGoodsByCode(HttpServletRequest request, OcRefundDomain ocRefundDomain) {
        if (null == ocRefundDomain) {
            logger.error(CODE + ".updateRefund", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        OcRefundReDomain refund = ocRefundService.getRefund(ocRefundDomain.getRefundId());
        if(null == refund){
            logger.error(CODE + ".updateRefund.refund", "getRefundId is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "refund null");
        }
        // Only the buyer who owns the refund may set its package data.
        if(!refund.getMemberBcode().equals(getUserSession(request).getUserPcode())){
            logger.error(CODE + ".updateRefund.MemberBcode", "MemberBcode is error");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "MemberBcode");
        }
        // Only package name and bill number come from the request; everything else is reloaded
        // from the stored refund.
        OcRefundDomain newOcRefundDomain = new OcRefundDomain();
        try {
            BeanUtils.copyAllPropertys(newOcRefundDomain, refund);
        } catch (Exception e) {
            logger.error(CODE + ".updateRefundGoodsByCode.ex", e);
            return new HtmlJsonReBean(CODE + ".updateRefundGoodsByCode.ex", e.getMessage());
        }
        newOcRefundDomain.setPackageName(ocRefundDomain.getPackageName());
        newOcRefundDomain.setPackageBillno(ocRefundDomain.getPackageBillno());
        newOcRefundDomain.setTenantCode(getTenantCode(request));
        return ocRefundService.updateRefund(newOcRefundDomain);
    }

    /**
     * 删除退款服务
     * 
     * @param refundId
     * @return
     */
    @RequestMapping(value = "deleteRefund.json", name = "删除退款服务")
    @ResponseBody
    public HtmlJsonReBean deleteRefund(Integer refundId) {
	if (StringUtils.isBlank(refundId)) {
	    logger.error(CODE + ".deleteRefund", "param is null");
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
	}
	return ocRefundService.deleteRefund(refundId);
    }

    /**
     * 查询退款服务分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRefundPage.json", name = "商家查询退款服务分页列表")
    @ResponseBody
    public SupQueryResult<OcRefundReDomain> queryRefundPage(HttpServletRequest request) {
	return queryRefund(request);
    }

    /**
     * 查询退款服务分页列表-商家退单列表
     */
    @RequestMapping(value = "queryRefundForMem.json", name = "商家查询退款列表-商家退单列表")
    @ResponseBody
    public SupQueryResult<OcRefundReDomain> queryRefundForMem(HttpServletRequest request) {
	return queryRefund(request);
    }

    private SupQueryResult<OcRefundReDomain> queryRefund(HttpServletRequest request) {
	Map<String, Object> param = assemMapMemberParam(request);
	if (null != param) {
	    param.put("order", true);
	    param.put("fuzzy", true);
	}
	return ocRefundService.queryRefundReDomainPage(param);
    }

    /**
     * 供应商查询退款服务分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryByMemberCcode.json", name = "供应商查询退款服务分页列表")
    @ResponseBody
    public SupQueryResult<OcRefundReDomain> queryByMemberCcode(HttpServletRequest request) {
    UserSession userSession = getUserSession(request);
    Map<String, Object> param = assemMapParam(request);
    // Scoped to the session user's pcode as the supplier code.
    param.put("memberCcode",userSession.getUserPcode());
    if (null != param) {
        param.put("order", true);
        param.put("fuzzy", true);
    }
    return ocRefundService.queryRefundReDomainPage(param);
    }

    /**
     * 买家查询退款服务分页列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRefundPageBuy.json", name = "买家查询退款服务分页列表")
    @ResponseBody
    public SupQueryResult<OcRefundReDomain> queryRefundPageBuy(HttpServletRequest request) {
	Map<String, Object> param = assemMapBuyParam(request);
	if (null != param) {
	    param.put("order", true);
	    param.put("fuzzy", true);
	}
	param.put("channelCode", BaseInterUtil.getChannelCode(request));
	return ocRefundService.queryRefundReDomainPage(param);
    }

    /**
     * 平台查询退款服务分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRefundPagePlat.json", name = "平台查询退款服务分页列表")
    @ResponseBody
    public SupQueryResult<OcRefundReDomain> queryRefundPagePlat(HttpServletRequest request) {
	Map<String, Object> param = assemMapParam(request);
	if (null != param) {
	    param.put("order", true);
	    param.put("fuzzy", true);
	}
	return ocRefundService.queryRefundReDomainPage(param);
    }


    /**
     * 更新退款服务状态
     * 
     * @param refundId
     * @param dataState
     * @param oldDataState
     * @return
     */
    @RequestMapping(value = "updateRefundState.json", name = "更新退款服务状态")
    @ResponseBody
    public HtmlJsonReBean updateRefundState(String refundId, Integer dataState, Integer oldDataState) {
	if (StringUtils.isBlank(refundId)) {
	    logger.error(CODE + ".updateRefundState", "param is null");
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
	}
	// refundId must be numeric; any other text throws a NumberFormatException.
	return ocRefundService.updateRefundState(Integer.valueOf(refundId), dataState, oldDataState);
    }

    /**
     * 上传退货文件
     * 
     * @param file
     * @param request
     */
    @RequestMapping(value = "uploadRefFile.json", name = "上传退货文件")
    @ResponseBody
    public FmFileReDomainBean uploadRefFile(MultipartFile file, HttpServletRequest request) {
	if (null == file) {
	    logger.error(CODE + ".uploadRefFile", "param is null");
	    return null;
	}
	String tenantCode = getTenantCode(request);
	// Uploaded files are stored under sort FILE_02 for the caller's tenant.
	String fileSort = "FILE_02";
	return fileService.saveFile(file, tenantCode, fileSort);
    }
    
    /**
     * 到货
     */
    @RequestMapping(value = "arrGoods.json", name = "到货")
    @ResponseBody
    public HtmlJsonReBean arrGoods(HttpServletRequest request, @RequestParam Map<String, Object> map) {
	// A missing map or missing refundCode returns null rather than an error bean. The whole
	// request map is forwarded to sendRefundRes.
	if (null == map || map.isEmpty()) {
	    logger.error(CODE + ".arrGoods", "map is null");
	    return null;
	}
	String refundCode = (String) map.get("refundCode");
	if (StringUtils.isBlank(refundCode)) {
	    logger.error(CODE + ".arrGoods", "param is null");
	    return null;
	}
	String tenantCode = getTenantCode(request);
	// 修改售后单状态
	return ocRefundService.sendRefundRes(refundCode, tenantCode,map);
    }


	/**
	 * 平台审核退款
	 */
	@RequestMapping(value = "platformAuditRefund.json", name = "平台审核退款")
	@ResponseBody
	public HtmlJsonReBean platformAuditRefund(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		if (null == map || map.isEmpty()) {
			logger.error(CODE + ".platformAuditRefund", "map is null");
			return null;
		}
		String refundCode = (String) map.get("refundCode");
		if (StringUtils.isBlank(refundCode)) {
			logger.error(CODE + ".platformAuditRefund", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		return ocRefundService.sendRefundRes(refundCode, tenantCode,map);
	}

    /**
     * 发货
     */
    @RequestMapping(value = "sendGoods.json", name = "发货（填写物流信息）")
    @ResponseBody
    public HtmlJsonReBean sendGoods(HttpServletRequest request, @RequestParam Map<String, Object> map) {
        logger.info(CODE + ".sendGoods.map",JsonUtil.buildNormalBinder().toJson(map));
    	if (null == map || map.isEmpty()) {
    	    logger.error(CODE + ".sendGoods", "map is null");
    	    return null;
    	}
    	String refundCode = (String) map.get("refundCode");
    	if (StringUtils.isBlank(refundCode)) {
    	    logger.error(CODE + ".sendGoods", "param is null");
    	    return null;
    	}
    	// Checks that the refund belongs to the merchant in the session (memberBcode) before
    	// passing the map on; otherwise returns null.
    	Map<String, Object> paramStr = new HashMap<>();
    	paramStr.put("tenantCode", getTenantCode(request));
    	paramStr.put("memberBcode", getMerchantCode(request));
    	paramStr.put("refundCode", refundCode);
    	SupQueryResult<OcRefundReDomain> ocRefundReDomainSupQueryResult = ocRefundService.queryRefundPage(paramStr);
    	if (ListUtil.isEmpty(ocRefundReDomainSupQueryResult.getList())) {
    	    logger.error(CODE + ".sendGoods", "ocRefundReDomainSupQueryResult is null");
    	    return null;
    	}
    	String tenantCode = getTenantCode(request);
    	return ocRefundService.sendRefundRes(refundCode, tenantCode,map);
    }

    /**
     * 供应商审核通过
     * @param request
     * @param map
     * @return
     */
    @RequestMapping(value = "supplieraudit.json", name = "供应商审核通过")
    @ResponseBody
    public HtmlJsonReBean supplieraudit(HttpServletRequest request, @RequestParam Map<String, Object> map) {
        return auditPlus(request,map);
    }

	/**
	 * 平台审核退款（记录审核说明）
	 */
	@RequestMapping(value = "platformAuditRefundAndUex.json", name = "平台审核退款")
	@ResponseBody
	public HtmlJsonReBean platformAuditRefundAndUex(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		if (null == map || map.isEmpty()) {
			logger.error(CODE + ".platformAuditRefund", "map is null");
			return null;
		}
		String refundCode = (String) map.get("refundCode");
		if (StringUtils.isBlank(refundCode)) {
			logger.error(CODE + ".platformAuditRefund", "param is null");
			return null;
		}
		String refundUex = (String) map.get("refundUex");
		Map<String,Object> queryMap = new HashMap<>();
		queryMap.put("refundCode",refundCode);
		queryMap.put("tenantCode", getTenantCode(request));
		OcRefundReDomain refundByCode = ocRefundService.getRefundByCode(queryMap);
		if(null == refundByCode){
			logger.error(CODE + ".platformAuditRefundAndUex.refundByCode",queryMap.toString());
			return new HtmlJsonReBean("-1","訂單不存在");
		}
		// The audit note is saved in a separate update whose result is not checked, and then the
		// state change runs.
		refundByCode.setRefundUex(refundUex);
		ocRefundService.updateRefund(refundByCode);
		String tenantCode = getTenantCode(request);
		return ocRefundService.sendRefundRes(refundCode, tenantCode,map);
	}

	/**
	 * 供应商审核通过
	 */
	@RequestMapping(value = "supplierauditPass.json", name = "供应商审核通过")
	@ResponseBody
	public HtmlJsonReBean supplierauditPass(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		if(MapUtil.isEmpty(map)){
			logger.error(CODE + ".supplierauditPass", "map is null");
			return null;
		}
		// Auditor code, name and date are written before auditPlus checks the state, so they are
		// stored even if the refund was already audited.
		UserSession userSession = getUserSession(request);
		map.put("refundUcode",userSession.getUserCode());
		map.put("refundUname",userSession.getUserName());
		map.put("refundAudate",new Date());
		String tenantCode = userSession.getTenantCode();
		String refundCode = (String) map.get("refundCode");
		ocRefundService.updateRefundExamine(map,tenantCode,refundCode);
		return auditPlus(request,map);
	}


    /**
     * 审核通过
     * @param request
     * @param map
     * @return
     */
    @RequestMapping(value = "audit.json", name = "审核通过")
    @ResponseBody
    public HtmlJsonReBean audit(HttpServletRequest request, @RequestParam Map<String, Object> map) {
        return auditPlus(request,map);
    }

    /**
     * Shared path for every audit endpoint. Only a refund in state 0 proceeds, with dataStatestr
     * "60" added to the caller's map, which is forwarded whole. Any other state answers "已审核".
     */
    private HtmlJsonReBean auditPlus(HttpServletRequest request,Map<String, Object> map) {
		logger.info(CODE+".auditPlus.into",map);
	if (null == map || map.isEmpty()) {
	    logger.error(CODE + ".audit", "map is null");
	    return null;
	}
	String refundCode = (String) map.get("refundCode");
	if (StringUtils.isBlank(refundCode)) {
	    logger.error(CODE + ".audit", "param is null");
	    return null;
	}
	String tenantCode = getTenantCode(request);
	Map<String, Object> codeMap = new HashMap<>();
	codeMap.put("refundCode", refundCode);
	codeMap.put("tenantCode", tenantCode);
	OcRefundReDomain refundReDomain = ocRefundService.getRefundByCode(codeMap);
	if(null == refundReDomain){
	    logger.error(CODE + ".audit", "refundReDomain is null");
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "无数据");
	}
		logger.info(CODE+".auditPlus.into.getRefundByCode",refundReDomain.getRefundId());
	if (refundReDomain.getDataState() == 0) {
	    // 待审核的售后单才可审核
	    map.put("dataStatestr", "60");
	    return ocRefundService.sendRefundRes(refundCode, tenantCode,map);
	}

	return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "已审核");
    }

    /**
     * 撤销售后单
     */
    @RequestMapping(value = "res.json", name = "撤销申请")
    @ResponseBody
    public HtmlJsonReBean res(HttpServletRequest request, @RequestParam Map<String, Object> map) {
	if (null == map || map.isEmpty()) {
	    logger.error(CODE + ".audit", "map is null");
	    return null;
	}
	String refundCode = (String) map.get("refundCode");
	if (StringUtils.isBlank(refundCode)) {
	    logger.error(CODE + ".res", "param is null");
	    return null;
	}
	String tenantCode = getTenantCode(request);
	Map<String, Object> codeMap = new HashMap<>();
	codeMap.put("refundCode", refundCode);
	codeMap.put("tenantCode", tenantCode);
    UserSession userSession = getUserSession(request);
	OcRefundReDomain refundReDomain = ocRefundService.getRefundByCode(codeMap);
	if(null == refundReDomain){
	    logger.error(CODE + ".res", "refundReDomain is null");
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "无数据");
	}
	// Only the buyer who owns the refund may cancel it; a mismatch returns null.
	if(!userSession.getUserPcode().equals(refundReDomain.getMemberBcode())){
	    logger.error(CODE + ".res", "getMemberBcode is null");
	    return null;
	}
    // Audit fields with "MINI" are written before the state check, so they are stored even when
    // the cancellation is refused.
    map.put("refundUcode","MINI");
    map.put("refundUname","MINI");
    map.put("refundAudate",new Date());
    ocRefundService.updateRefundExamine(map,tenantCode,refundCode);
	// Only a refund in state 0 can be cancelled. Otherwise the refund is published and an error is
	// returned.
	if (refundReDomain.getDataState() == 0) {
	    return ocRefundService.updateRefundRes(refundCode, tenantCode,map);
	}
	sendReFundOrderBigData(refundReDomain);
	return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "退单状态已更改，撤销失败");
    }

    /**
     * 查询退货理由列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRefCause.json", name = "获取退货理由")
    @ResponseBody
    public List<DdFalgSettingReDomain> queryRefCause(HttpServletRequest request) {
	String tenantCode = getTenantCode(request);
	Map<String, Object> paramStr = new HashMap<>();
	// Reasons use the scope and type "refundExAdmin" per tenant and channel. saveFalgSetting and
	// updateFalgSetting write the same pair, so admin edits appear here. An empty result returns
	// null.
	paramStr.put("flagSettingScope", "refundExAdmin");
	paramStr.put("flagSettingType", "refundExAdmin");
	paramStr.put("tenantCode", tenantCode);
		paramStr.put("channelCode", BaseInterUtil.getChannelCode(request));
	SupQueryResult<DdFalgSettingReDomain> qlist = ddFalgSettingService.queryFalgSettingPage(paramStr);
	if (qlist == null || ListUtil.isEmpty(qlist.getRows())) {
	    logger.error(CODE + ".queryRefCause.qlist.", "is null" + paramStr);
	    return null;
	}
	return qlist.getRows();
    }
    /**
     * 查询退货理由列表 miniapp端
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRefCauseForMini.json", name = "获取退货理由")
    @ResponseBody
    public List<DdFalgSettingReDomain> queryRefCauseForMini(HttpServletRequest request) {
        String tenantCode = getTenantCode(request);
        Map<String, Object> paramStr = assemMapBuyParam(request);
        // channelCode is removed so the reasons are not filtered by channel; the list is scoped by
        // the session's parent user code instead.
        if(paramStr.containsKey("channelCode")){
            paramStr.remove("channelCode");
        }
        String flagSettingType = null == paramStr.get("flagSettingType")?"refundEx":(String)paramStr.get("flagSettingType");
        paramStr.put("flagSettingScope", "refundExMini");
        paramStr.put("flagSettingType", "refundExMini");
        paramStr.put("memberMcode",getUserSession(request).getUserinfoParentCode());
        paramStr.put("tenantCode", tenantCode);
        logger.error(CODE+".queryRefCauseForMini.paramStr", paramStr.toString());
        SupQueryResult<DdFalgSettingReDomain> qlist = ddFalgSettingService.queryFalgSettingPage(paramStr);
        if (qlist == null || ListUtil.isEmpty(qlist.getRows())) {
            logger.error(CODE + ".queryRefCause.qlist.", "is null" + paramStr);
            return null;
        }
        return qlist.getRows();
    }
    /**
     * 运营端拒绝售后申请
     *
     * @param request
     * @param map
     * @return
     */
    @RequestMapping(value = "refuseApplication.json", name = "运营端拒绝售后申请")
    @ResponseBody
    public HtmlJsonReBean refuseApplication(HttpServletRequest request, @RequestParam Map<String, Object> map) {
        if (null == map || map.isEmpty()) {
            logger.error(CODE + ".audit", "map is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        String refundCode = (String) map.get("refundCode");
        if (StringUtils.isBlank(refundCode)) {
            logger.error(CODE + ".res", "refundCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "refundCode is null");
        }
        String tenantCode = getTenantCode(request);
        Map<String, Object> codeMap = new HashMap<>();
        codeMap.put("refundCode", refundCode);
        codeMap.put("tenantCode", tenantCode);
        OcRefundReDomain refundReDomain = ocRefundService.getRefundByCode(codeMap);
        // Refusing an application is allowed only in state 0.
        if(null == refundReDomain || refundReDomain.getDataState() != 0){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "退单信息有误");
        }
        HtmlJsonReBean htmlJsonReBean = ocRefundService.updateRefundRefuse(refundCode, tenantCode,map);

        // The refund is published only when the service returns a result that is not success.
        if(null != htmlJsonReBean && !htmlJsonReBean.isSuccess()) {
			sendReFundOrderBigData(refundReDomain);
		}
        return htmlJsonReBean;
    }

    /**
     * 运营端拒绝收货
     *
     * @param request
     * @param map
     * @return
     */
    @RequestMapping(value = "refuseGoods.json", name = "运营端拒绝收货")
    @ResponseBody
    public HtmlJsonReBean refuseGoods(HttpServletRequest request, @RequestParam Map<String, Object> map) {
        if (null == map || map.isEmpty()) {
            logger.error(CODE + ".audit", "map is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        String refundCode = (String) map.get("refundCode");
        if (StringUtils.isBlank(refundCode)) {
            logger.error(CODE + ".res", "refundCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "refundCode is null");
        }
        String tenantCode = getTenantCode(request);
        Map<String, Object> codeMap = new HashMap<>();
        codeMap.put("refundCode", refundCode);
        codeMap.put("tenantCode", tenantCode);
        OcRefundReDomain refundReDomain = ocRefundService.getRefundByCode(codeMap);
        // Refusing receipt of goods is allowed only in state 2.
        if(null == refundReDomain || refundReDomain.getDataState() != 2){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "退单信息有误");
        }
        HtmlJsonReBean htmlJsonReBean = ocRefundService.updateRefundRefuse(refundCode, tenantCode,map);

        if(null != htmlJsonReBean && !htmlJsonReBean.isSuccess()) {
			sendReFundOrderBigData(refundReDomain);
		}
        return htmlJsonReBean;
    }

    /**
     * 增加退货理由
     * 
     * @param request
     * @param ddFalgSettingDomain
     * @return
     */
    @RequestMapping(value = "saveFalgSetting.json", name = "增加退货理由")
    @ResponseBody
    public HtmlJsonReBean saveFalgSetting(HttpServletRequest request, DdFalgSettingDomain ddFalgSettingDomain) {
	if (null == ddFalgSettingDomain) {
	    logger.error(CODE + ".saveFalgSetting", "param is null");
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
	}
	// Scope and type are forced to "refundExAdmin" so that the entry shows up in queryRefCause.
	ddFalgSettingDomain.setFlagSettingScope("refundExAdmin");
	ddFalgSettingDomain.setFlagSettingType("refundExAdmin");
	ddFalgSettingDomain.setTenantCode(getTenantCode(request));
	return ddFalgSettingService.saveFalgSetting(ddFalgSettingDomain);
    }

    /**
     * 删除退货理由
     * @param flagSettingId
     * @return
     */
    @RequestMapping(value = "deleteFalgSetting.json", name = "删除退货理由")
    @ResponseBody
    public HtmlJsonReBean deleteFalgSetting(String flagSettingId) {
	if (StringUtils.isBlank(flagSettingId)) {
	    logger.error(CODE + ".deleteFalgSetting", "param is null");
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
	}
	return ddFalgSettingService.deleteFalgSetting(Integer.valueOf(flagSettingId));
    }
    
    /**
     * 修改退货理由
     * 
     * @param request
     * @param ddFalgSettingDomain
     * @return
     */
    @RequestMapping(value = "updateFalgSetting.json", name = "修改退货理由")
    @ResponseBody
    public HtmlJsonReBean updateFalgSetting(HttpServletRequest request, DdFalgSettingDomain ddFalgSettingDomain) {
	if (null == ddFalgSettingDomain) {
	    logger.error(CODE + ".saveFalgSetting", "param is null");
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
	}
	ddFalgSettingDomain.setFlagSettingScope("refundExAdmin");
	ddFalgSettingDomain.setFlagSettingType("refundExAdmin");
	ddFalgSettingDomain.setTenantCode(getTenantCode(request));
	return ddFalgSettingService.updateFalgSetting(ddFalgSettingDomain);
    }
    
    /**
     * 填写审核信息
     * 
     * @param request
     * @param ocRefundDomain
     * @return
     */
    @RequestMapping(value = "updateRefundExamine.json", name = "修改退货理由")
    @ResponseBody
    public HtmlJsonReBean updateRefundExamine(HttpServletRequest request, OcRefundDomain ocRefundDomain) {
	if (null == ocRefundDomain) {
	    logger.error(CODE + ".updateRefundExamine", "param is null");
	    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
	}
	Map<String, Object> map = new HashMap<>();
	map.put("refundAudate", ocRefundDomain.getRefundAudate());
	map.put("refundUex", ocRefundDomain.getRefundUex());
	map.put("refundUcode", ocRefundDomain.getRefundUcode());
	map.put("refundUname",ocRefundDomain.getRefundUname());
	UserSession userSession = getUserSession(request);
	// The tenant comes from the session, not from the request.
	String tenantCode = userSession.getTenantCode();
	String refundCode = ocRefundDomain.getRefundCode();
	return ocRefundService.updateRefundExamine(map,tenantCode,refundCode);
    }

	public void sendReFundOrderBigData(OcRefundDomain ocRefundDomain){
		if(null==ocRefundDomain){
			return;
		}
		// Publishing is gated by a cached flag under "<tenantCode>-bigdata-bigdataflag" in
		// "DdFalgSetting-key". Only the exact text "true" enables it.
		String bigdataFlag = SupDisUtil.getMap("DdFalgSetting-key",ocRefundDomain.getTenantCode()+"-bigdata-bigdataflag");
		if(StringUtils.isBlank(bigdataFlag)||!"true".equals(bigdataFlag)){
			return ;
		}
		// Message body: {"paasLabel":"refundOrder","message":<refund as JSON>}, sent to topic
		// paas_business.
		String value = "{\"paasLabel\":\"refundOrder\",\"message\":"+ JsonUtil.buildNormalBinder().toJson(ocRefundDomain)+"}";
		PostParamMap<String,Object> pmap = new PostParamMap("kafka.adapter.sendProducerInfo");

		pmap.putParam("topic","paas_business");
		pmap.putParam("value",value);
		// Sent asynchronously, so no error from the send reaches the caller.
		htmlIBaseService.sendMesReBeanInAsync(pmap);
		return ;
	}
	/**
	 * 查询退款分页列表
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryOcRefundPage.json", name = "查询退款服务分页列表")
	@ResponseBody
	public SupQueryResult<OcRefundReDomain> queryOcRefundPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return ocRefundService.queryRefundReDomainPage(param);
	}

	/**
	 * 供应商审核通过-退款服务
	 *
	 * @param request
	 * @param map
	 * @return
	 */
	@RequestMapping(value = "supplierOcAudit.json", name = "供应商审核通过（退款服务）")
	@ResponseBody
	public HtmlJsonReBean supplierOcAudit(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		return auditPlus(request,map);
	}


	/**
	 * 根据详情退款服务-平台
	 *
	 * @param refundId
	 * @return
	 */
	@RequestMapping(value = "getRefundPlat.json", name = "获取退款服务信息（平台）")
	@ResponseBody
	public OcRefundReDomain getRefundPlat(Integer refundId) {
		if (StringUtils.isBlank(refundId)) {
			logger.error(CODE + ".getRefundPlat", "param is null");
			return null;
		}
		return ocRefundService.getRefund(refundId);
	}
	/**
	 * 根据CODE获取退款服务信息-C端退货物流
	 */
	@RequestMapping(value = "getRefundByCodeForC.json", name = "根据CODE获取退款服务信息-C端退货物流")
	@ResponseBody
	public OcRefundReDomain getRefundByCodeForC(HttpServletRequest request, String refundCode) {
		if (null == refundCode) {
			logger.error(CODE + ".getRefundByCodeForC.refundCode", "param is null");
			return null;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("refundCode", refundCode);
		map.put("tenantCode", getTenantCode(request));
		return ocRefundService.getRefundByCode(map);
	}
	/**
	 * 发货（填写物流信息）-C端
	 */
	@RequestMapping(value = "sendGoodsForC.json", name = "发货（填写物流信息）-C端")
	@ResponseBody
	public HtmlJsonReBean sendGoodsForC(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		if (null == map || map.isEmpty()) {
			logger.error(CODE + ".sendGoodsForC", "map is null");
			return null;
		}
		String refundCode = (String) map.get("refundCode");
		if (StringUtils.isBlank(refundCode)) {
			logger.error(CODE + ".sendGoodsForC", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		return ocRefundService.sendRefundRes(refundCode, tenantCode,map);
	}
	/**
	 * 平台查询全渠道退款对账列表
	 *
	 * @param request
	 * @param memberCcode
	 * @return
	 */
	@RequestMapping(value = "queryRefundPlatForBalance.json", name = "平台查看全渠道退款对账列表")
	@ResponseBody
	public List<OcRefundReDomain> queryRefundPlatForBalance(HttpServletRequest request,String memberCcode) {
		Map<String, Object> param = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if(null == userSession){
			return null;
		}
		if(null==param){
			return null;
		}
		param.put("order", true);
		param.put("fuzzy", true);
		// contractState and dataState are forced to "4" and override anything in the request.
		param.put("contractState","4");
		param.put("dataState","4");
		// A missing erpFlag means "0", which keeps every refund in create.
		String erpFlag = (String)param.get("erpFlag");
		if(StringUtils.isBlank(erpFlag)){
			erpFlag="0";
		}
		SupQueryResult<OcRefundReDomain> ocRefundReDomainSupQueryResult = ocRefundService.queryRefundReDomainPage(param);
		if (null != ocRefundReDomainSupQueryResult && !ListUtil.isEmpty(ocRefundReDomainSupQueryResult.getList())) {
			return create(ocRefundReDomainSupQueryResult.getList(),erpFlag);
		} else {
			logger.info(CODE+".queryRefundPlatForBalance.ocRefundReDomainSupQueryResult.null","param=="+JsonUtil.buildNonDefaultBinder().toJson(param));
			return null;
		}
	}
	/**
	 * 门店查看全渠道退款对账列表
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryRefundUserForBalance.json", name = "门店查看全渠道退款对账列表")
	@ResponseBody
	public List<OcRefundReDomain> queryRefundUserForBalance(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if(null == userSession){
			return null;
		}
		if(null==param){
			return null;
		}
		param.put("memberCcode", userSession.getUserPcode());
		param.put("order", true);
		param.put("fuzzy", true);
		param.put("contractState","4");
		param.put("dataState","4");
		String erpFlag = (String)param.get("erpFlag");
		if(StringUtils.isBlank(erpFlag)){
			erpFlag="0";
		}
		SupQueryResult<OcRefundReDomain> ocRefundReDomainSupQueryResult = ocRefundService.queryRefundReDomainPage(param);
		if (null != ocRefundReDomainSupQueryResult && !ListUtil.isEmpty(ocRefundReDomainSupQueryResult.getList())) {
			return create(ocRefundReDomainSupQueryResult.getList(),erpFlag);
		} else {
			logger.info(CODE+".queryRefundPlatForBalance.ocRefundReDomainSupQueryResult.null","param=="+JsonUtil.buildNonDefaultBinder().toJson(param));
			return null;
		}
	}
	/**
	 * Merges ERP amount, code and date by refund code. erpFlag "1" keeps only refunds that have
	 * ERP data, "2" keeps only those without, and any other value keeps all of them. A missing
	 * erpAmt becomes 0.
	 */
	private List<OcRefundReDomain> create(List<OcRefundReDomain> list,String erpFlag) {
		if(ListUtil.isEmpty(list)){
			return null;
		}
		String nostr=getListToString(list);
		Map<String, Map<String, Object>> erpMap = queryErp(nostr);
		List<OcRefundReDomain> relist = new ArrayList<>();
		for(OcRefundReDomain ocRefundReDomain :list){
			if(MapUtil.isNotEmpty(erpMap)){
				Map<String, Object> valueMap=erpMap.get(ocRefundReDomain.getRefundCode());
				if(MapUtil.isNotEmpty(valueMap)){
					Object erpAmt = valueMap.get("erpAmt");
					if(null==erpAmt){
						erpAmt="0";
					}
					ocRefundReDomain.setErpAmt(new BigDecimal(erpAmt.toString()));
					ocRefundReDomain.setErpCode((String)valueMap.get("erpCode"));
					ocRefundReDomain.setErpDate((String)valueMap.get("erpDate"));
					if(!"2".equals(erpFlag)){
						relist.add(ocRefundReDomain);
					}
				} else {
					logger.info(CODE+".queryErp.valueMap.null","valueMap:"+valueMap);
					if(!"1".equals(erpFlag)){
						relist.add(ocRefundReDomain);
					}
				}
			} else {
				logger.info(CODE+".queryErp.null","erpMap:"+erpMap);
				if(!"1".equals(erpFlag)){
					relist.add(ocRefundReDomain);
				}
			}
		}
		return relist;
	}
	private String getListToString(List<OcRefundReDomain> list) {
		if(ListUtil.isEmpty(list)){
			return null;
		}
		// Refund codes are joined with commas, for example "R1,R2".
		String noStr="";
		for(OcRefundReDomain ocRefundReDomain :list){
			if(StringUtils.isNotBlank(noStr)){
				noStr+=",";
			}
			noStr+=ocRefundReDomain.getRefundCode();
		}
		return noStr;
	}
	private Map<String, Map<String, Object>> queryErp(String nostr) {
		if(StringUtils.isBlank(nostr)){
			return null;
		}
		return ocContractService.queryOrderErpFlag(nostr);
	}


	/**
	 * 平台查询退款列表-商家退单列表
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryRefundForPlat.json", name = "平台查询退款列表-商家退单列表")
	@ResponseBody
	public SupQueryResult<OcRefundReDomain> queryRefundForPlat(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return ocRefundService.queryRefundReDomainPage(param);
	}
	/**
	 * 门店查询退款列表-商家退单列表
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryRefundForStore.json", name = "门店查询退款列表-商家退单列表")
	@ResponseBody
	public SupQueryResult<OcRefundReDomain> queryRefundForStore(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		UserSession userSession = getUserSession(request);
		if(null == userSession){
			return null;
		}
		if(null==param){
			return null;
		}
		// Store users see only refunds whose supplier code is their own pcode.
		param.put("memberCcode", userSession.getUserPcode());
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return ocRefundService.queryRefundReDomainPage(param);
	}

	/**
	 * 门店审核通过-退款服务
	 *
	 * @param request
	 * @param map
	 * @return
	 */
	@RequestMapping(value = "supplierOcAuditForStore.json", name = "门店审核通过（退款服务）")
	@ResponseBody
	public HtmlJsonReBean supplierOcAuditForStore(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		return auditPlus(request,map);
	}


	/**
	 * 门店审核通过-退款服务
	 *
	 * @param request
	 * @param map
	 * @return
	 */
	@RequestMapping(value = "supplierOcAuditForPlat.json", name = "门店审核通过（退款服务）")
	@ResponseBody
	public HtmlJsonReBean supplierOcAuditForPlat(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		return auditPlus(request,map);
	}
	/**
	 * 平台审核拒绝
	 *
	 * @param request
	 * @param map
	 * @return
	 */
	@RequestMapping(value = "refuseApplicationForPlat.json", name = "平台审核拒绝（退款服务）")
	@ResponseBody
	public HtmlJsonReBean refuseApplicationForPlat(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		return refuseAuditPlus(request, map);
	}
	/**
	 * 门店拒绝售后申请
	 *
	 * @param request
	 * @param map
	 * @return
	 */
	@RequestMapping(value = "refuseApplicationForStore.json", name = "门店拒绝售后申请")
	@ResponseBody
	public HtmlJsonReBean refuseApplicationForStore(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		return refuseAuditPlus(request, map);
	}
	private HtmlJsonReBean refuseAuditPlus(HttpServletRequest request,Map<String, Object> map){
		if (null == map || map.isEmpty()) {
			logger.error(CODE + ".audit", "map is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		String refundCode = (String) map.get("refundCode");
		if (StringUtils.isBlank(refundCode)) {
			logger.error(CODE + ".res", "refundCode is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "refundCode is null");
		}
		String tenantCode = getTenantCode(request);
		Map<String, Object> codeMap = new HashMap<>();
		codeMap.put("refundCode", refundCode);
		codeMap.put("tenantCode", tenantCode);
		OcRefundReDomain refundReDomain = ocRefundService.getRefundByCode(codeMap);
		// Refusal is allowed only in state 0, and it is sent with dataStatestr "50".
		if(null == refundReDomain || refundReDomain.getDataState() != 0){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "退单信息有误");
		}
		map.put("dataStatestr","50");
		return ocRefundService.updateRefundRefuse(refundCode, tenantCode,map);
	}

	/**
	 * 根据详情退款服务
	 *
	 * @param refundId
	 * @return
	 */
	@RequestMapping(value = "getRefundStore.json", name = "获取退款服务信息（门店）")
	@ResponseBody
	public OcRefundReDomain getRefundStore(Integer refundId) {
		if (StringUtils.isBlank(refundId)) {
			logger.error(CODE + ".getRefundStore", "param is null");
			return null;
		}
		return ocRefundService.getRefund(refundId);
	}

	/**
	 * 根据详情退款服务
	 * @param refundId
	 * @return
	 */
	@RequestMapping(value = "getOcRefundForRetail.json", name = "获取退款信息")
	@ResponseBody
	public OcRefundReDomain getOcRefundForRetail(Integer refundId) {
		if (StringUtils.isBlank(refundId)) {
			logger.error(CODE + ".getOcRefund", "param is null");
			return null;
		}
		return ocRefundService.getRefund(refundId);
	}

	/**
	 * 查询退款服务分页列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryOcRefundPageForRetail.json", name = "查询退款分页列表-分销商")
	@ResponseBody
	public SupQueryResult<OcRefundReDomain> queryOcRefundPageForRetail(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		String fileName = "退单列表";
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
			// excelTemplate picks the export header and the row layout in makeExcelData.
			param.put("excelTemplate","retailerOut");
		}
		UserSession userSession = getUserSession(request);
		// Distributors see only refunds under their own pcode as memberCode.
		param.put("memberCode",userSession.getUserPcode());
		return queryOcRefundPage(request,fileName,param);
	}

	/**
	 * 门店审核通过-退款服务
	 *
	 * @param request
	 * @param map
	 * @return
	 */
	@RequestMapping(value = "supplierOcAuditForRetail.json", name = "门店审核通过（退款服务）-分销商")
	@ResponseBody
	public HtmlJsonReBean supplierOcAuditForRetail(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		return auditPlus(request,map);
	}
	/**
	 * 发货（填写物流信息）-分销商
	 */
	@RequestMapping(value = "sendGoodsForRetail.json", name = "发货（填写物流信息）")
	@ResponseBody
	public HtmlJsonReBean sendGoodsForRetail(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		if (null == map || map.isEmpty()) {
			logger.error(CODE + ".sendGoods", "map is null");
			return null;
		}
		String refundCode = (String) map.get("refundCode");
		if (StringUtils.isBlank(refundCode)) {
			logger.error(CODE + ".sendGoods", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		return ocRefundService.sendRefundRes(refundCode, tenantCode,map);
	}
	/**
	 * 分销商审核拒绝
	 */
	@RequestMapping(value = "refuseApplicationForRetail.json", name = "分销商审核拒绝（退款服务）")
	@ResponseBody
	public HtmlJsonReBean refuseApplicationForRetail(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		return refuseAuditPlus(request, map);
	}

	/**
	 * 撤销售后单-分销商
	 */
	@RequestMapping(value = "resForRetail.json", name = "撤销申请-分销商")
	@ResponseBody
	public HtmlJsonReBean resForRetail(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		if (null == map || map.isEmpty()) {
			logger.error(CODE + ".audit", "map is null");
			return null;
		}
		String refundCode = (String) map.get("refundCode");
		if (StringUtils.isBlank(refundCode)) {
			logger.error(CODE + ".res", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		Map<String, Object> codeMap = new HashMap<>();
		codeMap.put("refundCode", refundCode);
		codeMap.put("tenantCode", tenantCode);
		OcRefundReDomain refundReDomain = ocRefundService.getRefundByCode(codeMap);
		if(null == refundReDomain){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "无数据");
		}
		// In state 0 the cancellation goes straight through. In any other state the session user
		// is recorded as auditor, the refund is published, and an error is returned.
		if (refundReDomain.getDataState() == 0) {
			return ocRefundService.updateRefundRes(refundCode, tenantCode,map);
		}
		UserSession userSession = getUserSession(request);
		map.put("refundUcode",userSession.getUserCode());
		map.put("refundUname",userSession.getUserName());
		map.put("refundAudate",new  Date());
		ocRefundService.updateRefundExamine(map,tenantCode,refundCode);

		sendReFundOrderBigData(refundReDomain);
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "退单状态已更改，撤销失败");
	}

	/**
	 * 到货
	 */
	@RequestMapping(value = "arrGoodsForRetails.json", name = "到货")
	@ResponseBody
	public HtmlJsonReBean arrGoodsForRetails(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		if (null == map || map.isEmpty()) {
			logger.error(CODE + ".arrGoods", "map is null");
			return null;
		}
		String refundCode = (String) map.get("refundCode");
		if (StringUtils.isBlank(refundCode)) {
			logger.error(CODE + ".arrGoods", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);

		// The lookup goes through getRefundByCode(request, …), which needs a session and scopes by
		// the session's parent user code. No match returns null.
		OcRefundReDomain refund = getRefundByCode(request, refundCode);
		if (null == refund) {
			// 未查询到退单
			logger.error(CODE + ".arrGoods", "getRefundByCode is null");
			return null;
		}
		return ocRefundService.sendRefundRes(refundCode, tenantCode,map);
	}

	/**
	 *查看退款信息 - 平台
	 *
	 * @param request
	 */
	@RequestMapping(value = "queryOcRefundPageForPlat.json", name = "查询退款分页列表-平台")
	@ResponseBody
	public SupQueryResult<OcRefundReDomain> queryOcRefundPageForPlat(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		String fileName = "E购退单列表";
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
			param.put("excelTemplate","pgOut");
		}
		return queryOcRefundPage(request,fileName,param);
	}

	@RequestMapping(value = "verificationRefund.json", name = "售后申请校验是否以使用的卷")
	@ResponseBody
	public HtmlJsonReBean verificationRefund(HttpServletRequest request,String userinfoCode,String contractBillcode) {

		if (StringUtils.isBlank(userinfoCode) || StringUtils.isBlank(contractBillcode)) {
		    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userinfoCode isnull");
		}
		// Looks up coupon sends of discType 8 recorded against this order. With no record the
		// refund may proceed, and the answer is true.
		Map<String, Object> param = assemMapParam(request);
		param.put("usercouponOcode", contractBillcode);
		param.put("discType", 8);
		SupQueryResult<PmUserCouponsend> pmUserCouponsendQueryResult = pmUserUsecouponService.queryuserCouponsendPage(param);
		if(ListUtil.isEmpty(pmUserCouponsendQueryResult.getList())){
			logger.error(CODE+".verificationRefund","param"+param.toString());
			return new HtmlJsonReBean(true);
		}
		PmUserCouponsend pmUserCouponsend= pmUserCouponsendQueryResult.getList().get(0);
		String promotionCode = pmUserCouponsend.getUsercouponCode();
		Map<String, Object> map = new HashMap<>();
		map.put("promotionCode",promotionCode);
		map.put("memberBcode",userinfoCode);
		map.put("tenantCode",getTenantCode(request));
		SupQueryResult<PmUserCouponReDomain> pmUserCouponReDomainSupQueryResult = pmUserCouponService.queryUserCouponPage(map);
		if(ListUtil.isEmpty(pmUserCouponReDomainSupQueryResult.getList())){
			logger.error(CODE+".verificationRefund1","map"+map.toString());
			return new HtmlJsonReBean(true);
		}
		// Only the first coupon for that promotion and member is checked. State 1 or 3 answers
		// false; any other state, or no coupon, answers true.
		PmUserCouponReDomain pmUserCouponReDomain = pmUserCouponReDomainSupQueryResult.getList().get(0);
		Integer dataState = pmUserCouponReDomain.getDataState();
		if(1==dataState||3==dataState){
			logger.error(CODE+".verificationRefund1","dataState"+dataState);
			return new HtmlJsonReBean(false);
		}
		return new HtmlJsonReBean(true);
	}

	/**
	 * exportFlag "true", in any letter case through Boolean.valueOf, starts an export and returns
	 * null. Otherwise this runs a normal page query.
	 */
	protected SupQueryResult<OcRefundReDomain> queryOcRefundPage(HttpServletRequest request,String fileName, Map<String, Object> param) {
		String exportFlag = (null == param || null == param.get("exportFlag")) ? "false" : (String) param.get("exportFlag");
		String excelTemplate = (null == param || null == param.get("excelTemplate")) ? "": (String) param.get("excelTemplate");
		if (Boolean.valueOf(exportFlag)) {
			if (StringUtils.isBlank(fileName)) {
				fileName = "订单列表";
			}
			UserSession userSession = this.getUserSession(request);
			String userCode = null == userSession ? "" : userSession.getUserCode();
			Map<String, Object> infoMap = new HashMap<String, Object>();
			// An unknown template exports with no headMap.
			if("retailerOut".equals(excelTemplate)){
				infoMap.put("headMap", ExcelExportTemplate.covertOrderRetailerOutExcelParam());
			} else if("pgOut".equals(excelTemplate)){
				infoMap.put("headMap", ExcelExportTemplate.covertOrderPgOutExcelParam());
			}
			infoMap.put("userCode", userCode);
			infoMap.put("fileName", fileName);
			logger.info(CODE+".queryContractPageComes.1111",param +"=:="+infoMap);
			try {
				this.exportComExcel(request, param, infoMap, "oc.refund.queryRefundReDomainPage", excelTemplate);
			} catch (Exception e) {
				logger.error(CODE+".queryContractPageComes.exportExcel", "导出异常！", e);
			}
			return null;
		} else {
			return ocRefundService.queryRefundReDomainPage(param);
		}
	}

	@Override
	protected List<Map<String, Object>> makeExcelData(String json, String apiRouter,String excelTemplate){
		SupQueryResult supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
		if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())) {
			logger.error(CODE + ".makeExcelData.supQueryResult", " is null" + json);
			return null;
		} else {
			// The list is round-tripped through JSON to get typed OcRefundReDomain items.
			List<OcRefundReDomain> ocRefundReDomainList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()),
					OcRefundReDomain.class);
			if (ListUtil.isEmpty(ocRefundReDomainList)) {
				logger.error(CODE + ".makeExcelData.ocRefundReDomainList", " is null" + json);
				return null;
			} else {
				List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
				if("retailerOut".equals(excelTemplate)){
					for (OcRefundReDomain oc : ocRefundReDomainList) {
						List<OcRefundGoodsDomain> refundGoodsDomainList = oc.getOcRefundGoodsList();
						boolean flag = false;
						Map<String, Object> stringObjectMap;
						if (ListUtil.isNotEmpty(refundGoodsDomainList)) {
							// One row per refund goods line, holding goodsNo and goodsName.
							// Refund-level columns are merged only into the first goods row, so
							// later rows of the same refund carry goods columns only. A refund
							// with no goods yields one row of refund columns.
							for (OcRefundGoodsDomain ocRefundGoodsDomain : refundGoodsDomainList) {
								Map<String, Object> objectDetailToMap = covertMapWtite(ocRefundGoodsDomain);
								if (!flag) {
									Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder()
											.getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc),String.class,Object.class);
									stringObjectMap = coverRetailerOutState(objectToMap);
									objectDetailToMap.putAll(stringObjectMap);
									flag = true;
								}
								mapList.add(objectDetailToMap);
							}
						} else {
							Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc),String.class,Object.class);
							stringObjectMap = coverRetailerOutState(objectToMap);
							mapList.add(stringObjectMap);
						}
					}
				}else if("pgOut".equals(excelTemplate)){
					for (OcRefundReDomain oc : ocRefundReDomainList) {
						List<OcRefundGoodsDomain> ocRefundGoodsList = oc.getOcRefundGoodsList();
						boolean flag = false;
						Map<String, Object> stringObjectMap;
						if (ListUtil.isNotEmpty(ocRefundGoodsList)) {
							for (OcRefundGoodsDomain ocRefundGoodsDomain : ocRefundGoodsList) {
								Map<String, Object> objectDetailToMap = covertMapWtite(ocRefundGoodsDomain);
								if (!flag) {
									Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder()
											.getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc),String.class,Object.class);
									stringObjectMap = coverOrderStatePg(objectToMap);
									objectDetailToMap.putAll(stringObjectMap);
									flag = true;
								}
								mapList.add(objectDetailToMap);
							}
						} else {
							Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc),String.class,Object.class);
							stringObjectMap = coverOrderStatePg(objectToMap);
							mapList.add(stringObjectMap);
						}
					}
				}
				return mapList;
			}
		}
	}

	protected  Map<String, Object> covertMapWtite(OcRefundGoodsDomain  ocRefundGoodsDomain){
		Map<String, Object> orderMaps = new HashMap<>();
		orderMaps.put("goodsNo", ocRefundGoodsDomain.getGoodsNo());
		orderMaps.put("goodsName", ocRefundGoodsDomain.getGoodsName());
		return orderMaps;
	}

	protected Map<String, Object> coverPgOutState(Map<String, Object> map){
		// contractDepositdate falls back to gmtModified; contractValidate always takes gmtCreate.
		if (null == map.get("contractDepositdate")){
			map.put("contractDepositdate",map.get("gmtModified"));
		}
		map.put("contractValidate",map.get("gmtCreate"));
		//订单状态
		Integer dataState = null == map.get("dataState") ? 8888 : Integer.valueOf(map.get("dataState").toString());
		switch (dataState){
			case -1:
				map.put("dataState","已取消");
				break;
			case 0:
				map.put("dataState","处理中");
				break;
			case 1:
				map.put("dataState","待付款");
				break;
			case 2:
				map.put("dataState","待处理");
				break;
			case 3:
				map.put("dataState","待收货");
				break;
			case 4:
				map.put("dataState","已完成");
				break;
			default:
				map.put("dataState","未知状态:"+map.get("dataState"));
				break;
		}
		return map;
	}

	protected Map<String, Object> coverRetailerOutState(Map<String, Object> map){
		if (null == map.get("contractDepositdate")){
			map.put("contractDepositdate",map.get("gmtModified"));
		}
		map.put("contractValidate",map.get("gmtCreate"));
		//订单状态
		Integer dataState = null == map.get("dataState") ? 8888 : Integer.valueOf(map.get("dataState").toString());
		switch (dataState){
			case -1:
				map.put("dataState","撤销申请");
				break;
			case 0:
				map.put("dataState","待审核");
				break;
			case 1:
				map.put("dataState","审核通过");
				break;
			case 2:
				map.put("dataState","待收货");
				break;
			case 3:
				map.put("dataState","待退款");
				break;
			case 4:
				map.put("dataState","系统处理中");
				break;
			case 5:
				map.put("dataState","商家拒绝申请");
				break;
			case 6:
				map.put("dataState","商家拒绝收货");
				break;
			case 8:
				map.put("dataState","完成");
				break;
			default:
				map.put("dataState","未知状态:"+map.get("dataState"));
				break;
		}
		//退单类型
		Integer refundUsertype = null == map.get("refundUsertype") ? 8888 : Integer.valueOf(map.get("refundUsertype").toString());
		switch (refundUsertype){
			case 0:
				map.put("refundUsertype","用户");
				break;
			case 1:
				map.put("refundUsertype","平台");
				break;
			case 2:
				map.put("refundUsertype","商家");
				break;
			default:
				map.put("refundUsertype","未知状态:"+map.get("refundUsertype"));
				break;
		}
		//退款类型
		String refundType = String.valueOf(null==map.get("refundType")?8888:map.get("refundType").toString());
		switch (refundType){
			case "B01":
				map.put("refundType","仅退款");
				break;
			case "B02":
				map.put("refundType","退货退款");
				break;
			default:
				map.put("refundType","未知状态:"+map.get("refundType"));
				break;
		}
		return map;
	}

	protected Map<String, Object> coverOrderStatePg(Map<String, Object> map){
		if (null == map.get("contractDepositdate")){
			map.put("contractDepositdate",map.get("gmtModified"));
		}
		map.put("contractValidate",map.get("gmtCreate"));
		// Combined text cells for the export: refund code with order code, and refundNcode with
		// contractNbbillcode.
		String contract = "退单号：" + map.get("refundCode")+"原订单号："+map.get("contractBillcode");
		map.put("contract",contract);
		String billcode = "dms退单编码："+ map.get("refundNcode") +"dms原订单号：" + map.get("contractNbbillcode");
		map.put("billcode",billcode);
		Integer dataState = null == map.get("dataState") ? 8888 : Integer.valueOf(map.get("dataState").toString());
		switch (dataState){
			case -1:
				map.put("dataState","撤销申请");
				break;
			case 0:
				map.put("dataState","待审核");
				break;
			case 1:
				map.put("dataState","审核通过");
				break;
			case 2:
				map.put("dataState","待收货");
				break;
			case 3:
				map.put("dataState","待退款");
				break;
			case 4:
				map.put("dataState","系统处理中");
				break;
			case 5:
				map.put("dataState","商家拒绝申请");
				break;
			case 6:
				map.put("dataState","商家拒绝收货");
				break;
			case 8:
				map.put("dataState","完成");
				break;
			default:
				map.put("dataState","未知状态:"+map.get("dataState"));
				break;
		}
		//退单类型
		Integer refundUsertype = null == map.get("refundUsertype") ? 8888 : Integer.valueOf(map.get("refundUsertype").toString());
		switch (refundUsertype){
			case 0:
				map.put("refundUsertype","用户");
				break;
			case 1:
				map.put("refundUsertype","平台");
				break;
			case 2:
				map.put("refundUsertype","商家");
				break;
			default:
				map.put("refundUsertype","未知状态:"+map.get("refundUsertype"));
				break;
		}
		//退款类型
		String refundType = String.valueOf(null==map.get("refundType")?8888:map.get("refundType").toString());
		switch (refundType){
			case "B01":
				map.put("refundType","仅退款");
				break;
			case "B02":
				map.put("refundType","退货退款");
				break;
			default:
				map.put("refundType","未知状态:"+map.get("refundType"));
				break;
		}
		return map;
	}

	@RequestMapping(value = "queryRefunReport.json", name = "报表退单待审核")
	@ResponseBody
	public SupQueryResult queryRefunReport(HttpServletRequest request) {
		Map<String, Object> param = assemMapMemberParam(request);
		// Counts only refunds in state 0. The total is the number of rows in the returned list.
		param.put("dataState", 0);
		int num = 0;
		SupQueryResult<OcRefundReDomain> ocRefundResult = ocRefundService.queryRefundReDomainPage(param);
		if (null != ocRefundResult && ListUtil.isNotEmpty(ocRefundResult.getList())) {
			num = ocRefundResult.getList().size();
		}
		SupQueryResult supQueryResult = new SupQueryResult();
		supQueryResult.setTotal(num);
		return  supQueryResult;
	}


	/**
	 * 查询退款分页列表
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryOcRefundPageRule.json", name = "查询退款分页列表汇率")
	@ResponseBody
	public SupQueryResult<OcRefundReDomain> queryOcRefundPageRule(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		SupQueryResult<OcRefundReDomain> ocRefundReDomainSupQueryResult = ocRefundService.queryRefundPage(param);
		List<OcRefundReDomain> ocRefundReDomains =  ocRefundReDomainSupQueryResult.getList();
		// refundMoney is replaced by the pricesetCurrency rate times contractMoney, for example
		// 0.5 × 200 = 100. A blank rate leaves refundMoney as stored. Non-numeric text throws a
		// NumberFormatException.
		for(OcRefundReDomain oc : ocRefundReDomains){
			if(StringUtils.isNotBlank(oc.getPricesetCurrency())){
				//计算退款金额
				BigDecimal rate = new BigDecimal(oc.getPricesetCurrency());
				BigDecimal contractMoney = new BigDecimal(String.valueOf(oc.getContractMoney()));
				oc.setRefundMoney(rate.multiply(contractMoney));
			}
		}
		return ocRefundReDomainSupQueryResult;
	}

	/**
	 * 子订单增加退款服务-用户
	 *
	 * @param request
	 * @param params
	 * @return
	 */
	@RequestMapping(value = "sgSendGoodsSaveRefundUser.json", name = "子订单增加退款服务-用户")
	@ResponseBody
	public HtmlJsonReBean sgSendGoodsSaveRefundUser(HttpServletRequest request, String params) {
		return  saveRefundSendgoods(request, params, RefundType.USER.getCode());
	}

	/**
	 * 子订单增加退款服务-平台
	 *
	 * @param request
	 * @param params
	 * @return
	 */
	@RequestMapping(value = "sgSendGoodsSaveRefund.json", name = "子订单增加退款服务-平台")
	@ResponseBody
	public HtmlJsonReBean sgSendGoodsSaveRefund(HttpServletRequest request, String params) {
		return saveRefundSendgoods(request, params,RefundType.PLAT.getCode());
	}

	private HtmlJsonReBean saveRefundSendgoods(HttpServletRequest request, String params, String refundUsertype){
		if (null == params) {
			logger.error(CODE + ".params", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}

		OcRefundBean ocRefundBean =	JsonUtil.buildNormalBinder().getJsonToObject(params, OcRefundBean.class);

		if (null == ocRefundBean
				|| (null == ocRefundBean.getOcRefundGoodsBeanList() || ocRefundBean.getOcRefundGoodsBeanList()
				.isEmpty())) {
			logger.error(CODE + ".saveRefund", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		if (null == ocRefundBean.getRefundMoney()) {
			logger.error(CODE + ".saveRefund.refundMoney", "refundMoney is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "refundMoney");
		}

		OcRefundDomain ocRefundDomain = new OcRefundDomain();

		Map<String,Object> map = new HashMap<>();
		map.put("contractBillcode",ocRefundBean.getContractBillcode());
		map.put("tenantCode", getTenantCode(request));
		// 通过 sendgoodsId 获取子订单
		SgSendgoodsReDomain sgSendgoodsReDomain = sgSendgoodsService.getSendgoods(ocRefundBean.getSendgoodsId());
		if (null == sgSendgoodsReDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "发货单不存在");
		}
		// Shipment goods are queried with the order bill code and tenant, not with the shipment
		// id. An empty result returns null.
		List<SgSendgoodsGoodsReDomain> sgSendgoodsGoodsList = sgSendgoodsService.querySendgoodsGoodsPage(map).getList();
		if (ListUtil.isEmpty(sgSendgoodsGoodsList)) {
			return  null;
		}
		List<SgSendgoodsGoodsDomain> domainList = new ArrayList<>();
		// 将查询到的发货单商品转换为 SgSendgoodsGoodsDomain
		for (SgSendgoodsGoodsReDomain sg : sgSendgoodsGoodsList){
			SgSendgoodsGoodsDomain sgSendgoodsGoodsDomain = new SgSendgoodsGoodsDomain();
			try {
				BeanUtils.copyAllPropertys(sgSendgoodsGoodsDomain,sg);
				domainList.add(sgSendgoodsGoodsDomain);
				logger.error("sgSendgoodsGoodsList",JsonUtil.buildNormalBinder().toJson(sgSendgoodsGoodsList));
			}catch (Exception e){
				logger.error(CODE + ".sgSendgoodsGoodsDomain.ex", e);
				return new HtmlJsonReBean(CODE + ".sgSendgoodsGoodsDomain.ex", e.getMessage());
			}
		}
		sgSendgoodsReDomain.setSgSendgoodsGoodsDomainList(domainList);
		logger.info("sgSendgoodsReDomain",JsonUtil.buildNormalBinder().toJson(sgSendgoodsReDomain));
		// The amount ceiling uses the shipment's dataBmoney rounded half-up to 2 places; equal
		// amounts pass.
		if(ocRefundBean.getRefundMoney().compareTo(sgSendgoodsReDomain.getDataBmoney().setScale(2, BigDecimal.ROUND_HALF_UP))==1){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "退款金额不能大于订单金额");
		}

		// 拷贝外层数据值订单对象
		try {
			// Shipment fields are copied first, so the setters below override them.
			BeanUtils.copyAllPropertys(ocRefundDomain, sgSendgoodsReDomain);
		} catch (Exception e) {
			logger.error(CODE + ".ocContractDomain.ex", e);
			return new HtmlJsonReBean(CODE + ".ocContractDomain.ex", e.getMessage());
		}
		logger.info("sgSendgoodsGoodsDomainList",JsonUtil.buildNormalBinder().toJson(domainList));
		try {
			ocRefundDomain.setRefundUsertype(refundUsertype);
			ocRefundDomain.setRefundCode(ocRefundBean.getRefundCode());
			ocRefundDomain.setRefundType(ocRefundBean.getRefundType());
			ocRefundDomain.setRefundMoney(ocRefundBean.getRefundMoney());
			ocRefundDomain.setRefundEx(ocRefundBean.getRefundEx());
			ocRefundDomain.setRefundMeo(ocRefundBean.getRefundMeo());
			ocRefundDomain.setAddressCode(ocRefundBean.getAddressCode());
			ocRefundDomain.setContractState(sgSendgoodsReDomain.getDataState());
			ocRefundDomain.setOcRefundFileDomainList(ocRefundBean.getOcRefundFileDomainList());
			ocRefundDomain.setOcRefundGoodsDomainList(makeRefundGoodsListSendGoods(ocRefundBean.getOcRefundGoodsBeanList(), sgSendgoodsReDomain));
			ocRefundDomain.setGoodsReceiptMem("");
			ocRefundDomain.setGoodsReceiptPhone("");
			ocRefundDomain.setGoodsReceiptArrdess("");
			ocRefundDomain.setDataStatestr("61");
			// packageMode stores the shipment id as text.
			ocRefundDomain.setPackageMode(String.valueOf(sgSendgoodsReDomain.getSendgoodsId()));
			ocRefundDomain.setFchannelCode(ocRefundBean.getFchannelCode());
			ocRefundDomain.setContractNbbillcode(ocRefundBean.getContractNbbillcode());
			if (ListUtil.isNotEmpty(ocRefundDomain.getOcRefundGoodsDomainList())) {
				ocRefundDomain.setMemberCcode(ocRefundDomain.getOcRefundGoodsDomainList().get(0).getMemberCcode());
				ocRefundDomain.setMemberCname(ocRefundDomain.getOcRefundGoodsDomainList().get(0).getMemberCname());
			}
		}catch (Exception e){
			logger.error(CODE + ".saveRefund.ex", e);
			return new HtmlJsonReBean(CODE + ".saveRefund.ex", e.getMessage());
		}

		// Saved through saveSgsendgoodsRefund, not saveRefund, and no settlement forecast is sent
		// on this path.
		return ocRefundService.saveSgsendgoodsRefund(ocRefundDomain);

	}

	/**
	 * 子订单制作商品信息
	 * @param ocRefundGoodsList
	 * @param sgSendgoodsDomain
	 * @return
	 * @throws Exception
	 */
	private List<OcRefundGoodsDomain> makeRefundGoodsListSendGoods(List<OcRefundGoodsBean> ocRefundGoodsList,
																   SgSendgoodsDomain sgSendgoodsDomain) throws Exception {
		// Same quantity guard as makeRefundGoodsList, but with no whole-number check and no
		// promotion shares. The channel SKU lookup passes a null channel code, and the SKU fields
		// are always taken from the request.
		if (null == ocRefundGoodsList) {
			logger.error(CODE + ".makeRefundGoodsList.ocRefundGoodsList", "param is null");
			return null;
		}
		List<OcRefundGoodsDomain> ocRefundGoodsDomainList = new ArrayList<>();
		Map<String, SgSendgoodsGoodsDomain> contractGoodsMap = sgsendgoodsGoodsMap(sgSendgoodsDomain.getSgSendgoodsGoodsDomainList());
		for (OcRefundGoodsBean refundGoodsList : ocRefundGoodsList) {
			SgSendgoodsGoodsDomain sgSendgoodsGoodsDomain = contractGoodsMap.get(refundGoodsList.getContractGoodsCode());
			if (null == sgSendgoodsGoodsDomain) {
				throw new Exception("商品为空");
			}

			if (null != refundGoodsList.getSkuNo() && null!=sgSendgoodsGoodsDomain.getSkuNo()&& !refundGoodsList.getSkuNo().equals(sgSendgoodsGoodsDomain.getSkuNo())) {
				RsSkuReDomain rsSkuReDomain = ocRefundService.getChannelSkuBySkuNo(refundGoodsList.getSkuNo(),
					sgSendgoodsGoodsDomain.getMemberCode(), sgSendgoodsGoodsDomain.getMemberCcode(),
				null , sgSendgoodsGoodsDomain.getTenantCode());
				if (null == rsSkuReDomain) {
					throw new Exception("渠道商品为空");
				}
				try {
					BeanUtils.copyAllPropertys(sgSendgoodsGoodsDomain, rsSkuReDomain);
				} catch (Exception e) {
					logger.error(CODE + ".refundGoodsList.ex", e);
					return null;
				}
			}
			if (null == sgSendgoodsGoodsDomain.getContractGoodsRefnum()) {
				sgSendgoodsGoodsDomain.setContractGoodsRefnum(BigDecimal.ZERO);
			}
			if (null == sgSendgoodsGoodsDomain.getGoodsCamount()) {
				sgSendgoodsGoodsDomain.setGoodsCamount(BigDecimal.ZERO);
			}
			if (null == refundGoodsList.getGoodsCamount()) {
				refundGoodsList.setGoodsCamount(BigDecimal.ZERO);
			}
			if (refundGoodsList.getGoodsCamount().compareTo(
				sgSendgoodsGoodsDomain.getGoodsCamount().subtract(sgSendgoodsGoodsDomain.getContractGoodsRefnum())) > 0) {
				throw new Exception("商品数量不足");
			}
			OcRefundGoodsDomain refundGoodsDomain = new OcRefundGoodsDomain();
			try {
				BeanUtils.copyAllPropertys(refundGoodsDomain, sgSendgoodsGoodsDomain);
			} catch (Exception e) {
				logger.error(CODE + ".refundGoodsList.ex", e);
				return null;
			}
			refundGoodsDomain.setGoodsCamount(refundGoodsList.getGoodsCamount());
			refundGoodsDomain.setGoodsCweight(refundGoodsList.getGoodsCweight());
			refundGoodsDomain.setContractGoodsCode(refundGoodsList.getContractGoodsCode());
			refundGoodsDomain.setContractBillcode(refundGoodsList.getContractBillcode());
			refundGoodsDomain.setRefundCode(refundGoodsList.getRefundCode());
			refundGoodsDomain.setRefundGoodsAmt(refundGoodsList.getRefundGoodsAmt());
			refundGoodsDomain.setSkuNo(refundGoodsList.getSkuNo());
			refundGoodsDomain.setSkuShowno(refundGoodsList.getSkuShowno());
			refundGoodsDomain.setGoodsNo(refundGoodsList.getGoodsNo());
			refundGoodsDomain.setGoodsShowno(refundGoodsList.getGoodsShowno());
			refundGoodsDomain.setRefundGoodsWeight(refundGoodsList.getRefundGoodsWeight());
			refundGoodsDomain.setRefundGoodsNum(refundGoodsList.getRefundGoodsNum());
			refundGoodsDomain.setRefundGoodsType(refundGoodsList.getRefundGoodsType());
			refundGoodsDomain.setRefundGoodsOldcode(refundGoodsList.getRefundGoodsOldcode());

			// 计算退款商品单价
			BigDecimal refundGoodsPrice = refundGoodsList.getRefundGoodsAmt()
				.divide(refundGoodsList.getRefundGoodsNum(), 2, BigDecimal.ROUND_HALF_UP);

			// This path rounds half-up, so 10.00 over 3 units gives 3.33 here, against 3.34 in
			// makeRefundGoodsList. A zero refund quantity throws.
			refundGoodsDomain.setRefundGoodsPrice(refundGoodsPrice);
			ocRefundGoodsDomainList.add(refundGoodsDomain);
		}
		return ocRefundGoodsDomainList;
	}

	/**
	 * 查询vop上的售后类型
	 */
	@RequestMapping(value = "queryVopRefundAtt.json", name = "查询Vop商品售后类型")
	@ResponseBody
	public HtmlJsonReBean queryVopRefundAtt(HttpServletRequest request, String thirdApplyId, String orderId, String skuIds,String memberCode,String tenantCode) {
	    return ocRefundService.queryVopRefundAtt(thirdApplyId,orderId,skuIds,memberCode,tenantCode);
	}

	@RequestMapping(value = "queryVopRefundInfo.json", name = "查询Vop商品售后明细")
	@ResponseBody
	public HtmlJsonReBean queryVopRefundInfo(HttpServletRequest request, String thirdApplyId, String orderId,String memberCode,String tenantCode) {
	return ocRefundService.queryVopRefundInfo(thirdApplyId,orderId,memberCode,tenantCode);
	}

	@RequestMapping(value = "cancelSendgoods.json", name = "退款取消发货单")
	@ResponseBody
	public HtmlJsonReBean cancelSendgoods(HttpServletRequest request, @RequestParam Map<String, Object> map) {
		if (null == map || map.isEmpty()) {
			logger.error(CODE + ".audit", "map is null");
			return null;
		}
		String refundCode = (String) map.get("refundCode");
		if (StringUtils.isBlank(refundCode)) {
			logger.error(CODE + ".res", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		Map<String, Object> codeMap = new HashMap<>();
		codeMap.put("refundCode", refundCode);
		codeMap.put("tenantCode", tenantCode);
		OcRefundReDomain refundReDomain = ocRefundService.getRefundByCode(codeMap);
		if(null == refundReDomain){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"param is missing");
		}
		//根据退单里的源订单号查询发货单信息
		Map<String,Object> mapStr = new HashMap<>();
		mapStr.put("tenantCode", tenantCode);
		mapStr.put("contractBillcode", refundReDomain.getContractBillcode());
		SupQueryResult<SgSendgoodsReDomain> sgSendgoodsReDomainSupQueryResult = sgSendgoodsService.querySendgoodsPage(mapStr);
		if (ListUtil.isEmpty(sgSendgoodsReDomainSupQueryResult.getList())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"param is 发货单不存在");
		}
		// Only the first shipment found for the refund's order is cancelled.
		String sendgoodsCode = sgSendgoodsReDomainSupQueryResult.getList().get(0).getSendgoodsCode();
		UserSession userSession = getUserSession(request);
		return ocRefundService.updateSendgoodsStateByCode(tenantCode,sendgoodsCode,userSession.getUserCode(),null,null);
	}
	/**
	 * 退款单查询发货单状态
	 */
	@RequestMapping(value = "querySgInfoByRefund.json", name = "退款单查询发货单状态")
	@ResponseBody
	public HtmlJsonReBean querySgInfoByRefund(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		if(!param.containsKey("goodsNoStr")){
			logger.error(CODE+".querySgInfoByRefund.goodsNoStr.null",param.toString());
			return new HtmlJsonReBean("-1","退单商品不能为空");
		}
		// goodsNoStr holds goods numbers separated by commas. Each one must exist in the order,
		// and all of them must belong to the same shipment, taking the first shipment found per
		// goods number.
		String goodsNoStr = String.valueOf(param.get("goodsNoStr"));
		param.remove("goodsNoStr");
		Integer dataOpbillstate=0;
		String sendgoodsCode = null;
		for(String goodsNo : Arrays.asList(goodsNoStr.split(","))){
			param.put("goodsNo",goodsNo);
			SupQueryResult<SgSendgoodsGoodsReDomain> sendgoodsGoodsResult = sgSendgoodsService.querySendgoodsGoodsPage(param);
			if(null == sendgoodsGoodsResult || ListUtil.isEmpty(sendgoodsGoodsResult.getList())){
				logger.error(CODE+".querySgInfoByRefund.sendgoodsGoodsResult.null",param.toString());
				return new HtmlJsonReBean("-1","订单中不存在此商品");
			}
			String newSendgoodsCode = sendgoodsGoodsResult.getList().get(0).getSendgoodsCode();
			if(StringUtils.isEmpty(sendgoodsCode)){
				sendgoodsCode = newSendgoodsCode;
			}
			if(StringUtils.isNotBlank(sendgoodsCode) && !sendgoodsCode.equals(newSendgoodsCode)){
				logger.error(CODE+".querySgInfoByRefund.sendgoodsCode",newSendgoodsCode+"======="+sendgoodsCode);
				return new HtmlJsonReBean("-1","订单存在异常");
			}
		}

		// 发货单已审核才可发起退款
		SgSendgoodsReDomain sendgoodsByCode = sgSendgoodsService.getSendgoodsByCode(getTenantCode(request), sendgoodsCode);
		// Answers 0 only when that shipment's dataOpnextbillstate is 4; otherwise the refund is
		// refused as not yet audited.
		if(null != sendgoodsByCode && sendgoodsByCode.getDataOpnextbillstate() == 4){
			return new HtmlJsonReBean(dataOpbillstate);
		}
		logger.error(CODE+".querySgInfoByRefund.sendgoodsCode",dataOpbillstate);
		return new HtmlJsonReBean("-1","此订单未审核, 请在审核之后在发起退款");
	}
}
