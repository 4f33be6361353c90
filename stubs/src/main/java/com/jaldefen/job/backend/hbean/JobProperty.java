/* Stand-in for the suite's job framework: a name/value property of a job (Hibernate bean). */
package com.jaldefen.job.backend.hbean;

import com.jaldefen.pm.entity.Bean;

public class JobProperty extends Bean {

	private static final long serialVersionUID = 1L;

	private Job job;
	private String name;
	private String value;
	private String attr1;

	public Job getJob() { return job; }
	public void setJob(Job job) { this.job = job; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getAttr1() { return attr1; }
	public void setAttr1(String attr1) { this.attr1 = attr1; }
}
