/*
 * Stateless bean for reading email templates, their details, the languages they use and the
 * placeholders in their email and SMS text, plus one deprecated language update. Every method that
 * reaches the database repeats the same steps: resolve the realm's database user, read the
 * caller's token and store it on the bean, open a DAO connection as the token's last modifying
 * user, run one DAO call, then close the connection. The detail lookups by bean or by name all
 * lead into the two findNotificationTemplateDetails overloads. Failures go to ExceptionChecker and
 * end as a BackendException with code 0.
 */
package com.norterix.email.backend.business;

import com.norterix.email.backend.dao.EmailTemplateDAO;
import com.norterix.email.common.bean.EmailTemplateBean;
import com.norterix.email.common.bean.LanguageBean;
import com.norterix.email.common.interfaces.local.EmailTemplateFinderLocal;
import com.norterix.email.common.interfaces.remote.EmailTemplateFinderRemote;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.interceptors.AuthorizedBy;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import java.util.List;
import java.util.Locale;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * Classe per la ricerca di template.
 */
@Stateless(name = "email.templateFinderEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class EmailTemplateFinderEJB extends EmailAbstractEJB implements EmailTemplateFinderRemote, EmailTemplateFinderLocal {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    @Override
    @AuthorizedBy(auths = "*")
    public BeanList<EmailTemplateBean> findEmailTemplates(EmailTemplateBean filter, Paging page, String token, String realm) throws BackendException {
        init(null);
        // Sets dbUser from the realm first, because the logger and DAO below are built with it.
        this.setDbUser(dbUser, realm);
        EmailTemplateDAO DAO = new EmailTemplateDAO(this.getLogger(dbUser));
        try {
            ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
            this.setReadToken(readToken);
            // Most calls here pass false as the connection's first argument;
            // findNotificationTemplateDetails by bean and updateLanguage pass true.
            DAO.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
            BeanList<EmailTemplateBean> out = DAO.findEmailTemplates(filter, page);
            DAO.closeConnection();
            // Closing happens only when the DAO call returns normally; the failure path hands the
            // DAO to ExceptionChecker.
            return out;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, DAO, this.getLogger(dbUser));
            throw new BackendException(0);
        }
    }

    @Override
    @Deprecated
    public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean filter, String token, String realm) throws BackendException {
    	// Passes a null locale to the locale-aware overload.
    	return findEmailTemplateDetails(filter, null, token, realm);
    }

    @Override
	public EmailTemplateBean findEmailTemplateDetails(EmailTemplateBean filter, Locale language, String token, String realm) throws BackendException {
		// Delegates by bean; the overload below delegates by template name.
		return findNotificationTemplateDetails(filter, language, token, realm);
	}
    
	@Override
	public EmailTemplateBean findEmailTemplateDetails(String nameTemplate, Locale language, String token, String realm) throws BackendException {
		// Goes to the name-based overload, which opens its connection with false.
		return findNotificationTemplateDetails(nameTemplate, language, token, realm);
	}
   
    @Override
    public EmailTemplateBean findNotificationTemplateDetails(EmailTemplateBean filter, Locale language, String token, String realm) throws BackendException {
        init(null);
        this.setDbUser(dbUser, realm);
        EmailTemplateDAO DAO = new EmailTemplateDAO(this.getLogger(dbUser));
        try {
            ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
            this.setReadToken(readToken);
            // True here, while the name-based overload opens with false for the same kind of
            // lookup.
            DAO.setConnection(true, dbUser, getReadToken().getLastModUser(), null, getApplication());
            EmailTemplateBean out = DAO.findEmailTemplateDetails(filter, language);
            DAO.closeConnection();
            return out;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, DAO, this.getLogger(dbUser));
            // BackendException code 0 replaces any failure, unless ExceptionChecker throws its own
            // exception first.
            throw new BackendException(0);
        }
    }

    @Override
    public EmailTemplateBean findNotificationTemplateDetails(String nameTemplate, Locale language, String token, String realm) throws BackendException {
    	init(null);
        this.setDbUser(dbUser, realm);
        EmailTemplateDAO DAO = new EmailTemplateDAO(this.getLogger(dbUser));
        try {
            ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
            this.setReadToken(readToken);
            DAO.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
            // Finds by template name instead of by filter bean; the locale is passed through
            // unchanged.
            EmailTemplateBean out = DAO.findEmailTemplateDetails(nameTemplate, language);
            DAO.closeConnection();
            return out;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, DAO, this.getLogger(dbUser));
            throw new BackendException(0);
        }    
    }
    
    @Override
	public BeanList<LanguageBean> findLanguage(LanguageBean filterLanguage, Paging paging, String token,
			String realm) throws BackendException {
		init(null);
        this.setDbUser(dbUser, realm);
        EmailTemplateDAO DAO = new EmailTemplateDAO(this.getLogger(dbUser));
        try {
            // The token is kept on the bean so getReadToken supplies the last modifying user for
            // the connection.
            ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
            this.setReadToken(readToken);
            DAO.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
            // The filter and paging are passed to the DAO unchanged.
            BeanList<LanguageBean> out = DAO.findLanguage(filterLanguage, paging);
            DAO.closeConnection();
            return out;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, DAO, this.getLogger(dbUser));
            throw new BackendException(0);
        }
	}

	@Override
	@Deprecated
	public LanguageBean updateLanguage(LanguageBean languageBean, String token, String realm)throws BackendException{
		init(null);
        this.setDbUser(dbUser, realm);
        EmailTemplateDAO DAO = new EmailTemplateDAO(this.getLogger(dbUser));
        try {
            ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
            this.setReadToken(readToken);
            DAO.setConnection(true, dbUser, getReadToken().getLastModUser(), null, getApplication());
            // The parameter is reassigned to the DAO's result, so the method returns what the DAO
            // returns, not necessarily the object passed in.
            languageBean = DAO.updateLanguage(languageBean);
            DAO.closeConnection();
            return languageBean;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, DAO, this.getLogger(dbUser));
            throw new BackendException(0);
        }
	}
	
	@Override
	public List<String> findTemplatePlaceholders(String nameTemplate, Locale language, String token, String realm) throws BackendException {
		init(null);
        this.setDbUser(dbUser, realm);
        EmailTemplateDAO DAO = new EmailTemplateDAO(this.getLogger(dbUser));
        // Starts as null and is returned after the try block; every exception leaves through the
        // catch, so the value returned is always the DAO's result.
        List<String> out = null;
        try {
        	ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
        	this.setReadToken(readToken);
        	DAO.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
        	// Lookup is by template name and locale, as in the name-based detail lookup.
        	out = DAO.findTemplatePlaceholders(nameTemplate, language);
        	DAO.closeConnection();
        } catch(Exception e) {
        	ExceptionChecker.check(e, DAO, this.getLogger(dbUser));
            throw new BackendException(0);
        }
        return out;
	}

	@Override
	public List<String> findTemplateSMSPlaceholders(String nameTemplate, Locale language, String token, String realm) throws BackendException {
		init(null);
        this.setDbUser(dbUser, realm);
        EmailTemplateDAO DAO = new EmailTemplateDAO(this.getLogger(dbUser));
        // Same shape as findTemplatePlaceholders, but it calls findTemplateSMSPlaceholders on the
        // DAO instead.
        List<String> out = null;
        try {
        	ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
        	this.setReadToken(readToken);
        	DAO.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
        	out = DAO.findTemplateSMSPlaceholders(nameTemplate, language);
        	DAO.closeConnection();
        } catch(Exception e) {
        	ExceptionChecker.check(e, DAO, this.getLogger(dbUser));
            // As elsewhere, the original exception is not rethrown; the caller sees only code 0
            // unless the checker throws first.
            throw new BackendException(0);
        }
        return out;
	}
}
