/* Stand-in for the suite's framework: a list of beans with the paging it was read with. */
package com.jaldefen.pm.entity;

import java.util.ArrayList;

public class BeanList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private Paging paging;

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}
}
