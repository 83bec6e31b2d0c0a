/*
 * Resolves the signed-in user from the "token" request header, builds gateway query maps stamped
 * with tenant and user codes, and exports a gateway query result as an .xls file saved through the
 * file service. getUserSession is the root: getTenantCode, getMerchantCode and the assemMap*
 * builders all go through it. It keeps the session it finds in a request attribute, so later calls
 * in the same request reuse it. exportComExcel sends the apiCode query and lets the subclass's
 * makeExcelData turn the JSON answer into rows. It takes column titles from headMap's values and
 * cell data from headMap's keys.
 */
package cn.com.qj.bff.springmvc;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import com.yqbsoft.laser.service.tool.util.ListUtil;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.service.fm.FileService;

/**
 * 控制器基类：登录用户、请求参数、Excel 导出
 */
public abstract class SpringmvnNewController {
	/**
	 * Prefix for this class's log lines, so export messages can be found whichever subclass wrote
	 * them.
	 */
	private static final String CODE = "springmvc.SpringmvnNewController";
	/** 前端放登录令牌的请求头 */
	public static final String TOKEN_HEADER = "token";

	/**
	 * getClass() is the runtime subclass, so each controller logs under its own name rather than
	 * this base class.
	 */
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	protected HtmlIBaseService htmlIBaseService;

	@Autowired
	private FileService fileService;

	protected abstract String getContext();

	/** 把网关应答的 JSON 转成 Excel 的行 */
	protected abstract List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate);

	/** 登录用户：向登录服务查令牌（每个请求查一次），未登录为 null */
	protected UserSession getUserSession(HttpServletRequest request) {
		// A request with no token header counts as not signed in; it returns before the attribute
		// lookup or the remote call.
		String token = request.getHeader(TOKEN_HEADER);
		if (null == token) {
			return null;
		}
		// The attribute shares the header's name but holds the UserSession object, not the token
		// string.
		UserSession userSession = (UserSession) request.getAttribute(TOKEN_HEADER);
		if (null == userSession) {
			PostParamMap<String, Object> pmap = new PostParamMap<>("um.user.getUserSession");
			pmap.putParam("token", token);
			// If the login service answers null, setAttribute with a null value removes the
			// attribute under the Servlet API, so the next call in the same request asks again.
			userSession = htmlIBaseService.sendReObject(pmap, UserSession.class);
			request.setAttribute(TOKEN_HEADER, userSession);
		}
		return userSession;
	}

	protected String getTenantCode(HttpServletRequest request) {
		UserSession userSession = getUserSession(request);
		// The tenantCode request parameter is used only when nobody is signed in; a signed-in
		// user's own tenant always wins over any parameter.
		return null == userSession ? request.getParameter("tenantCode") : userSession.getTenantCode();
	}

	protected String getMerchantCode(HttpServletRequest request) {
		UserSession userSession = getUserSession(request);
		// The merchant code is the session's userPcode; it is null when not signed in.
		return null == userSession ? null : userSession.getUserPcode();
	}

	/** 请求参数加 tenantCode */
	protected Map<String, Object> assemMapParam(HttpServletRequest request) {
		Map<String, Object> map = new HashMap<>();
		// Only the first value of a repeated parameter is kept: a=1&a=2 gives a=1.
		request.getParameterMap().forEach((key, values) -> map.put(key, values[0]));
		// Put after the copy, so a signed-in user's tenant replaces any tenantCode the client
		// sent.
		map.put("tenantCode", getTenantCode(request));
		return map;
	}

	/** 买家的查询参数，未登录为 null */
	protected Map<String, Object> assemMapBuyParam(HttpServletRequest request) {
		return assemMapParam(request, "memberBcode");
	}

	/** 商家的查询参数，未登录为 null */
	protected Map<String, Object> assemMapMemberParam(HttpServletRequest request) {
		return assemMapParam(request, "memberCode");
	}

	/**
	 * Returns null instead of a map without the user key, so callers must check for null. userKey
	 * is put after the request parameters are copied, so the session's userPcode overrides a
	 * request parameter of the same name.
	 */
	private Map<String, Object> assemMapParam(HttpServletRequest request, String userKey) {
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			return null;
		}
		Map<String, Object> map = assemMapParam(request);
		map.put(userKey, userSession.getUserPcode());
		return map;
	}

	/**
	 * Unlike assemMapBuyParam this never returns null and copies no request parameters. When
	 * nobody is signed in, memberBcode is null and tenantCode falls back to the request parameter.
	 */
	protected Map<String, Object> getMemberBcodeQueryMapParams(HttpServletRequest request) {
		Map<String, Object> map = new HashMap<>();
		map.put("tenantCode", getTenantCode(request));
		map.put("memberBcode", getMerchantCode(request));
		return map;
	}

	/** 按 apiCode 查询，写成 .xls（列为 infoMap.headMap），存入文件服务 */
	@SuppressWarnings("unchecked")
	protected void exportComExcel(HttpServletRequest request, Map<String, Object> param, Map<String, Object> infoMap,
			String apiCode, String excelTemplate) throws Exception {
		PostParamMap<String, Object> pmap = new PostParamMap<>(apiCode);
		pmap.putParamMap(param);
		// makeExcelData gets the raw JSON text of the gateway answer, plus the api code and
		// template to choose how it is parsed.
		List<Map<String, Object>> dataList = makeExcelData(htmlIBaseService.sendMes(pmap), apiCode, excelTemplate);
		// headMap must be in infoMap, or values() below throws NullPointerException. Titles and
		// data keys come from two views of this same map, so column n's title matches column n's
		// key; a LinkedHashMap keeps the caller's column order.
		Map<String, String> headMap = (Map<String, String>) infoMap.get("headMap");
		try (HSSFWorkbook workbook = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = workbook.createSheet();
			Row head = sheet.createRow(0);
			for (String title : headMap.values()) {
				// On a row still being filled, getPhysicalNumberOfCells equals the number of cells
				// created so far, so each title goes at the next index: 0, 1, 2...
				head.createCell(head.getPhysicalNumberOfCells()).setCellValue(title);
			}
			if (ListUtil.isNotEmpty(dataList)) {
				for (Map<String, Object> data : dataList) {
					// getLastRowNum is 0 after the header row, so the first data row is 1, the
					// next 2, and so on.
					Row row = sheet.createRow(sheet.getLastRowNum() + 1);
					for (String key : headMap.keySet()) {
						Object value = data.get(key);
						// Every value is written as text through toString, so numbers land as
						// strings; a missing or null key gives an empty cell.
						row.createCell(row.getPhysicalNumberOfCells()).setCellValue(null == value ? "" : value.toString());
					}
				}
			}
			// The workbook is fully written into the buffer before toByteArray. The save runs
			// inside the try, before the workbook and stream are closed.
			workbook.write(out);
			logger.info(CODE + ".exportComExcel {}", infoMap.get("fileName"));
			// ".xls" is appended to the given fileName. The tenant comes from the request again,
			// reusing the session already kept on the request.
			fileService.saveFile(infoMap.get("fileName") + ".xls", out.toByteArray(), getTenantCode(request),
					"FILE_EXCEL", (String) infoMap.get("userCode"));
		}
	}
}
