package cn.com.qj.bff.domain.oc;

/**
 * 订单
 */
public class OcContractReDomain extends OcContractDomain {
}
