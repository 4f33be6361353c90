/* Stand-in for the suite's job framework: a binary content attached to a job (Hibernate bean). */
package com.jaldefen.job.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class JobBlob extends Bean {

	private static final long serialVersionUID = 1L;

	private Job job;
	private String name;
	private String type;
	private byte[] content;

	public Job getJob() { return job; }
	public void setJob(Job job) { this.job = job; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public byte[] getContent() { return content; }
	public void setContent(byte[] content) { this.content = content; }

	public InputStream getBinaryStream() {
		return content == null ? null : new ByteArrayInputStream(content);
	}
}
