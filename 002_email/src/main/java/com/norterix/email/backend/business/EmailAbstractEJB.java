/*
 * Base bean that binds the shared EJB base to the email service. It resolves the database user for
 * a realm, hands out loggers and converters bound to that user, and reports the service name. The
 * bean classes here call setDbUser first and then build their DAO with getLogger(dbUser), so the
 * logger and the connection both use the realm's user.
 */
package com.norterix.email.backend.business;

import com.norterix.email.backend.utility.EmailConverterImpl;
import com.norterix.email.common.interfaces.IEmailEJB;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.FrontendBean;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

/**
 * Classe di riferimento per ogni EJB.
 */
public class EmailAbstractEJB extends EJB implements IEmailEJB {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * A new converter is built on each call, with a logger for the current dbUser.
     */
    protected ABConverter getConverter() {
        return new EmailConverterImpl(this.getLogger(dbUser));
    }

    @Override
    public void init(String dbUser) {
    }

    /**
     * The dbUser argument is not read; the user comes from Global for the service name and the
     * realm. If the lookup throws, the error is logged with a null user and the previous dbUser
     * value is kept.
     */
    public void setDbUser(String dbUser, String realmName) {
        try {
            this.dbUser = Global.getDBUser(IdeasApplications.EMAILSERVICE.getName(), realmName);
        } catch (BackendException e) {
            this.getLogger(null).error("Error during set db user", e);
        }
    }

    public ILogger getLogger(String dbUser) {
        return Log.getLog(dbUser, IdeasApplications.EMAILSERVICE);
    }

    public String getApplicationKey() {
        return IdeasApplications.EMAILSERVICE.getName();
    }

    @Override
    public FrontendBean checkAB(FrontendBean ab, boolean atLeastOne, String token, String realm) throws BackendException {
        return null;
    }

    protected void writeToAccount(int evento, String cosa, String achi, String chi, String cod_oper, String dbUser) {
        //Adesso non fare niente
    }

    public String getApplication() {
        return IdeasApplications.EMAILSERVICE.getName();
    }
}
