/*
 * Runs PollingScannerJob over CONNECTORS jobs with different connectionMode values and checks
 * which rows each pass touches, with each row placed by its operation code. The scanner keeps
 * static state between runs, so the test resets that state by reflection before saving rows. Mode
 * 2 resets the left executing row and runs the operation-150 row but not operation 70; mode 1 then
 * runs the operation 50, 60 and 70 rows; a pass with no mode runs both operation 150 and 20.
 */
package com.jaldefen.job.backend.scheduler;

import static com.jaldefen.job.backend.scheduler.SchedulerTestSupport.*;
import static org.junit.Assert.*;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PollingScannerJobTest {

	static final IdeasApplications CON = IdeasApplications.CONNECTORS;

	@Before
	@After
	public void retireOthers() throws Exception {
		retire("ideasApplication = " + CON.getId());
	}

	static Job op(long operation) {
		Job job = pending(CON, WORK);
		job.setOperation(operation);
		return job;
	}

	static void scan(Integer connectionMode) throws Exception {
		Properties props = props(CON);
		if (connectionMode != null)
			props.put("connectionMode", connectionMode);
		assertFalse(new PollingScannerJob().execute(props, new StopProcess()));
	}

	/**
	 * The fields are private statics that outlive any one scanner instance, so they are set
	 * through reflection; Field.set ignores its object argument for a static field.
	 */
	static void setStatic(String name, Object value) throws Exception {
		Field field = PollingScannerJob.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	@Test
	public void scansTheConnectorJobsOfItsMode() throws Exception {
		// A first execution with no last job id, so the mode-2 pass puts the left executing row
		// back to pending.
		setStatic("isFirstExecution", true);
		setStatic("lastExJobId", -1L);
		Job left = op(10);
		left.setState(JobStatus.JOB_EXECUTING.getValue());
		left.setRunnable(0L);
		long leftId = save(left);
		long reconciliationId = save(op(150), "mode=none");
		Job later = op(50);
		later.setFixedDate(new Date(System.currentTimeMillis() + HOUR));
		long laterId = save(later, "mode=none");
		Job busy = op(50);
		busy.setError("before");
		// Work throws ConcurrentException for mode=busy.
		long busyId = save(busy, "mode=busy");
		Job cron = op(60);
		cron.setCronRespawn("1 week");
		cron.setFixedDate(new Date(System.currentTimeMillis() - HOUR));
		long cronId = save(cron, "mode=none");
		long connectId = save(op(70), "p=v");

		scan(2);
		Job job = load(leftId);
		assertEquals(JobStatus.JOB_PENDING.getValue(), job.getState());
		assertNull(job.getEndTime());
		job = load(reconciliationId);
		assertEquals(JobStatus.JOB_PENDING.getValue(), job.getState());
		assertEquals(0L, (long) job.getRunnable());
		// Run, but left pending with runnable 0 and an end time.
		assertNotNull(job.getEndTime());
		// Mode 2 does not run the operation-70 row.
		assertNull(load(connectId).getEndTime());

		scan(1);
		job = load(busyId);
		assertEquals(JobStatus.JOB_PENDING.getValue(), job.getState());
		// The concurrency message is appended to the existing error after " - ", and the row stays
		// pending and runnable.
		assertEquals("before - busy", job.getError());
		assertEquals(1L, (long) job.getRunnable());
		job = load(cronId);
		assertEquals(1L, (long) job.getRunnable());
		assertNotNull(job.getEndTime());
		// The one-week respawn moves the same row's fixed date forward; the test only bounds it to
		// between six and eight days from now.
		long moved = job.getFixedDate().getTime() - System.currentTimeMillis();
		assertTrue(moved > 6 * 24 * HOUR && moved < 8 * 24 * HOUR);
		job = load(connectId);
		assertEquals(0L, (long) job.getRunnable());
		assertEquals(JobStatus.JOB_DOWNLOAD.getValue(), job.getState());
		List<JobBlob> blobs = query("from JobBlob where job.id = ?1 and type = 2", connectId);
		// total holds the byte length of the stored result blob.
		assertEquals(blobs.get(0).getData().length, (long) job.getTotal());
		assertNull(load(laterId).getEndTime());
		assertNull(load(leftId).getEndTime());

		long high = save(op(150), "mode=none"), low = save(op(20), "mode=none");
		// Without connectionMode, both the operation-150 and operation-20 rows are run, leaving
		// runnable 0.
		scan(null);
		assertEquals(0L, (long) load(high).getRunnable());
		assertEquals(0L, (long) load(low).getRunnable());
	}
}
