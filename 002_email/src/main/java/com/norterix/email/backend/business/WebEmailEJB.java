package com.norterix.email.backend.business;

import com.norterix.audit.common.enums.event.EVENTS;
import com.norterix.audit.interceptors.AuditInterceptor;
import com.norterix.audit.interceptors.annotations.Audit;
import com.norterix.audit.interceptors.annotations.enums.AuditSigns;
import com.norterix.email.backend.common.enums.NotificationType;
import com.norterix.email.backend.dao.EmailTemplateDAO;
import com.norterix.email.backend.dao.web.WebEmailDAO;
import com.norterix.email.common.bean.EmailDataBean;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.interfaces.local.WebEmailLocal;
import com.norterix.email.common.interfaces.remote.WebEmailRemote;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import java.util.Locale;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * The Class WebEmailEJB.
 */
@Stateless(name = "email.webEmailEJB")
@TransactionManagement(TransactionManagementType.BEAN)
@Interceptors({
	// Interceptors run in the listed order, so Interceptor is invoked before AuditInterceptor on
	// every business method.
	Interceptor.class, AuditInterceptor.class
})
public class WebEmailEJB extends EmailAbstractEJB implements WebEmailRemote, WebEmailLocal {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n" + "5725-T18\n" + "(C)Copyright IBM Corp. 2014-2016.\n"
					+ "US Government Users Restricted Rights - Use, duplication or\n"
					+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	/**
	 * Submit email.
	 *
	 * @param emailBean the email bean
	 * @param bean the bean
	 * @param applicationName the application name
	 * @param language the locale
	 * @param token the token
	 * @param realm the realm
	 * @throws BackendException the backend exception
	 */
	@Override
	@Deprecated
	@Audit(TARGET = AuditSigns.FIRST,
			WHAT = AuditSigns.SECOND,
			OTHER = AuditSigns.NONE,
			APPLICATION = IdeasApplications.EMAILSERVICE,
			EVENT = EVENTS.SUBMIT_EMAIL)
	public void submitEmail(EmailDataBean emailBean, EmailTemplateBean bean, String applicationName, Locale language,
							String token, String realm) throws BackendException {

		// Order matters here: init(null) runs first, then dbUser is resolved from the realm, and
		// only then is the dao built. The dao's logger and connection both use dbUser.
		this.init(null);
		this.setDbUser(this.dbUser, realm);
		WebEmailDAO dao = new WebEmailDAO(this.getLogger(this.dbUser));
		// The submit methods open the connection with the read token the bean already holds; the
		// token argument is not read in this method.
		dao.setConnection(true, this.dbUser, this.getReadToken().getLastModUser(), null, this.getApplication());

		try {

			// The sender passed to the dao is the read token's security entity name for "User".
			String code =  getReadToken().getSecEntityName("User");

			dao.submitEmail(emailBean, bean, applicationName, language,code);

			dao.closeConnection();
		} catch(Exception ex) {
			ExceptionChecker.check(ex, dao, this.getLogger(this.dbUser));
			// Every failure reaches the caller as BackendException with code 0 once
			// ExceptionChecker.check has handled it along with the dao.
			throw new BackendException(0);
		}

	}

	/**
	 * Submits the mail through the WebEmailDAO.
	 *
	 * @param additionalTemplateInfo the additional template info
	 * @param emailBean the email bean
	 * @param bean the bean
	 * @param applicationName the application name
	 * @param locale the locale
	 * @param token the token
	 * @param realm the realm
	 * @throws BackendException the backend exception
	 */
	@Override
	@Deprecated
	@Audit(TARGET = AuditSigns.SECOND,
			WHAT = AuditSigns.THIRD,
			OTHER = AuditSigns.NONE,
			APPLICATION = IdeasApplications.EMAILSERVICE,
			EVENT = EVENTS.SUBMIT_EMAIL)
	public void submitEmail(String additionalTemplateInfo, EmailDataBean emailBean, EmailTemplateBean bean,
									String applicationName, Locale locale, String token, String realm)
			throws BackendException {

		// Same order as the first overload: init, then dbUser, then the dao that depends on it.
		this.init(null);
		this.setDbUser(this.dbUser, realm);

		WebEmailDAO dao = new WebEmailDAO(getLogger(this.dbUser));

		dao.setConnection(true, this.dbUser, this.getReadToken().getLastModUser(), null, this.getApplication());

		try {

			String code =  getReadToken().getSecEntityName("User");

			dao.submitEmail(additionalTemplateInfo, emailBean, bean, applicationName,locale, code);

			dao.closeConnection();
		} catch(Exception ex) {
			ExceptionChecker.check(ex, dao, this.getLogger(this.dbUser));
			throw new BackendException(0);
		}

	}

	
	/**
	 * Find email template.
	 *
	 * @param bean the bean
	 * @param paging the paging
	 * @param token the token
	 * @param realm the realm
	 * @return the bean list
	 * @throws BackendException the backend exception
	 */
	@Override
	public BeanList<EmailTemplateBean> findEmailTemplates(EmailTemplateBean bean, Paging paging, String token,
			String realm) throws BackendException {

		this.init(null);
		this.setDbUser(this.dbUser, realm);
		EmailTemplateDAO dao = new EmailTemplateDAO(getLogger(this.dbUser));
		try {
			// Read token built from the caller's token
			ReadToken readToken = new ReadToken(token, true, getLogger(this.dbUser));
			this.setReadToken(readToken);
			dao.setConnection(false, this.dbUser, this.getReadToken().getLastModUser(), null, this.getApplication());
			BeanList<EmailTemplateBean> result = dao.findEmailTemplates(bean, paging);
			dao.closeConnection();
			return result;
		} catch(Exception ex) {
			ExceptionChecker.check(ex, dao, this.getLogger(this.dbUser));
		}
		// Reached only when ExceptionChecker.check returns without throwing.
		throw new BackendException(0);
	}
	
	/**
	 * Find email template details.
	 *
	 * @param emailTemplateBean the email template bean
	 * @param token the token
	 * @param realm the realm
	 * @return the email template bean
	 * @throws BackendException the backend exception
	 */
	@Deprecated
	@Override
	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean emailTemplateBean,
															 String token, String realm) throws BackendException {
		// Delegates with a null locale, leaving the language choice to the locale-aware overload.
		return this.findEmailTemplateDetails(emailTemplateBean, null, token, realm);
	}

	/**
	 * Find email template details.
	 *
	 * @param emailTemplateBean the email template bean
	 * @param language the locale
	 * @param token the token
	 * @param realm the realm
	 * @return the email template bean
	 * @throws BackendException the backend exception
	 */
	@Override
	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean emailTemplateBean, Locale language,
			String token, String realm) throws BackendException {
		this.init(null);
		this.setDbUser(this.dbUser, realm);
		EmailTemplateDAO dao = new EmailTemplateDAO(getLogger(this.dbUser));
		try {

			// Read token built from the caller's token
			ReadToken readToken = new ReadToken(token, true, getLogger(this.dbUser));
			this.setReadToken(readToken);
			dao.setConnection(true, this.dbUser, this.getReadToken().getLastModUser(), null, this.getApplication());
			EmailTemplateBean result = dao.findEmailTemplateDetails(emailTemplateBean, language);
			dao.closeConnection();
			return result;
		} catch(Exception ex) {
			ExceptionChecker.check(ex, dao, this.getLogger(this.dbUser));
		}
		// Reached only when ExceptionChecker.check returns without throwing.
		throw new BackendException(0);
	}

	/**
	 * Submits an e-mail notification through the WebEmailDAO.
	 *
	 * @param keys the keys
	 * @param additionalTemplateInfo the additional template info
	 * @param emailDataBean the email data bean
	 * @param emailTemplateName the email template name
	 * @param applicationName the application name
	 * @param locale the locale
	 * @param token the token
	 * @param realm the realm
	 * @throws BackendException the backend exception
	 */
	@Override
	@Audit(TARGET = AuditSigns.THIRD,
			WHAT = AuditSigns.FOURTH,
			OTHER = AuditSigns.NONE,
			APPLICATION = IdeasApplications.EMAILSERVICE,
			EVENT = EVENTS.SUBMIT_EMAIL)
	public void submitEmail(Map<String, String> keys, String additionalTemplateInfo, EmailDataBean emailDataBean,
							String emailTemplateName, String applicationName, Locale locale, String token,
							String realm) throws BackendException {

		// Same init, dbUser and connection order as the deprecated overloads.
		this.init(null);
		this.setDbUser(this.dbUser, realm);
		WebEmailDAO dao = new WebEmailDAO(getLogger(this.dbUser));

		dao.setConnection(true, this.dbUser, this.getReadToken().getLastModUser(), null, this.getApplication());

		try {

			String code =  getReadToken().getSecEntityName("User");

			// This method follows the same steps as submitSMS and submitNotification; only the
			// NotificationType passed here, EMAIL, differs.
			dao.submitNotification(keys, additionalTemplateInfo, emailDataBean, emailTemplateName,
					applicationName, locale, code, NotificationType.EMAIL);

			dao.closeConnection();
		} catch(Exception ex) {
			ExceptionChecker.check(ex, dao, this.getLogger(this.dbUser));
			throw new BackendException(0);
		}
	}

	/**
	 * Submits an SMS notification through the WebEmailDAO.
	 *
	 * @param keys the keys
	 * @param additionalTemplateInfo the additional template info
	 * @param emailDataBean the email data bean
	 * @param emailTemplateName the template name
	 * @param applicationName the application name
	 * @param locale the locale
	 * @param token the token
	 * @param realm the realm
	 * @throws BackendException the backend exception
	 */
	@Override
	@Audit(TARGET = AuditSigns.THIRD,
			WHAT = AuditSigns.FOURTH,
			OTHER = AuditSigns.NONE,
			APPLICATION = IdeasApplications.EMAILSERVICE,
			EVENT = EVENTS.SUBMIT_EMAIL)
	public void submitSMS(Map<String, String> keys, String additionalTemplateInfo, EmailDataBean emailDataBean,
							String emailTemplateName, String applicationName, Locale locale, String token,
							String realm) throws BackendException {

		this.init(null);
		this.setDbUser(this.dbUser, realm);
		WebEmailDAO dao = new WebEmailDAO(getLogger(this.dbUser));

		dao.setConnection(true, this.dbUser, this.getReadToken().getLastModUser(), null, this.getApplication());

		try {

			String code =  getReadToken().getSecEntityName("User");

			// SMS is the only difference from the e-mail variant.
			dao.submitNotification(keys, additionalTemplateInfo, emailDataBean, emailTemplateName,
					applicationName, locale, code, NotificationType.SMS);

			dao.closeConnection();
		} catch(Exception ex) {
			ExceptionChecker.check(ex, dao, this.getLogger(this.dbUser));
			throw new BackendException(0);
		}
	}
	
	/**
	 * Submits a notification of every type through the WebEmailDAO.
	 *
	 * @param keys the keys
	 * @param additionalTemplateInfo the additional template info
	 * @param emailDataBean the email data bean
	 * @param emailTemplateName the email template name
	 * @param applicationName the application name
	 * @param locale the locale
	 * @param token the token
	 * @param realm the realm
	 * @throws BackendException the backend exception
	 */
	@Override
	@Audit(TARGET = AuditSigns.THIRD,
			WHAT = AuditSigns.FOURTH,
			OTHER = AuditSigns.NONE,
			APPLICATION = IdeasApplications.EMAILSERVICE,
			EVENT = EVENTS.SUBMIT_EMAIL)
	public void submitNotification(Map<String, String> keys, String additionalTemplateInfo, EmailDataBean emailDataBean,
							String emailTemplateName, String applicationName, Locale locale, String token,
							String realm) throws BackendException {

		this.init(null);
		this.setDbUser(this.dbUser, realm);
		WebEmailDAO dao = new WebEmailDAO(getLogger(this.dbUser));

		dao.setConnection(true, this.dbUser, this.getReadToken().getLastModUser(), null, this.getApplication());

		try {

			String code =  getReadToken().getSecEntityName("User");

			// ALL is the only difference from submitEmail and submitSMS.
			dao.submitNotification(keys, additionalTemplateInfo, emailDataBean, emailTemplateName,
					applicationName, locale, code, NotificationType.ALL);

			dao.closeConnection();
		} catch(Exception ex) {
			ExceptionChecker.check(ex, dao, this.getLogger(this.dbUser));
			throw new BackendException(0);
		}
	}

}
