/* Stand-in for the suite's audit framework: the audit logger of an application. */
package com.norterix.audit;

import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.loggingutils.IdeasLogger;

public abstract class AuditLogger {

	public static AuditLogger getAuditInstance(String application) {
		return new IdeasLogger(application);
	}

	public abstract void log(AuditLogBean bean);
}
