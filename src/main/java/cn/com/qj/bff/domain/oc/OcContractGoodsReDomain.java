package cn.com.qj.bff.domain.oc;

/**
 * 订单商品
 */
public class OcContractGoodsReDomain extends OcContractGoodsDomain {
}
