/*
 * Front-end form of a language: a Long id, a name, a country and a Long status. The two-argument
 * constructor sets only name and country, leaving id and status null.
 */
package com.norterix.email.common.bean;

import com.jaldefen.toolkit.common.FrontendBean;

public class LanguageBean extends FrontendBean {

	private static final long serialVersionUID = 6105358213436471869L;
	private Long id;
	private String name;
	private String country;
	private Long languageStatus;

	public LanguageBean() {
	}

	public LanguageBean(String name, String country) {
		this.name = name;
		this.country = country;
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

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Long getLanguageStatus() {
		return languageStatus;
	}

	public void setLanguageStatus(Long languageStatus) {
		this.languageStatus = languageStatus;
	}

	@Override
	public String toString() {
		// All four fields are printed, with null ones shown as the text null.
		return "LanguageBean [id=" + id + ", name=" + name + ", country=" + country + ", languageStatus=" + languageStatus + "]";
	}
}
