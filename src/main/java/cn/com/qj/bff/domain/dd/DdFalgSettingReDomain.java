package cn.com.qj.bff.domain.dd;

/**
 * 字典设置（退货理由）
 */
public class DdFalgSettingReDomain extends DdFalgSettingDomain {
}
