/* Stand-in for the suite's audit framework: writes each audit record to the log "audit.<application>". */
package com.norterix.audit.loggingutils;

import com.norterix.audit.AuditLogger;
import com.norterix.audit.common.beans.AuditLogBean;

import java.util.logging.Logger;

public class IdeasLogger extends AuditLogger {

	private final Logger log;

	public IdeasLogger(String application) {
		log = Logger.getLogger("audit." + application);
	}

	@Override
	public void log(AuditLogBean bean) {
		log.info(bean.toString());
	}
}
