/* Stand-in for the suite's audit framework: marks an audited call and the arguments of its record. */
package com.norterix.audit.interceptors.annotations;

import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.norterix.audit.common.enums.event.EVENTS;
import com.norterix.audit.interceptors.annotations.enums.AuditSigns;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Audit {

	AuditSigns TARGET();

	AuditSigns WHAT();

	AuditSigns OTHER();

	IdeasApplications APPLICATION();

	EVENTS EVENT();
}
