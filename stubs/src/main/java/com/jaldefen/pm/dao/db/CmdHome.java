/* Stand-in for the suite's persistence framework: the commands on a Hibernate session. Queries go
 * by example: the non-null properties of a bean (its id when it has one, associations by their id)
 * plus the conditions and orders added to it. */
package com.jaldefen.pm.dao.db;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.DBMSException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;

public class CmdHome {

	public static final int NOT_FOUND = 100;

	private final Session session;

	CmdHome(Session session) {
		this.session = session;
	}

	public Session getSession() {
		return session;
	}

	/** The row of the bean's id, else the first row like it; none: refused, or the bean without key. */
	public Bean checkID(Bean bean, boolean atLeastOne) throws DBMSException {
		Bean found = null;
		Serializable key = bean.getKey();
		if (key != null) {
			found = (Bean) session.get(Hibernate.getClass(bean), key);
		} else {
			List<?> rows = findByCriteria(bean);
			if (!rows.isEmpty())
				found = (Bean) rows.get(0);
		}
		if (found != null)
			return found;
		if (atLeastOne)
			throw new DBMSException(NOT_FOUND, Hibernate.getClass(bean).getSimpleName() + " not found");
		bean.setId(null);
		return bean;
	}

	public Bean saveORupdate(Bean bean) {
		session.saveOrUpdate(bean);
		return bean;
	}

	public void delete(Bean bean) {
		session.delete(bean);
	}

	public void deleteByCriteria(Bean example) {
		for (Object row : findByCriteria(example))
			session.delete(row);
	}

	@SuppressWarnings("rawtypes")
	public List findByCriteria(Bean example) {
		return criteria(example, true).list();
	}

	/** With a paging, the list starts with the paging, its count set, then the rows of its page. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public List findByCriteria(Bean example, Paging paging) {
		if (paging == null)
			return findByCriteria(example);
		Criteria count = criteria(example, false).setProjection(Projections.rowCount());
		paging.setCount(((Number) count.uniqueResult()).longValue());
		Criteria c = criteria(example, true);
		if (paging.getPageSize() > 0) {
			c.setFirstResult((paging.getPage() - 1) * paging.getPageSize());
			c.setMaxResults(paging.getPageSize());
		}
		List result = new ArrayList();
		result.add(paging);
		result.addAll(c.list());
		return result;
	}

	public void commit() {
		session.getTransaction().commit();
		session.beginTransaction();
	}

	private Criteria criteria(Bean example, boolean ordered) {
		Class<?> type = Hibernate.getClass(example);
		Criteria c = session.createCriteria(type);
		ClassMetadata metadata = session.getSessionFactory().getClassMetadata(type);
		if (example.getKey() != null)
			c.add(Restrictions.idEq(example.getKey()));
		for (String property : metadata.getPropertyNames()) {
			Type propertyType = metadata.getPropertyType(property);
			Object value = metadata.getPropertyValue(example, property);
			if (value != null && !propertyType.isCollectionType()
					&& !(value instanceof java.sql.Clob) && !(value instanceof java.sql.Blob))
				c.add(Restrictions.eq(property, value));
		}
		for (Object[] condition : example.criteria())
			c.add(restriction(condition));
		if (!example.orCriteria().isEmpty()) {
			Disjunction or = Restrictions.disjunction();
			for (Object[] condition : example.orCriteria())
				or.add(restriction(condition));
			c.add(or);
		}
		if (ordered)
			for (Object[] order : example.orders())
				c.addOrder((Integer) order[1] == Bean.DESC ? Order.desc((String) order[0]) : Order.asc((String) order[0]));
		return c;
	}

	private static Criterion restriction(Object[] condition) {
		String field = (String) condition[0];
		Object value = condition[1];
		switch ((Integer) condition[2]) {
		case Bean.LT: return Restrictions.lt(field, value);
		case Bean.GT: return Restrictions.gt(field, value);
		case Bean.LE: return Restrictions.le(field, value);
		case Bean.GE: return Restrictions.ge(field, value);
		case Bean.NE: return Restrictions.ne(field, value);
		case Bean.IS_NULL: return Restrictions.isNull(field);
		case Bean.NOT_NULL: return Restrictions.isNotNull(field);
		case Bean.LIKE: return Restrictions.like(field, value);
		default: return Restrictions.eq(field, value);
		}
	}
}
