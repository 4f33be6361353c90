/*
 * Holds the same name, description, type, SMS flag and creation date as Template but none of its
 * Localization links, so it carries a template's plain fields without the subject, body or SMS
 * texts. It is kept as an entity through the Bean base class.
 */
package com.norterix.email.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.io.Serializable;
import java.util.Date;

public class TemplateLight extends Bean implements Serializable {

	private static final long serialVersionUID = -3315404000728911264L;
	private String name;
	private String description;
	private Long type;
	private Long enableSMS;
	private Date creationDate;

	public TemplateLight() {
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getType() {
		return this.type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public Long getEnableSMS() {
		return this.enableSMS;
	}

	public void setEnableSMS(Long enableSMS) {
		this.enableSMS = enableSMS;
	}

	public Date getCreationDate() {
		return this.creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * An id below 1 gives a null key; otherwise the inherited id is the key.
	 */
	public Serializable getKey() {
		if (this.id < 1) return null;
		else return this.id;
	}
}
