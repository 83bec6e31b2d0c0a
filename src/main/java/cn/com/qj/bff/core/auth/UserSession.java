/*
 * Holds the logged-in user's identity and tenant as plain mutable properties. Every field starts
 * null, and no setter checks its value.
 */
package cn.com.qj.bff.core.auth;

/**
 * 登录用户
 */
public class UserSession {
	private String userCode;
	private String userName;
	/**
	 * userPcode and userinfoParentCode are separate fields, and nothing here keeps them in step
	 * with userCode.
	 */
	private String userPcode;
	private String userinfoParentCode;
	private String tenantCode;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPcode() {
		return userPcode;
	}

	public void setUserPcode(String userPcode) {
		this.userPcode = userPcode;
	}

	public String getUserinfoParentCode() {
		return userinfoParentCode;
	}

	public void setUserinfoParentCode(String userinfoParentCode) {
		this.userinfoParentCode = userinfoParentCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
