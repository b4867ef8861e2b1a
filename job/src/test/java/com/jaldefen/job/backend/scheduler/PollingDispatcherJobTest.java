/*
 * Drives PollingDispatcherJob by hand: rows flagged with dispatcher 1 are queued, then taken one
 * at a time with getNextJob, described with getJobProperties and finished with endJob. All
 * dispatcher rows are retired before and after the test, so only the rows saved here are due.
 */
package com.jaldefen.job.backend.scheduler;

import static com.jaldefen.job.backend.scheduler.SchedulerTestSupport.*;
import static org.junit.Assert.*;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.job.backend.hbean.JobBlob;
import com.jaldefen.job.backend.hbean.JobProperty;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PollingDispatcherJobTest {

	static final IdeasApplications APP = IdeasApplications.ROLECONSTRUCTOR;

	@Before
	@After
	public void retireOthers() throws Exception {
		retire("dispatcher = 1");
	}

	static Job dispatched() {
		Job job = pending(APP, WORK);
		job.setDispatcher(1L);
		job.setName("dispatched");
		job.setFileFormat("pdf");
		return job;
	}

	@Test
	public void handsOutTheOldestDueDispatcherJob() throws Exception {
		PollingDispatcherJob dispatcher = new PollingDispatcherJob();
		Properties props = props(APP);
		assertFalse(dispatcher.execute(props, new StopProcess()));
		// Running execute fills in dbUser on the given properties.
		assertEquals("JOBDB", props.get("dbUser"));

		// Not due for an hour, so it is skipped even though it is saved first.
		Job later = dispatched();
		later.setFixedDate(new Date(System.currentTimeMillis() + HOUR));
		save(later);
		long firstId = save(dispatched(), "p=v");
		long secondId = save(dispatched());

		// Passing true returns the oldest due row without taking it, since the false call right
		// after gets the same row and moves it to executing.
		assertEquals(firstId, (long) dispatcher.getNextJob(true).getId());
		Job job = dispatcher.getNextJob(false);
		assertEquals(firstId, (long) job.getId());
		assertEquals(JobStatus.JOB_EXECUTING.getValue(), load(firstId).getState());

		// TreeMap sorts by name, so the string has a fixed order: the row's p=v plus the entries
		// the dispatcher adds.
		TreeMap<String, String> properties = new TreeMap<String, String>();
		for (JobProperty p : dispatcher.getJobProperties(job))
			properties.put(p.getName(), p.getValue());
		assertEquals("{applicationName=RoleConstructor, fileFormat=pdf, jobID=" + firstId
			+ ", name=dispatched, operation=1, p=v}", properties.toString());

		// With no state given and a result stream, the job ends in download and the stream is
		// stored as its blob.
		dispatcher.endJob(job, null, new ByteArrayInputStream("done".getBytes()));
		assertEquals(JobStatus.JOB_DOWNLOAD.getValue(), load(firstId).getState());
		List<JobBlob> blobs = query("from JobBlob where job.id = ?1", firstId);
		assertEquals("done", new String(blobs.get(0).getData()));

		// The first row is no longer pending, so the next call gives the second; an explicit error
		// state with no stream is stored as given.
		job = dispatcher.getNextJob(false);
		assertEquals(secondId, (long) job.getId());
		dispatcher.endJob(job, JobStatus.JOB_ERROR.getValue(), null);
		assertEquals(JobStatus.JOB_ERROR.getValue(), load(secondId).getState());
	}
}
