/* Stand-in for the suite's persistence framework: the base of the DAOs, over a Hibernate session. */
package com.jaldefen.pm.dao.db;

import com.jaldefen.logger.ILogger;
import com.jaldefen.toolkit.common.DBMSException;

import org.hibernate.Hibernate;

public class DAO {

	protected ILogger logger;

	protected CntSQL cntSQL;

	public DAO(ILogger logger) {
		this.logger = logger;
	}

	/** Opens the session of this DAO, with a transaction when asked. */
	public void setConnection(boolean transactional, String dbUser, String user, String module, String application) throws DBMSException {
		try {
			cntSQL = new CntSQL(transactional);
		} catch (RuntimeException e) {
			logger.error("Cannot open the connection for " + user + "/" + application, e);
			throw new DBMSException(1, e.getMessage());
		}
	}

	/** Commits and closes the session. */
	public void closeConnection() throws DBMSException {
		if (cntSQL == null)
			return;
		try {
			if (cntSQL.cmdHome.getSession().getTransaction().isActive())
				cntSQL.cmdHome.getSession().getTransaction().commit();
		} catch (RuntimeException e) {
			logger.error("Commit failed", e);
			rollback(true);
			throw new DBMSException(1, e.getMessage());
		}
		cntSQL.cmdHome.getSession().close();
		cntSQL = null;
	}

	public void rollback(boolean close) {
		if (cntSQL == null)
			return;
		try {
			if (cntSQL.cmdHome.getSession().getTransaction().isActive())
				cntSQL.cmdHome.getSession().getTransaction().rollback();
		} catch (RuntimeException e) {
			logger.error("Rollback failed", e);
		}
		if (close) {
			cntSQL.cmdHome.getSession().close();
			cntSQL = null;
		}
	}

	/** This DAO works on the other's session. */
	public void setDAO(DAO other) {
		this.cntSQL = other.cntSQL;
	}

	public CntSQL getCntSQL() {
		return cntSQL;
	}

	public Object convertStr2Clob(String text) {
		return Hibernate.getLobCreator(cntSQL.cmdHome.getSession()).createClob(text);
	}
}
