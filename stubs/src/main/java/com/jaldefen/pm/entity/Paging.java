/* Stand-in for the suite's framework: a page of a query (size 0 reads all rows) and the total count. */
package com.jaldefen.pm.entity;

import java.io.Serializable;

public class Paging implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageSize;
	private int page = 1;
	private long count;

	public Paging() {
	}

	public Paging(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPage() {
		return page;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public boolean hasMorePage() {
		return pageSize > 0 && (long) page * pageSize < count;
	}
}
