/* Stand-in for the suite's REST framework: the body of a REST answer. */
package com.jaldefen.toolkit.rest.bean;

import java.io.Serializable;

public class RestResponse<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private T data;

	public RestResponse() {
	}

	public RestResponse(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
