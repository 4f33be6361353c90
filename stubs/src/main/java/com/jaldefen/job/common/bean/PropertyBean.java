/* Stand-in for the suite's job framework: a job property as handed to clients, with the id of its job. */
package com.jaldefen.job.common.bean;

import com.jaldefen.toolkit.common.FrontendBean;

public class PropertyBean extends FrontendBean {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long jobId;
	private String name;
	private String value;
	private String attr1;

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	public Long getJobId() { return jobId; }
	public void setJobId(Long jobId) { this.jobId = jobId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getAttr1() { return attr1; }
	public void setAttr1(String attr1) { this.attr1 = attr1; }
}
