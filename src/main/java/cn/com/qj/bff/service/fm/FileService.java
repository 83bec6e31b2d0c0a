/*
 * Stores file content through the remote fm.file.saveFile API. The MultipartFile overload reads
 * the upload's original name and bytes, then delegates to the byte-array overload with a null
 * userCode. That overload puts all five values into one request and converts the reply to
 * FmFileReDomainBean.
 */
package cn.com.qj.bff.service.fm;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;

/**
 * 文件服务
 */
@Service
public class FileService {
	/**
	 * Prefix for log messages, giving the tag service.fm.FileService.saveFile on a read failure.
	 */
	private static final String CODE = "service.fm.FileService";
	private final Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	/** 保存上传的文件 */
	public FmFileReDomainBean saveFile(MultipartFile file, String tenantCode, String fileSort) {
		try {
			return saveFile(file.getOriginalFilename(), file.getBytes(), tenantCode, fileSort, null);
		} catch (IOException e) {
			// If getBytes fails, the error is logged and null is returned, so callers must treat
			// null as a failed save.
			logger.error(CODE + ".saveFile", e);
			return null;
		}
	}

	/** 保存文件内容，userCode 为文件的主人 */
	public FmFileReDomainBean saveFile(String fileName, byte[] fileBytes, String tenantCode, String fileSort,
			String userCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("fm.file.saveFile");
		pmap.putParam("fileName", fileName);
		pmap.putParam("fileBytes", fileBytes);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("fileSort", fileSort);
		pmap.putParam("userCode", userCode);
		return htmlIBaseService.sendReObject(pmap, FmFileReDomainBean.class);
	}
}
