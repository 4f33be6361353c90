/*
 * Adds an email's recipient lists to an audit entry. The email bean is taken from whichever of the
 * three passed-in beans has that type.
 */
package com.norterix.email.common.audit;

import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.interfaces.IIdeasAudit;
import com.norterix.email.common.bean.EmailDataBean;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.common.BackendException;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmailAuditLogger implements IIdeasAudit {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final long serialVersionUID = 3257754473595230457L;


	@Override
	public void complete(AuditLogBean current, AbstractBean target, AbstractBean first, AbstractBean second)	throws BackendException {
		
		EmailDataBean emailDataBean=null;
		if(target!=null && EmailDataBean.class.isAssignableFrom(target.getClass())) 
			emailDataBean=EmailDataBean.class.cast(target);
		
		// The checks run in order and each match overwrites the previous one, so second wins over
		// first, and first wins over target.
		if(first!=null && EmailDataBean.class.isAssignableFrom(first.getClass())) 
			emailDataBean=EmailDataBean.class.cast(first);
		
		if(second!=null && EmailDataBean.class.isAssignableFrom(second.getClass())) 
			emailDataBean=EmailDataBean.class.cast(second);
		
		// When none of the three beans is an email bean, the audit entry's parameters are left
		// untouched.
		if(emailDataBean==null)
			return;
		
		// Insertion order keeps the keys as TO, CC, BCC. Each value is the list's toString, for
		// example "[a, b]", and null lists are skipped.
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		if(emailDataBean.getToAddresses()!=null)
			parameters.put("notification TO" , emailDataBean.getToAddresses().toString());
		if(emailDataBean.getToCCAddresses()!=null)
			parameters.put("notification CC" , emailDataBean.getToCCAddresses().toString());
		if(emailDataBean.getToCCNAddresses()!=null)
			parameters.put("notification BCC" , emailDataBean.getToCCNAddresses().toString());
		
		// Replaces the entry's parameters as a whole, so current must be non-null.
		current.setParameters(parameters);
		

	}
}
