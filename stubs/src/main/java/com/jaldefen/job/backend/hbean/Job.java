/* Stand-in for the suite's job framework: a job of the job store (Hibernate bean); state 0 is waiting. */
package com.jaldefen.job.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Job extends Bean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private Long operation;
	private String fileFormat;
	private String cronRespawn;
	private Date fixedDate;
	private String userId;
	private Long compressionType;
	private String className;
	private String application;
	private Long ideasApplication;
	private Long state;
	private Date startTime;
	private Date endTime;
	private String error;
	private Long runnable;
	private String attr1;
	private String attr2;
	private String attr3;
	private String attr4;
	private String attr5;
	private Set<JobProperty> jobProperties = new HashSet<JobProperty>();

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public Long getOperation() { return operation; }
	public void setOperation(Long operation) { this.operation = operation; }
	public String getFileFormat() { return fileFormat; }
	public void setFileFormat(String fileFormat) { this.fileFormat = fileFormat; }
	public String getCronRespawn() { return cronRespawn; }
	public void setCronRespawn(String cronRespawn) { this.cronRespawn = cronRespawn; }
	public Date getFixedDate() { return fixedDate; }
	public void setFixedDate(Date fixedDate) { this.fixedDate = fixedDate; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public Long getCompressionType() { return compressionType; }
	public void setCompressionType(Long compressionType) { this.compressionType = compressionType; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public String getApplication() { return application; }
	public void setApplication(String application) { this.application = application; }
	public Long getIdeasApplication() { return ideasApplication; }
	public void setIdeasApplication(Long ideasApplication) { this.ideasApplication = ideasApplication; }
	public Long getState() { return state; }
	public void setState(Long state) { this.state = state; }
	public Date getStartTime() { return startTime; }
	public void setStartTime(Date startTime) { this.startTime = startTime; }
	public Date getEndTime() { return endTime; }
	public void setEndTime(Date endTime) { this.endTime = endTime; }
	public String getError() { return error; }
	public void setError(String error) { this.error = error; }
	public Long getRunnable() { return runnable; }
	public void setRunnable(Long runnable) { this.runnable = runnable; }
	public String getAttr1() { return attr1; }
	public void setAttr1(String attr1) { this.attr1 = attr1; }
	public String getAttr2() { return attr2; }
	public void setAttr2(String attr2) { this.attr2 = attr2; }
	public String getAttr3() { return attr3; }
	public void setAttr3(String attr3) { this.attr3 = attr3; }
	public String getAttr4() { return attr4; }
	public void setAttr4(String attr4) { this.attr4 = attr4; }
	public String getAttr5() { return attr5; }
	public void setAttr5(String attr5) { this.attr5 = attr5; }
	public Set<JobProperty> getJobProperties() { return jobProperties; }
	public void setJobProperties(Set<JobProperty> jobProperties) { this.jobProperties = jobProperties; }
}
