/*
 * Stands in for the suite's scheduler (a host, not rebuilt here): it runs one scheduler job class with its
 * work properties, as the scheduler does.
 */
package com.jaldefen.job.example.scheduler;

import com.jaldefen.job.backend.scheduler.StopProcess;
import com.jaldefen.job.client.ICrossJob;
import com.jaldefen.job.client.JobKey;
import com.jaldefen.job.client.WorkPropType;
import com.jaldefen.job.common.bean.WorkPropBean;
import com.jaldefen.logger.Logger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * <code>SchedulerRunner &lt;job class&gt; [name=value ...]</code>: loads the job class, builds its work
 * Properties from its <code>getInitPropertyList()</code> and the arguments (typed by WorkPropType, defaults
 * applied, a missing mandatory property refused) plus REALM ("default" unless given), and calls
 * <code>execute</code> again while it returns true. On stop (Ctrl-C) it interrupts the job and sets the
 * StopProcess stopped.
 */
public class SchedulerRunner {

	public static void main(String[] args) throws Exception {
		if (args.length == 0)
			throw new IllegalArgumentException("Usage: SchedulerRunner <job class> [name=value ...]");
		Map<String, String> arguments = new LinkedHashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq < 1)
				throw new IllegalArgumentException("Not a name=value pair: " + args[i]);
			arguments.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		ICrossJob job = (ICrossJob) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		Properties workProperties = workProperties(job, arguments);
		job.setLogger(Logger.getImpl(args[0]));

		StopProcess stopProcess = new StopProcess();
		Thread worker = Thread.currentThread();
		Thread stop = new Thread(() -> {
			try {
				job.interrupt();
				stopProcess.setStopped();
				worker.join(30000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		Runtime.getRuntime().addShutdownHook(stop);
		try {
			while (job.execute(workProperties, stopProcess))
				;
		} finally {
			try {
				Runtime.getRuntime().removeShutdownHook(stop);
			} catch (IllegalStateException shuttingDown) {
			}
		}
	}

	/**
	 * The work properties of the job: its own, from the arguments or their defaults, plus REALM.
	 */
	static Properties workProperties(ICrossJob job, Map<String, String> arguments) {
		Properties properties = new Properties();
		String realm = arguments.remove(JobKey.REALM.getValue());
		properties.put(JobKey.REALM.getValue(), realm != null ? realm : "default");
		for (WorkPropBean property : job.getInitPropertyList()) {
			String value = arguments.remove(property.getName());
			if (value == null || value.isEmpty())
				value = property.getDefaultValue();
			if (value == null) {
				if (Long.valueOf(1).equals(property.getMandatory()))
					throw new IllegalArgumentException("Missing mandatory property: " + property.getName());
				continue;
			}
			if (WorkPropType.INT.getValue().equals(property.getType()))
				properties.put(property.getName(), Integer.valueOf(value));
			else if (WorkPropType.LONG.getValue().equals(property.getType()))
				properties.put(property.getName(), Long.valueOf(value));
			else
				properties.put(property.getName(), value);
		}
		if (!arguments.isEmpty())
			throw new IllegalArgumentException("Not a property of " + job.getClass().getName() + ": " + arguments.keySet());
		return properties;
	}
}
