/*
 * Entity for a message template: name, description, a Long type, an SMS flag, a creation date and
 * three Localization links, one each for subject, body and SMS text. TemplateLight holds the same
 * plain fields without the links. The key comes from the id inherited from Bean.
 */
package com.norterix.email.backend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.io.Serializable;
import java.util.Date;

public class Template extends Bean implements Serializable {

	private static final long serialVersionUID = 5527383946145731230L;
	private String name;
	private String description;
	private Long type;
	/**
	 * Held as a Long rather than a boolean, so it can also be null.
	 */
	private Long enableSMS;
	private Date creationDate;
	/**
	 * Each part of the message has its own Localization, so subject, body and SMS text are set or
	 * left null on their own.
	 */
	private Localization localizationBySubject;
	private Localization localizationByBody;
	private Localization localizationBySMS;

	public Template() {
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

	public Localization getLocalizationBySubject() {
		return this.localizationBySubject;
	}

	public void setLocalizationBySubject(Localization localizationBySubject) {
		this.localizationBySubject = localizationBySubject;
	}

	public Localization getLocalizationByBody() {
		return this.localizationByBody;
	}

	public void setLocalizationByBody(Localization localizationByBody) {
		this.localizationByBody = localizationByBody;
	}

	public Localization getLocalizationBySMS() {
		return this.localizationBySMS;
	}

	public void setLocalizationBySMS(Localization localizationBySMS) {
		this.localizationBySMS = localizationBySMS;
	}

	/**
	 * Any id below 1, 0 for instance, gives a null key; an id of 12 gives 12.
	 */
	public Serializable getKey() {
		if (this.id < 1) return null;
		else return this.id;
	}
}
