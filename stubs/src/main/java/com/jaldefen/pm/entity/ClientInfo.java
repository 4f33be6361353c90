/* Stand-in for the suite's framework: who calls, from which application, in which locale and db user. */
package com.jaldefen.pm.entity;

import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.Serializable;

public class ClientInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clientLocale;
	private String dbUser;
	private String user;
	private IdeasApplications clientApplication;

	public String getClientLocale() {
		return clientLocale;
	}

	public void setClientLocale(String clientLocale) {
		this.clientLocale = clientLocale;
	}

	public String getDbUser() {
		return dbUser;
	}

	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}

	/** The name of the calling entity of the given type ("User"). */
	public String getSecEntityName(String type) {
		return user;
	}

	public void setSecEntityName(String user) {
		this.user = user;
	}

	public IdeasApplications getClientApplication() {
		return clientApplication;
	}

	public void setClientApplication(IdeasApplications clientApplication) {
		this.clientApplication = clientApplication;
	}
}
