/*
 * Runs PollingJob over RoleConstructor jobs stored directly in the job DB and checks each row's
 * end state after one pass. Each row's mode property chooses what Work does, so one pass covers a
 * zipped result, no result, a thrown error, an unknown class, a job not yet due and a cron
 * respawn. The later tests cover executeTestJob, which runs one given row at once, and the Polling
 * lock held by another connection. Pending and executing rows of the application are retired
 * before and after each test.
 */
package com.jaldefen.job.backend.scheduler;

import static com.jaldefen.job.backend.scheduler.SchedulerTestSupport.*;
import static org.junit.Assert.*;

import com.jaldefen.job.backend.dao.db.JobAbstractDAO;
import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.job.backend.hbean.JobPropertyExt;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** PollingJob polls RoleConstructor, an application that no other test polls. */
public class PollingJobTest {

	static final IdeasApplications APP = IdeasApplications.ROLECONSTRUCTOR;

	@Before
	@After
	public void retireOthers() throws Exception {
		retire("ideasApplication = " + APP.getId());
	}

	@Test
	public void runsTheDueJobsOneByOne() throws Exception {
		// Compression type 1 with format csv: the result is stored as a zip with one entry, named
		// with the description, then the end time as yyyyMMdd_HHmmss in brackets, then .csv.
		Job zipped = pending(APP, WORK);
		zipped.setDescription("report");
		zipped.setFileFormat("csv");
		zipped.setCompressionType(1L);
		zipped.setOperation(7L);
		long zippedId = save(zipped, "p=v");
		// mode=none gives no result, mode=fail throws a 300-character message, and the unknown
		// class name cannot be run.
		long plainId = save(pending(APP, WORK), "mode=none");
		long failId = save(pending(APP, WORK), "mode=fail");
		long unknownId = save(pending(APP, "no.such.Work"));
		Job later = pending(APP, WORK);
		later.setFixedDate(new Date(System.currentTimeMillis() + HOUR));
		long laterId = save(later);
		Job cron = pending(APP, WORK);
		cron.setCronRespawn("24 hours");
		// An hour in the past and cut to whole seconds, so the exact millisecond comparison of the
		// respawned date below can hold.
		cron.setFixedDate(new Date((System.currentTimeMillis() - HOUR) / 1000 * 1000));
		long cronId = save(cron, "mode=none");
		// Gives the cron job's only property, mode=none, an extension row with value e, which the
		// respawned copy must carry too.
		db(cmd -> {
			JobPropertyExt ext = new JobPropertyExt();
			ext.setValue("e");
			ext.setJobProperty(cmd.getSession().get(Job.class, cronId).getJobProperties().iterator().next());
			return cmd.saveORupdate(ext);
		});

		// One pass handles every due row.
		assertFalse(new PollingJob().execute(props(APP), new StopProcess()));

		Job job = load(zippedId);
		assertEquals(JobStatus.JOB_DOWNLOAD.getValue(), job.getState());
		List<JobBlob> blobs = query("from JobBlob where job.id = ?1 and type = 2", zippedId);
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(blobs.get(0).getData()));
		ZipEntry entry = zip.getNextEntry();
		assertEquals("report[" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(job.getEndTime()) + "].csv", entry.getName());
		// Work's own text p=v, then the JOB_ID, JOB_OPERATION and JOB_FORMAT lines; for id 42 the
		// second line would read JOB_ID=42.
		assertEquals("p=v\nJOB_ID=" + zippedId + "\nJOB_OPERATION=7\nJOB_FORMAT=csv\n", new String(zip.readAllBytes()));
		assertNull(zip.getNextEntry());

		assertEquals(JobStatus.JOB_EXECUTED.getValue(), load(plainId).getState());
		// No result means executed with no blob at all.
		assertTrue(query("from JobBlob where job.id = ?1", plainId).isEmpty());
		for (long id : new long[] { failId, unknownId }) {
			job = load(id);
			assertEquals(JobStatus.JOB_ERROR.getValue(), job.getState());
			// Both failures end in error with runnable 0.
			assertEquals(0L, (long) job.getRunnable());
		}
		// The 300-character message is stored cut to its first 200 characters.
		assertEquals("x".repeat(200), load(failId).getError());
		assertTrue(load(unknownId).getError().contains("no.such.Work"));
		assertEquals(JobStatus.JOB_PENDING.getValue(), load(laterId).getState());

		// The cron row itself ends executed; its next run is a new pending row with a higher id
		// and the same respawn text.
		assertEquals(JobStatus.JOB_EXECUTED.getValue(), load(cronId).getState());
		List<Job> next = query("from Job where ideasApplication = ?1 and state = 0 and id > ?2 and cronRespawn = '24 hours'",
			APP.getId(), cronId);
		assertEquals(1, next.size());
		// The next fixed date is the old one plus one calendar day, not the run time plus a day: a
		// fixed date at 09:00 gives 09:00 on the following day.
		Calendar expected = Calendar.getInstance();
		expected.setTime(cron.getFixedDate());
		expected.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(expected.getTimeInMillis(), next.get(0).getFixedDate().getTime());
		assertEquals(WORK, next.get(0).getClassName());
		// The mode=none property and its extension are copied to the new row.
		List<JobProperty> copies = query("from JobProperty where job.id = ?1 and name = 'mode' and value = 'none'", next.get(0).getId());
		assertEquals(1, copies.size());
		assertEquals(1, query("from JobPropertyExt where jobProperty.id = ?1 and value = 'e'", copies.get(0).getId()).size());
	}

	@Test
	public void executeTestJobRunsTheGivenJobAtOnce() throws Exception {
		Job later = pending(APP, WORK);
		later.setFixedDate(new Date(System.currentTimeMillis() + HOUR));
		long id = save(later, "mode=none");
		Properties props = props(APP);
		props.put("dbUser", "JOBDB");
		// The row is not due for an hour, yet executeTestJob runs it at once, and it ends
		// executed.
		new PollingJob().executeTestJob(props, load(id), "JOBDB");
		assertEquals(JobStatus.JOB_EXECUTED.getValue(), load(id).getState());
	}

	/** Hibernate's connection pool holds 20: more test runs than that, with and without a class name, each give theirs back. */
	@Test
	public void executeTestJobClosesItsConnection() throws Exception {
		Properties props = props(APP);
		props.put("dbUser", "JOBDB");
		// Even runs use Work and end executed; odd runs have no class name and end in error, so
		// both paths are counted in the 21 runs.
		for (int i = 0; i < 21; i++) {
			long id = save(pending(APP, i % 2 == 0 ? WORK : null), "mode=none");
			new PollingJob().executeTestJob(props, load(id), "JOBDB");
			assertEquals(i % 2 == 0 ? JobStatus.JOB_EXECUTED.getValue() : JobStatus.JOB_ERROR.getValue(), load(id).getState());
		}
	}

	@Test
	public void aLockThatCannotBeTakenStopsThePoller() throws Exception {
		long id = save(pending(APP, WORK), "mode=none");
		// A second DAO takes the Polling lock first, so the poller cannot take it and throws
		// instead of running jobs.
		JobAbstractDAO holder = new JobAbstractDAO(null);
		holder.setConnection(true, "JOBDB", "test", null, "Job");
		try {
			holder.lock("Polling");
			try {
				new PollingJob().execute(props(APP), new StopProcess());
				fail("polled while another poller holds the lock");
			} catch (Exception expected) {
				assertTrue(expected.getMessage(), expected.getMessage().startsWith("Lock Polling not taken"));
			}
		} finally {
			// Ends the holder's connection even when an assertion fails.
			holder.closeConnection();
		}
		// The row is still pending, so nothing ran.
		assertEquals(JobStatus.JOB_PENDING.getValue(), load(id).getState());
	}
}
