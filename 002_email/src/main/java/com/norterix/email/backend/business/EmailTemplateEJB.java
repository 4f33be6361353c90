/*
 * Stateless bean that inserts, updates and deletes email templates, keeping the subject, email
 * body and SMS text per locale. Each write method carries an @Audit annotation and follows the
 * same steps: resolve the realm's database user, read and store the caller's token, open a DAO
 * connection as the token's last modifying user with true as the first argument, run one DAO call,
 * and close the connection. The single-text insert and the language-free update are thin wrappers
 * over the per-locale insert and the locale-aware update. Any exception goes to ExceptionChecker
 * and is replaced by a BackendException with code 0.
 */
package com.norterix.email.backend.business;

import com.norterix.audit.common.enums.event.EVENTS;
import com.norterix.audit.interceptors.AuditInterceptor;
import com.norterix.audit.interceptors.annotations.Audit;
import com.norterix.audit.interceptors.annotations.enums.AuditSigns;
import com.norterix.email.backend.dao.EmailTemplateDAO;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.interfaces.local.EmailTemplateLocal;
import com.norterix.email.common.interfaces.remote.EmailTemplateRemote;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IAMSupportedLanguage;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Classe per la gestione dei template.
 */
@Interceptors({Interceptor.class,AuditInterceptor.class})
@Stateless(name = "email.templateEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class EmailTemplateEJB extends EmailAbstractEJB implements EmailTemplateRemote, EmailTemplateLocal {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    @Override
    @Audit(TARGET = AuditSigns.NONE, WHAT = AuditSigns.FIRST, OTHER = AuditSigns.NONE, APPLICATION = IdeasApplications.EMAILSERVICE, EVENT = EVENTS.INSERT_TEMPLATE)
    public EmailTemplateBean insertTemplate(EmailTemplateBean bean, String token, String realm) throws BackendException {
        // Converts the bean's single texts into one-entry maps keyed by the UNUSED language
        // locale. A part that is null leaves its map empty, and a part whose message is null maps
        // to an empty string. For example, subject message "Hi", no body part, and an SMS part
        // with a null message give subject {locale: "Hi"}, body {} and SMS {locale: ""}.
        Map<Locale, String> subject = new HashMap<Locale, String>();
        Map<Locale, String> body = new HashMap<Locale, String>();
        Map<Locale, String> sms = new HashMap<Locale, String>();
        if(bean.getEmailSubject() != null) {
        	subject.put(IAMSupportedLanguage.UNUSED.getLocale(), bean.getEmailSubject().getMessage() == null ? "" : bean.getEmailSubject().getMessage());
        }
        if(bean.getEmailBody() != null) {
        	body.put(IAMSupportedLanguage.UNUSED.getLocale(), bean.getEmailBody().getMessage() == null ? "" : bean.getEmailBody().getMessage());
        }
        if(bean.getSmsBody() != null) {
        	sms.put(IAMSupportedLanguage.UNUSED.getLocale(), bean.getSmsBody().getMessage() == null ? "" : bean.getSmsBody().getMessage());
        }
        // This is a direct call on the same instance, so the container does not run the
        // interceptors, including the audit one, a second time for the inner overload.
        return  insertTemplate(bean, subject, body,sms, token, realm);
    }
    
    @Override
    @Audit(TARGET = AuditSigns.NONE, WHAT = AuditSigns.FIRST, OTHER = AuditSigns.NONE, APPLICATION = IdeasApplications.EMAILSERVICE, EVENT = EVENTS.INSERT_TEMPLATE)
    public EmailTemplateBean insertTemplate(EmailTemplateBean bean, Map<Locale, String> subject, Map<Locale, String> body, Map<Locale, String> sms, String token, String realm) throws BackendException {
        init(null);
        // Sets dbUser for the realm before the logger and DAO are built from it.
        this.setDbUser(dbUser, realm);
        EmailTemplateDAO DAO = new EmailTemplateDAO(this.getLogger(dbUser));
        try {
            ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
            // Stored on the bean so getReadToken can supply the last modifying user for the
            // connection.
            this.setReadToken(readToken);
            DAO.setConnection(true, dbUser, getReadToken().getLastModUser(), null, getApplication());
            EmailTemplateBean out = DAO.insertEmailTemplate(bean, subject, body, sms);
            // The connection is closed only on this success path; on failure the DAO is handed to
            // ExceptionChecker instead.
            DAO.closeConnection();
            return out;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, DAO, this.getLogger(dbUser));
            throw new BackendException(0);
        }
    }

    @Override
    @Audit(TARGET = AuditSigns.NONE, WHAT = AuditSigns.FIRST, OTHER = AuditSigns.NONE, APPLICATION = IdeasApplications.EMAILSERVICE, EVENT = EVENTS.DELETE_TEMPLATE)
    public void deleteTemplate(EmailTemplateBean bean, String token, String realm) throws BackendException {
        init(null);
        this.setDbUser(dbUser, realm);
        EmailTemplateDAO DAO = new EmailTemplateDAO(this.getLogger(dbUser));
        try {
            ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
            this.setReadToken(readToken);
            DAO.setConnection(true, dbUser, getReadToken().getLastModUser(), null, getApplication());
            // Nothing is returned, so the caller learns of success only by the absence of an
            // exception.
            DAO.deleteEmailTemplate(bean);
            DAO.closeConnection();
        } catch (Exception ex) {
            ExceptionChecker.check(ex, DAO, this.getLogger(dbUser));
            throw new BackendException(0);
        }
    }

	@Override
	@Audit(TARGET = AuditSigns.NONE, WHAT = AuditSigns.FIRST, OTHER = AuditSigns.NONE, APPLICATION = IdeasApplications.EMAILSERVICE, EVENT = EVENTS.UPDATE_TEMPLATE)
	@Deprecated
	public EmailTemplateBean updateTemplate(EmailTemplateBean bean, String token, String realm)
			throws BackendException {
		// Passes a null locale to the locale-aware overload, again as a direct call on this
		// instance.
		return updateTemplate(bean, null, token, realm);
	}

	@Override
	@Audit(TARGET = AuditSigns.NONE, WHAT = AuditSigns.FIRST, OTHER = AuditSigns.NONE, APPLICATION = IdeasApplications.EMAILSERVICE, EVENT = EVENTS.UPDATE_TEMPLATE)
	public EmailTemplateBean updateTemplate(EmailTemplateBean bean, Locale language, String token, String realm)
			throws BackendException {
		init(null);
        this.setDbUser(dbUser, realm);
        EmailTemplateDAO DAO = new EmailTemplateDAO(this.getLogger(dbUser));
        try {
            ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
            this.setReadToken(readToken);
            DAO.setConnection(true, dbUser, getReadToken().getLastModUser(), null, getApplication());
            // The DAO gets both the bean and the locale, which is null when reached through the
            // deprecated overload.
            EmailTemplateBean out = DAO.updateEmailTemplate(bean, language);
            DAO.closeConnection();
            return out;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, DAO, this.getLogger(dbUser));
            throw new BackendException(0);
        }	}

}
