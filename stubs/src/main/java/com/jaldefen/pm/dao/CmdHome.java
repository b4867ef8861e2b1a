/* Stand-in for the maker's persistence framework, written from its callers in the Job back end. */
package com.jaldefen.pm.dao;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.DBMSException;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.metadata.ClassMetadata;

/**
 * Hibernate session of an application. The settings of an application are the file given to
 * <code>setCmdHome</code>, else hibernate.cfg.xml on the class path.
 */
public class CmdHome {

	private static final String DEFAULT_CONFIGURATION = "hibernate.cfg.xml";
	private static final Map<String, String> configurations = new ConcurrentHashMap<String, String>();
	private static final Map<String, SessionFactory> factories = new ConcurrentHashMap<String, SessionFactory>();

	private final String application;
	private final ILogger logger;
	private Session session;
	private Transaction transaction;

	public CmdHome(String application, ILogger logger) {
		this.application = application;
		this.logger = logger;
	}

	/**
	 * The application's sessions take their settings from the given Hibernate configuration file.
	 */
	public static void setCmdHome(String path, String application) {
		configurations.put(application, path);
	}

	private SessionFactory factory() {
		String path = configurations.get(String.valueOf(application));
		return factories.computeIfAbsent(path == null ? DEFAULT_CONFIGURATION : path,
			p -> (path == null ? new Configuration().configure(p) : new Configuration().configure(new File(p))).buildSessionFactory());
	}

	/**
	 * Opens a session of the DB user and begins a transaction.
	 */
	public void openTransaction(String dbUser) throws DBMSException {
		logger.debug("open transaction, application: " + application + " dbUser: " + dbUser);
		try {
			session = factory().openSession();
			transaction = session.beginTransaction();
		} catch (HibernateException e) {
			throw error(701, e);
		}
	}

	/**
	 * Commits or rolls back the transaction, and closes the session.
	 */
	public void closeTransaction(boolean commit) throws DBMSException {
		if (session == null)
			return;
		try {
			if (commit)
				transaction.commit();
			else if (transaction.isActive())
				transaction.rollback();
		} catch (HibernateException e) {
			throw error(702, e);
		} finally {
			session.close();
			session = null;
		}
	}

	/**
	 * Commits the work done so far; the transaction goes on.
	 */
	public void commit() throws DBMSException {
		try {
			transaction.commit();
			transaction = session.beginTransaction();
		} catch (HibernateException e) {
			throw error(702, e);
		}
	}

	public SessionImplementor getSession() {
		return (SessionImplementor) session;
	}

	/**
	 * The stored bean with the key of the given one. When there is none: an error if mustExist, else the bean itself.
	 */
	public Bean checkID(Bean bean, boolean mustExist) throws DBMSException {
		Serializable id = metadata(bean).getIdentifier(bean, getSession());
		try {
			Bean stored = id == null ? null : (Bean) session.get(bean.getClass(), id);
			if (stored != null)
				return stored;
		} catch (HibernateException e) {
			throw error(701, e);
		}
		if (mustExist)
			throw new DBMSException(312, bean.getClass().getSimpleName() + " " + id + " does not exist");
		return bean;
	}

	public Bean saveORupdate(Bean bean) throws DBMSException {
		return saveORupdate(bean, true);
	}

	/**
	 * Stores the bean, new or not, and returns the stored instance; with flush, writes it at once.
	 */
	public Bean saveORupdate(Bean bean, boolean flush) throws DBMSException {
		try {
			Bean stored = (Bean) session.merge(bean);
			if (flush)
				session.flush();
			return stored;
		} catch (HibernateException e) {
			throw error(703, e);
		}
	}

	public void remove(Bean bean) throws DBMSException {
		try {
			session.delete(bean);
			session.flush();
		} catch (HibernateException e) {
			throw error(704, e);
		}
	}

	/**
	 * Removes the beans that <code>findByCriteria</code> finds with the given one.
	 */
	public void deleteByCriteria(Bean bean) throws DBMSException {
		for (Object found : findByCriteria(bean))
			remove((Bean) found);
	}

	@SuppressWarnings("rawtypes")
	public List findByCriteria(Bean bean) throws DBMSException {
		return findByCriteria(bean, null);
	}

	/**
	 * Query by example: the beans whose values equal each value set on the given one (its key and
	 * associations included), and that meet its criteria, in its order.
	 */
	@SuppressWarnings({ "rawtypes", "deprecation" })
	public List findByCriteria(Bean bean, Paging paging) throws DBMSException {
		try {
			ClassMetadata metadata = metadata(bean);
			Criteria c = session.createCriteria(bean.getClass());
			Serializable id = metadata.getIdentifier(bean, getSession());
			if (id != null)
				c.add(Restrictions.idEq(id));
			String[] names = metadata.getPropertyNames();
			for (int i = 0; i < names.length; i++) {
				Object value = metadata.getPropertyValue(bean, names[i]);
				if (value != null && !metadata.getPropertyTypes()[i].isCollectionType())
					c.add(Restrictions.eq(names[i], value));
			}
			for (Bean.Criterion criterion : bean.criteria())
				c.add(restriction(criterion));
			if (!bean.orCriteria().isEmpty()) {
				Disjunction or = Restrictions.disjunction();
				for (Bean.Criterion criterion : bean.orCriteria())
					or.add(restriction(criterion));
				c.add(or);
			}
			for (Map.Entry<String, List<Object>> in : bean.inCriteria().entrySet())
				c.add(Restrictions.in(in.getKey(), in.getValue()));
			for (Map.Entry<String, Integer> order : bean.orders().entrySet())
				c.addOrder(order.getValue() == 1 ? Order.desc(order.getKey()) : Order.asc(order.getKey()));
			if (paging != null)
				c.setMaxResults(paging.getMaxRows());
			return c.list();
		} catch (HibernateException e) {
			throw error(701, e);
		}
	}

	private static Criterion restriction(Bean.Criterion criterion) {
		switch (criterion.operator) {
		case Bean.GE:
			return Restrictions.ge(criterion.field, criterion.value);
		case Bean.LE:
			return Restrictions.le(criterion.field, criterion.value);
		case Bean.IS_NULL:
			return Restrictions.isNull(criterion.field);
		case Bean.NE:
			return Restrictions.ne(criterion.field, criterion.value);
		default:
			throw new IllegalArgumentException("Unknown criteria operator: " + criterion.operator);
		}
	}

	private ClassMetadata metadata(Bean bean) {
		return session.getSessionFactory().getClassMetadata(bean.getClass());
	}

	private DBMSException error(int code, HibernateException e) {
		logger.error(e.toString(), e);
		DBMSException ex = new DBMSException(code, e.getMessage());
		ex.initCause(e);
		return ex;
	}
}
