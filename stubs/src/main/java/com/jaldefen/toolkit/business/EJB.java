/* Stand-in for the suite's framework: the base of the EJBs, with the caller's read token. */
package com.jaldefen.toolkit.business;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.FrontendBean;

public abstract class EJB {

	protected String dbUser;

	protected ReadToken readToken;

	public ReadToken getReadToken() {
		return readToken;
	}

	public void setReadToken(ReadToken readToken) {
		this.readToken = readToken;
	}

	public ClientInfo getClientInfo() {
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.setDbUser(dbUser);
		if (readToken != null)
			clientInfo.setSecEntityName(readToken.getSecEntityName("User"));
		return clientInfo;
	}

	protected abstract ABConverter getConverter();

	public abstract void init(String dbUser);

	public abstract ILogger getLogger(String dbUser);

	public abstract String getApplicationKey();

	public abstract String getApplication();

	public FrontendBean checkAB(FrontendBean ab, boolean atLeastOne, String token, String realm) throws BackendException {
		return ab;
	}
}
