package cn.com.qj.bff.domain.sg;

/**
 * 发货单
 */
public class SgSendgoodsReDomain extends SgSendgoodsDomain {
}
