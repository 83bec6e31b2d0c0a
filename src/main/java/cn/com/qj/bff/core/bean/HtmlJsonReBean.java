/*
 * Wraps a result for the front end. The one-argument constructor marks success and holds the data,
 * while the two-argument one marks failure with a code and a message.
 */
package cn.com.qj.bff.core.bean;

/**
 * 返回前端的应答
 */
public class HtmlJsonReBean {
	public static final String ERRORCODE = "error";

	/**
	 * These defaults hold only for the success constructor, because the failure constructor
	 * overwrites both errorCode and success.
	 */
	private String errorCode = "success";
	private String msg;
	private boolean success = true;
	private Object dataObj;

	/** 失败 */
	public HtmlJsonReBean(String errorCode, String msg) {
		this.errorCode = errorCode;
		this.msg = msg;
		this.success = false;
	}

	/** 成功 */
	public HtmlJsonReBean(Object dataObj) {
		this.dataObj = dataObj;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public Object getDataObj() {
		return dataObj;
	}

	public void setDataObj(Object dataObj) {
		this.dataObj = dataObj;
	}
}
