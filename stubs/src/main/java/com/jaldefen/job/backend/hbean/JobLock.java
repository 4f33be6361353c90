/* Stand-in for the suite's job framework: a named row that job runs lock to exclude each other (Hibernate bean). */
package com.jaldefen.job.backend.hbean;

import com.jaldefen.pm.entity.Bean;

public class JobLock extends Bean {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
