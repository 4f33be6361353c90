/*
 * Carries one email request on top of FrontendBean: a string id, a map of keys, the email data, a
 * template name, extra template info, an application and a date. equalsRecipients compares two
 * beans by their To, CC and CCN addresses alone, and toString prints every field.
 */
package com.norterix.email.common.bean;

import com.jaldefen.toolkit.common.FrontendBean;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

public class EmailBean extends FrontendBean {

	private static final long serialVersionUID = -6751239427402217805L;
	private String id;
	private Map<String, String> keys;
	private EmailDataBean emailDataBean;
	private String emailTemplateName;
	private String additionalTemplateInfo;
	private String application;
	private Date date;

	public EmailBean() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Map<String, String> getKeys() {
		return keys;
	}

	public void setKeys(Map<String, String> keys) {
		this.keys = keys;
	}

	public EmailDataBean getEmailDataBean() {
		return emailDataBean;
	}

	public void setEmailDataBean(EmailDataBean emailDataBean) {
		this.emailDataBean = emailDataBean;
	}

	public String getEmailTemplateName() {
		return emailTemplateName;
	}

	public void setEmailTemplateName(String emailTemplateName) {
		this.emailTemplateName = emailTemplateName;
	}

	public String getAdditionalTemplateInfo() {
		return additionalTemplateInfo;
	}

	public void setAdditionalTemplateInfo(String additionalTemplateInfo) {
		this.additionalTemplateInfo = additionalTemplateInfo;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * True only when both beans have equal To, CC and CCN addresses; a null other bean gives
	 * false.
	 */
	public boolean equalsRecipients(EmailBean other) {
		if (other == null)
			return false;
		// A missing EmailDataBean is replaced by a new empty one, so two beans that both lack data
		// compare as equal, and a bean without data is compared as if it had whatever addresses a
		// new EmailDataBean starts with.
		EmailDataBean mine = emailDataBean == null ? new EmailDataBean() : emailDataBean;
		EmailDataBean others = other.getEmailDataBean() == null ? new EmailDataBean() : other.getEmailDataBean();
		// Objects.equals counts two nulls as equal and otherwise uses the values' own equals;
		// nothing else in either bean plays a part, so beans with different templates or
		// applications can still match.
		return Objects.equals(mine.getToAddresses(), others.getToAddresses())
				&& Objects.equals(mine.getToCCAddresses(), others.getToCCAddresses())
				&& Objects.equals(mine.getToCCNAddresses(), others.getToCCNAddresses());
	}

	@Override
	public String toString() {
		return "EmailBean [id=" + id + ", emailTemplateName=" + emailTemplateName + ", application=" + application + ", keys=" + keys
				+ ", additionalTemplateInfo=" + additionalTemplateInfo + ", emailDataBean=" + emailDataBean + ", date=" + date + "]";
	}
}
