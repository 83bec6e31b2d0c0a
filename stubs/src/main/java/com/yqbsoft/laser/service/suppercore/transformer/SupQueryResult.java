package com.yqbsoft.laser.service.suppercore.transformer;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 替身：替换厂商框架的分页结果类，只含本项目调用的成员。
 */
public class SupQueryResult<T> {
	private List<T> list;
	private long total;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	/** 表格用的行，同 list */
	@JsonIgnore
	public List<T> getRows() {
		return list;
	}
}
