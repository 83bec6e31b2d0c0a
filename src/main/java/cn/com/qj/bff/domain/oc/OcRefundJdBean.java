package cn.com.qj.bff.domain.oc;

/**
 * 京东售后申请
 */
public class OcRefundJdBean extends OcRefundBean {
}
