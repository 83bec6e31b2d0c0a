/*
 * Reads the shop identity from plain request parameters; each method returns null when its
 * parameter is absent, and nothing validates the value.
 */
package cn.com.qj.bff.interceptor.service;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求来源的店铺：前端在参数 channelCode、memberCode 中给出
 */
public class BaseInterUtil {

	public static String getChannelCode(HttpServletRequest request) {
		return request.getParameter("channelCode");
	}

	public static String getMemberCode(HttpServletRequest request) {
		return request.getParameter("memberCode");
	}
}
