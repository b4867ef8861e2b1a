/* Stand-in for the maker's web framework, written from its callers in the Job back end. */
package com.jaldefen.pm.web.bean;

import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.List;

/**
 * Copies values between client beans (<code>AbstractBean</code>) and Hibernate beans (<code>Bean</code>).
 * Subclasses name the class pairs and may rename fields.
 */
public abstract class ABConverter {

	/**
	 * The Hibernate bean of a client bean, with only the values that are set.
	 */
	public Bean AB2HB(AbstractBean pAbs) {
		Bean bean = (Bean) newInstance(getHBClassNameFromAB(pAbs.getClass().getName()));
		for (PropertyDescriptor pd : properties(bean)) {
			String field = getABFieldNamebyHib(pd.getName(), bean.getClass().getName());
			if (pAbs.isSet(field))
				invoke(pd, bean, pAbs.get(field));
		}
		return customConvertAB2HB(pAbs, bean);
	}

	/**
	 * The client bean of a Hibernate bean, with its simple values (not its associations).
	 */
	public AbstractBean HB2AB(Bean pBean) {
		AbstractBean abs = (AbstractBean) newInstance(getABClassNameFromHB(pBean.getClass().getName()));
		for (PropertyDescriptor pd : properties(pBean)) {
			Object value = invoke(pd, pBean, null);
			if (!(value instanceof Bean || value instanceof Collection))
				abs.set(getABFieldNamebyHib(pd.getName(), pBean.getClass().getName()), value);
		}
		return customConvertHB2AB(pBean, abs);
	}

	/**
	 * The client beans of a list of Hibernate beans.
	 */
	public BeanList<? extends AbstractBean> list2BeanList(List<? extends Bean> list) {
		BeanList<AbstractBean> result = new BeanList<AbstractBean>();
		for (Bean bean : list)
			result.add(HB2AB(bean));
		return result;
	}

	/** The client bean's field of a Hibernate bean's field. */
	protected abstract String getABFieldNamebyHib(String hFieldName, String hbClassName);

	/** The client bean class of a Hibernate bean class; none unless a subclass names it. */
	protected String getABClassNameFromHB(String className) {
		return null;
	}

	/** The Hibernate bean class of a client bean class; none unless a subclass names it. */
	protected String getHBClassNameFromAB(String className) {
		return null;
	}

	/** Last step of <code>AB2HB</code>, for values that a subclass copies itself. */
	protected Bean customConvertAB2HB(AbstractBean pAbs, Bean p_Bean) {
		return p_Bean;
	}

	/** Last step of <code>HB2AB</code>, for values that a subclass copies itself. */
	protected AbstractBean customConvertHB2AB(Bean p_Bean, AbstractBean pAbs) {
		return pAbs;
	}

	private static Object newInstance(String className) {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("No bean class to convert to: " + className, e);
		}
	}

	private static PropertyDescriptor[] properties(Bean bean) {
		try {
			return Introspector.getBeanInfo(bean.getClass(), Bean.class).getPropertyDescriptors();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets the property to value, or reads it when value is null; read-only properties are left out. */
	private static Object invoke(PropertyDescriptor pd, Bean bean, Object value) {
		if (pd.getReadMethod() == null || pd.getWriteMethod() == null)
			return null;
		try {
			return value == null ? pd.getReadMethod().invoke(bean) : pd.getWriteMethod().invoke(bean, value);
		} catch (Exception e) {
			throw new IllegalStateException("Can't copy " + pd.getName() + " of " + bean.getClass().getName(), e);
		}
	}
}
