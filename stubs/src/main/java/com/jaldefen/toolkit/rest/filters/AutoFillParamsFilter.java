/* Stand-in for the suite's REST framework: before a REST call, fills its token argument (the
 * String before the ClientInfo) and its ClientInfo argument from the HTTP request: the token
 * header, read by the token service, and the request's locale. A bad token refuses the call. */
package com.jaldefen.toolkit.rest.filters;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;
import javax.servlet.http.HttpServletRequest;

public class AutoFillParamsFilter {

	public static final String TOKEN_HEADER = "token";

	private static final ILogger LOG = Logger.getImpl(AutoFillParamsFilter.class);

	@Inject
	private HttpServletRequest request;

	@AroundInvoke
	public Object fill(InvocationContext ctx) throws Exception {
		Object[] params = ctx.getParameters();
		Class<?>[] types = ctx.getMethod().getParameterTypes();
		for (int i = 0; i < types.length; i++) {
			if (types[i] != ClientInfo.class)
				continue;
			String token = request.getHeader(TOKEN_HEADER);
			ReadToken readToken = new ReadToken(token, true, LOG);
			ClientInfo clientInfo = params[i] == null ? new ClientInfo() : (ClientInfo) params[i];
			clientInfo.setSecEntityName(readToken.getSecEntityName("User"));
			clientInfo.setDbUser(Global.getDBUser(readToken.getCurrentApplication(), readToken.getRealm()));
			clientInfo.setClientLocale(request.getHeader("Accept-Language") == null ? null : request.getLocale().toLanguageTag());
			for (IdeasApplications application : IdeasApplications.values())
				if (application.getName().equalsIgnoreCase(readToken.getCurrentApplication()))
					clientInfo.setClientApplication(application);
			params[i] = clientInfo;
			if (i > 0 && types[i - 1] == String.class)
				params[i - 1] = token;
		}
		ctx.setParameters(params);
		return ctx.proceed();
	}
}
