/* Stand-in for the suite's job framework: a work property of a job, with its type and default value. */
package com.jaldefen.job.common.bean;

import com.jaldefen.toolkit.common.FrontendBean;

public class WorkPropBean extends FrontendBean {

	private static final long serialVersionUID = 1L;

	private final String type;
	private final Long mandatory;
	private final String name;
	private final String value;
	private String description;

	public WorkPropBean(String type, Long mandatory, String name, String value) {
		this.type = type;
		this.mandatory = mandatory;
		this.name = name;
		this.value = value;
	}

	public String getType() { return type; }
	public Long getMandatory() { return mandatory; }
	public String getName() { return name; }
	public String getValue() { return value; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
