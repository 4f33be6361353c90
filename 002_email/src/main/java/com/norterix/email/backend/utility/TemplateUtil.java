/*
 * Decides whether a template has neither subject nor body text; the SMS body is not considered.
 */
package com.norterix.email.backend.utility;

import com.norterix.email.common.bean.EmailTemplateBean;

public class TemplateUtil {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/**
	 * The bean itself must be non-null.
	 */
	public static boolean isEmptyTemplate(EmailTemplateBean bean) {
		
		if(bean.getEmailBody()==null && bean.getEmailSubject()==null)
			return true;
		boolean isEmptyBody = bean.getEmailBody()==null;
		// A part counts as empty when it is missing, its message is null, or its message is
		// exactly "". Whitespace such as " " counts as content.
		if(bean.getEmailBody()!=null && (bean.getEmailBody().getMessage()==null || bean.getEmailBody().getMessage().equalsIgnoreCase("")))
			isEmptyBody = true;
		boolean isEmptySubject = bean.getEmailSubject()==null;
		if(bean.getEmailSubject()!=null && (bean.getEmailSubject().getMessage()==null || bean.getEmailSubject().getMessage().equalsIgnoreCase("")))
			isEmptySubject = true;
		
		return  isEmptyBody && isEmptySubject;

	}

}
