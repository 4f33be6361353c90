/*
 * Front-end form of a configuration entry: a Long id, a name and a value, all printed by toString.
 * Unlike Configuration, it holds its id itself as a Long, which can be null.
 */
package com.norterix.email.common.bean;

import com.jaldefen.toolkit.common.FrontendBean;

public class EmailConfigurationBean extends FrontendBean {

	private static final long serialVersionUID = 3985418520396167723L;
	private Long id;
	private String name;
	private String value;

	public EmailConfigurationBean() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "EmailConfigurationBean [id=" + id + ", name=" + name + ", value=" + value + "]";
	}
}
