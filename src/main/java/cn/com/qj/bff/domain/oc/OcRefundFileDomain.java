/*
 * Names one refund attachment by file name and URL, both plain strings set without checks.
 */
package cn.com.qj.bff.domain.oc;

/**
 * 退款单附件
 */
public class OcRefundFileDomain {
	private String fileName;
	private String fileUrl;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
