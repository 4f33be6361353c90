/* Stand-in for the suite's persistence framework: one connection, a Hibernate session (with its
 * transaction when asked) over the one session factory built from hibernate.cfg.xml. */
package com.jaldefen.pm.dao.db;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class CntSQL {

	private static SessionFactory sessionFactory;

	public final CmdHome cmdHome;

	CntSQL(boolean transactional) {
		Session session = getSessionFactory().openSession();
		if (transactional)
			session.beginTransaction();
		cmdHome = new CmdHome(session);
	}

	static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null)
			sessionFactory = new Configuration().configure().buildSessionFactory();
		return sessionFactory;
	}
}
