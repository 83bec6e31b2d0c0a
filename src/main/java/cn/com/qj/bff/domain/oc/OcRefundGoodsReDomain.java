package cn.com.qj.bff.domain.oc;

/**
 * 退款商品
 */
public class OcRefundGoodsReDomain extends OcRefundGoodsDomain {
}
