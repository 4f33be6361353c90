/* Stand-in for the suite's audit framework: which argument of an audited call (none, or its position). */
package com.norterix.audit.interceptors.annotations.enums;

public enum AuditSigns {

	NONE, FIRST, SECOND, THIRD, FOURTH;
}
