/*
 * Runs as an around-invoke interceptor. It lets the intercepted call proceed and then writes the
 * target method's signature to the debug log.
 */
package com.norterix.email.backend.sender.interceptor;

import com.norterix.email.backend.sender.ApplicationLogger;
import com.jaldefen.logger.ILogger;

import java.lang.reflect.Method;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

public class ConfirmerInterceptor {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private ILogger logger = ApplicationLogger.getLogger();

	@AroundInvoke
	public Object interception(InvocationContext ctx) throws Exception {

		try {
			return ctx.proceed();
		} finally {
			// This runs in finally, so the log line appears after the call whether it returned or
			// threw, and any exception still propagates unchanged.
			Method method = ctx.getMethod();
			logger.debug(" I'm executing  " + method.toString() + " ...");
		}
	}

}
