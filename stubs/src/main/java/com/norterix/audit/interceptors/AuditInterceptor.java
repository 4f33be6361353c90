/* Stand-in for the suite's audit framework: after a call marked @Audit, builds its audit record,
 * hands the arguments named by TARGET, WHAT and OTHER to every registered IIdeasAudit, then logs it. */
package com.norterix.audit.interceptors;

import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.business.EJB;
import com.norterix.audit.AuditLogger;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.enums.SeverityKeys;
import com.norterix.audit.common.interfaces.IIdeasAudit;
import com.norterix.audit.interceptors.annotations.Audit;
import com.norterix.audit.interceptors.annotations.enums.AuditSigns;

import java.util.Date;
import java.util.ServiceLoader;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

public class AuditInterceptor {

	@AroundInvoke
	public Object audit(InvocationContext ctx) throws Exception {
		Object result = ctx.proceed();
		Audit audit = ctx.getMethod().getAnnotation(Audit.class);
		if (audit == null)
			return result;
		Object[] params = ctx.getParameters();
		AuditLogBean bean = new AuditLogBean();
		bean.setModule(audit.APPLICATION().getAcronym().toUpperCase());
		bean.setSubmodule(audit.APPLICATION().getName() + " -Backend");
		Date now = new Date();
		bean.setAuditDate(now);
		bean.setSeverity(SeverityKeys.INFO.getCode());
		bean.setEventId(audit.EVENT().getValue());
		bean.setEventDesc(ctx.getMethod().getName());
		bean.setEventDate(now);
		bean.setEventMillis(now.getTime());
		if (params.length > 0 && params[params.length - 1] instanceof String)
			bean.setRealm((String) params[params.length - 1]);
		if (ctx.getTarget() instanceof EJB && ((EJB) ctx.getTarget()).getReadToken() != null)
			bean.setOperatorCode(((EJB) ctx.getTarget()).getReadToken().getSecEntityName("User"));
		for (IIdeasAudit plugin : ServiceLoader.load(IIdeasAudit.class, ctx.getTarget().getClass().getClassLoader()))
			plugin.complete(bean, argument(params, audit.TARGET()), argument(params, audit.WHAT()), argument(params, audit.OTHER()));
		AuditLogger.getAuditInstance(audit.APPLICATION().getName()).log(bean);
		return result;
	}

	private static AbstractBean argument(Object[] params, AuditSigns sign) {
		int index = sign.ordinal() - 1;
		if (index < 0 || index >= params.length || !(params[index] instanceof AbstractBean))
			return null;
		return (AbstractBean) params[index];
	}
}
