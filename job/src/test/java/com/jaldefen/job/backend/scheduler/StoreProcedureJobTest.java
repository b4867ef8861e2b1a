/*
 * Checks that StoreProcedureJob runs the SQL in its StoreProcedure property. Through execute, it
 * runs on the database of the named application. Through test, it runs on a database given by a
 * Hibernate config file and dbUser. Each test reads the effect back afterwards.
 */
package com.jaldefen.job.backend.scheduler;

import static com.jaldefen.job.backend.scheduler.SchedulerTestSupport.*;
import static org.junit.Assert.*;

import com.jaldefen.job.backend.hbean.Job;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.junit.Test;

public class StoreProcedureJobTest {

	@Test
	public void runsTheStatementOnTheApplicationsDatabase() throws Exception {
		Job done = pending(IdeasApplications.JOB, WORK);
		// Saved as already executed, so it is not a pending row for any poller.
		done.setState(JobStatus.JOB_EXECUTED.getValue());
		long id = save(done);
		Properties props = new Properties();
		props.put("applicationName", "Job");
		props.put("REALM", "default");
		// The statement tags this row by id, and applicationName Job points execute at the job
		// database.
		props.put("StoreProcedure", "update scheduler_job set attr4 = 'sp' where id = " + id);
		assertFalse(new StoreProcedureJob().execute(props, new StopProcess()));
		assertEquals("sp", load(id).getAttr4());
	}

	@Test
	public void testUsesTheGivenDbUserAndHiberPath() throws Exception {
		// A minimal H2 config for a separate file database, written under target on each run.
		File cfg = new File("target/storeprocedure.cfg.xml");
		Files.writeString(cfg.toPath(), "<!DOCTYPE hibernate-configuration PUBLIC \"-//Hibernate/Hibernate Configuration DTD 3.0//EN\""
			+ " \"http://www.hibernate.org/dtd/hibernate-configuration-3.0.dtd\"><hibernate-configuration><session-factory>"
			+ "<property name=\"hibernate.connection.driver_class\">org.h2.Driver</property>"
			+ "<property name=\"hibernate.connection.url\">jdbc:h2:./target/spdb</property>"
			+ "<property name=\"hibernate.connection.username\">sa</property>"
			+ "<property name=\"hibernate.connection.password\"></property>"
			+ "<property name=\"hibernate.dialect\">org.hibernate.dialect.H2Dialect</property>"
			+ "</session-factory></hibernate-configuration>");
		Properties props = new Properties();
		props.put("applicationName", "StoreProcedureTest");
		props.put("dbUser", "JOBDB");
		props.put("HiberPath", cfg.getPath());
		// if not exists lets the test run again on the same database file.
		props.put("StoreProcedure", "create table if not exists sp_done(n int)");
		new StoreProcedureJob().test(props);
		try (Connection c = DriverManager.getConnection("jdbc:h2:./target/spdb", "sa", "")) {
			// H2 stores unquoted names in upper case, so the table is looked up as SP_DONE.
			assertTrue(c.getMetaData().getTables(null, null, "SP_DONE", null).next());
		}
	}
}
