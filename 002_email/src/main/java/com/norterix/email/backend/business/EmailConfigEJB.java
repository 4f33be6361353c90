/*
 * Stateless bean that saves and searches email service configuration entries for a realm. Each
 * call resolves the realm's database user, reads the caller's token and stores it on the bean,
 * opens a DAO connection as the token's last modifying user, runs one DAO call and closes the
 * connection. Saving also writes one audit record per saved entry, with the operator taken from
 * the token. Any exception is passed to ExceptionChecker and replaced by a BackendException with
 * code 0.
 */
package com.norterix.email.backend.business;

import com.norterix.audit.AuditLogger;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.enums.SeverityKeys;
import com.norterix.audit.common.enums.event.EMAILSERVICE;
import com.norterix.audit.interceptors.AuditInterceptor;
import com.norterix.audit.loggingutils.IdeasLogger;
import com.norterix.email.backend.dao.EmailConfigurationDAO;
import com.norterix.email.common.bean.EmailConfigurationBean;
import com.norterix.email.common.interfaces.local.EmailConfigurationLocal;
import com.norterix.email.common.interfaces.remote.EmailConfigurationRemote;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.interceptors.Interceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ExceptionChecker;

import java.util.Date;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

/**
 * Classe per la gestione delle configurazioni.
 */
@Interceptors({Interceptor.class,AuditInterceptor.class})
@Stateless(name = "email.configEJB")
@TransactionManagement(TransactionManagementType.BEAN)
public class EmailConfigEJB extends EmailAbstractEJB implements EmailConfigurationRemote, EmailConfigurationLocal {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    @Override
    public BeanList<EmailConfigurationBean> saveConfigurations(BeanList<EmailConfigurationBean> configs, String token, String realm) throws BackendException {
    	init(null);
        // Must run before the DAO and logger are created, since both use the dbUser it sets.
        this.setDbUser(dbUser, realm);
        EmailConfigurationDAO DAO = new EmailConfigurationDAO(this.getLogger(dbUser));
        try {
            ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
            // Stored on the bean because later steps, including the audit operator code, read it
            // back through getReadToken.
            this.setReadToken(readToken);
            // The first argument is true here, while findConfigurations passes false.
            DAO.setConnection(true, dbUser, getReadToken().getLastModUser(), null, getApplication());
            BeanList<EmailConfigurationBean> out = DAO.saveConfigurations(configs);
            DAO.closeConnection();
            // Audit records are built only after the connection is closed; an empty result writes
            // none.
            AuditLogger auditInstance = AuditLogger.getAuditInstance(IdeasApplications.EMAILSERVICE.getName());
            for(EmailConfigurationBean cfg : out){
                AuditLogBean audit = new AuditLogBean();
		audit.setModule(IdeasApplications.EMAILSERVICE.getAcronym().toUpperCase());
		audit.setSubmodule(IdeasApplications.EMAILSERVICE.getName() + " -Backend");
		// Audit date and event date come from two separate Date objects, so they can differ by a
		// few milliseconds; eventMillis is taken from the event date.
		audit.setAuditDate(new Date());
		audit.setSeverity(SeverityKeys.INFO.getCode());
		audit.setEventId(EMAILSERVICE.SAVE_CONFIGURATIONS.getValue());
		audit.setEventDesc("saveConfigurations");
		audit.setEventDescLong(null);
		audit.setEventDate(new Date());
		audit.setEventMillis(audit.getEventDate().getTime());
		audit.setRealm(realm);
		// The operator code is the token's security entity named User.
		audit.setOperatorCode(this.getReadToken().getSecEntityName("User"));
		audit.setOperatorKey(null);
                // Target fields describe the saved entry: its id, its class name, its name and its
                // value.
                audit.setTargetKeyId(cfg.getId());
                audit.setTargetType(cfg.getClass().getName());
                audit.setTargetKeyName(cfg.getName());
                audit.setObj1KeyName(cfg.getValue());
                audit.setCodOperation(null);
                ((IdeasLogger)auditInstance).log(audit);
            }
            return out;
        } catch (Exception ex) {
            // A failure in the audit loop also lands here, after DAO.saveConfigurations has
            // already returned. Unless the checker throws its own exception, the caller gets a
            // BackendException with code 0.
            ExceptionChecker.check(ex, DAO, this.getLogger(dbUser));
            throw new BackendException(0);
        }
    }

    @Override
    public BeanList<EmailConfigurationBean> findConfigurations(EmailConfigurationBean filter, Paging page, String token, String realm) throws BackendException {
    	init(null);
        this.setDbUser(dbUser, realm);
        EmailConfigurationDAO DAO = new EmailConfigurationDAO(this.getLogger(dbUser));
        try {
            ReadToken readToken = new ReadToken(token, true, getLogger(dbUser));
            this.setReadToken(readToken);
            // Read path: the same steps as the save, with false as the connection's first argument
            // and no auditing.
            DAO.setConnection(false, dbUser, getReadToken().getLastModUser(), null, getApplication());
            BeanList<EmailConfigurationBean> out = DAO.find(filter, page);
            DAO.closeConnection();
            return out;
        } catch (Exception ex) {
            ExceptionChecker.check(ex, DAO, this.getLogger(dbUser));
            throw new BackendException(0);
        }
    }
}
