/*
 * Carries one flag setting record as plain nullable properties, whose setters assign without
 * checks. DdFalgSettingReDomain extends it without adding members, so both share this field set.
 */
package cn.com.qj.bff.domain.dd;

/**
 * 字典设置（退货理由）
 */
public class DdFalgSettingDomain {
	/**
	 * The id is an Integer rather than an int, so an unset id stays null instead of reading as 0.
	 */
	private Integer flagSettingId;
	private String flagSettingCode;
	private String flagSettingScope;
	private String flagSettingType;
	private String flagSettingInfo;
	private String memberMcode;
	private String channelCode;
	/**
	 * memberMcode, channelCode and tenantCode are held independently, and this class does nothing
	 * beyond storing the codes to tie a setting to a member, channel or tenant.
	 */
	private String tenantCode;

	public Integer getFlagSettingId() {
		return flagSettingId;
	}

	public void setFlagSettingId(Integer flagSettingId) {
		this.flagSettingId = flagSettingId;
	}

	public String getFlagSettingCode() {
		return flagSettingCode;
	}

	public void setFlagSettingCode(String flagSettingCode) {
		this.flagSettingCode = flagSettingCode;
	}

	public String getFlagSettingScope() {
		return flagSettingScope;
	}

	public void setFlagSettingScope(String flagSettingScope) {
		this.flagSettingScope = flagSettingScope;
	}

	public String getFlagSettingType() {
		return flagSettingType;
	}

	public void setFlagSettingType(String flagSettingType) {
		this.flagSettingType = flagSettingType;
	}

	public String getFlagSettingInfo() {
		return flagSettingInfo;
	}

	public void setFlagSettingInfo(String flagSettingInfo) {
		this.flagSettingInfo = flagSettingInfo;
	}

	public String getMemberMcode() {
		return memberMcode;
	}

	public void setMemberMcode(String memberMcode) {
		this.memberMcode = memberMcode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
