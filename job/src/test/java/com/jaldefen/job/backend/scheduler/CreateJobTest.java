/*
 * Checks that CreateJob turns scheduler work properties into one pending Job row, that PollingJob
 * then runs that row, and that each required property is enforced. Rows of the RoleConstructor
 * application are retired after each test and also at the start of the enqueue test, so only the
 * new row is due when the poller runs.
 */
package com.jaldefen.job.backend.scheduler;

import static com.jaldefen.job.backend.scheduler.SchedulerTestSupport.*;
import static org.junit.Assert.*;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class CreateJobTest {

	static final IdeasApplications APP = IdeasApplications.ROLECONSTRUCTOR;

	@After
	public void retireOthers() throws Exception {
		retire("ideasApplication = " + APP.getId());
	}

	/** The work properties as the scheduler types them (operation is LONG). */
	static Properties props(String name) {
		Properties props = new Properties();
		props.put("REALM", "default");
		props.put("name", name);
		// Given as a Long, and read back as operation 3 on the created row.
		props.put("operation", 3L);
		props.put("application", APP.getName());
		props.put("user", "admin");
		props.put("className", WORK);
		props.put("dbApplication", "Job");
		return props;
	}

	@Test
	public void enqueuesAJobThatPollingJobRuns() throws Exception {
		retire("ideasApplication = " + APP.getId());
		// A name unique to this run, so the query by name finds only this row.
		String name = "created" + System.nanoTime();
		assertFalse(new CreateJob().execute(props(name), new StopProcess()));
		List<Job> created = query("from Job where name = ?1", name);
		assertEquals(1, created.size());
		Job job = created.get(0);
		assertEquals(JobStatus.JOB_PENDING.getValue(), job.getState());
		assertNotNull(job.getEnqueueTime());
		// User admin, operation 3, runnable 1, dispatcher 0 and the application id, joined by
		// spaces.
		assertEquals("admin 3 1 0 " + APP.getId(),
			job.getUserId() + " " + job.getOperation() + " " + job.getRunnable() + " " + job.getDispatcher() + " " + job.getIdeasApplication());

		// Work finds no mode property, so it returns a result, and the job ends in the download
		// state.
		assertFalse(new PollingJob().execute(SchedulerTestSupport.props(APP), new StopProcess()));
		assertEquals(JobStatus.JOB_DOWNLOAD.getValue(), load(job.getId()).getState());
	}

	@Test
	public void refusesAMissingProperty() throws Exception {
		// Each required property is removed in turn from an otherwise complete set, and the
		// message names the missing key, e.g. 'user' is required.
		for (String required : new String[] { "name", "application", "user", "className", "dbApplication" }) {
			Properties props = props("refused");
			props.remove(required);
			try {
				new CreateJob().execute(props, new StopProcess());
				fail(required);
			} catch (Exception e) {
				assertEquals("'" + required + "' is required", e.getMessage());
			}
		}
		// No refused call left a row behind.
		assertTrue(query("from Job where name = 'refused'").isEmpty());
	}
}
