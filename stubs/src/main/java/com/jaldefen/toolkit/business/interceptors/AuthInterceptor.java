/* Stand-in for the suite's framework: refuses a call whose token names an application that the
 * EJB's @AuthorizedApplicationsBy does not list. Runs after Interceptor has read the token. */
package com.jaldefen.toolkit.business.interceptors;

import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

public class AuthInterceptor {

	public static final int NOT_AUTHORIZED = 403;

	@AroundInvoke
	public Object authorize(InvocationContext ctx) throws Exception {
		AuthorizedApplicationsBy authorized = ctx.getMethod().getAnnotation(AuthorizedApplicationsBy.class);
		if (authorized == null)
			authorized = ctx.getTarget().getClass().getAnnotation(AuthorizedApplicationsBy.class);
		if (authorized != null) {
			EJB ejb = (EJB) ctx.getTarget();
			String application = ejb.getReadToken() == null ? null : ejb.getReadToken().getCurrentApplication();
			boolean allowed = false;
			for (IdeasApplications a : authorized.applications())
				allowed |= a.getName().equalsIgnoreCase(application);
			if (!allowed)
				throw new BackendException(NOT_AUTHORIZED, "Application " + application + " not authorized");
		}
		return ctx.proceed();
	}
}
