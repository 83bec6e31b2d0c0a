/*
 * Describes one stored file by its name, URL and sort value.
 */
package cn.com.qj.bff.domain.fm;

/**
 * 已保存的文件
 */
public class FmFileReDomainBean {
	private String fileName;
	private String fileUrl;
	/**
	 * This is a String, so any comparison is by text: "10" sorts before "9".
	 */
	private String fileSort;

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

	public String getFileSort() {
		return fileSort;
	}

	public void setFileSort(String fileSort) {
		this.fileSort = fileSort;
	}
}
