/* Stand-in for the suite's job framework: the base DAO of the job store, with named database locks. */
package com.jaldefen.job.backend.dao.db;

import com.jaldefen.job.backend.hbean.JobLock;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.toolkit.common.DBMSException;

import org.hibernate.LockMode;
import org.hibernate.Session;

public class JobAbstractDAO extends DAO {

	public JobAbstractDAO(ILogger logger) {
		super(logger);
	}

	/** Locks the row of the name (created if missing) until the transaction of this DAO ends. */
	public void lock(String name) throws DBMSException {
		Session session = cntSQL.cmdHome.getSession();
		if (!session.getTransaction().isActive())
			session.beginTransaction();
		if (lockRow(session, name) != null)
			return;
		Session other = session.getSessionFactory().openSession();
		try {
			other.beginTransaction();
			JobLock row = new JobLock();
			row.setName(name);
			other.save(row);
			other.getTransaction().commit();
		} catch (RuntimeException e) {
			logger.debug("Lock " + name + " not created here: " + e.getMessage());
			if (other.getTransaction().isActive())
				other.getTransaction().rollback();
		} finally {
			other.close();
		}
		if (lockRow(session, name) == null)
			throw new DBMSException(1, "Cannot lock " + name);
	}

	private static Object lockRow(Session session, String name) {
		return session.createQuery("from JobLock l where l.name = :name").setParameter("name", name)
				.setLockMode("l", LockMode.PESSIMISTIC_WRITE).uniqueResult();
	}
}
