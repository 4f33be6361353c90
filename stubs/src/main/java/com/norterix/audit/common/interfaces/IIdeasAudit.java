/* Stand-in for the suite's audit framework: a plug-in that completes an audit record from the
 * call's arguments; found with java.util.ServiceLoader. */
package com.norterix.audit.common.interfaces;

import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.common.BackendException;
import com.norterix.audit.common.beans.AuditLogBean;

import java.io.Serializable;

public interface IIdeasAudit extends Serializable {

	void complete(AuditLogBean current, AbstractBean target, AbstractBean first, AbstractBean second) throws BackendException;
}
