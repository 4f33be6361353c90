/* Stand-in for the suite's framework: before an EJB call, reads the call's token argument (the one
 * before the last, the realm) and sets the EJB's read token; a bad token refuses the call. */
package com.jaldefen.toolkit.business.interceptors;

import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.EJB;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

public class Interceptor {

	@AroundInvoke
	public Object setReadToken(InvocationContext ctx) throws Exception {
		Class<?>[] types = ctx.getMethod().getParameterTypes();
		int n = types.length;
		if (ctx.getTarget() instanceof EJB && n >= 2 && types[n - 2] == String.class && types[n - 1] == String.class) {
			EJB ejb = (EJB) ctx.getTarget();
			ejb.setReadToken(new ReadToken((String) ctx.getParameters()[n - 2], true, ejb.getLogger(null)));
		}
		return ctx.proceed();
	}
}
