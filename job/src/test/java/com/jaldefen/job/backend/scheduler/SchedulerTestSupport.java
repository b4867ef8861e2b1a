package com.jaldefen.job.backend.scheduler;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.utility.ConcurrentException;
import com.jaldefen.job.client.ASchedulerInt;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Shared by the scheduler job tests: the job DB (001_job/target/jobdb) and the work that their job rows name.
 */
public class SchedulerTestSupport {

	/**
	 * Job rows name this class, so the pollers load the test work.
	 */
	static final String WORK = Work.class.getName();
	static final long HOUR = 3600_000L;

	interface InDb<T> {
		T run(CmdHome cmd) throws Exception;
	}

	/**
	 * Commits on success. closeTransaction(false) in the finally runs either way, and is the only
	 * close when the work throws.
	 */
	static <T> T db(InDb<T> work) throws Exception {
		CmdHome cmd = new CmdHome("Job", Logger.getImpl("test"));
		cmd.openTransaction("JOBDB");
		try {
			T result = work.run(cmd);
			cmd.closeTransaction(true);
			return result;
		} finally {
			cmd.closeTransaction(false);
		}
	}

	/** Work properties as the scheduler builds them for a poller of the application. */
	static Properties props(IdeasApplications application) {
		Properties props = new Properties();
		props.put("applicationName", application.getName());
		props.put("REALM", "default");
		return props;
	}

	static Job pending(IdeasApplications application, String className) {
		Job job = new Job();
		job.setName("test");
		job.setState(0L);
		job.setOperation(1L);
		job.setApplication(application.getName());
		job.setIdeasApplication(application.getId());
		job.setClassName(className);
		// No fixed date is set, so the job is due at once.
		job.setEnqueueTime(new Date());
		return job;
	}

	/** Stores the job with its properties (name=value); returns its id. */
	static long save(Job job, String... properties) throws Exception {
		return db(cmd -> {
			Job stored = (Job) cmd.saveORupdate(job);
			for (String property : properties) {
				JobProperty jp = new JobProperty();
				// Splits at the first '=', so a value may itself contain '='. A string without '='
				// makes substring throw.
				jp.setName(property.substring(0, property.indexOf('=')));
				jp.setValue(property.substring(property.indexOf('=') + 1));
				jp.setJob(stored);
				cmd.saveORupdate(jp);
			}
			return stored.getId();
		});
	}

	static Job load(long id) throws Exception {
		return db(cmd -> cmd.getSession().get(Job.class, id));
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> query(String hql, Object... params) throws Exception {
		return db(cmd -> {
			org.hibernate.query.Query<T> q = cmd.getSession().createQuery(hql);
			// HQL positional parameters are numbered from 1 (?1, ?2).
			for (int i = 0; i < params.length; i++)
				q.setParameter(i + 1, params[i]);
			return q.list();
		});
	}

	/** Takes the pending or executing jobs that the condition names (e.g. left by earlier runs) out of the pollers' way. */
	static void retire(String condition) throws Exception {
		// The condition is pasted into the HQL as it stands, so it must be a valid HQL fragment.
		db(cmd -> cmd.getSession().createQuery("update Job set state = 5, runnable = 0 where state in (0, 1) and " + condition)
			.executeUpdate());
	}

	/**
	 * The work of the test job rows, by their property "mode": fail (a long message), busy (ConcurrentException),
	 * none (no result); else its result is its properties, one name=value a line.
	 */
	public static class Work extends ASchedulerInt {
		private List<JobProperty> properties;
		private String result;

		public void setJobProperties(List<JobProperty> jobProperties) {
			properties = jobProperties;
		}

		public InputStream getResult() {
			// A null result means no blob is stored for the job.
			return result == null ? null : new ByteArrayInputStream(result.getBytes());
		}

		public List<WorkPropBean> getInitPropertyList() {
			return null;
		}

		public boolean execute(Properties workProperties, StopProcess stopProcess) throws Exception {
			StringBuilder text = new StringBuilder();
			// Without a "mode" property the result is the property text, which is empty, not null,
			// when there are no properties.
			String mode = "";
			for (JobProperty p : properties) {
				text.append(p.getName()).append('=').append(p.getValue()).append('\n');
				if (p.getName().equals("mode"))
					mode = p.getValue();
			}
			if (mode.equals("fail"))
				throw new Exception("x".repeat(300));
			if (mode.equals("busy"))
				throw new ConcurrentException("busy");
			result = mode.equals("none") ? null : text.toString();
			return false;
		}
	}
}
