/* Stand-in for the suite's framework: converts Hibernate beans (HB) to application beans (AB) and
 * back by matching property names; the class pairs come from the overridable hooks. Reading an
 * HB, an AB property "a_b" takes property b of the HB's property a, unless that is disabled. */
package com.jaldefen.pm.web.bean;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.ConverterException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Reader;
import java.sql.Clob;
import java.util.List;

import org.hibernate.Hibernate;

public class ABConverter {

	protected ILogger logger = Logger.getImpl(ABConverter.class);

	public void setLogger(ILogger logger) {
		if (logger != null)
			this.logger = logger;
	}

	public AbstractBean HB2AB(Bean hB) throws ConverterException {
		return HB2AB(hB, null, false);
	}

	public AbstractBean HB2AB(Bean hB, AbstractBean forceToThis) throws ConverterException {
		return HB2AB(hB, forceToThis, false);
	}

	public AbstractBean HB2AB(Bean hB, AbstractBean forceToThis, boolean isPrefix4InspecionDisabled) throws ConverterException {
		if (hB == null)
			return null;
		AbstractBean ab = forceToThis != null ? forceToThis
				: (AbstractBean) newInstance(getABClassNameFromHB(Hibernate.getClass(hB).getName()));
		copy(hB, ab, !isPrefix4InspecionDisabled);
		return customConvertHB2AB(hB, ab);
	}

	public Bean AB2HB(AbstractBean ab) throws ConverterException {
		return AB2HB(ab, null);
	}

	public Bean AB2HB(AbstractBean ab, Bean forceToThis) throws ConverterException {
		if (ab == null)
			return forceToThis;
		Bean hB = forceToThis != null ? forceToThis : (Bean) newInstance(getHBClassNameFromAB(ab.getClass().getName()));
		copy(ab, hB, false);
		return customConvertAB2HB(ab, hB);
	}

	/** The application beans of the rows; a leading Paging becomes the list's paging. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public BeanList list2BeanList(List<?> list) throws ConverterException {
		BeanList result = new BeanList();
		for (Object row : list) {
			if (row instanceof Paging)
				result.setPaging((Paging) row);
			else
				result.add(HB2AB((Bean) row, null, false));
		}
		return result;
	}

	protected String getABClassNameFromHB(String hbClassName) {
		return null;
	}

	protected String getHBClassNameFromAB(String abClassName) {
		return null;
	}

	protected Bean customConvertAB2HB(AbstractBean ab, Bean hB) {
		return hB;
	}

	protected AbstractBean customConvertHB2AB(Bean hB, AbstractBean ab) {
		return ab;
	}

	public String convertClob2Str(Object clob) {
		if (clob == null || clob instanceof String)
			return (String) clob;
		try (Reader reader = ((Clob) clob).getCharacterStream()) {
			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[4096];
			for (int n; (n = reader.read(buffer)) > 0;)
				sb.append(buffer, 0, n);
			return sb.toString();
		} catch (Exception e) {
			logger.error("Cannot read the text", e);
			return null;
		}
	}

	private Object newInstance(String className) throws ConverterException {
		if (className == null)
			throw new ConverterException("No bean class to convert to");
		try {
			return Class.forName(className, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new ConverterException("Cannot create " + className + ": " + e);
		}
	}

	private void copy(Object from, Object to, boolean nested) throws ConverterException {
		try {
			for (PropertyDescriptor target : Introspector.getBeanInfo(to.getClass()).getPropertyDescriptors()) {
				if (target.getWriteMethod() == null)
					continue;
				String name = target.getName();
				Object value;
				PropertyDescriptor source = property(from, name);
				if (source != null) {
					value = source.getReadMethod().invoke(from);
				} else if (nested && name.indexOf('_') > 0) {
					PropertyDescriptor parent = property(from, name.substring(0, name.indexOf('_')));
					Object owner = parent == null ? null : parent.getReadMethod().invoke(from);
					PropertyDescriptor child = owner == null ? null : property(owner, name.substring(name.indexOf('_') + 1));
					if (child == null)
						continue;
					value = child.getReadMethod().invoke(owner);
				} else {
					continue;
				}
				Class<?> type = target.getPropertyType();
				if (value == null ? !type.isPrimitive() : wrap(type).isInstance(value))
					target.getWriteMethod().invoke(to, value);
			}
		} catch (Exception e) {
			throw new ConverterException("Cannot convert " + from.getClass().getName() + ": " + e);
		}
	}

	private static PropertyDescriptor property(Object bean, String name) throws Exception {
		for (PropertyDescriptor p : Introspector.getBeanInfo(Hibernate.getClass(bean)).getPropertyDescriptors())
			if (p.getName().equals(name) && p.getReadMethod() != null)
				return p;
		return null;
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive()) return type;
		if (type == long.class) return Long.class;
		if (type == int.class) return Integer.class;
		if (type == boolean.class) return Boolean.class;
		return Object.class;
	}
}
