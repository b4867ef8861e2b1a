/*
 * Runs both test jobs in the calling thread with properties built by props. The first test
 * captures System.out to find each job's start message, then checks that Exception=1 makes each
 * throw. The second test shows that a stop raised during a long wait ends each job with error code
 * 707.
 */
package com.jaldefen.job.backend.scheduler;

import static org.junit.Assert.*;

import com.jaldefen.job.backend.scheduler.test.TestJob;
import com.jaldefen.job.backend.scheduler.test.TestJob1;
import com.jaldefen.job.client.ICrossJob;
import com.jaldefen.toolkit.common.BackendException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** TestJob and TestJob1, with their work properties typed as the scheduler types them (INT: Integer). */
public class TestJobsTest {

	/**
	 * put is used rather than setProperty so that the ints stay Integer values and are not turned
	 * into strings.
	 */
	static Properties props(String message, int exception, int wait) {
		Properties props = new Properties();
		props.put("Message", message);
		props.put("Exception", exception);
		props.put("Wait", wait);
		return props;
	}

	@Test
	public void waitThenPrintOrThrow() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush sends each println straight into the buffer, and the finally block restores
		// System.out even when a job fails.
		System.setOut(new PrintStream(printed, true));
		try {
			// A 5 ms wait keeps the run short, and execute returns false on normal completion.
			assertFalse(new TestJob().execute(props("one", 0, 5), new StopProcess()));
			assertFalse(new TestJob1().execute(props("two", 0, 0), new StopProcess()));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("message: one start"));
		assertTrue(printed.toString().contains("message: two start"));
		for (ICrossJob job : new ICrossJob[] { new TestJob(), new TestJob1() }) {
			try {
				// With Exception set to 1, each job must throw a message starting "Test exception"
				// before fail() is reached.
				job.execute(props("boom", 1, 0), new StopProcess());
				fail();
			} catch (Exception e) {
				assertTrue(e.getMessage().startsWith("Test exception"));
			}
		}
	}

	@Test
	public void aStopDuringTheWaitEndsThem() throws Exception {
		for (ICrossJob job : new ICrossJob[] { new TestJob(), new TestJob1() }) {
			StopProcess stopProcess = new StopProcess();
			AtomicReference<Exception> ended = new AtomicReference<Exception>();
			Thread worker = new Thread(() -> {
				try {
					job.execute(props("stopped", 0, 60000), stopProcess);
				} catch (Exception e) {
					ended.set(e);
				}
			});
			worker.start();
			// The 100 ms pause lets the worker enter its 60000 ms wait. The stop flag is set
			// before the interrupt, so the job wakes and sees the stop.
			Thread.sleep(100);
			stopProcess.setStopped();
			worker.interrupt();
			worker.join(5000);
			// If the worker has not ended with an exception, ended.get() is null and the cast
			// throws.
			assertEquals(707, ((BackendException) ended.get()).getErrorCode());
		}
	}
}
